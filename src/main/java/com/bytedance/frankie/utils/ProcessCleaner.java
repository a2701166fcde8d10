/*
 * Tears down the app's own runtime state: it finishes every activity the current process holds,
 * kills other processes under the same uid, and stops running services owned by that uid. The
 * methods are independent, each logs its start under the "Frankie" tag, and each catches every
 * throwable into a log line, so callers never see an exception. The activity pass reads hidden
 * framework fields through ReflectionUtils.
 */
package com.bytedance.frankie.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * 清理进程相关工具类
 */
public class ProcessCleaner {
  /**
   * 结束当前进程中的所有 Activity。
   */
  public static void finishCurrentProcessActivities(Context context) {
    Log.d("Frankie", "finishCurrentProcessActivities");

    try {
      // ActivityThread is a hidden framework class, so it is reached reflectively; invoking with a
      // null receiver works because currentActivityThread is static.
      Class c = Class.forName("android.app.ActivityThread");
      Method m = c.getDeclaredMethod("currentActivityThread");
      if (!m.isAccessible()) {
        m.setAccessible(true);
      }

      Object activityThread = m.invoke(null);
      // Each value in this map is a record whose "activity" field holds the Activity; a missing
      // field throws and lands in the outer catch.
      Map mActivities = (Map) ReflectionUtils.getFieldValue(activityThread, "mActivities");
      if (mActivities == null) {
        Log.e("Frankie", "finishCurrentProcessActivities mActivities null");
        return;
      }

      // Each record gets its own try, so one unreadable entry does not stop the remaining
      // activities from being finished.
      for (Object arecord : mActivities.entrySet()) {
        try {
          Activity activity = (Activity) ReflectionUtils.getFieldValue(((Map.Entry) arecord).getValue(), "activity");
          if (activity != null) {
            activity.finish();
          }
        } catch (Throwable e) {
          //IGNORE
        }
      }
    } catch (Throwable t) {
      Log.e("Frankie", "finishCurrentProcessActivities", t);
    }
  }

  /**
   * 停止同一 uid 下的其他进程。
   */
  public static void stopOtherProcesses(Context context) {
    Log.d("Frankie", "stopOtherProcesses");
    try {
      if (context == null || context.getApplicationContext() == null) {
        return;
      }

      ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (mgr == null) {
        return;
      }

      List<ActivityManager.RunningAppProcessInfo> allProcessInfo = mgr.getRunningAppProcesses();
      if (allProcessInfo == null) {
        return;
      }
      int myUid = Process.myUid();
      int myPid = Process.myPid();
      for (ActivityManager.RunningAppProcessInfo info : allProcessInfo) {
        if (info != null) {
          // Skipping myPid keeps the calling process alive while every other process under this
          // uid is killed.
          if (info.uid == myUid && info.pid != myPid) {
            Process.killProcess(info.pid);
          }
        }
      }
    } catch (Throwable t) {
      Log.e("Frankie", "stopOtherProcesses", t);
    }
  }


  /**
   * 停止同一 uid 下的所有service
   */
  public static void stopAllServices(Context context) {
    try {
      Log.d("Frankie", "stopAllServices");

      if (context == null || context.getApplicationContext() == null) {
        return;
      }

      ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (mgr == null) {
        return;
      }

      // Integer.MAX_VALUE removes the cap on how many running services are returned.
      List<ActivityManager.RunningServiceInfo> allServiceInfo = mgr.getRunningServices(Integer.MAX_VALUE);
      if (allServiceInfo == null) {
        return;
      }

      int myUid = Process.myUid();

      for (ActivityManager.RunningServiceInfo info : allServiceInfo) {
        if (info != null) {
          // Only this uid's services are stopped, each in its own try, so one failure is logged
          // and the loop continues.
          if (info.uid == myUid) {
            try {
              Intent service = new Intent();
              service.setComponent(info.service);
              context.stopService(service);
            } catch (Throwable t) {
              Log.e("Frankie", "stopService failed", t);
            }
          }
        }
      }

    } catch (Throwable t) {
      Log.e("Frankie", "stopAllServices", t);
    }
  }



}
