/*
 * Keeps a static registry of ApplicationListener objects and relays each application event to
 * every registered listener, in registration order. attachBaseContext first sets up logging and
 * the config helper, then creates every module agent. Agents that register themselves in their
 * constructors, as AnalyticsAgent does, are therefore already in the list when attachBaseContext
 * is broadcast. onCreate stores the application context served by getApplicationContext before
 * notifying listeners.
 */
package com.lannorio.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lannorio.Logger.Logger;
import com.lannorio.abtest.ABTestAgent;
import com.lannorio.agegate.AgeGateAgent;
import com.lannorio.analytics.AnalyticsAgent;
import com.lannorio.anti.AntiAgent;
import com.lannorio.appsflyer.AppsFlyerAgent;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.zennorio.ZennoRioAgent;
import com.lannorio.cookie.CookieAgent;
import com.lannorio.crash.CrashAgent;
import com.lannorio.debugsetting.DebugSettingAgent;
import com.lannorio.deviceinfo.DeviceInfoAgent;
import com.lannorio.downloader.DownloaderAgent;
import com.lannorio.dylive.DyLiveAgent;
import com.lannorio.gameprotect.GameProtectAgent;
import com.lannorio.gameserverlist.ServerListAgent;
import com.lannorio.gift.GiftAgent;
import com.lannorio.gilt.GILTAgent;
import com.lannorio.gna.GNAAgent;
import com.lannorio.location.LocationAgent;
import com.lannorio.log.LogAgent;
import com.lannorio.multiplechannel.MultiChannelAgent;
import com.lannorio.newvoice.NewVoiceAgent;
import com.lannorio.notice.NoticeAgent;
import com.lannorio.photoalbum.PhotoAlbumMgr;
import com.lannorio.purchase.PurchaseAgent;
import com.lannorio.push.PushAgent;
import com.lannorio.rate.RateAgent;
import com.lannorio.realname.RealNameAgent;
import com.lannorio.relationship.RelationshipAgent;
import com.lannorio.rtc.NewRTCAgent;
import com.lannorio.scanqrcode.ScanQRCodeAgent;
import com.lannorio.share.ShareAgent;
import com.lannorio.ug.UGAgent;
import com.lannorio.upgrade.UpgradeAgent;
import com.lannorio.userprotocol.UserProtocolAgent;
import com.lannorio.webview.WebviewAgent;

import java.util.ArrayList;
import java.util.List;

public class OasisApplication {
  /**
   * Static and shared by all instances; duplicates are allowed, so a listener registered twice is
   * called twice per event.
   */
  private static final List<ApplicationListener> listeners = new ArrayList<ApplicationListener>();
  public boolean mShouldManualResume = true;
  /**
   * Null until onCreate runs.
   */
  private static Context applicationContext;

  public static Context getApplicationContext() {
    return applicationContext;
  }

  public static void registerListener(ApplicationListener listener) {
    listeners.add(listener);
  }

  /**
   * Removes the first matching entry and does nothing if the listener is absent.
   */
  public static void unregisterListener(ApplicationListener listener) {
    listeners.remove(listener);
  }

  public void attachBaseContext(Context base, Application application) {
    Log.i("OasisAgent","OasisApplication attachBaseContext");
    // Logger and OasisUtilHelp must be initialized before the agents.
    // AnalyticsAgent.createInstance reads its class list through OasisUtilHelp, which cannot load
    // the config without the application and would leave only the default agent.
    Logger.initialize(application);
    OasisUtilHelp.initialize(application);
    CrashAgent.createInstance(application);
    ChannelAgent.createInstance(application);
    PushAgent.createInstance(application);
    ShareAgent.createInstance(application);
    AnalyticsAgent.createInstance(application);
    LocationAgent.createInstance(application);
    NoticeAgent.createInstance(application);
    UpgradeAgent.createInstance(application);
    NewRTCAgent.createInstance(application);
    ABTestAgent.createInstance(application);
    GiftAgent.createInstance(application);
    UGAgent.createInstance(application);
    RateAgent.createInstance(application);
    DownloaderAgent.createInstance(application);
    LogAgent.createInstance(application);
    RelationshipAgent.createInstance(application);
    GameProtectAgent.createInstance(application);
    ServerListAgent.createInstance(application);
    PurchaseAgent.createInstance(application);
    DyLiveAgent.createInstance(application);
    AppsFlyerAgent.createInstance(application);
    PhotoAlbumMgr.createInstance(application);
    PurchaseAgent.createInstance(application);
    RealNameAgent.createInstance(application);
    MultiChannelAgent.createInstance(application);
    AntiAgent.createInstance(application);
    ScanQRCodeAgent.createInstance(application);
    ZennoRioAgent.createInstance(application);
    DeviceInfoAgent.createInstance(application);
    UserProtocolAgent.createInstance(application);
    GNAAgent.createInstance(application);
    NewVoiceAgent.createInstance(application);
    WebviewAgent.createInstance(application);
    AgeGateAgent.createInstance(application);
    CookieAgent.createInstance(application);
    GILTAgent.createInstance(application);
    DebugSettingAgent.createInstance(application);

    // Runs after all agents are created, so each agent that registered during construction above
    // also gets this callback.
    for(ApplicationListener listener : listeners){
      listener.attachBaseContext(application);
    }
  }

  /**
   * Finds the entry whose pid equals this process's pid and returns its name. Returns null when
   * the context, the system service or the process list is null, or when no entry matches.
   */
  public String getProcessName(Context context) {
    if (context == null) {
      return null;
    }

    android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if(manager == null){
      return null;
    }

    List<android.app.ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
    if(runningAppProcessInfoList != null){
      for (android.app.ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
        if (processInfo.pid == android.os.Process.myPid()) {
          return processInfo.processName;
        }
      }
    }
    return null;
  }

  public void onBackground() {
    for(ApplicationListener listener : listeners){
      listener.onBackground();
    }
  }

  /**
   * The context is stored before listeners are notified, so getApplicationContext already works
   * inside onApplicationCreate.
   */
  public void onCreate(Application application) {
    applicationContext = application.getApplicationContext();
    String packageName = applicationContext.getPackageName();
    String processName = getProcessName(applicationContext);
    // The process name is used only for this log line.
    if(processName != null) {
      Log.i("OasisApplication", "packageName:" + packageName + ", processName: " + processName);
    }

    for(ApplicationListener listener : listeners){
      listener.onApplicationCreate(application);
    }

  }

  public void onForeground() {
    for(ApplicationListener listener : listeners){
      listener.onForeground();
    }
  }

  public void onLowMemory(Application application) {
    for(ApplicationListener listener : listeners){
      listener.onLowMemory(application);
    }
  }

  public void onTerminate(Application application) {
    for(ApplicationListener listener : listeners){
      listener.onTerminate(application);
    }
  }

  /**
   * Takes the level first but forwards it second, matching the listener's parameter order.
   */
  public void onTrimMemory(int level, Application application) {
    for(ApplicationListener listener : listeners){
      listener.onTrimMemory(application, level);
    }
  }

}
