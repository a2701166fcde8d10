/*
 * Extends CrossProcessServiceForPushService so that onStartCommand hands the parent's
 * onStartCommand to ThreadPoolManager's IO executor and returns straight away, keeping that work
 * off the main thread.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;

import com.bytedance.common.process.service.CrossProcessServiceForPushService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 将父类的 onStartCommand 放到线程池中执行
 */
public class MainProcessCrossProcessServiceForPushService extends CrossProcessServiceForPushService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three arguments are captured as finals by the Runnable. Whatever the parent's
     * onStartCommand returns is discarded, since it runs only after this method has returned.
     */
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "2ec424445936e549c7ce64ca7d441f8a");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // execute queues the task without a Future, so nothing here waits for it or sees an
        // exception it throws.
        ThreadPoolManager.getInstance().getIoExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                // The task body runs only when PatchProxy returns null; a non-null result skips
                // the parent call.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5889c37cd6e5154c9bfd24011a9d6162") == null) {
                    MainProcessCrossProcessServiceForPushService.super.onStartCommand(intent, flags, startId);
                }
            }
        });
        // Not sticky: after the process is killed, the service is not recreated unless new start
        // intents are pending.
        return Service.START_NOT_STICKY;
    }
}
