/*
 * Configures the SDK monitor and drains its buffers in the background. initSDKMonitor first queues
 * flushMonitorBuffers, then passes a settings URL list and a report URL list, both keyed by the
 * same fixed aid, to SDKMonitorUtils. It then builds a JSON object of device, host, version and
 * package details and passes it together with a callback object to SDKMonitorUtils. The queued
 * task sleeps before each of its monitor calls and logs the success flag each callback receives.
 * All state is static; initSDKMonitor is synchronized on the class.
 */
package com.bytedance.thanos.hotupdate.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.framwork.core.sdkmonitor.k;
import com.bytedance.thanos.common.monitor.SdkMonitorHolder;
import com.bytedance.thanos.common.util.InstallIdUtils;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计和监控相关
 */
public class SDKMonitorHelper {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "SDKMonitorHelper";

  public synchronized static void initSDKMonitor(
      final Context context,
      final String hostAid,
      final String thanosChannel,
      final String installId) {
    PatchProxyResult patch = PatchProxy.proxy(
        new Object[] { context, hostAid, thanosChannel, installId },
        null,
        changeQuickRedirect,
        true,
        "8ae883afb1c040a493a2385753684297");
    if (patch != null) {
      return;
    }
    // flushMonitorBuffers only submits a task to the thread pool, and that task sleeps before its
    // first monitor call, so initSDKMonitor never waits on it.
    flushMonitorBuffers();
    // The single aid string is reused as the key for both URL lists and for the final call below.
    final String aid = String.valueOf(2932);
    List<String> settingUrls = new ArrayList<>();
    settingUrls.add("https://telemetry.example/monitor/appmonitor/v2/settings");
    SDKMonitorUtils.a(aid, settingUrls);
    List<String> reportUrls = new ArrayList<>();
    reportUrls.add("https://telemetry.example/monitor/collect/");
    SDKMonitorUtils.c(aid, reportUrls);
    // Built before the call so the exact JSON can be logged at debug level first.
    JSONObject monitorParams = buildMonitorParams(context, hostAid, thanosChannel, installId);
    LogUtils2.debug(TAG, "initSDKMonitor: " + monitorParams);
    // The callback returns null for both getCommonParams and getSessionId, so no extra common
    // parameters or session id are supplied from here.
    SDKMonitorUtils.a(context, aid, monitorParams, new k.c() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public Map<String, String> getCommonParams() {
        return null;
      }

      @Override
      public String getSessionId() {
        return null;
      }
    });
  }

  private static JSONObject buildMonitorParams(
      final Context context,
      final String hostAid,
      final String thanosChannel,
      final String installId) {
    PatchProxyResult patch = PatchProxy.proxy(
        new Object[] { context, hostAid, thanosChannel, installId },
        null,
        changeQuickRedirect,
        true,
        "3f71510298bbb0f51a153055399270a3");
    if (patch != null) {
      return (JSONObject) patch.result;
    }

    // putOpt adds an entry only when both key and value are non-null, so for example a null
    // installId simply leaves device_id out of the result.
    JSONObject params = new JSONObject();

    try {
      params.putOpt("device_id", installId);
      params.putOpt("host_aid", hostAid);
      params.putOpt("channel", thanosChannel);
      params.putOpt("app_version", "2.0.1-alpha.129-game-mlbb");
      params.putOpt("update_version_code", 1); // 更新Thanos版本号
      PackageInfo packageInfo = HotUpdatePackageUtils.getInstalledPackageInfo();
      // When no installed package info is available, base_version_code is reported as -1 instead
      // of being left out.
      params.putOpt("base_version_code", packageInfo == null ? -1 : packageInfo.versionCode); // 基包版本号
      params.putOpt("install_id_thanos", InstallIdUtils.getInstallId()); // 热更InstallId
      params.putOpt("package_name", context.getPackageName());
      params.putOpt("sdk_version", "2.0.1-alpha.129-game-mlbb");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return params;
  }

  private static void flushMonitorBuffers() {
    PatchProxyResult patch =
      PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "be2e4452cbc263a5968a20000b13b70d");
    if (patch != null) {
      return;
    }

    // Runs on the shared pool so the sleeps below never block the caller's thread.
    ThreadUtils.getThreadPool().execute(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d4c0e6472fbeb96aee6566e68f9e65fd");
        if (patch != null) {
          return;
        }
        // Five rounds of a 2000 ms sleep followed by one monitor call, so the final call below
        // comes roughly 10 seconds after the task starts.
        for (int index = 0; index < 5; index++) {
          SystemClock.sleep(2000);
          SdkMonitorHolder.getSdkMonitor().a(new k.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(boolean isSuccess) {
              // The boolean is boxed as a Byte of 1 or 0 so it can travel in PatchProxy's Object
              // array.
              PatchProxyResult patch = PatchProxy.proxy(new Object[] { new Byte(isSuccess ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "9ddc4811c72f49691fb6f49a61837e34");
              if (patch != null) {
                return;
              }
              // The log text labels this as the buffer flush result.
              LogUtils2.debug(TAG, "flush buffer result : " + isSuccess);
            }
          });
        }
        // Issued once, only after all five rounds of the loop have run.
        SdkMonitorHolder.getSdkMonitor().b(new k.a_2() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void a(boolean isSuccess) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[] { new Byte(isSuccess ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "65798fce5fd2fd589f401020ad4158e4");
            if (patch != null) {
              return;
            }
            // The log text labels this as the report flush result.
            LogUtils2.debug(TAG, "flush report result : " + isSuccess);
          }
        });
      }
    });
  }
}
