/*
 * Buffers and hooks that a selector loop reads into, drains, processes and closes.
 */
package com.ss.cgpa;

import java.nio.ByteBuffer;

public interface SocketChannelStream {
    void close();

    ByteBuffer getReadByteBuffer();

    ByteBuffer getWriteByteBuffer();

    boolean procByteBuffer();
}
