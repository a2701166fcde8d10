/*
 * Static helpers that move Runnable work onto or off the Android main thread. runOnMainThread runs
 * a task inline when the caller is already on the main looper, and otherwise posts it through one
 * lazily created main-looper Handler. runOffMainThread does the reverse: it hands a main-thread
 * caller's task to the IExecutor found in ServiceRegistry and runs any other caller's task inline.
 * Each method first calls PatchProxy.proxy, and a non-null result replaces the method's own work.
 */
package com.bytedance.ug.sdk.deeplink.utils;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.deeplink.ServiceRegistry;
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainThreadUtils {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created on the first getMainHandler call and reused afterwards, so every post shares one
     * Handler bound to Looper.getMainLooper().
     */
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5db5ade7c4bcebacc6c9559ed5912948");
        if (result != null) {
            return (Handler) result.result;
        } else if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            return mainHandler;
        } else {
            return mainHandler;
        }
    }

    /**
     * Compares the calling thread's Looper with the main one; a thread that has no Looper gets
     * null from myLooper and so reports false.
     */
    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "dda482f9c421ece7a8c5bc116611e26b");
        if (result != null) {
            return (Boolean) result.result;
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Posts even when called from the main thread, so the task runs on a later loop turn rather
     * than before this returns; a null task is ignored.
     */
    public static void postToMainThread(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, patchRedirect, true, "8d365358e907e399a3f09ef1bf6bca81") != null) {
            return;
        }
        if (task != null) {
            getMainHandler().post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, patchRedirect, true, "655f04a77fd3a0c58df3a43877367af4") != null) {
            return;
        }
        if (task != null) {
            if (isMainThread()) {
                task.run();
            } else {
                postToMainThread(task);
            }
        }
    }

    /**
     * Only a caller on the main thread pays for the hop to the executor; a background caller runs
     * the task synchronously on its own thread.
     */
    public static void runOffMainThread(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, patchRedirect, true, "07aafeaa553de5ae7bdcfa829a9db4ee") != null) {
            return;
        }
        if (task != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                executeOnExecutor(task);
            } else {
                task.run();
            }
        }
    }

    /**
     * If no IExecutor is registered the task is not run, and a Throwable from execute is printed
     * rather than passed to the caller.
     */
    public static void executeOnExecutor(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, patchRedirect, true, "1c4207cbdd9bbc71d7f9cf4448679df7") != null) {
            return;
        }
        if (task != null) {
            IExecutor executor = ServiceRegistry.get(IExecutor.class);
            if (executor != null) {
                try {
                    executor.execute(task);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
