package com.bytedance.gameprotect;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the anti-cheat SDK's packet channel (host service, native in the real SDK): an
 * in-process loopback, so what the game writes is what it reads back. Write calls return 0 (ok).
 */
public final class GPPacketChannel {
    private final ConcurrentLinkedQueue<byte[]> data = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<byte[]> text = new ConcurrentLinkedQueue<>();

    private GPPacketChannel() {
    }

    public static GPPacketChannel open() {
        return new GPPacketChannel();
    }

    public int testEchoRequest(int times) {
        return 0;
    }

    public byte[] readPacket() {
        byte[] b = data.poll();
        return b == null ? new byte[0] : b;
    }

    public byte[] readPacketText() {
        byte[] b = text.poll();
        return b == null ? new byte[0] : b;
    }

    public int writePacket(byte[] packet) {
        if (packet != null) data.add(packet.clone());
        return 0;
    }

    public int writePacketText(byte[] packet) {
        if (packet != null) text.add(packet.clone());
        return 0;
    }
}
