// Stand-in for the anti-cheat SDK (native host, not served): its packet channel to the game
// server's protection service. With no such service the channel loops back: what is written is
// read back in order, and an echo request queues one echo packet. Writes answer 0 (sent).
package com.bytedance.gameprotect;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

public final class GPPacketChannel {
    private final ArrayDeque<byte[]> packets = new ArrayDeque<>();
    private final ArrayDeque<byte[]> texts = new ArrayDeque<>();

    private GPPacketChannel() {
    }

    public static GPPacketChannel open() {
        return new GPPacketChannel();
    }

    public synchronized void testEchoRequest(int id) {
        byte[] echo = ("echo:" + id).getBytes(StandardCharsets.UTF_8);
        packets.add(echo);
        texts.add(echo);
    }

    public synchronized byte[] readPacket() {
        return packets.poll();
    }

    public synchronized byte[] readPacketText() {
        return texts.poll();
    }

    public synchronized int writePacket(byte[] data) {
        packets.add(data);
        return 0;
    }

    public synchronized int writePacketText(byte[] data) {
        texts.add(data);
        return 0;
    }
}
