/*
 * Lazily gets the framework's ActivityThread object by reflection and caches it in a static field.
 * A call first asks the hot-patch redirect; if that yields nothing, it double-checks under the
 * class monitor, loads the class once and invokes its static currentActivityThread. If that still
 * returns null off the main thread, it posts the same lookup to the main looper and waits up to
 * five seconds for it. Exceptions are printed and leave the cache null, so a later call tries
 * again.
 */
package com.bytedance.platform.godzilla.common;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.platform.godzilla.utils.MethodUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ActivityThreadHolder {
  public static ChangeQuickRedirect patchRedirect;
  private static Object activityThread;

  private ActivityThreadHolder() {
  }

  private static Class activityThreadClass;
  private static final long TIMEOUT_MS = 5000L;

  public static Object getActivityThread() {
    // A non-null proxy result from the patch library replaces the whole method body; the same
    // guard opens every method below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "01ce8af40832dc94c87c204c41ad604a");
    if (proxyResult != null) {
      return (Object) proxyResult.result;
    }

    if (activityThread == null) {
      try {
        //noinspection ConstantConditions
        synchronized (ActivityThreadHolder.class) {
          if (activityThread == null) {
            if (activityThreadClass == null) {
              activityThreadClass = Class.forName("android.app.ActivityThread");
            }
            activityThread = MethodUtils.invokeStaticMethod(activityThreadClass, "currentActivityThread", new Object[0]);
          }
          // 异步getMainLooper操作
          if (activityThread == null && Looper.myLooper() != Looper.getMainLooper()) {
            // This is the monitor already held by the enclosing synchronized block, so the wait
            // below releases it and lets the posted runnable enter synchronized(lock) to notify.
            final Object lock = ActivityThreadHolder.class;
            Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
              public static ChangeQuickRedirect patchRedirect;

              @Override
              public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8b0562bc7b3e5c49eb6e85dfdd805935") != null) {
                  return;
                }
                try {
                  activityThread = MethodUtils.invokeStaticMethod(activityThreadClass, "currentActivityThread", new Object[0]);
                } catch (Exception ex) {
                  // do nothing
                } finally {
                  // Notifying in finally wakes the waiting caller even when the reflective call
                  // throws.
                  synchronized (lock) {
                    lock.notify();
                  }
                }
              }
            });
            if (activityThread == null) {
              synchronized (lock) {
                try {
                  // Returns after at most TIMEOUT_MS (5000 ms) or on interruption, with
                  // activityThread possibly still null.
                  lock.wait(TIMEOUT_MS);
                } catch (InterruptedException ignored) {
                }
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return activityThread;
  }
}
