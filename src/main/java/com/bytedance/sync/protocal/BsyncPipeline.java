/*
 * Defines a Wire message that carries an ordered list of BsyncProtocol messages under the repeated
 * tag 1. The adapter writes each element as its own tag-1 entry, and decoding appends them back in
 * the order they were read. The builder's mutable list becomes an immutable copy when create
 * builds the message. Every method first consults PatchProxy.proxy and returns its result when one
 * is present.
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

public final class BsyncPipeline extends Message<BsyncPipeline, BsyncPipeline.PipelineBuilder> {
    /**
     * Handed to each PatchProxy.proxy call in this class; the nested adapter and builder keep
     * their own hooks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<BsyncPipeline> ADAPTER = new PipelineAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * Never null once constructed. An empty list means there are no entries, and then nothing is
     * written for tag 1.
     */
    @WireField(
        adapter = "com.bytedance.sync.protocal.BsyncProtocol#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 1
    )
    public final List<BsyncProtocol> protocol;

    public BsyncPipeline(List<BsyncProtocol> protocol) {
        this(protocol, ByteString.EMPTY);
    }

    /**
     * Internal.immutableCopyOf stores a read-only copy, so later changes to the list passed in,
     * such as the builder's list, do not alter this message.
     */
    public BsyncPipeline(List<BsyncProtocol> protocol, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.protocol = Internal.immutableCopyOf("protocol", protocol);
    }

    @Override
    public PipelineBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "25507698173c1f91a0de89782924cf28");
        if (proxy != null) {
            return (PipelineBuilder) proxy.result;
        }
        return toBuilder();
    }

    /**
     * Internal.copyOf gives the builder its own mutable list, so adding to builder.protocol leaves
     * this message unchanged.
     */
    public PipelineBuilder toBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "25507698173c1f91a0de89782924cf28");
        if (proxy != null) {
            return (PipelineBuilder) proxy.result;
        }
        PipelineBuilder builder = new PipelineBuilder();
        builder.protocol = Internal.copyOf("protocol", this.protocol);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, "1980affd6cdebaf7dad61cb7263f238e");
        if (proxy != null) {
            return (Boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof BsyncPipeline)) {
                return false;
            } else {
                BsyncPipeline o = (BsyncPipeline) other;
                // List equality goes element by element and depends on order, so the same
                // protocols in a different order are not equal.
                return this.unknownFields().equals(o.unknownFields()) && this.protocol.equals(o.protocol);
            }
        }
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bb28dca0b591617877265354efdf3579");
        if (proxy != null) {
            return (Integer) proxy.result;
        } else {
            // The cached value from the inherited field is reused; 0 counts as not yet computed
            // and triggers a recompute.
            int result = this.hashCode;
            if (result != 0) {
                return result;
            } else {
                result = this.unknownFields().hashCode() * 37 + this.protocol.hashCode();
                this.hashCode = result;
                return result;
            }
        }
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4ca0f55b950b13fb888cbea2144f13f8");
        if (proxy != null) {
            return (String) proxy.result;
        } else {
            StringBuilder builder = new StringBuilder();
            // With an empty list nothing is appended. replace(0, 2, ...) still works on the empty
            // builder because StringBuilder.replace clamps the end to the length, which gives
            // "BsyncPipeline{}".
            if (!this.protocol.isEmpty()) {
                builder.append(", protocol=");
                builder.append(this.protocol);
            }

            StringBuilder replace = builder.replace(0, 2, "BsyncPipeline{");
            replace.append('}');
            return replace.toString();
        }
    }

    private static final class PipelineAdapter extends ProtoAdapter<BsyncPipeline> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PipelineAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BsyncPipeline.class);
        }

        public int encodedSize(BsyncPipeline value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "8c72a6ebce928ce75e8c1ea05ad0e602");
            if (proxy != null) {
                return ((Integer) proxy.result).intValue();
            } else {
                // asRepeated sizes each element as a separate tag-1 field, so n elements cost n
                // tags plus their length-prefixed bodies, and an empty list adds 0.
                return BsyncProtocol.ADAPTER.asRepeated().encodedSizeWithTag(1, value.protocol) + value.unknownFields().size();
            }
        }

        public void encode(ProtoWriter writer, BsyncPipeline value) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, "d6f71f396e7cce443e2355d0d4a789c9");
            // The body runs only when no patch result is returned; otherwise nothing is written.
            if (proxy == null) {
                BsyncProtocol.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.protocol);
                writer.writeBytes(value.unknownFields());
            }
        }

        public BsyncPipeline decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, "015cbe1e2c7d78b7d8cfaf36d41468ff");
            if (proxy != null) {
                return (BsyncPipeline) proxy.result;
            } else {
                PipelineBuilder builder = new PipelineBuilder();
                long token = reader.beginMessage();

                // The inner loop returns at tag -1, so both loops exit only through that return or
                // through an exception from the reader.
                while(true) {
                    while(true) {
                        int tag = reader.nextTag();
                        if (tag == -1) {
                            reader.endMessage(token);
                            return builder.create();
                        }

                        // Any tag other than 1 is kept raw as an unknown field under its own
                        // number.
                        if (tag != 1) {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        } else {
                            // Each tag-1 entry decodes one whole BsyncProtocol and appends it, so
                            // list order follows wire order even when tag-1 entries are not
                            // adjacent.
                            builder.protocol.add(BsyncProtocol.ADAPTER.decode(reader));
                        }
                    }
                }
            }
        }

        /**
         * Unlike a flat message, this one also redacts each nested BsyncProtocol through that
         * type's adapter, replacing the elements in the builder's list, before dropping unknown
         * fields.
         */
        public BsyncPipeline redact(BsyncPipeline value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, "4d869769178fa8d3a0549a1948ff363c");
            if (proxy != null) {
                return (BsyncPipeline) proxy.result;
            } else {
                PipelineBuilder builder = value.toBuilder();
                Internal.redactElements(builder.protocol, BsyncProtocol.ADAPTER);
                builder.clearUnknownFields();
                return builder.create();
            }
        }
    }

    public static final class PipelineBuilder extends Message.Builder<BsyncPipeline, PipelineBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts as an empty mutable list so that decode can append to it directly without a
         * setter.
         */
        public List<BsyncProtocol> protocol = Internal.newMutableList();

        public PipelineBuilder() {
        }

        /**
         * Internal.checkElementsNotNull rejects a list that has null elements. The list itself is
         * stored without copying, so later changes by the caller show through until create copies
         * it.
         */
        public PipelineBuilder setProtocol(List<BsyncProtocol> protocol) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, "9be9e5282f449945ca1845dc7c57d7e3");
            if (proxy != null) {
                return (PipelineBuilder) proxy.result;
            } else {
                Internal.checkElementsNotNull(protocol);
                this.protocol = protocol;
                return this;
            }
        }

        public BsyncPipeline build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5ce72567b219f7d57df259f802e27fba");
            return proxy != null ? (BsyncPipeline) proxy.result : this.create();
        }

        /**
         * There are no required fields, so create never fails for missing data; the immutable copy
         * is made by the constructor.
         */
        public BsyncPipeline create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5ce72567b219f7d57df259f802e27fba");
            return proxy != null ? (BsyncPipeline) proxy.result : new BsyncPipeline(this.protocol, super.buildUnknownFields());
        }
    }
}
