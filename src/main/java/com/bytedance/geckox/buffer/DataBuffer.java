/*
 * Wraps a RandomAccessFile opened for reading and writing, creating missing parent folders first.
 * Reads, writes, seeks and length changes are passed straight to it, so one object can write a
 * download and later read it back from any position. The handle stays open until close is called.
 */
package com.bytedance.geckox.buffer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A file read and written at a movable position: where downloads land and are read back. */
public class DataBuffer implements Closeable {
    private final RandomAccessFile file;

    public DataBuffer(File file) throws IOException {
        File parent = file.getParentFile();
        // The result of mkdirs is ignored; if the folder cannot be made, the RandomAccessFile
        // constructor throws instead.
        if (parent != null) parent.mkdirs();
        this.file = new RandomAccessFile(file, "rw");
    }

    public int read() throws IOException { return file.read(); }
    public int read(byte[] b) throws IOException { return file.read(b); }
    public int read(byte[] b, int off, int len) throws IOException { return file.read(b, off, len); }

    public long skip(long n) throws IOException {
        // Moves forward only and never past the end: a negative n counts as 0. With size 100 and
        // position 90, skip(20) seeks to 100 and returns 10.
        long target = Math.min(size(), position() + Math.max(0, n));
        long skipped = target - position();
        file.seek(target);
        return skipped;
    }

    public long size() throws IOException { return file.length(); }
    public long position() throws IOException { return file.getFilePointer(); }
    public void seek(long pos) throws IOException { file.seek(pos); }
    public void write(int b) throws IOException { file.write(b); }
    public void write(byte[] b) throws IOException { file.write(b); }
    public void write(byte[] b, int off, int len) throws IOException { file.write(b, off, len); }

    /** Cuts the file to len bytes (drops a longer stale download). */
    public void truncate(long len) throws IOException { file.setLength(len); }

    @Override
    public void close() throws IOException { file.close(); }
}
