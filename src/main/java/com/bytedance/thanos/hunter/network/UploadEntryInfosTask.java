/*
 * Computes per-entry information for the installed base APK and uploads it on a pool thread when a
 * persisted need-upload flag is set. setNeedUploadFlag writes the flag, and uploadIfNeeded reads
 * it and calls startUpload, which submits one task while the static uploading guard is clear. The
 * task's run checks the context, the application info and the source file, analyzes the APK, sends
 * the resulting map through the network client and passes the reply to handleResponse. Success
 * clears both the flag and the guard; failure clears only the guard, so the flag stays set and a
 * later uploadIfNeeded tries again. Progress and outcomes go to MonitorReporter along with the
 * APK's version, identity and channel.
 */
package com.bytedance.thanos.hunter.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.remote.zipdiff.EntryInfo;
import com.bytedance.remote.zipdiff.ZipFileByteAnalyzeUtils;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.ConfigPrefs;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.hunter.HunterGlobals;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.bean.UploadEntryInfosResponse;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Map;

public class UploadEntryInfosTask implements Runnable {

  public static ChangeQuickRedirect patchRedirect;

  /**
   * isHunterProcess treats any process whose name ends with this suffix as the hunter process.
   */
  private static final String processSuffix = ":hunter";

  /**
   * Offset that handleResponse adds to non-success server codes; the next four constants are local
   * failure codes raised by run.
   */
  private static final int CODE_RESPONSE_OFFSET = 4096;
  private static final int CODE_NO_APPLICATION_INFO = 4097;
  private static final int CODE_NO_SOURCE_DIR = 4098;
  private static final int CODE_NO_BASE_APK = 4099;
  private static final int CODE_ENTRY_INFOS_FAILED = 4100;
  /**
   * Keeps startUpload from queuing a second task while one is in flight; it is cleared on success,
   * on failure and on a null response.
   */
  private static volatile boolean uploading = false;

  private final Context appContext;

  private final ApkInfo apkInfo;


  /**
   * 外部调用，表明需要上传
   *
   * @param checkHunterProcess 为true时，表示本方法不再检查是否是hunter进程
   */
  public static synchronized void setNeedUploadFlag(boolean checkHunterProcess) {
    if (PatchProxy.proxy(new Object[]{new Byte(checkHunterProcess ? (byte) 1 : (byte) 0)}, null,
        patchRedirect, true, "68b76ec6a5576459f6368a5885d0390f") != null) {
      return;
    }
    if (!isHunterProcess(AppEnvironment.context) && !checkHunterProcess) {
      HunterLogger.warn("setNeedUploadEntryInfosFlag method need to run in hunter process");
      return;
    }
    // The flag stays set until clearNeedUploadFlag removes it after a successful upload.
    ConfigPrefs.putBoolean2("thanos_hunter_need_to_upload_entry_infos", true);
  }

  public static synchronized void uploadIfNeeded(boolean checkHunterProcess) {
    if (PatchProxy.proxy(new Object[]{new Byte(checkHunterProcess ? (byte) 1 : (byte) 0)}, null,
        patchRedirect, true, "d3bd2802c5e17a9ce5214f346339595f") != null) {
      return;
    }
    // As in setNeedUploadFlag, a true argument bypasses the hunter-process check.
    if (!isHunterProcess(AppEnvironment.context) && !checkHunterProcess) {
      HunterLogger.warn("uploadEntryInfosIfNeed method need to run in hunter process");
      return;
    }
    // Without the flag nothing is queued, so once an upload has succeeded, later calls do nothing.
    if (!ConfigPrefs.getBoolean2("thanos_hunter_need_to_upload_entry_infos", false)) {
      return;
    }
    startUpload();
  }

