/*
 * Adds to OutputStream writes aimed at an absolute offset: a single byte, a whole array, or a
 * range of an array.
 */
package com.bytedance.geckox.buffer.stream;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.io.OutputStream;

public abstract class PositionalOutputStream extends OutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void writeByteAt(long offset, int b) throws IOException;

    public abstract void writeBytesAt(long offset, byte[] source) throws IOException;

    public abstract void writeRangeAt(long offset, byte[] source, int sourceOffset, int count) throws IOException;
}
