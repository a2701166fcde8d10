/*
 * Exposes a DataBuffer as an InputStream by forwarding reads and skips to the buffer's own cursor.
 * mark records the buffer position and reset seeks back to it, so one mark can be returned to any
 * number of times and readLimit is ignored. close does nothing, so the buffer stays open for its
 * owner.
 */
package com.bytedance.geckox.buffer.stream;

import com.bytedance.geckox.buffer.DataBuffer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

public class BufferInputStream extends InputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataBuffer source;
    /**
     * Buffer position saved by mark. It starts at 0, so a reset before any mark seeks to the
     * start.
     */
    private long markPosition;

    public BufferInputStream(DataBuffer source) {
        this.source = source;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false,
                "fd445b0fc2d87ba3834a8e4934eb94fd");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        return source.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buffer, new Integer(offset), new Integer(count)},
                this, changeQuickRedirect, false, "daf5f95e2faa7e97d03ab198a360e59b");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        return source.read(buffer, offset, count);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect,
                false, "6c671aed4d6db31c8f01d9b9e4bf3e64");
        if (proxyResult != null) {
            return (Long) proxyResult.result;
        }
        // Skipping moves the same cursor that available and mark read.
        return source.skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "5da51a9e69c0ea84e89d76cd611c0b3a");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        // The remaining byte count is size minus position, clamped because available returns an
        // int; size 3,000,000,000 at position 0 reports 2,147,483,647.
        long diff = source.size() - source.position();
        if (diff > (long) Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) diff;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        // Exceptions from position are wrapped in RuntimeException because mark cannot declare
        // IOException.
        try {
            markPosition = source.position();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "64e4e74e1dbfd420e012e37224714d21") != null) {
            return;
        }
        source.seek(markPosition);
    }

    @Override
    public int read() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "19b418a55fe74a23a34a7d4189d824eb");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        return source.read();
    }

    /**
     * Leaves the DataBuffer untouched.
     */
    @Override
    public void close() throws IOException {
    }
}
