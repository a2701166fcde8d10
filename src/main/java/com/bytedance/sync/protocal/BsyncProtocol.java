/*
 * Immutable Wire protobuf message holding one required BsyncHeader (tag 1), repeated BsyncCursor
 * (tag 2) and BsyncPayload (tag 3) entries, and any unknown fields kept as raw bytes. Instances
 * are made through the constructors or through Builder, whose buildProtocol rejects a missing
 * header. ProtocolAdapter turns messages into bytes and back: decodeMessage fills a Builder tag by
 * tag and builds it, while encodedSizeOf and encodeFields walk the same three fields in tag order.
 * Most methods first ask PatchProxy.proxy for a replacement result and run their own body only
 * when none comes back.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class BsyncProtocol extends Message<BsyncProtocol, BsyncProtocol.Builder> {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Single adapter instance passed to the base class by the constructor and used by callers that
   * encode or decode whole messages, such as WsChannelProtocolConverter.
   */
  public static final ProtoAdapter<BsyncProtocol> ADAPTER =  new ProtocolAdapter();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.sync.protocal.BsyncHeader#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final BsyncHeader header;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.sync.protocal.BsyncCursor#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BsyncCursor> cursors;

  @WireField(
      tag = 3,
      adapter = "com.bytedance.sync.protocal.BsyncPayload#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BsyncPayload> payloads;

  public BsyncProtocol(BsyncHeader header, List<BsyncCursor> cursors,
                       List<BsyncPayload> payloads) {
    // Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields and
    // encodes only the three known fields.
    this(header, cursors, payloads, ByteString.EMPTY);
  }

  public BsyncProtocol(BsyncHeader header, List<BsyncCursor> cursors,
                       List<BsyncPayload> payloads, ByteString unknownFields) {
    // Passing ADAPTER lets the Message base class serialize this instance; the lists are stored as
    // Wire immutable copies, so the message does not share the caller's lists. header must be
    // non-null here, since only buildProtocol checks it and equals and hashCode dereference it.
    super(ADAPTER, unknownFields);
    this.header = header;
    this.cursors = Internal.immutableCopyOf("cursors", cursors);
    this.payloads = Internal.immutableCopyOf("payloads", payloads);
  }

  @Override
  public Builder newBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6a2c0ddc34fb00f2271111f17d5bc60a");
    if (proxy != null) {
      return (Builder) proxy.result;
    }
    // Delegates to toBuilder, so both return a fresh Builder seeded from this message.
    return toBuilder();
  }

  public Builder toBuilder() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6a2c0ddc34fb00f2271111f17d5bc60a");
    if (proxy != null) {
      return (Builder) proxy.result;
    }
    // The builder receives mutable copies of the lists via Internal.copyOf, so adding to
    // builder.cursors or builder.payloads leaves this message untouched; unknown fields carry over
    // so a rebuild keeps them.
    Builder builder = new Builder();
    builder.header = header;
    builder.cursors = Internal.copyOf("cursors", cursors);
    builder.payloads = Internal.copyOf("payloads", payloads);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, patchRedirect, false, "7f77ef33bb5efb8cec8dae1cecea4e79");
    if (proxy != null) {
      return (Boolean) proxy.result;
    }
    // Two messages are equal only when unknown fields and all three known fields match; list
    // equality is element by element in order, so the same cursors in another order compare
    // unequal.
    if (other == this) return true;
    if (!(other instanceof BsyncProtocol)) return false;
    BsyncProtocol o = (BsyncProtocol) other;
    return unknownFields().equals(o.unknownFields())
        && header.equals(o.header)
        && cursors.equals(o.cursors)
        && payloads.equals(o.payloads);
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "cefc82f6c211949ef5b49ce0511cb5d4");
    if (proxy != null) {
      return ((Integer) proxy.result).intValue();
    }
    // hashCode is the cache field inherited from Message; 0 means not yet computed, so a message
    // whose hash really is 0 recomputes on every call. With hashes u, h, c and p of the unknown
    // fields, header, cursors and payloads, the result is ((u*37 + h)*37 + c)*37 + p, wrapping on
    // int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + header.hashCode();
      result = result * 37 + cursors.hashCode();
      result = result * 37 + payloads.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "690dd46d2875291e99ce22de3e225389");
    if (proxy != null) {
      return (String) proxy.result;
    }
    // Every part is appended with a leading comma and space, then the first two characters are
    // replaced by the class prefix; with only a header this yields BsyncProtocol{header=...}.
    // Empty lists are left out.
    StringBuilder builder = new StringBuilder();
    builder.append(", header=").append(header);
    if (!cursors.isEmpty()) builder.append(", cursors=").append(cursors);
    if (!payloads.isEmpty()) builder.append(", payloads=").append(payloads);
    return builder.replace(0, 2, "BsyncProtocol{").append('}').toString();
  }

  /**
   * Mutable counterpart used by toBuilder and by decodeMessage; its public fields may be set
   * directly, bypassing the setters.
   */
  public static final class Builder extends Message.Builder<BsyncProtocol, Builder> {
    public static ChangeQuickRedirect patchRedirect;

    public BsyncHeader header;

    public List<BsyncCursor> cursors;

    public List<BsyncPayload> payloads;

    /**
     * Lists start empty and mutable so decodeMessage can add one element per repeated tag.
     */
    public Builder() {
      cursors = Internal.newMutableList();
      payloads = Internal.newMutableList();
    }

    @Override
    public BsyncProtocol build() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5b8e1b7b38273fcb617bfbea54f31e75");
      if (proxy != null) {
        return (BsyncProtocol) proxy.result;
      }
      // build and buildProtocol run the same body, with buildProtocol doing the work.
      return buildProtocol();
    }

    /**
     * No null check here; a missing header is caught only when buildProtocol runs.
     */
    public Builder setHeader(BsyncHeader header) {
      this.header = header;
      return this;
    }

    public Builder setCursors(List<BsyncCursor> cursors) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursors}, this, patchRedirect, false, "09328dfebf86cd5d3fae6b10311718bc");
      if (proxy != null) {
        return (Builder) proxy.result;
      }
      // Wire's checkElementsNotNull rejects a null element; the list itself is kept by reference,
      // so later changes by the caller show up in the builder until buildProtocol copies it.
      Internal.checkElementsNotNull(cursors);
      this.cursors = cursors;
      return this;
    }

    public Builder setPayloads(List<BsyncPayload> payloads) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payloads}, this, patchRedirect, false, "9eae4ed49694eca91f9b8e71cc4ab30b");
      if (proxy != null) {
        return (Builder) proxy.result;
      }
      Internal.checkElementsNotNull(payloads);
      this.payloads = payloads;
      return this;
    }

    public BsyncProtocol buildProtocol() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5b8e1b7b38273fcb617bfbea54f31e75");
      if (proxy != null) {
        return (BsyncProtocol) proxy.result;
      }
      // header is the only required field; without it the exception built by
      // Internal.missingRequiredFields is thrown. Empty cursor or payload lists are allowed.
      if (header == null) {
        throw Internal.missingRequiredFields(header, "header");
      }
      // buildUnknownFields collects what addUnknownField or addUnknownFields gathered, for example
      // tags that decodeMessage did not recognize.
      return new BsyncProtocol(header, cursors, payloads, super.buildUnknownFields());
    }
  }

  private static final class ProtocolAdapter extends ProtoAdapter<BsyncProtocol> {
    public static ChangeQuickRedirect patchRedirect;

    public ProtocolAdapter() {
      // LENGTH_DELIMITED because an embedded message of this type is written as a length-prefixed
      // run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, BsyncProtocol.class);
    }

    @Override
    public int encodedSize(BsyncProtocol value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, "1ea93a0f838d1413a93348d6887f17bb");
      if (proxy != null) {
        return ((Integer) proxy.result).intValue();
      }
      return encodedSizeOf(value);
    }

    public int encodedSizeOf(BsyncProtocol value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, "6d6a688eefb59c3dd8a5b1a62703abb9");
      if (proxy != null) {
        return ((Integer) proxy.result).intValue();
      }
      // The size must equal what encodeFields writes: each field's tagged size, with repeated
      // fields summed per element, plus the unknown bytes counted as they are, since they already
      // hold their own tags.
      return BsyncHeader.ADAPTER.encodedSizeWithTag(1, value.header)
          + BsyncCursor.ADAPTER.asRepeated().encodedSizeWithTag(2, value.cursors)
          + BsyncPayload.ADAPTER.asRepeated().encodedSizeWithTag(3, value.payloads)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BsyncProtocol value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, "95ce59b1bad50aa1782b99ec811fa4ae") != null) {
        return;
      }
      encodeFields(writer, value);
    }

    public void encodeFields(ProtoWriter writer, BsyncProtocol value) throws IOException {
      if (PatchProxy.proxy(new Object[]{writer, value}, this, patchRedirect, false, "f8fdb79f49183fb7b7458467b5e0eac1") != null) {
        return;
      }
      // Fields go out in tag order 1, 2, 3, with every cursor and payload written as its own
      // tagged entry, then the saved unknown bytes are appended so fields this code does not know
      // survive a decode and encode round trip.
      BsyncHeader.ADAPTER.encodeWithTag(writer, 1, value.header);
      BsyncCursor.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.cursors);
      BsyncPayload.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.payloads);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BsyncProtocol decode(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, "9369a48398a78c2e2dc36fdb2c5ae0bd");
      if (proxy != null) {
        return (BsyncProtocol) proxy.result;
      }
      return decodeMessage(reader);
    }

    public BsyncProtocol decodeMessage(ProtoReader reader) throws IOException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, patchRedirect, false, "9369a48398a78c2e2dc36fdb2c5ae0bd");
      if (proxy != null) {
        return (BsyncProtocol) proxy.result;
      }
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read so nextTag returns -1 at this message's end.
      // A repeated tag 1 overwrites the earlier header, while tags 2 and 3 append in arrival
      // order.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setHeader(BsyncHeader.ADAPTER.decode(reader)); break;
          case 2: builder.cursors.add(BsyncCursor.ADAPTER.decode(reader)); break;
          case 3: builder.payloads.add(BsyncPayload.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and stored as an
            // unknown field, so it is written out again on encode instead of being lost.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input without tag 1 fails here with the missing-header exception.
      return builder.buildProtocol();
    }

    @Override
    public BsyncProtocol redact(BsyncProtocol value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, "83e34228c078eb2c79fa4778196f1cf3");
      if (proxy != null) {
        return (BsyncProtocol) proxy.result;
      }
      return redactMessage(value);
    }

    public BsyncProtocol redactMessage(BsyncProtocol value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, "ef52ec9d4a8678b720d208df50c040c4");
      if (proxy != null) {
        return (BsyncProtocol) proxy.result;
      }
      // Redaction works on a copy: the header and each list element are redacted by their own
      // adapters, and unknown fields are dropped.
      Builder builder = value.toBuilder();
      builder.header = BsyncHeader.ADAPTER.redact(builder.header);
      Internal.redactElements(builder.cursors, BsyncCursor.ADAPTER);
      Internal.redactElements(builder.payloads, BsyncPayload.ADAPTER);
      builder.clearUnknownFields();
      return builder.buildProtocol();
    }
  }
}
