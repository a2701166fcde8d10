/*
 * Wraps NotifyService so that the parent's onCreate and onStartCommand run on ThreadPoolManager's
 * CPU executor instead of the calling thread. onCreate submits the parent's onCreate and keeps its
 * Future in the static futureCreate. onBind blocks on that Future before calling the parent's
 * onBind, and the onStartCommand task also waits on it first. onStart passes straight to the
 * parent, with log lines around it. Because the Future is static, a later instance's onCreate
 * replaces the Future an earlier instance stored.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.message.NotifyService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 将父类的 onCreate 和 onStartCommand 放到线程池中执行，onBind 等待 onCreate 完成
 */
public class MainProcessNotifyService extends NotifyService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate and read by onBind and by the onStartCommand task; calling get() on it is
     * the only ordering between the background create and those calls.
     */
    public static Future<?> futureCreate;

    public MainProcessNotifyService() {
        Log.i("keep_alive", "MainProcessNotifyService enter <init>()");
        Log.i("keep_alive", "MainProcessNotifyService leave <init>()");
    }

    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a74b748d7834a9ca50fb7b7a56238c2c") != null) {
            return;
        }
        Log.i("keep_alive", "MainProcessNotifyService enter onCreate()");
        // submit is used rather than execute, so the Future can be waited on. onCreate itself
        // returns before the parent's onCreate has run.
        futureCreate = ThreadPoolManager.getInstance().getCpuExecutor().submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a9c7ae34630ff4fa50e199ba10700838") == null) {
                    MainProcessNotifyService.super.onCreate();
                }
            }
        });
        Log.i("keep_alive", "MainProcessNotifyService leave onCreate()");
    }

    public IBinder onBind(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "ad84cb164e7f01075c9ffe96c47af827");
        if (proxy != null) {
            return (IBinder) proxy.result;
        }
        Log.i("keep_alive", "MainProcessNotifyService enter onBind()");
        try {
            // Blocks the binding thread until the parent's onCreate completes. An exception from
            // that task, or an interruption while waiting, is only printed, and binding still
            // continues to the parent's onBind.
            futureCreate.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        Log.i("keep_alive", "MainProcessNotifyService leave onBind()");
        return super.onBind(intent);
    }

    public void onStart(Intent intent, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, "52f3fce1137fa344ac592d8057a38535") != null) {
            return;
        }
        Log.i("keep_alive", "MainProcessNotifyService enter onStart()");
        // Unlike onCreate and onStartCommand, this runs on the calling thread.
        super.onStart(intent, startId);
        Log.i("keep_alive", "MainProcessNotifyService leave onStart()");
    }

    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "150ed48472c31801ac2190bc9beeea3f");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        Log.i("keep_alive", "MainProcessNotifyService enter onStartCommand()");
        // Runs on the same CPU executor as super.onCreate. Like onBind, it waits on futureCreate
        // first, so the parent's onStartCommand never runs before its onCreate has finished.
        ThreadPoolManager.getInstance().getCpuExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f3cc47e2c1dceb4735e3ffa2330bf807") == null) {
                    try {
                        // Failure or interruption while waiting is printed, and the parent's
                        // onStartCommand still runs afterwards.
                        futureCreate.get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                    MainProcessNotifyService.super.onStartCommand(intent, flags, startId);
                }
            }
        });
        Log.i("keep_alive", "MainProcessNotifyService leave onStartCommand()");
        // Returned in place of the parent's own value.
        return Service.START_NOT_STICKY;
    }
}
