/*
 * Extends LogService so that onStartCommand queues the parent's onStartCommand on
 * ThreadPoolManager's IO executor and returns at once, instead of running it on the main thread.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.message.log.LogService;

/**
 * 将父类的 onStartCommand 放到线程池中执行
 */
public class MainProcessLogService extends LogService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captures intent, flags and startId as finals for the Runnable. The parent's own return value
     * never reaches the system, because the parent runs after this method returns.
     */
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "e38303b9f81a2513ac6e106a86f080aa");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Queued with execute, so no Future is kept and a failure inside the parent call is not
        // reported back here.
        ThreadPoolManager.getInstance().getIoExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                // The parent's onStartCommand runs only when PatchProxy returns null.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "91845439ed6adc52c83f7d9a42201d63") == null) {
                    MainProcessLogService.super.onStartCommand(intent, flags, startId);
                }
            }
        });
        // Not sticky: after a kill, the service is not recreated unless new starts are pending.
        return Service.START_NOT_STICKY;
    }
}