  public static synchronized void startUpload() {
    if (PatchProxy.proxy(new Object[0], null, patchRedirect, true,
        "4420ff74559ffa2be80eaac6e2468a50") != null) {
      return;
    }
    // The check and the set both happen under the class lock, so concurrent callers queue at most
    // one task until the guard is cleared.
    if (!uploading) {
      ThreadUtils.getThreadPool().execute(new UploadEntryInfosTask(AppEnvironment.context));
      uploading = true;
    }
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
        "0cbcc5b8f300a91285a6ae5932d92ce3") != null) {
      return;
    }
    if (appContext == null) {
      HunterLogger.warn("UploadApkEntryIfnosTask.run: mApplicationContext == null");
      return;
    }
    // Placeholders used in the reports when apkInfo is null: version -1, identity "null" and
    // channel "channel".
    int versionCode = -1;
    String identity = "null";
    String channel = "channel";
    if (apkInfo != null) {
      versionCode = apkInfo.versionCode;
      identity = apkInfo.apkIdentity;
      channel = HunterGlobals.getAppInfo().getChannel();
    }
    MonitorReporter.reportStartCalculateEntryInfos(versionCode, identity, channel);
    ApplicationInfo applicationInfo = appContext.getApplicationInfo();
    // Each missing precondition below reports its own local code (4097, 4098 or 4099) and ends the
    // run.
    if (applicationInfo == null) {
      onUploadFailure(CODE_NO_APPLICATION_INFO, "uploadEntryInfosInner: applicationInfo == null",
          apkInfo);
      return;
    }
    String baseApkSource = applicationInfo.sourceDir;
    if (baseApkSource == null) {
      onUploadFailure(CODE_NO_SOURCE_DIR, "uploadEntryInfosInner: sourceDir is null",
          apkInfo);
      return;
    }
    File baseApkFile = new File(baseApkSource);
    if (!baseApkFile.exists() || !baseApkFile.isFile()) {
      onUploadFailure(CODE_NO_BASE_APK,
          "uploadEntryInfosInner: baseApkFile not exist or is not File", apkInfo);
      return;
    }
    StringBuilder reason = new StringBuilder();
    // The analyzer returns null on failure and appends its explanation to reason, which then
    // becomes part of the failure message.
    Map<String, EntryInfo> infosMap = ZipFileByteAnalyzeUtils
        .getEntryInfos(baseApkFile, reason);
    if (infosMap == null) {
      onUploadFailure(CODE_ENTRY_INFOS_FAILED,
          "calculate entryInfos failed: " + reason.toString(), apkInfo);
      return;
    }
    MonitorReporter.reportCalculateEntryInfosSuccess(versionCode, identity, channel);
    MonitorReporter.reportStartUploadEntryInfos(versionCode, identity, channel, null);
    // The upload runs synchronously on this pool thread, and a null response is left for
    // handleResponse to handle.
    UploadEntryInfosResponse response = HunterNetworkClient.getInstance().uploadEntryInfos(
        infosMap, appContext);
    handleResponse(response);
  }

  private void handleResponse(UploadEntryInfosResponse response) {
    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false,
        "6d6caa51a4b31bbcc0f20d7159c82876") != null) {
      return;
    }
    // A null response has no code to report, so it is logged with -1 and only the guard is
    // cleared; the need-upload flag remains for a later retry.
    if (response == null) {
      int versionCode = -1;
      String identity = "null";
      String channel = "channel";
      if (apkInfo != null) {
        versionCode = apkInfo.versionCode;
        identity = apkInfo.apkIdentity;
        channel = HunterGlobals.getAppInfo().getChannel();
      }
      MonitorReporter.reportUploadEntryInfo(versionCode, identity, channel, false, -1,
              "upload entry info failed, response == null");
      synchronized (UploadEntryInfosTask.class) {
        uploading = false;
      }
      return;
    }
    int code = response.code;
    String message = response.message;
    if (isSuccessCode(code)) {
      onUploadSuccess(appContext, apkInfo);
      return;
    }
    // For example, a server code of 7 is reported as 4103.
    code = code + CODE_RESPONSE_OFFSET;
    onUploadFailure(code, message, apkInfo);
  }

  private boolean isSuccessCode(int code) {
    return code == 0 || code == 1;
  }

  /**
   * Prefers the application context and falls back to the given one when it has none; apkInfo is
   * looked up only when some context is available.
   */
  private UploadEntryInfosTask(Context context) {
    if (context != null) {
      Context applicationContext = context.getApplicationContext();
      if (applicationContext == null) {
        HunterLogger.warn("UploadApkEntryInfosTask: context not null, but context" +
            ".getApplicationContext is null, use context");
        appContext = context;
      } else {
        appContext = applicationContext;
      }
    } else {
      appContext = null;
      HunterLogger.warn("UploadApkEntryInfosTask: context cannot be null");
    }
    if (appContext != null) {
      apkInfo = HotUpdateFiles.getApkInfo(appContext);
    } else {
      apkInfo = null;
    }
  }


  private static boolean isHunterProcess(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect,
        true, "ab023d8e5094181227469a96a5ad3e31");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    // A null context, or a process name that cannot be determined, counts as not being the hunter
    // process.
    if (context == null) {
      return false;
    }
    String processName = ProcessUtils2.getCurrentProcessName(context);
    return processName != null && processName.endsWith(processSuffix);
  }

  private static synchronized void clearNeedUploadFlag(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true,
        "40960086ac0df372111b718efc832989") != null) {
      return;
    }
    // Unlike the public methods, this has no bypass: outside the hunter process the flag stays set
    // even after a successful upload.
    if (!isHunterProcess(context)) {
      HunterLogger.warn("clearNeedUploadEntryInfosFlag method need to run in hunter process");
      return;
    }
    ConfigPrefs.remove2("thanos_hunter_need_to_upload_entry_infos");
  }

  /**
   * 通知上传成功，且需要将needUpload置0
   */
  private static synchronized void onUploadSuccess(Context context, ApkInfo apkInfo) {
    if (PatchProxy.proxy(new Object[]{context, apkInfo}, null, patchRedirect, true,
        "3aa34ff98c909c93685422f39bd92b76") != null) {
      return;
    }
    // Because this runs under the class lock, uploadIfNeeded cannot observe the guard cleared
    // while the flag is still set.
    clearNeedUploadFlag(context);
    uploading = false;
    HunterLogger.warn("upload entry infos success!");
    int versionCode = -1;
    String identity = "null";
    String channel = "channel";
    if (apkInfo != null) {
      versionCode = apkInfo.versionCode;
      identity = apkInfo.apkIdentity;
      channel = HunterGlobals.getAppInfo().getChannel();
    }
    MonitorReporter.reportUploadEntryInfo(versionCode, identity, channel,
        true, -1, "upload entry info success");
  }

  /**
   * 通知上传失败
   */
  private static synchronized void onUploadFailure(int code, String message, ApkInfo apkInfo) {
    if (PatchProxy.proxy(new Object[]{new Integer(code), message, apkInfo}, null, patchRedirect,
        true, "6b5de16ee1190575f29bd126a44d7fb4") != null) {
      return;
    }
    // Called from run's precondition checks and from handleResponse, with either a local code or
    // an offset server code.
    uploading = false;
    HunterLogger.warn("upload entry infos failed: " + message);
    int versionCode = -1;
    String identity = "null";
    String channel = "channel";
    if (apkInfo != null) {
      versionCode = apkInfo.versionCode;
      identity = apkInfo.apkIdentity;
      channel = HunterGlobals.getAppInfo().getChannel();
    }
    MonitorReporter.reportUploadEntryInfo(versionCode, identity, channel, false, code, message);
  }
}
