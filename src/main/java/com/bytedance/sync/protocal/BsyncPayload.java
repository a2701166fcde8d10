/*
 * Defines a Wire protobuf message with a required int32 business value at tag 1, an optional
 * CursorMode enum at tag 2, an optional md5 string at tag 3, required bytes at tag 4 and an
 * optional ValidFlag enum at tag 5. The nested adapter converts instances to and from the wire
 * form. The nested builder collects fields, filled either by callers or during decoding, and
 * create checks the two required ones before it makes the immutable message. Every method first
 * asks PatchProxy.proxy for a replacement result; when one comes back it is returned in place of
 * the method's own body.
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

import okio.ByteString;

public final class BsyncPayload extends Message<BsyncPayload, BsyncPayload.PayloadBuilder> {
    /**
     * Handed to each PatchProxy.proxy call in this class together with the method's arguments; the
     * nested adapter and builder each keep their own copy of this hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared adapter instance; the constructor passes it to the Message superclass so the base
     * class can encode and size the message through it.
     */
    public static final ProtoAdapter<BsyncPayload> ADAPTER = new PayloadAdapter();
    public static final Integer DEFAULT_BUSINESS = Integer.valueOf(0);
    public static final String EMPTY_STRING =
        "";

    public static final CursorMode DEFAULT_CONSUME_TYPE = CursorMode.OneByOne;

    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;
    public static final ValidFlag DEFAULT_STATUS = ValidFlag.InValid;

    private static final long serialVersionUID = 0L;

    /**
     * Required: create throws when it is null, and equals and hashCode call methods on it without
     * a null check.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer business;

    @WireField(adapter = "com.bytedance.sync.protocal.ConsumeType#ADAPTER", tag = 2)
    public final CursorMode consumeType;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String md5;

    /**
     * Required in the same way as business; an empty ByteString is allowed, but null is not.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REQUIRED, tag = 4)
    public final ByteString payload;

    @WireField(adapter = "com.bytedance.sync.protocal.Status#ADAPTER", tag = 5)
    public final ValidFlag status;

    /**
     * Convenience form for messages with no unknown fields; ByteString.EMPTY makes encode append
     * nothing extra.
     */
    public BsyncPayload(Integer business, CursorMode consumeType, String md5, ByteString payload, ValidFlag status) {
        this(business, consumeType, md5, payload, status, ByteString.EMPTY);
    }

    /**
     * Precondition: business and payload must be non-null, because equals and hashCode dereference
     * them. This constructor does not check them; only PayloadBuilder.create does.
     */
    public BsyncPayload(Integer business, CursorMode consumeType, String md5, ByteString payload, ValidFlag status,
        ByteString unknownFields) {
        // unknownFields holds the raw bytes of tags this class does not model, so that encode can
        // write them back unchanged.
        super(ADAPTER, unknownFields);
        this.business = business;
        this.consumeType = consumeType;
        this.md5 = md5;
        this.payload = payload;
        this.status = status;
    }

    @Override
    public PayloadBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5469e81d5fbb6be632a838cffd4290e5");
        if (proxy != null) {
            return (PayloadBuilder) proxy.result;
        }
        return toBuilder();
    }

    /**
     * Copies every field and the unknown fields into a fresh builder, so create on the result
     * gives an equal message; ByteString values and enum constants are shared by reference because
     * they are immutable.
     */
    public PayloadBuilder toBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5469e81d5fbb6be632a838cffd4290e5");
        if (proxy != null) {
            return (PayloadBuilder) proxy.result;
        }
        PayloadBuilder builder = new PayloadBuilder();
        builder.business = this.business;
        builder.consumeType = this.consumeType;
        builder.md5 = this.md5;
        builder.payload = this.payload;
        builder.status = this.status;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, "3cd34231233cb12af9bee15b81ab795e");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unknown fields are compared first, then each field. The required business and payload
        // use equals directly, while the three optional fields go through Internal.equals, which
        // treats two nulls as equal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof BsyncPayload)) {
            return false;
        }
        BsyncPayload o = (BsyncPayload) other;
        return unknownFields().equals(o.unknownFields()) && this.business.equals(o.business) && Internal.equals(this.consumeType, o.consumeType) && Internal.equals(this.md5, o.md5) && this.payload.equals(o.payload) && Internal.equals(this.status, o.status);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "28f52a52925c231004f102567f7dc5d1");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a
        // message whose hash really is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds unknownFields, business, consumeType, md5, payload and status in that order with a
        // multiplier of 37, and null optional fields add 0. For example, if every part hashes to 0
        // except status, which hashes to 5, then result2 is 0, result3 is 0 and the hash is 5.
        int result2 = (((unknownFields().hashCode() * 37) + this.business.hashCode()) * 37) + (this.consumeType != null ? this.consumeType.hashCode() : 0);
        int hashCode = this.md5 != null ? this.md5.hashCode() : 0;
        int result3 = ((((result2 * 37) + hashCode) * 37) + this.payload.hashCode()) * 37;
        int hashCode2 = this.status != null ? this.status.hashCode() : 0;
        int i = result3 + hashCode2;
        this.hashCode = i;
        return i;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "644123255c6d03f9bfd79306a44edc58");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Each part is written with a leading ", ". business and payload always appear; optional
        // fields appear only when they are set.
        StringBuilder builder = new StringBuilder();
        builder.append(", business=");
        builder.append(this.business);
        if (this.consumeType != null) {
            builder.append(", consume_type=");
            builder.append(this.consumeType);
        }
        if (this.md5 != null) {
            builder.append(", md5=");
            builder.append(this.md5);
        }
        builder.append(", payload=");
        builder.append(this.payload);
        if (this.status != null) {
            builder.append(", status=");
            builder.append(this.status);
        }
        // replace(0, 2, ...) swaps the first ", " for the type name, so ", business=7, payload=X"
        // becomes "BsyncPayload{business=7, payload=X}" once the closing brace is added.
        StringBuilder replace = builder.replace(0, 2, "BsyncPayload{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Declared LENGTH_DELIMITED because an embedded message is written as a length-prefixed block.
     */
    private static final class PayloadAdapter extends ProtoAdapter<BsyncPayload> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PayloadAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BsyncPayload.class);
        }

        /**
         * Adds up each field's tagged size plus the raw unknown bytes. Wire's encodedSizeWithTag
         * gives 0 for a null value, so unset optional fields cost nothing, which matches what
         * encode writes.
         */
        public int encodedSize(BsyncPayload value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "8e5e063a8bad92355065a39c17d3261f");
            if (proxy != null) {
                return ((Integer) proxy.result).intValue();
            }
            int size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.business) + CursorMode.ADAPTER.encodedSizeWithTag(2, value.consumeType) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.md5) + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.payload) + ValidFlag.ADAPTER.encodedSizeWithTag(5, value.status) + value.unknownFields().size();
            return size;
        }

        /**
         * Writes tags 1 to 5 in order and then appends the unknown-field bytes verbatim;
         * encodeWithTag skips null values, so unset optional fields are absent from the output.
         * When PatchProxy returns a result, nothing is written.
         */
        public void encode(ProtoWriter writer, BsyncPayload o) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, "cf93472e4878df1c57ed808c22311aad");
            if (proxy != null) {
                return;
            }
            BsyncPayload value = o;
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.business);
            CursorMode.ADAPTER.encodeWithTag(writer, 2, value.consumeType);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.md5);
            ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.payload);
            ValidFlag.ADAPTER.encodeWithTag(writer, 5, value.status);
            writer.writeBytes(value.unknownFields());
        }

        public BsyncPayload decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, "904ed5c21bfc2dfd3433cfbd58096d07");
            if (proxy != null) {
                return (BsyncPayload) proxy.result;
            }
            // Reads tags until nextTag returns -1 at the end of this message's bytes; endMessage
            // then closes the region that beginMessage opened.
            PayloadBuilder builder = new PayloadBuilder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int nextTag2 = nextTag;
                if (nextTag != -1) {
                    switch (nextTag2) {
                        // Every case simply calls a setter, so a tag that appears twice keeps the
                        // last value read.
                        case 1:
                            builder.setBusiness((Integer) ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            // A number with no matching CursorMode constant throws
                            // EnumConstantNotFoundException. That number is kept as a varint
                            // unknown field so re-encoding preserves it, and consumeType keeps its
                            // earlier value, which is null if it was never set.
                            try {
                                builder.setConsumeType((CursorMode) CursorMode.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(nextTag2, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 3:
                            builder.setMd5((String) ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setPayload((ByteString) ProtoAdapter.BYTES.decode(reader));
                            continue;
                        case 5:
                            try {
                                builder.setStatus((ValidFlag) ValidFlag.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                builder.addUnknownField(nextTag2, FieldEncoding.VARINT, (long) e2.value);
                                break;
                            }
                        // For an unrecognised tag, the wire type is peeked so the raw value can be
                        // read and kept byte-for-byte under its own tag number.
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(nextTag2, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // create enforces the required fields, so input that lacks tag 1 or tag 4
                    // throws here instead of returning a partial message.
                    return builder.create();
                }
            }
        }

        /**
         * No field is marked for redaction, so only the unknown fields are dropped and all five
         * known fields pass through unchanged.
         */
        public BsyncPayload redact(BsyncPayload value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "86551da849e85f11b073ac8d70b5ab02");
            if (proxy != null) {
                return (BsyncPayload) proxy.result;
            }
            PayloadBuilder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.create();
        }
    }

    /**
     * Fields are public and mutable; the setters return this for chaining and do no validation,
     * leaving all checks to create.
     */
    public static final class PayloadBuilder extends Message.Builder<BsyncPayload, PayloadBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer business;
        public CursorMode consumeType;
        public String md5;
        public ByteString payload;
        public ValidFlag status;

        public PayloadBuilder setBusiness(Integer business2) {
            this.business = business2;
            return this;
        }

        public PayloadBuilder setConsumeType(CursorMode consumeType2) {
            this.consumeType = consumeType2;
            return this;
        }

        public PayloadBuilder setMd5(String md52) {
            this.md5 = md52;
            return this;
        }

        public PayloadBuilder setPayload(ByteString payload2) {
            this.payload = payload2;
            return this;
        }

        public PayloadBuilder setStatus(ValidFlag status2) {
            this.status = status2;
            return this;
        }

        @Override
        public BsyncPayload build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "12295035ef5c3ba318ca9b6b30114f68");
            if (proxy != null) {
                return (BsyncPayload) proxy.result;
            }
            // Delegates to create, so both entry points apply the same required-field check.
            return create();
        }

        public BsyncPayload create() {
            PatchProxyResult resultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "12295035ef5c3ba318ca9b6b30114f68");
            if (resultProxy != null) {
                return (BsyncPayload) resultProxy.result;
            }
            // Only business and payload are checked. Internal.missingRequiredFields builds an
            // exception naming whichever of the two is null; for example, with business set and
            // payload null, only payload is named.
            if (this.business == null || this.payload == null) {
                throw Internal.missingRequiredFields(this.business, "business", this.payload, "payload");
            }
            // buildUnknownFields gathers everything passed to addUnknownField during decode into
            // the ByteString the message keeps.
            return new BsyncPayload(this.business, this.consumeType, this.md5, this.payload, this.status, super.buildUnknownFields());
        }
    }
}
