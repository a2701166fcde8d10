/*
 * Static helpers that hand a Runnable to one of the handlers from HandlerProvider: the main
 * handler, either immediately or after a delay, or the background or idle handler. Each method
 * first calls PatchProxy.proxy and returns without posting when that call yields non-null.
 */
package com.bytedance.platform.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 线程调度
 * ui 线程 和 后台线程执行
 */

public class ThreadPoster {
    public static ChangeQuickRedirect patchRedirect;

    public static void post2(Runnable runnable, long delayMs) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMs)}, null, patchRedirect, true, "d81f7796c01cce6ef97c3f65d90bbd32")
                != null) {
            return;
        }
        // delayMs goes to Handler.postDelayed, which measures it on the uptime clock, so time the
        // device spends in deep sleep does not count toward the delay.
        HandlerProvider.getMainHandler().postDelayed(runnable, delayMs);
    }

    public static void post2(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, patchRedirect, true, "c68c2047f7f6c14d91d0e44d71a61e62") != null) {
            return;
        }
        HandlerProvider.getMainHandler().post(runnable);
    }

    public static void postToBackground(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, patchRedirect, true, "6270f0ffc2ee7ed48cab19b5b0d781dc") != null) {
            return;
        }
        HandlerProvider.getBackgroundHandler().post(runnable);
    }

    public static void postToIdle(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, patchRedirect, true, "28e31d8cee2b9f0e4610c05c77becd6c") != null) {
            return;
        }
        HandlerProvider.getIdleHandler().post(runnable);
    }
}
