/*
 * Extends the ACCS ChannelService so that onStartCommand returns at once and the parent's
 * onStartCommand runs later as a task on ThreadPoolManager's IO executor, off the main thread that
 * delivers service callbacks.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.accs.ChannelService;

/**
 * 将父类的 onStartCommand 放到线程池中执行
 */
public class MainProcessChannelService extends ChannelService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * intent, flags and startId are final so the Runnable can capture them. The parent's return
     * value is dropped, because the task runs after this method has already returned.
     */
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "3b89bede4c2afa724f1e3dbbc7d63edd");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        ((ThreadPoolManager) null).getInstance().getIoExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                // The parent's onStartCommand runs only when PatchProxy returns null, that is when
                // no patch result takes the place of the task body.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "848b392ea5caf30b0e9304554d34a280") == null) {
                    MainProcessChannelService.super.onStartCommand(intent, flags, startId);
                }
            }
        });
        // Not sticky: after the process is killed, the service is not recreated unless new starts
        // are pending.
        return Service.START_NOT_STICKY;
    }
}
