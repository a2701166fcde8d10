/*
 * Application subclass that wraps the host game application's start-up and lifecycle.
 * attachBaseContext installs multidex below Lollipop and publishes the context. Except in a
 * process whose name ends with privacyservice, it then runs realAttachBaseContext, which sets up
 * logging, disables the HwApiCacheManagerEx caches, sets up crash tracking once the stored privacy
 * flag is true, and attaches the superclass with patch fetching. Each lifecycle callback first
 * offers itself to PatchProxy, then wraps its superclass call in ThanosApplicationInjectorProxy
 * before/after hooks, skipping both when the before hook returns false. reportColdLaunchData turns
 * the timestamps stored along the way into launch durations.
 */
package com.bytedance.thanos;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.bytedance.crashthanos.CrashGuard;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ThanosLog;
import com.bytedance.thanos.common.util.TimeLogger;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.hotupdate.sdkupdate.ThanosApplicationInjectorProxy;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hunter.helper.CrashReportInitializer;
import com.bytedance.thanos.stheno.SthenoPatchManager;
import com.elderex.p6cloudgame.GameApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ThanosApplication extends GameApplication {
  /**
   * Starts true and is cleared only by thanosSwitch(Context, Application) during
   * attachBaseContext; onCreate and the other callbacks read it to fall back to plain superclass
   * behaviour, and nothing ever sets it back to true.
   */
  private boolean thanosSwitch = true;

  private static final String IS_AGREE_PRIVACY_PROTECTION = "is_agree_privacy_protection";

  /**
   * Passed to each PatchProxy.proxy call below; when that call returns non-null, the method
   * returns early or returns the proxied result instead of running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * In a hot-updated process reportColdLaunchData and getThanosApplicationStartTime read timing
   * fields from this instance by reflection; when it is null they skip the report or return -1.
   */
  public static Application oldApplication;
  public static ClassLoader oldClassLoader;
  public static Resources oldResources;
  public static long oldStartTime;

  /**
   * Only read in this class, never assigned. reportColdLaunchData looks up
   * mCreateOrUpdateClassLoaderTimeConsuming, mInstallProvidersTimeConsuming and
   * mLoadThanosSDKTimeConsuming on oldApplication by their string names, so renaming them breaks
   * that lookup.
   */
  public long mLoadThanosSDKTimeConsuming;
  public long mInstallInrReceiversTimeConsuming;
  public long mInstallProvidersTimeConsuming;
  public long mCreateOrUpdateClassLoaderTimeConsuming;
  public long mLoadFromLocalTimeConsuming;

  /**
   * record ThanosApplication.attachBaseContext start time
   */
  private long mAttachBaseContextStartTime;
  /**
   * record RealApplication.attachBaseContext end time
   */
  private long mHostAttachBaseContextEndTime;

  /**
   * record RealApplication.attachBaseContext start time
   */
  private long mHostAttachBaseContextStartTime;

  /**
   * record RealApplication onCreate start time
   */
  private long mHostOnCreateStartTime;
  /**
   * record RealApplication.onCreate end time
   */
  private long mHostOnCreateEndTime;

  /**
   * record totally end Application.onCreate method time
   */
  private long mOnCreateEndTime;

  /**
   * Uses the processName from ApplicationInfo and falls back to the package name when it is null
   * or empty; returns null until attachBaseContext has stored AppEnvironment.context.
   */
  public static String getMainProcessName() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
      "9a7897ab09cd0f01befafd833b3fb561");
    if (result != null) {
      return (String) result.result;
    }
    if (AppEnvironment.context != null) {
      String processName = AppEnvironment.context.getApplicationInfo().processName;
      return !TextUtils.isEmpty(processName) ? processName : AppEnvironment.context.getPackageName();
    }
    return null;
  }

  @Override
  protected void attachBaseContext(Context base) {
    if (PatchProxy.proxy(new Object[] { base }, this, changeQuickRedirect, false,
      "8d37f97dda5c0b8911a7b19ee11f09ab") != null) {
      return;
    }


    try {
      // Below API 21 (LOLLIPOP) secondary dex files must be installed before any class in them is
      // used, so this runs before anything else; a failure is only logged and start-up continues.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        try {
          Log.i("gsdk_thanos", "BoostMultiDex install real start");
          BoostMultiDex.install(base);
        } catch (Throwable t) {
          t.printStackTrace();
          Log.i("gsdk_thanos", "BoostMultiDex install fail");
        }
      }
      // The globals are set before the switch check, so they are also available in the
      // privacyservice process that returns early below.
      AppEnvironment.application = this;
      AppEnvironment.context = base;
      // Start of the launch window: every interval in reportColdLaunchData is measured from it,
      // and a hot-updated process reads it from oldApplication by the name
      // mAttachBaseContextStartTime.
      mAttachBaseContextStartTime = System.currentTimeMillis();
      // A process whose name ends with privacyservice behaves as a plain application and only runs
      // the superclass attach.
      if (!thanosSwitch(base, this)) {
        super.attachBaseContext(base);
        return;
      }
      // 1. set new mBase
      setContextWrapperBase(base);
      // Both branches call realAttachBaseContext; a successful registerAll only adds
      // fetchForState, which is passed the current update status, before it.
      if (SthenoPatchManager.registerAll(base)) { //注册插件
        SthenoPatchManager.fetchForState(this, SthenoPatchManager.getCurrentStatus(), base);
        realAttachBaseContext(base);
      } else {
        realAttachBaseContext(base);
      }
    } catch (Throwable e) {
      // Any failure in the steps above is logged and not rethrown, so the application keeps
      // starting.
      e.printStackTrace();
      LogUtils2.error("catch exception when attachBaseContext", e);
    }
  }

  /**
   * Runs the numbered setup steps in order. super.attachBaseContext, patch fetching and
   * afterSuperAttachBaseContext run only when beforeSuperAttachBaseContext returns true.
   */
  private void realAttachBaseContext(Context base) {
    if (PatchProxy.proxy(new Object[] { base }, this, changeQuickRedirect, false,
      "1c775383288a1eacf6684ed9b384b5c9") != null) {
      return;
    }

    // 2. whether print log to console
    setPrintToConsole(base);

    // 3. close hw cache
    closeHWCache();

    // 4. set up crash tracking in the original apk once the privacy agreement is accepted
    if (!HotUpdateChecker.isCurrentProcessHotUpdated() &&
      HunterPreferences.getInstance().getGameBoolean(base, IS_AGREE_PRIVACY_PROTECTION, false)) {
      // Runs only in a process that is not hot-updated and only when the stored privacy flag is
      // true; onCreate later calls CrashGuard.start under the same hot-update check.
      CrashGuard.install(this);
      CrashReportInitializer.initCrashReporting(base);
    }

    // 5. set Thanos log enabled
    ThanosLog.enableAlog = true;

    TimeLogger.logWithTimestamp(
      "ThanosApp attachBaseContext " + (HotUpdateChecker.isCurrentProcessHotUpdated() ? "NewApk" : "OldApk"));

    oldStartTime = System.currentTimeMillis();
    if (ThanosApplicationInjectorProxy.beforeSuperAttachBaseContext(this, base)) {
      mHostAttachBaseContextStartTime = System.currentTimeMillis();

      // set mBase to null before calling super.attachBaseContext
      setContextWrapperBase(null);

      // ContextWrapper.attachBaseContext throws IllegalStateException when mBase is already set,
      // which is why step 1's reflective assignment is cleared just above.
      super.attachBaseContext(base);

      // Patch fetching happens only in the main process. With status OLD it calls fetchPatches
      // when hasNoVersion is true and fetchAllPatches otherwise, both with false. HOTUPDATED calls
      // fetchAllPatches with true, and any other status fetches nothing.
      if (ProcessUtils2.isMainProcess(base) && SthenoPatchManager.getCurrentStatus() == SthenoPatchManager.UpdateState.OLD) {
        if (SthenoPatchManager.hasNoVersion(base)) {
          SthenoPatchManager.fetchPatches(false, this, base);
        } else {
          SthenoPatchManager.fetchAllPatches(false, this, base);
        }
      } else if (ProcessUtils2.isMainProcess(base)
        && SthenoPatchManager.getCurrentStatus() == SthenoPatchManager.UpdateState.HOTUPDATED) {
        SthenoPatchManager.fetchAllPatches(true, this, base);
      }

      // End of the host attach; reportColdLaunchData uses it for attachRealApkCost and
      // callApplicationOnCreateCost.
      mHostAttachBaseContextEndTime = System.currentTimeMillis();
      TimeLogger.logWithTimestamp(
        "attachBaseContext 耗时：" + (System.currentTimeMillis() - mHostAttachBaseContextStartTime));

      ThanosApplicationInjectorProxy.afterSuperAttachBaseContext(this, base);
    }


  }

  /**
   * Writes ContextWrapper's mBase field by reflection, bypassing the one-time check of
   * attachBaseContext, so that Context calls on this application work before the superclass
   * attach; an IllegalAccessException is only logged.
   */
  private void setContextWrapperBase(Context base) {
    if (PatchProxy.proxy(new Object[] { base }, this, changeQuickRedirect, false,
      "d10baa4885e2a4bf5f1d2944d7a128ba") != null) {
      return;
    }

    try {
      FieldUtils.setFieldValue(this, "mBase", base);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      HotUpdateLog.logInfoNoReport("setContextWrapperBase failed(in application): " + e);
    }
  }

  private void setPrintToConsole(Context base) {
    if (PatchProxy.proxy(new Object[] { base }, this, changeQuickRedirect, false,
      "f80f77f975c60e731d1b82a71c6850e5") != null) {
      return;
    }
    InputStream in0 = null;
    try {
      // Logcat output is switched on only if an asset named thanos_log can be opened; its contents
      // are never read, and a missing asset throws and is ignored.
      in0 = base.getAssets().open("thanos_log");
      ThanosLog.setLogcatEnabled(true);
    } catch (Throwable e) {

    } finally {
      if (in0 != null) {
        try {
          in0.close();
        } catch (Throwable e) {

        }
      }
    }
  }

  private void closeHWCache() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "335910d5d3a78cee951df27ca2688df7") != null) {
      return;
    }

    try {
      // Resolves every method and field before setting any, so on a device without
      // HwFrameworkFactory or any of these fields the lookup throws first, nothing is
      // half-changed, and the step is silently skipped.
      final Class<?> hwFrameworkFactoryCls = Class.forName("android.common.HwFrameworkFactory");
      Method methodGetHwApiCacheManagerEx = hwFrameworkFactoryCls.getDeclaredMethod("getHwApiCacheManagerEx");
      methodGetHwApiCacheManagerEx.setAccessible(true);
      Object cacheManager = methodGetHwApiCacheManagerEx.invoke(null);
      Field field_bCanCache = cacheManager.getClass().getDeclaredField("bCanCache");
      Field field_sPackageInfoCache = cacheManager.getClass().getDeclaredField("sPackageInfoCache");
      Field field_sPackageUidCache = cacheManager.getClass().getDeclaredField("sPackageUidCache");
      Field field_sVolumeCache = cacheManager.getClass().getDeclaredField("sVolumeCache");
      Field field_USE_CACHE = cacheManager.getClass().getDeclaredField("USE_CACHE");

      field_bCanCache.setAccessible(true);
      field_sPackageInfoCache.setAccessible(true);
      field_sPackageUidCache.setAccessible(true);
      field_sVolumeCache.setAccessible(true);
      field_USE_CACHE.setAccessible(true);

      // Turns off both cache flags and swaps the three caches for empty maps.
      field_bCanCache.set(cacheManager, false);
      field_sPackageInfoCache.set(cacheManager, new HashMap());
      field_sPackageUidCache.set(cacheManager, new HashMap());
      field_sVolumeCache.set(cacheManager, new HashMap());
      field_USE_CACHE.set(cacheManager, false);
    } catch (Throwable throwable) {

    }
  }

  @Override
  public void onCreate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "5df5cebe359ad32d3d368e5267243051") != null) {
      return;
    }


    // thanosSwitch was settled in attachBaseContext, so the privacyservice process only gets the
    // superclass onCreate.
    if (!thanosSwitch) {
      super.onCreate();
      return;
    }

    // The host onCreate is bracketed by mHostOnCreateStartTime and mHostOnCreateEndTime, and
    // mOnCreateEndTime follows the after hook; reportColdLaunchData runs only when the before hook
    // let super.onCreate run.
    if (ThanosApplicationInjectorProxy.beforeSuperOnCreate(this)) {
      mHostOnCreateStartTime = System.currentTimeMillis();
      super.onCreate();
      mHostOnCreateEndTime = System.currentTimeMillis();

      TimeLogger.logWithTimestamp("onCreate 耗时：" + (System.currentTimeMillis() - mHostOnCreateStartTime));

      ThanosApplicationInjectorProxy.afterSuperOnCreate(this);

      mOnCreateEndTime = System.currentTimeMillis();
      TimeLogger.logWithTimestamp("ThanosApp onCreate end");

      reportColdLaunchData();
    }

    // Runs whether or not the before hook returned true, but never in the privacyservice process,
    // which returned above.
    if (!HotUpdateChecker.isCurrentProcessHotUpdated()) {
      CrashGuard.start();
    }
  }

  /**
   * Splits the launch into consecutive intervals. For example, with start 1000, host attach start
   * 1040 and end 1100, host onCreate start 1120 and end 1300, and mOnCreateEndTime 1310, the
   * intervals are 40, 60, 20, 180 and 10, and in a process that is not hot-updated the total is
   * 300 (1300 - 1000).
   */
  private void reportColdLaunchData(){
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "8950b6d31570259c0073f6fae0ef951f") != null) {
      return;
    }

    //1. record cold launch time and so on
    long attachBaseContextStartTime;
    long onCreateEndTime;
    long createclassloaderCost;
    long installProvidersCost;
    long loadThanosSDKCost;

    // In a hot-updated process the launch start and three costs belong to oldApplication, and the
    // total runs to mOnCreateEndTime instead (310 in the example above). A null oldApplication or
    // a failed read skips the report entirely.
    if (HotUpdateChecker.isCurrentProcessHotUpdated()) {
      if (null == oldApplication) {
        HotUpdateLog.logInfoNoReport("oldClassLoader == null, cannot reportColdLaunchData");
        return;
      }
      try {
        attachBaseContextStartTime = (long) FieldUtils.getFieldValue(oldApplication, "mAttachBaseContextStartTime");
        onCreateEndTime = mOnCreateEndTime - attachBaseContextStartTime;

        createclassloaderCost = (long) FieldUtils
          .getFieldValue(oldApplication, "mCreateOrUpdateClassLoaderTimeConsuming");
        installProvidersCost = (long) FieldUtils
          .getFieldValue(oldApplication, "mInstallProvidersTimeConsuming");
        loadThanosSDKCost = (long) FieldUtils
          .getFieldValue(oldApplication, "mLoadThanosSDKTimeConsuming");

      } catch (Throwable throwable) {
        HotUpdateLog.logInfoNoReport("cannot get old.mAttachBaseContextStartTime");
        return;
      }

    } else {
      // Otherwise every value comes from this instance.
      attachBaseContextStartTime = mAttachBaseContextStartTime;
      onCreateEndTime = mHostOnCreateEndTime - attachBaseContextStartTime;
      createclassloaderCost = mCreateOrUpdateClassLoaderTimeConsuming;
      installProvidersCost = mInstallProvidersTimeConsuming;
      loadThanosSDKCost = mLoadThanosSDKTimeConsuming;
    }

    //2.attachBaseContext
    //2.1 time until RealApplication.attachBaseContext starts
    long loadApkmarks = mHostAttachBaseContextStartTime - attachBaseContextStartTime;

    //2.2 Realapp attachBaseContext
    long attachRealApkCost = mHostAttachBaseContextEndTime - mHostAttachBaseContextStartTime;

    //3. onCreate cost
    // RealApplication.onCreate()
    long callApplicationOnCreateCost = mHostOnCreateStartTime - mHostAttachBaseContextEndTime;
    //RealApplication.onCreate.super.onCreate()
    long onCreateRealApkCost = mHostOnCreateEndTime - mHostOnCreateStartTime;
    //RealApplication.onCreate.end - Application.onCreate.end
    long onCreateRealApkAfterCost = mOnCreateEndTime - mHostOnCreateEndTime;

    // mInstallInrReceiversTimeConsuming and mLoadFromLocalTimeConsuming come from this instance in
    // both branches.
    MonitorReporter.initAppStartTimes(loadApkmarks, attachRealApkCost, callApplicationOnCreateCost,
      onCreateRealApkCost,onCreateRealApkAfterCost, onCreateEndTime,
      createclassloaderCost,installProvidersCost,
      mInstallInrReceiversTimeConsuming, mLoadFromLocalTimeConsuming, loadThanosSDKCost);

  }

  /**
   * Returns the same launch start that reportColdLaunchData uses, or -1 when a hot-updated process
   * has no oldApplication or the reflective read fails.
   */
  public long getThanosApplicationStartTime() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "61e7104cff0a11ea4f3a76503646fd2f");
    if (result != null) {
      return (Long) result.result;
    }


    if (HotUpdateChecker.isCurrentProcessHotUpdated()) {
      if (null == oldApplication) {
        return -1;
      }

      try {
        return (long) FieldUtils.getFieldValue(oldApplication, "mAttachBaseContextStartTime");
      } catch (Throwable throwable) {
        return -1;
      }
    } else {
      return mAttachBaseContextStartTime;
    }

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    if (PatchProxy.proxy(new Object[] { newConfig }, this, changeQuickRedirect, false,
      "594ade2074dd8f82986d24055e990e64") != null) {
      return;
    }

    if (!thanosSwitch) {
      super.onConfigurationChanged(newConfig);
      return;
    }

    // A false from the before hook suppresses both the superclass call and the after hook; the
    // three callbacks below follow the same rule.
    if (ThanosApplicationInjectorProxy.beforeSuperOnConfigurationChanged(this, newConfig)) {
      super.onConfigurationChanged(newConfig);
      ThanosApplicationInjectorProxy.afterSuperOnConfigurationChanged(this, newConfig);
    }
  }

  @Override
  public void onLowMemory() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "0ca90879e4820f951d83a9a03dc49408") != null) {
      return;
    }

    if (!thanosSwitch) {
      super.onLowMemory();
      return;
    }

    // Same before/super/after pattern as onConfigurationChanged.
    if (ThanosApplicationInjectorProxy.beforeSuperOnLowMemory(this)) {
      super.onLowMemory();
      ThanosApplicationInjectorProxy.afterSuperOnLowMemory(this);
    }
  }

  @Override
  public void onTerminate() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "37a98a8fefcbca2fcf00ed8b2c3ad109") != null) {
      return;
    }

    if (!thanosSwitch) {
      super.onTerminate();
      return;
    }

    if (ThanosApplicationInjectorProxy.beforeSuperOnTerminate(this)) {
      super.onTerminate();
      ThanosApplicationInjectorProxy.afterSuperOnTerminate(this);
    }
  }

  @Override
  public void onTrimMemory(int level) {
    if (PatchProxy.proxy(new Object[] { Integer.valueOf(level) }, this, changeQuickRedirect, false,
      "514613421828eee4e28adaa3c1d5c5f4") != null) {
      return;
    }

    if (!thanosSwitch) {
      super.onTrimMemory(level);
      return;
    }

    // The trim level is passed unchanged to both hooks and to the superclass.
    if (ThanosApplicationInjectorProxy.beforeSuperOnTrimMemory(this, level)) {
      super.onTrimMemory(level);
      ThanosApplicationInjectorProxy.afterSuperOnTrimMemory(this, level);
    }
  }

  /**
   * Clears the field when the resolved process name ends with privacyservice and then returns the
   * field; a null name leaves it true.
   */
  private boolean thanosSwitch(Context context, Application application) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { context, application }, this, changeQuickRedirect,
      false, "0de3a316f5035a667d960736e5bf8e8c");
    if (result != null) {
      return (Boolean) result.result;
    }


    String processName = ProcessUtils2.resolveProcessName(context, application);
    if (processName != null && processName.endsWith("privacyservice")) {
      thanosSwitch = false;
    }
    return thanosSwitch;
  }

  /**
   * Returns this instead of delegating to mBase, so callers get this Application even while mBase
   * is null during realAttachBaseContext.
   */
  @Override
  public Context getApplicationContext() {
    return this;
  }
}
