package com.bytedance.sync.protocal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/** The cursor of one payload in a frame: where the data stands in its sync stream. */
public final class BsyncCursor extends Message<BsyncCursor, BsyncCursor.MessageReceiptBuilder> {
    public static final ProtoAdapter<BsyncCursor> ADAPTER = new CursorAdapter();
    public static final Long DEFAULT_CURSOR = 0L;
    private static final long serialVersionUID = 0L;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long cursor;

    public BsyncCursor(Long cursor) {
        this(cursor, ByteString.EMPTY);
    }

    public BsyncCursor(Long cursor, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cursor = cursor;
    }

    @Override
    public MessageReceiptBuilder newBuilder() {
        MessageReceiptBuilder builder = new MessageReceiptBuilder();
        builder.cursor = cursor;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BsyncCursor)) return false;
        BsyncCursor o = (BsyncCursor) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(cursor, o.cursor);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode() * 37 + (cursor != null ? cursor.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        return "BsyncCursor{cursor=" + cursor + '}';
    }

    public static final class MessageReceiptBuilder extends Message.Builder<BsyncCursor, MessageReceiptBuilder> {
        public Long cursor;

        public MessageReceiptBuilder setCursor(Long cursor) {
            this.cursor = cursor;
            return this;
        }

        public BsyncCursor buildCursor() {
            return build();
        }

        @Override
        public BsyncCursor build() {
            return new BsyncCursor(cursor, super.buildUnknownFields());
        }
    }

    private static final class CursorAdapter extends ProtoAdapter<BsyncCursor> {
        CursorAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BsyncCursor.class);
        }

        @Override
        public int encodedSize(BsyncCursor value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BsyncCursor value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BsyncCursor decode(ProtoReader reader) throws IOException {
            MessageReceiptBuilder builder = new MessageReceiptBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    builder.setCursor(ProtoAdapter.INT64.decode(reader));
                } else {
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BsyncCursor redact(BsyncCursor value) {
            MessageReceiptBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
