/*
 * Records, per lifecycle state, the last Activity to reach it, using callbacks registered on the
 * Application. Each of resume, pause, stop and destroy overwrites the map entry for its state
 * constant with a weak reference. getActivity reads that entry back, so register must run before
 * anything can be returned. Weak references let recorded activities be garbage-collected, and
 * lookups then yield null.
 */
package com.bytedance.platform.godzilla.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class ActivityTracker {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * These values are the keys of activityRefs and the argument to getActivity.
   */
  public static final int STATE_RESUMED = 0;
  public static final int STATE_PAUSED = 1;
  public static final int STATE_STOPPED = 2;
  public static final int STATE_DESTROYED = 3;

  private ActivityTracker() {
  }

  /**
   * Holds at most one entry per state constant; each new callback for a state replaces the
   * previous one.
   */
  private static Map<Integer, WeakReference<Activity>> activityRefs = new HashMap<>();
  private static WeakReference<Activity> resumedActivity = null;
  private static WeakReference<Activity> pausedActivity = null;
  private static WeakReference<Activity> stoppedActivity = null;
  private static WeakReference<Activity> destroyedActivity = null;


  public static void register(Application app) {
    if (PatchProxy.proxy(new Object[]{app}, null, patchRedirect, true, "bbed523ca6e7c9af419fc21c30e83fc9") != null) {
      return;
    }
    app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "7572921622c644699a1d18ba13f48850") != null) {
          return;
        }
        // Example: A resumes, then B resumes; the entry now points to B, and it is not cleared
        // when B later pauses.
        activityRefs.put(STATE_RESUMED, new WeakReference<>(activity));

      }

      @Override
      public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "5f2ae8f8922c16a1167307280487f9d8") != null) {
          return;
        }
        activityRefs.put(STATE_PAUSED, new WeakReference<>(activity));
      }

      @Override
      public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "52cf9f9209e1937edbeef51ab9e3bbee") != null) {
          return;
        }
        activityRefs.put(STATE_STOPPED, new WeakReference<>(activity));
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "00e7de10341f2a1714069ae705f5dc39") != null) {
          return;
        }
        activityRefs.put(STATE_DESTROYED, new WeakReference<>(activity));
      }

      // Create, start and save-state events are ignored and have no state constant.
      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {

      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

      }
    });
  }

  public static Activity getActivity(int state) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{state}, null, patchRedirect, true, "c1e1c55b3f3a342e6563392f0c26e948");
    if (proxyResult != null) {
      return (Activity) proxyResult.result;
    }
    // Null for a state never recorded (for example 7, or any state before register), and also when
    // the referenced Activity has been collected.
    if (activityRefs.get(state) != null) {
      return activityRefs.get(state).get();
    }
    return null;
  }

}
