/*
 * Serializes select work across the whole process, with one select held at a time: acquire takes a
 * global mutex, then a file lock on the path from FileLock.lock, then a per-path ReentrantLock,
 * and returns an object that keeps the file lock and the path. The mutex stays held after acquire
 * returns, and only release frees it. So acquire and release must be paired on the same thread,
 * because each ReentrantLock unlock from a thread that does not own it throws
 * IllegalMonitorStateException.
 */
package com.bytedance.geckox.lock;

import com.bytedance.geckox.utils.FileLock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SelectLock {
    /**
     * Hot-patch redirect checked by PatchProxy; when the proxy returns a result, the method skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String selectLockName = "select.lock";
    private static final Map<String, Lock> locks = new HashMap<>();
    private static ReentrantLock mutex = new ReentrantLock();
    private FileLock fileLock;
    private String path;

    private SelectLock(String path, FileLock fileLock) {
        this.path = path;
        this.fileLock = fileLock;
    }

    public static SelectLock acquire(String path) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "07f8fecb3d27c7c0fd1f1633d59507fd");
        if (result != null) {
            return (SelectLock) result.result;
        }
        // Blocks until any earlier SelectLock has been released, and stays locked on success.
        mutex.lock();
        try {
            FileLock fileLock = FileLock.lock(path);
            Lock lock = locks.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(path, lock);
            }
            lock.lock();
            return new SelectLock(path, fileLock);
        } catch (Throwable th) {
            mutex.unlock();
            throw th;
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "19d87aca9d8efa175a50df36dbc2c552") != null) {
            return;
        }
        // The file lock is freed first, then the per-path lock, and the finally block frees the
        // mutex even if those steps throw.
        try {
            fileLock.unlock();
            fileLock.release();
            Lock lock = locks.get(path);
            if (lock == null) {
                return;
            }
            lock.unlock();
        } finally {
            mutex.unlock();
        }
    }
}
