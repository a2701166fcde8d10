/*
 * Android service that lets other processes bind and receive a
 * RemoteWebViewBinderPool.BinderProvider built on this service's own context. onCreate stores that
 * context and onBind uses it, so binding relies on onCreate having run first, as the Android
 * service lifecycle provides. Each lifecycle method first calls PatchProxy.proxy and returns early
 * if it reports a result.
 */
package com.bytedance.ttgame.module.webview.aidl.service.mainproaidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.webview.DEFAULT.RemoteWebViewBinderPool;

import timber.log.Timber;

public class MainProAidlService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "MainProAidlService";

    private Context serviceContext;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5d9172226af3c5013e72e7cfa2e37162") != null) {
            return;
        }
        super.onCreate();
        // The service itself is the context; onBind passes it on, so it is null until onCreate has
        // run.
        serviceContext = this;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f281324d1f8df82ac09c7cc297a72c25") != null) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult iProxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "3f9abe59a096613c87389fe8bc4e0424");
        // When PatchProxy supplies a result, its value is returned as the binder and no provider
        // is created.
        if (iProxyResult != null) {
            return (IBinder) iProxyResult.result;
        }
        Timber.tag(logTag).d("onBind MainProAidlService");
        // Each bind builds a fresh provider from the stored context.
        return new RemoteWebViewBinderPool.BinderProvider(serviceContext);
    }
}
