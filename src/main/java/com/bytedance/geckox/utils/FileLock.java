/*
 * Wraps a java.nio file lock on a file opened read-write, after creating its parent folders.
 * tryLock returns null at once when the lock is busy, while lock blocks until the lock is free.
 * Holders call unlock, then release, which closes the channel and the file.
 */
package com.bytedance.geckox.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/** An exclusive lock on a lock file, shared between processes. */
public final class FileLock {
    private final RandomAccessFile file;
    private final FileChannel channel;
    private java.nio.channels.FileLock lock;

    private FileLock(String path) throws IOException {
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null) parent.mkdirs();
        file = new RandomAccessFile(f, "rw");
        channel = file.getChannel();
    }

    /** The lock when it was free, else null. */
    public static FileLock tryLock(String path) throws IOException {
        FileLock l = new FileLock(path);
        try {
            l.lock = l.channel.tryLock();
        } catch (java.nio.channels.OverlappingFileLockException e) {
            l.lock = null;
        } catch (IOException | RuntimeException e) {
            // On other errors, the file is closed before rethrowing so the descriptor does not
            // leak.
            l.release();
            throw e;
        }
        if (l.lock == null) {
            // Closes the file opened for the failed attempt.
            l.release();
            return null;
        }
        return l;
    }

    /** Waits for the lock. */
    public static FileLock lock(String path) throws IOException {
        FileLock l = new FileLock(path);
        try {
            l.lock = l.channel.lock();
        } catch (IOException | RuntimeException e) {
            l.release();
            throw e;
        }
        return l;
    }

    /**
     * Only frees the lock and leaves the file open, so release is still needed.
     */
    public void unlock() {
        try {
            if (lock != null) lock.release();
        } catch (IOException ignored) {
            // the channel is closed below anyway
        }
    }

    public void release() {
        // Closing the channel also frees any lock still held on it.
        CloseableUtils.close(channel);
        CloseableUtils.close(file);
    }
}
