/*
 * Extends the ACCS MsgDistributeService so that onStartCommand returns immediately and the
 * parent's onStartCommand runs later as a task on ThreadPoolManager's IO executor, off the main
 * thread.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.accs.data.MsgDistributeService;

/**
 * 将父类的 onStartCommand 放到线程池中执行
 */
public class MainProcessMsgDistributeService extends MsgDistributeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The final parameters are captured by the Runnable. The parent's return value is discarded,
     * since it runs on the executor after this method has returned.
     */
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "83f8d558350bffddc31f1044e6e01b15");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        ((ThreadPoolManager) null).getInstance().getIoExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                // The task body calls the parent only when PatchProxy returns null; a patch result
                // skips it.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c1ff6f8a51a7e35d33e90564ef74ae27") == null) {
                    MainProcessMsgDistributeService.super.onStartCommand(intent, flags, startId);
                }
            }
        });
        // Not sticky: after the process is killed, the service is not recreated unless new starts
        // are pending.
        return Service.START_NOT_STICKY;
    }
}
