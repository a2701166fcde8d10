/*
 * Carries one channel frame and converts it to and from the binary form sent on the websocket.
 * toBytes writes the fields in a fixed order with DataOutputStream, and fromBytes reads them back
 * in the same order, so the two must change together. The constructor replaces a null encoding,
 * type or payload with an empty value, so later methods need no null checks. Frames are built
 * through the nested builder, which may leave any field unset.
 */
package com.bytedance.common.wschannel.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * One frame on the channel: the channel it belongs to, the service and method that route it on the
 * server, how the payload is encoded and the payload itself. Built with {@link a_2}; read with
 * e() (service), f() (method) and k() (payload), the names callers use.
 */
public class WsChannelMsg {
    public final long seqId;
    public final int channelId;
    private final int service;
    private final int method;
    private final String payloadEncoding;
    private final String payloadType;
    private final byte[] payload;

    WsChannelMsg(long seqId, int channelId, int service, int method, String payloadEncoding, String payloadType, byte[] payload) {
        this.seqId = seqId;
        this.channelId = channelId;
        this.service = service;
        this.method = method;
        // Empty strings instead of null keep writeUTF and equals from failing; a frame built
        // without them round-trips as "" rather than null.
        this.payloadEncoding = payloadEncoding == null ? "" : payloadEncoding;
        this.payloadType = payloadType == null ? "" : payloadType;
        // The array is kept as given, and k() returns that same array, so changing it changes the
        // frame.
        this.payload = payload == null ? new byte[0] : payload;
    }

    /** The service id. */
    public int e() {
        return service;
    }

    /** The method id. */
    public int f() {
        return method;
    }

    /** The payload bytes. */
    public byte[] k() {
        return payload;
    }

    public String getPayloadEncoding() {
        return payloadEncoding;
    }

    public String getPayloadType() {
        return payloadType;
    }

    /** The frame as sent on the websocket. */
    public byte[] toBytes() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Layout: an 8-byte seq id, three 4-byte ints, two strings each as a 2-byte length
            // plus modified UTF-8, a 4-byte payload length, then the payload. Example: empty
            // strings and a 10-byte payload give 8+12+2+2+4+10 = 38 bytes.
            out.writeLong(seqId);
            out.writeInt(channelId);
            out.writeInt(service);
            out.writeInt(method);
            // writeUTF throws when a string encodes to more than 65535 bytes.
            out.writeUTF(payloadEncoding);
            out.writeUTF(payloadType);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            // Writing to memory does not fail otherwise, so this carries only the string length
            // limit.
            throw new IllegalStateException(e);
        }
    }

    /** Reads a frame written by {@link #toBytes()}. */
    public static WsChannelMsg fromBytes(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        long seqId = in.readLong();
        int channelId = in.readInt();
        int service = in.readInt();
        int method = in.readInt();
        String encoding = in.readUTF();
        String type = in.readUTF();
        // The length comes from the data itself; data too short for it makes readFully throw
        // EOFException, which the websocket reader drops. Bytes after the payload are ignored.
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return new WsChannelMsg(seqId, channelId, service, method, encoding, type, payload);
    }

    @Override
    public String toString() {
        return "WsChannelMsg{seqId=" + seqId + ", channelId=" + channelId + ", service=" + service
                + ", method=" + method + ", payloadEncoding=" + payloadEncoding + ", payloadType="
                + payloadType + ", payload=" + payload.length + " bytes}";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WsChannelMsg)) return false;
        WsChannelMsg m = (WsChannelMsg) o;
        // Compares payload contents, not array identity.
        return seqId == m.seqId && channelId == m.channelId && service == m.service && method == m.method
                && payloadEncoding.equals(m.payloadEncoding) && payloadType.equals(m.payloadType)
                && Arrays.equals(payload, m.payload);
    }

    @Override
    public int hashCode() {
        // Uses only the payload and channel id, both compared by equals, so equal frames hash
        // alike.
        return Arrays.hashCode(payload) * 31 + channelId;
    }

    /** Builder: a(channelId) starts one; a() builds. */
    public static final class a_2 {
        /**
         * Seq id, service and method default to 0; the strings and payload stay null until set,
         * and the constructor turns them empty.
         */
        private final int channelId;
        private long seqId;
        private int service;
        private int method;
        private String payloadEncoding;
        private String payloadType;
        private byte[] payload;

        private a_2(int channelId) {
            this.channelId = channelId;
        }

        /**
         * Static: called on a builder with an int, as in builder.a(5), this overload wins over
         * a(long) and returns a new builder, so a sequence id needs a long argument such as 5L.
         */
        public static a_2 a(int channelId) {
            return new a_2(channelId);
        }

        /** The payload. */
        public a_2 a(byte[] payload) {
            this.payload = payload;
            return this;
        }

        /** The payload type. */
        public a_2 a(String payloadType) {
            this.payloadType = payloadType;
            return this;
        }

        /** The service id. */
        public a_2 b(int service) {
            this.service = service;
            return this;
        }

        /** The payload encoding. */
        public a_2 b(String payloadEncoding) {
            this.payloadEncoding = payloadEncoding;
            return this;
        }

        /** The method id. */
        public a_2 c(int method) {
            this.method = method;
            return this;
        }

        /** The sequence id. */
        public a_2 a(long seqId) {
            this.seqId = seqId;
            return this;
        }

        public WsChannelMsg a() {
            return new WsChannelMsg(seqId, channelId, service, method, payloadEncoding, payloadType, payload);
        }
    }
}
