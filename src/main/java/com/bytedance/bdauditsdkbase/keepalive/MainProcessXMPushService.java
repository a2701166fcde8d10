/*
 * Hands each push service start command to the shared IO thread pool and returns not-sticky at
 * once, without waiting. Creation stays on the base class's own path, so the queued call does not
 * wait on anything first.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;

import com.xiaomi.push.service.XMPushService;

public class MainProcessXMPushService extends XMPushService {

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The base handling runs asynchronously, so its return value is not used.
        ThreadPoolManager.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MainProcessXMPushService.super.onStartCommand(intent, flags, startId);
            }
        });
        return Service.START_NOT_STICKY;
    }
}
