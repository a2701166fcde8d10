/*
 * Tracks the services this app starts or binds and, once the app has no tasks left, unbinds and
 * stops them. Each tracking, redirect and blocking entry point first checks
 * KeepAliveConfig.isAntiSurvivalEnabled and returns early when it is off. trackStartedService and
 * trackBoundService record into the shared static set and map, then broadcast the event through
 * AntiSurvivalReceiver so other processes of the app record it as well. redirectService rewrites a
 * service intent before it starts. handleTaskRemoved sets allTasksRemoved, which isBringupBlocked
 * then uses to refuse further starts of the app's own services; activityManager must already hold
 * an IActivityManager object before any force-unbinding happens.
 */
package com.bytedance.bdauditsdkbase;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.bdauditsdkbase.keepalive.AntiSurvivalReceiver;
import com.bytedance.bdauditsdkbase.keepalive.RedirectServiceProvider;
import com.bytedance.bdauditsdkbase.keepalive.TaskRemovedObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class KeepAliveManager2 {

  public static final String KEEP_ALIVE_KEY = "keep_alive";

  /**
   * Concurrent collections are used because AntiSurvivalReceiver writes them on the main thread
   * while the tracking calls and handleTaskRemoved also write and read them.
   */
  public static Set<Intent> startedServices = new CopyOnWriteArraySet<>();
  /**
   * Keys are Intent.toString() when filled here but the plain class name when filled by
   * AntiSurvivalReceiver, so one service can appear under two keys.
   */
  public static Map<String, Object> boundConnections = new ConcurrentHashMap<>();
  /**
   * Used as the receiver object for the reflective IActivityManager.unbindService call, and set
   * back to null once a force-stop pass completes.
   */
  public static Object activityManager = null;
  /**
   * Filled from the context on the first stopServiceByName call and reused after that.
   */
  static String packageName = null;

  /**
   * Set only by handleTaskRemoved and never cleared in this class, so once true, blocking stays on
   * for the life of the process.
   */
  public static boolean allTasksRemoved = false;
  public static Boolean keepAliveEnabled = false;

  /**
   * Returns true only when the action contains "PING_TIMER"; a null intent, a null action or any
   * other action gives false.
   */
  public static boolean isPingIntent(Intent intent) {
    if (intent == null) {
      return false;
    }
    if (intent.getAction() != null && intent.getAction().contains("PING_TIMER")) {
      return true;
    }
    ComponentName cn = intent.getComponent();
    if (cn != null && cn.getClassName() == null) {
    }

    return false;
  }

  /**
   * Returns true only when anti-survival is on, the intent targets a component of this same
   * package, and handleTaskRemoved has found no tasks left; services of other packages are never
   * blocked.
   */
  public static boolean isBringupBlocked(Context context, Intent intent) {

    boolean isAC = KeepAliveConfig.INSTANCE.isAntiSurvivalEnabled();

    if (!isAC) {
      return false;
    }

    if (context == null || intent == null || intent.getComponent() == null) {
      return false;
    }
    ComponentName componentName = intent.getComponent();

    if (componentName == null) {
      return false;
    }

    String serviceClassName = componentName.getClassName();

    boolean isInnerMainService = false;
    if (componentName != null && TextUtils.equals(context.getPackageName(),
            componentName.getPackageName())) {
      isInnerMainService = true;
    }
    if (!isInnerMainService) {
      return false;
    }
    if (allTasksRemoved) {
      if (KeepAliveConfig.INSTANCE.isDebugMode()) {
        // The new RuntimeException is never thrown; it only captures the current call stack for
        // the log line.
        KeepAliveConfig.INSTANCE.logDebug("intercept bringupService " + serviceClassName + " "
                + Log.getStackTraceString(new RuntimeException()));
      }
      return true;
    }
    return false;
  }


  public static boolean isAuditEnabled() {
    return KeepAliveConfig.INSTANCE.isAuditEnabled();
  }

  public static boolean isAuditRunning() {
    return KeepAliveConfig.INSTANCE.isAuditRunning();
  }

  /**
   * Changes the component of the given intent in place, so callers must use that same intent
   * afterwards; intents aimed at other packages are left alone.
   */
  public static void redirectService(Context context, Intent intent) {
    boolean isAC = KeepAliveConfig.INSTANCE.isAntiSurvivalEnabled();

    if (!isAC) {
      return;
    }

    if (context == null || intent == null || intent.getComponent() == null) {
      return;
    }
    ComponentName componentName = intent.getComponent();
    String serviceClassName = componentName.getClassName();
    boolean isInnerMainService = false;

    if (componentName != null && TextUtils.equals(context.getPackageName(),
            componentName.getPackageName())) {
      isInnerMainService = true;
    }
    if (!isInnerMainService) {
      return;
    }
    // Class name without its package, so "a.b.FooService" becomes "FooService"; when there is no
    // dot, lastIndexOf gives -1 and the whole name is kept.
    String simpleServiceClassName = serviceClassName.substring(serviceClassName.lastIndexOf(".") + 1);
    boolean redirect = false;
    // A stub chosen by the provider takes priority; if the provider returns null, the intent keeps
    // its component but is still logged as redirected.
    if (RedirectServiceProvider.needRedirect(serviceClassName)) {
      String redirectClassName = RedirectServiceProvider.getStubService(context, intent);
      if (redirectClassName != null) {
        ComponentName componentName2 = new ComponentName(context, redirectClassName);
        intent.setComponent(componentName2);
      }
      redirect = true;
    }  else if (!AntiSurvivalConfig.getInstance().getPushProcessEnabled() && (TextUtils.equals(
            serviceClassName,
            "com.bytedance.common.wschannel.server.WsChannelService") ||
            TextUtils.equals(
                    serviceClassName,
                    "com.bytedance.common.process.service.CrossProcessServiceForPushService") ||
            TextUtils.equals(
                    serviceClassName,
                    "com.ss.android.message.NotifyService") ||
            TextUtils.equals(
                    serviceClassName,
                    "com.xiaomi.push.service.XMPushService") ||
            TextUtils.equals(
                    serviceClassName,
                    "com.ss.android.message.log.LogService"))) {
      // Push process disabled: run the service in a main-process stub instead
      String redirectClassName = String.format("%s.%s%s",
              "com.bytedance.bdauditsdkbase.keepalive", "MainProcess", simpleServiceClassName);
      // The target is built with this app's package, e.g. FooService becomes
      // keepalive.MainProcessFooService, so that stub class must be declared in this app.
      ComponentName componentName2 = new ComponentName(context, redirectClassName);
      intent.setComponent(componentName2);
      redirect = true;
    }  else if (!AntiSurvivalConfig.getInstance().getPushProcessEnabled() && (TextUtils.equals(
            serviceClassName,
            "com.bytedance.common.wschannel.client.WsClientService") ||
            TextUtils.equals(
                    serviceClassName,
                    "com.taobao.accs.data.MsgDistributeService") ||
            TextUtils.equals(
                    serviceClassName,
                    "com.umeng.message.UmengIntentService") ||
            TextUtils.equals(
                    serviceClassName,
                    "com.taobao.accs.ChannelService"))) {
      // Same main-process naming as the previous branch, for a second list of classes, and
      // likewise applied only while the push-process flag is off.
      String redirectClassName = String.format("%s.%s%s",
              "com.bytedance.bdauditsdkbase.keepalive", "MainProcess", simpleServiceClassName);
      ComponentName componentName2 = new ComponentName(context, redirectClassName);
      intent.setComponent(componentName2);
      redirect = true;
    }
    if (redirect) {
      if (KeepAliveConfig.INSTANCE.isDebugMode()) {
        KeepAliveConfig.INSTANCE.logDebug("redirect service " + serviceClassName + " to " + intent.getComponent().getClassName());
      }
    }

  }

  /**
   * Synchronized on the class, like trackBoundService and handleTaskRemoved, so tracking cannot
   * interleave with a force-stop pass.
   */
  public static synchronized void trackStartedService(Intent service) {

    boolean isAC = KeepAliveConfig.INSTANCE.isAntiSurvivalEnabled();

    if (!isAC) {
      return;
    }
    startedServices.add(service);
    // broadcast drops empty class names, but the intent is still added to the local set.
    AntiSurvivalReceiver.broadcast(KeepAliveConfig.INSTANCE.getContext(), "startService", getComponentClassName(service));
  }


  /**
   * A null connection is ignored; any other connection must be an IBinder, or the cast below
   * throws ClassCastException.
   */
  public static synchronized void trackBoundService(Intent service, Object connection) {
    if (!KeepAliveConfig.INSTANCE.isAntiSurvivalEnabled() || connection == null) {
      return;
    }
    boundConnections.put(service.toString(), connection);
    Bundle bundle = new Bundle();
    IBinder connectionBinder = (IBinder) connection;
    // The binder travels inside a Bundle under "connection" so the receiving process can store it
    // in its own boundConnections.
    bundle.putBinder("connection", connectionBinder);
    AntiSurvivalReceiver.broadcast(KeepAliveConfig.INSTANCE.getContext(), "bindService", getComponentClassName(service), bundle);
  }

  /**
   * Returns "" instead of null when the intent, its component or the class name is missing, and
   * broadcast skips empty names.
   */
  public static String getComponentClassName(Intent intent) {
    return intent != null && intent.getComponent() != null &&
            intent.getComponent().getClassName() != null ? intent.getComponent().getClassName() : "";
  }

  /**
   * Uses the config's context; only NullPointerException and UndeclaredThrowableException from
   * stopService are caught and reported.
   */
  public static void stopServiceByName(String serviceName) {
    Context context = KeepAliveConfig.INSTANCE.getContext();
    if (packageName == null) {
      packageName = context.getPackageName();
    }

    Intent intent = new Intent();
    intent.setComponent(new ComponentName(packageName, serviceName));
    try {
      context.stopService(intent);
    } catch (NullPointerException e) {
      KeepAliveConfig.INSTANCE.reportException(e);
    } catch (UndeclaredThrowableException e) {
      KeepAliveConfig.INSTANCE.reportException(e);
    }
  }

  /**
   * Acts only when the task list is known and empty; below Lollipop, tasks stays null and nothing
   * happens.
   */
  public static synchronized void handleTaskRemoved() {
    if (!KeepAliveConfig.INSTANCE.isAntiSurvivalEnabled()) {
      return;
    }
    if (KeepAliveConfig.INSTANCE.isDebugMode()) {
      KeepAliveConfig.INSTANCE.logDebug("onTaskRemoved");
    }
    ActivityManager am = (ActivityManager) KeepAliveManager
            .getInstance().getContext().getSystemService(
                    Context.ACTIVITY_SERVICE);
    List<ActivityManager.AppTask> tasks = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      tasks = am.getAppTasks();
    }
    // With one task still open, size 1 skips everything. With zero tasks, the flag is set before
    // any unbinding is tried, so later starts are blocked even if the reflection below fails.
    if (tasks != null && tasks.size() <= 0) {
      allTasksRemoved = true;
      if (TaskRemovedObserver.taskRemovedFile != null) {
        // Deletes the file held in TaskRemovedObserver.taskRemovedFile, the same step
        // AntiSurvivalService.onTaskRemoved takes.
        TaskRemovedObserver.taskRemovedFile.delete();
      }
      if (activityManager == null) {
        return;
      }
      if (!(boundConnections.isEmpty() && startedServices.isEmpty())) {
        // No task left: force-unbind tracked connections via IActivityManager and stop tracked services
        try {
          Class<?> serviceConnectionClass = Class
                  .forName("android.app.IServiceConnection");
          Class<?> activityManagerClass = Class
                  .forName("android.app.IActivityManager");
          Method unbindService = activityManagerClass
                  .getDeclaredMethod("unbindService", serviceConnectionClass);
          // Loops over a copy so entries can be removed from the live map during iteration.
          Map<String, Object> temp = new HashMap<>(boundConnections);
          for (String key : temp.keySet()) {
            if (KeepAliveConfig.INSTANCE.isDebugMode()) {
              KeepAliveConfig.INSTANCE.logDebug("force unbind service " + key);
            }
            Object connection = temp.get(key);
            if (connection != null && serviceConnectionClass != null) {
              // Only IServiceConnection instances are unbound; any other entry is simply dropped
              // from tracking.
              if (serviceConnectionClass.isInstance(connection)) {
                unbindService.invoke(activityManager, connection);
              }
            }
            boundConnections.remove(key);
          }

          // Also loops over a copy, so each stopped intent can be removed from the live set during
          // iteration.
          Set<Intent> temp2 = new HashSet<>(startedServices);
          for (Intent key : temp2) {
            if (KeepAliveConfig.INSTANCE.isDebugMode()) {
              KeepAliveConfig.INSTANCE.logDebug("force stop service " + key);
            }
            KeepAliveConfig.INSTANCE.getContext().stopService(key);
            startedServices.remove(key);
          }

          // Skipped when an exception is caught, so a later call with an empty task list retries
          // the entries that remain.
          activityManager = null;
        } catch (ClassNotFoundException e) {
          KeepAliveConfig.INSTANCE.reportException(e);
        } catch (NoSuchMethodException e) {
          KeepAliveConfig.INSTANCE.reportException(e);
        } catch (InvocationTargetException e) {
          KeepAliveConfig.INSTANCE.reportException(e);
        } catch (IllegalAccessException e) {
          KeepAliveConfig.INSTANCE.reportException(e);
        } catch (IllegalArgumentException e) {
          KeepAliveConfig.INSTANCE.reportException(e);
        }
      }
    }
  }
}
