/*
 * Guards a channel update without blocking. tryAcquire creates or reuses a per-path ReentrantLock,
 * then tries a file lock on the same path, and returns an UpdateLock only when both succeed.
 * Otherwise it returns null, so callers treat null as busy or failed. Both tryAcquire and release
 * run while synchronized on the shared map, so lock bookkeeping never interleaves between threads.
 * release must be called by the thread that acquired.
 */
package com.bytedance.geckox.lock;

import com.bytedance.geckox.utils.ExceptionReporter;
import com.bytedance.geckox.utils.FileLock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 在进行一个 channel 更新之前，需要先获得 update lock
 */
public class UpdateLock {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String lockFileName = "update.lock";
    /**
     * Entries are added once per distinct path and never removed, so release can always find the
     * lock for its path.
     */
    private static final Map<String, Lock> locks = new HashMap<>();
    private FileLock fileLock;
    private String path;

    private UpdateLock(String path, FileLock fileLock) {
        this.path = path;
        this.fileLock = fileLock;
    }

    public static UpdateLock tryAcquire(String path) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "59f2ec0cbaa9fe9d297de25fd9b07de9");
        if (result != null) {
            return (UpdateLock) result.result;
        }
        synchronized (locks) {
            Lock lock = locks.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(path, lock);
            }
            // tryLock fails when another thread holds this path, but succeeds again for the
            // holding thread because the lock is reentrant.
            if (!lock.tryLock()) {
                return null;
            }
            FileLock fileLock;
            try {
                fileLock = FileLock.tryLock(path);
            } catch (Exception e) {
                lock.unlock();
                ExceptionReporter.report(new RuntimeException(e));
                return null;
            }
            if (fileLock == null) {
                lock.unlock();
                return null;
            }
            return new UpdateLock(path, fileLock);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "58066dd2b637d2d4b52d7e8eb402709c") != null) {
            return;
        }
        synchronized (locks) {
            try {
                fileLock.unlock();
                fileLock.release();
            } finally {
                // Runs even if unlocking or releasing the file lock throws, so the path never
                // stays locked in memory.
                locks.get(path).unlock();
            }
        }
    }
}
