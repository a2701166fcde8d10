/*
 * Writes into a DataBuffer, keeps a running count of bytes written and, when a listener is set,
 * reports that count against a fixed total after each write. Sequential writes land at the
 * buffer's current position. The positional writes seek first and hold the stream's lock across
 * the seek, write and report, so concurrent offset writes do not interleave between seek and
 * write. The count only grows, so bytes rewritten at an earlier offset are counted again.
 */
package com.bytedance.geckox.buffer.stream;

import com.bytedance.geckox.buffer.DataBuffer;
import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.model.UpdatePackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class ProgressOutputStream extends PositionalOutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataBuffer buffer;
    private DownloadProgressListener progressListener;
    private UpdatePackage updatePackage;
    /**
     * Expected size, passed to the listener unchanged; it is 0 with the one-argument constructor.
     */
    private long totalSize;
    /**
     * Running total handed to the listener; nothing resets it.
     */
    private long bytesWritten;

    /**
     * No listener is set, so writes are only counted.
     */
    public ProgressOutputStream(DataBuffer sink) {
        this.buffer = sink;
    }

    public ProgressOutputStream(DataBuffer sink, DownloadProgressListener progressListener, UpdatePackage updatePackage, long totalSize) {
        this(sink);
        this.progressListener = progressListener;
        this.updatePackage = updatePackage;
        this.totalSize = totalSize;
    }

    @Override
    public void write(int b) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(b)}, this, changeQuickRedirect, false,
                "39172568e5349e654c396d2e23ec3461") != null) {
            return;
        }
        buffer.write(b);
        reportProgress(1);
    }

    @Override
    public void write(byte[] source) throws IOException {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false,
                "3eaba4c85f599f62c973938fb541bb0e") != null) {
            return;
        }
        buffer.write(source);
        reportProgress(source.length);
    }

    @Override
    public void write(byte[] source, int offset, int byteCount) throws IOException {
        if (PatchProxy.proxy(new Object[]{source, new Integer(offset), new Integer(byteCount)}, this,
                changeQuickRedirect, false, "b4e5d367d35cb3cfecbe33a2b0427828") != null) {
            return;
        }
        // Only byteCount is counted, not source.length: writing bytes 10 to 19 of a 100-byte array
        // adds 10.
        buffer.write(source, offset, byteCount);
        reportProgress(byteCount);
    }

    @Override
    public void writeByteAt(long offset, int b) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Long(offset), new Integer(b)}, this, changeQuickRedirect, false,
                "465540a8b614070f63ff7bf7ddee558b") != null) {
            return;
        }
        // The plain write methods do not take this lock, so they are not ordered against offset
        // writes.
        synchronized (this) {
            buffer.seek(offset);
            buffer.write(b);
            reportProgress(1);
        }
    }

    @Override
    public void writeBytesAt(long offset, byte[] source) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Long(offset), source}, this, changeQuickRedirect, false,
                "5687e8fd46e3fb5730d8131ce4727e30") != null) {
            return;
        }
        synchronized (this) {
            buffer.seek(offset);
            buffer.write(source);
            reportProgress(source.length);
        }
    }

    @Override
    public void writeRangeAt(long offset, byte[] source, int sourceOffset, int byteCount) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Long(offset), source, new Integer(sourceOffset), new Integer(byteCount)},
                this, changeQuickRedirect, false, "55e42f80f58f9ba30ff07fca8437518c") != null) {
            return;
        }
        synchronized (this) {
            buffer.seek(offset);
            buffer.write(source, sourceOffset, byteCount);
            reportProgress(byteCount);
        }
    }

    /**
     * Writes go straight to the DataBuffer, so there is nothing to push here. close only calls
     * this method and leaves the buffer open.
     */
    @Override
    public void flush() throws IOException {
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "0d64e95f13eeac11aaeb41e0f550eac1") != null) {
            return;
        }
        flush();
    }

    /**
     * bytesWritten is updated before the listener check, so the count stays correct without a
     * listener. With totalSize 500, writes of 200 and 300 report 200 and then 500.
     */
    private void reportProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false,
                "e66ff77c73ed2473650159b90d4d0f7c") != null) {
            return;
        }
        bytesWritten += progress;
        if (progressListener == null) {
            return;
        }
        this.progressListener.onDownloadProgress(updatePackage, totalSize, bytesWritten);
    }
}
