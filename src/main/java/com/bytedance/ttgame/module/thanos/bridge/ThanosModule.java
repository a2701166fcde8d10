/*
 * Exposes the Thanos update service to a game bridge: each method tagged with GBridgeMethod can be
 * called by its callName. Some answer synchronously (the version lookups), queryForOwnRule replies
 * once through a GBridgeContext, and the download-and-install calls stream progress and failure
 * events on the module's tunnel. Service work is handed to the IThanosService obtained from
 * ServiceManager, while version facts come from the PackageManager of the application given at
 * construction. Every method first asks PatchProxy whether a redirect exists for it and, if so,
 * returns that result instead of running its body.
 */
package com.bytedance.ttgame.module.thanos.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.bridge.mapper.GMThanosInfoMapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no mutable state beyond the two constructor fields; the anonymous callbacks reach mTunnel
 * through the outer instance, so events from asynchronous work go to the same tunnel.
 */
public class ThanosModule implements BaseModule {
    /**
     * Static redirect hook read by the PatchProxy.proxy calls of this class; each anonymous
     * callback declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ThanosModule";
    /**
     * Bridge tunnel name, used as the channel for every sendEvent call and returned by
     * getBridgeTunnel.
     */
    private String mTunnel;
    /**
     * Source of the current Activity and the Application; only the two current-version getters
     * check it for null before use.
     */
    private IApplicationProvider mGameApplication;

    public ThanosModule(String mTunnel, IApplicationProvider mGameApplication) {
        this.mTunnel = mTunnel;
        this.mGameApplication = mGameApplication;
    }

    /**
     * Starts an activity whose class is looked up by name, launched from the current activity; if
     * that class is absent, the ClassNotFoundException is only printed and nothing starts.
     */
    @GBridgeMethod(callName = "requestAndroidComponetTest")
    public void componentTest() {
        // A non-null PatchProxy result means a redirect handled the call, so the body is skipped.
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "14e946b644c2b848f16150d91ccb2bf1") != null) {
            return;
        }
        SdkLog.i(TAG, "start component TestActivity");
        try {
            // Both the intent's source context and the startActivity call use getCurrentActivity;
            // only ClassNotFoundException is caught around them.
            Intent intent = new Intent(mGameApplication.getCurrentActivity(), Class.forName("com.bytedance.thanossample.GameActivity"));
            mGameApplication.getCurrentActivity().startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronously returns the versionCode of the previous install, or 0 when PackageManager does
     * not know that package.
     */
    @GBridgeMethod(callName = "requestGetOldVersionCode", sync = true)
    public int getOldVersionCode() {
        // For methods with a return value, the redirected result is cast to the declared return
        // type and returned as is.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "7313e6d6c491c1965ed417cb19407c03");
        if (patchProxyResult != null) {
            return (int) patchProxyResult.result;
        }
        SdkLog.i(TAG, "getOldVersionCode");
        // When not installed under /data/app, the previous version lives under an "old.thanos" prefixed package
        String cmDebugPkgName = mGameApplication.getApplication().getPackageName();
        // Example: an app named com.example.game whose resource path does not begin with /data/app
        // is looked up as old.thanoscom.example.game, since no dot is inserted between the prefix
        // and the name.
        if (!mGameApplication.getApplication().getPackageResourcePath().startsWith("/data/app")) {
            cmDebugPkgName = "old.thanos" + cmDebugPkgName;
        }
        int oldest = 0;
        try {
            // Flags 0 request only basic package info; NameNotFoundException is the single failure
            // handled here.
            return mGameApplication.getApplication().getPackageManager().getPackageInfo(cmDebugPkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.i(TAG, "getOldVersionCode getPackageInfo failed" + e.toString());
            return oldest;
        }
    }

    /**
     * Same lookup as getOldVersionCode but yields versionName, with the literal "unkown" as the
     * not-found fallback.
     */
    @GBridgeMethod(callName = "requestGetOldVersionName", sync = true)
    public String getOldVersionName() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "3d3afb9ed891449860c90c330b3037b5");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        SdkLog.i(TAG, "getOldVersionName");
        String oldest = "unkown";
        // When not installed under /data/app, the previous version lives under an "old.thanos" prefixed package
        String cmDebugPkgName = mGameApplication.getApplication().getPackageName();
        if (!mGameApplication.getApplication().getPackageResourcePath().startsWith("/data/app")) {
            cmDebugPkgName = "old.thanos" + cmDebugPkgName;
        }
        try {
            // PackageInfo.versionName is null when the package declares none, and such a null is
            // returned unchanged.
            return mGameApplication.getApplication().getPackageManager().getPackageInfo(cmDebugPkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLog.i(TAG, "getOldVersionName getPackageInfo failed" + e.toString());
            return oldest;
        }
    }

    /**
     * Reads the version from the APK file the running app was loaded from, by parsing the archive
     * at getPackageResourcePath rather than querying the installed package by name.
     */
    @GBridgeMethod(callName = "requestGetCurrentVersionCode", sync = true)
    public int getCurrentVersionCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "2a9685f19e39d0715b444c05509eb7ee");
        if (patchProxyResult != null) {
            return (int) patchProxyResult.result;
        }
        SdkLog.i(TAG, "getCurrentVersionCode");
        // -1 is returned when mGameApplication is null or when anything in the lookup throws.
        int latest = -1;
        if (mGameApplication != null) {
            try {
                // getPackageArchiveInfo returns null for an archive it cannot parse; reading
                // versionCode from that null throws inside the try, and the Throwable catch turns
                // it into the -1 fallback.
                return mGameApplication.getApplication().getPackageManager()
                        .getPackageArchiveInfo(mGameApplication.getApplication().getPackageResourcePath(), 0)
                        .versionCode;
            } catch (Throwable throwable) {

            }
        }

        return latest;
    }

    /**
     * Archive-based counterpart of getCurrentVersionCode for versionName; it falls back to
     * "unkown" and logs the cause.
     */
    @GBridgeMethod(callName = "requestGetCurrentVersionName", sync = true)
    public String getCurrentVersionName() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "4b0b6e603c1cd0bc04ec65484d2b9390");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        SdkLog.i(TAG, "getCurrentVersionName");
        String latest = "unkown";
        if (mGameApplication != null) {
            try {
                return mGameApplication.getApplication().getPackageManager()
                        .getPackageArchiveInfo(mGameApplication.getApplication().getPackageResourcePath(), 0)
                        .versionName;
            } catch (Throwable e) {
                SdkLog.i(TAG, "getCurrentVersionName getPackageInfo failed" + e.toString());
            }
        }
        return latest;
    }

    /**
     * Asynchronously asks the Thanos service for its own-rule state and answers the bridge call
     * once through bridgeContext, from whichever callback the service invokes.
     */
    @GBridgeMethod(callName = "requestQueryForOwnRule")
    public void queryForOwnRule(@GBridgeParam final GBridgeContext bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "045cf4502da5a834d1df9c38fa277992") != null) {
            return;
        }
        SdkLog.i(TAG, "queryForOwnRule");
        // The service returned by getService is dereferenced without a check, so an IThanosService
        // must be registered before this is called.
        ServiceManager.get().getService(IThanosService.class).queryForOwnRule(new IRuleRequestCallback() {
            // Shadows the outer changeQuickRedirect so the callback methods are redirected through
            // their own hook.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int installVersion, int useVersion, List<ThanosPackageInfo> list) {
                if (PatchProxy.proxy(new Object[]{installVersion, useVersion, list}, this,
                        changeQuickRedirect, false, "6be3cc719d7fd4d155241e814552c0ab") != null) {
                    return;
                }
                // Success payload: code 0, a fixed success message and the two version numbers
                // reported by the service.
                JSONObject check = new JSONObject();
                BaseModule.add(check, "code", 0);
                BaseModule.add(check, "message", "查询自定义规则接口成功");
                BaseModule.add(check, "installVersion", installVersion);
                BaseModule.add(check, "useVersion", useVersion);
                // The package list is optional in the reply: when it is null or empty, the
                // thanosPackageInfos key is left out entirely.
                if (list != null && !list.isEmpty()) {
                    List<Object> thanosPackageInfos = new ArrayList<>();
                    for (ThanosPackageInfo thanosPackageInfo : list) {
                        thanosPackageInfos.add(GMThanosInfoMapper.transform(thanosPackageInfo));
                    }
                    // The mapped entries are serialised together into one JSON string, so callers
                    // receive thanosPackageInfos as a string value, not as a nested array.
                    String infoSet = JsonMapper.toJson(thanosPackageInfos);
                    BaseModule.add(check, "thanosPackageInfos", infoSet);
                }
                bridgeContext.callBackResult(check);
            }

            @Override
            public void onFiled(GSDKError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, "d23a32adfa3e26d1ed6b1b4d5971f13c") != null) {
                    return;
                }

                try {
                    // The GSDKError is serialised with GSON and reparsed into a JSONObject, so its
                    // fields become the reply; if that text does not parse as an object, an empty
                    // object is sent so the caller still gets an answer.
                    JSONObject result = new JSONObject(GSON.toJson(e));
                    bridgeContext.callBackResult(result);
                    SdkLog.i(TAG, "queryForOwnRule callback deliver, gsdkError = " + e);
                } catch (JSONException e1) {
                    bridgeContext.callBackResult(new JSONObject());
                    SdkLog.e(TAG, "queryForOwnRule checkGameServer result to json error: " + e1);
                }
            }
        });
    }

    /**
     * Starts download and install for a package described in data, passing the current activity
     * and the useSubProcess flag; progress, failure and the ready-to-install path arrive as tunnel
     * events, not as a direct reply.
     */
    @GBridgeMethod(callName = "requestDownloadAndHotUpdateInstallForOwnRuleUseSubProcess")
    public void downloadAndHotUpdateInstallForOwnRule(@GBridgeParam("onlyWifi") boolean onlyWifi,
                                                      @GBridgeParam("restartEffect") boolean restartEffect,
                                                      @GBridgeParam("data") JSONObject data,
                                                      @GBridgeParam("useSubProcess") boolean useSubProcess) {
        // Booleans go into the PatchProxy argument array as byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{onlyWifi ? (byte) 1 : 0, restartEffect ? (byte) 1 : 0, data,
                        useSubProcess ? (byte) 1 : 0},
                        this, changeQuickRedirect, false, "2c3d3df94ab2b0794632a103ee9049be") != null) {
            return;
        }
        SdkLog.i(TAG, "downloadAndHotUpdateInstallForOwnRuleUseSubProcess");
        Activity activity = mGameApplication.getCurrentActivity();

        // A new callback instance is made for each call; every method wraps its value in a small
        // JSONObject and sends it on mTunnel under a fixed event name, so listeners follow the
        // operation by subscribing to those names.
        IDownloadAndInstallCallback downloadAndInstallCallback = new IDownloadAndInstallCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "fed172c676a59bafb1c082a856c76d9b") != null) {
                    return;
                }
                JSONObject json = new JSONObject();
                BaseModule.add(json, "progress", progress);
                // Download progress is sent as an int, while the hot-update and unzip stages below
                // send floats boxed with Float.valueOf.
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_DOWNLOAD_PROCESS, json);
            }

            @Override
            public void onHotUpdateProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "e1c7f57f8efbd4b5b279b25c91ad8bba") != null) {
                    return;
                }
                JSONObject json = new JSONObject();
                BaseModule.add(json, "progress", Float.valueOf(progress));
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_HOTUPDATE_PROCESS, json);
            }

            @Override
            public void onUnZipProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "53b1b00b78a523aea87ab027d9ee1ce7") != null) {
                    return;
                }
                JSONObject json = new JSONObject();
                BaseModule.add(json, "progress", Float.valueOf(progress));
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_UNZIP_PROCESS, json);
            }

            @Override
            public void onFailed(GSDKError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, "1b2247b21d497f51da8755495667b8dc") != null) {
                    return;
                }
                try {
                    // Same serialisation as queryForOwnRule's error path, but delivered as a
                    // failure event; a parse error still sends the event, with an empty body.
                    JSONObject result = new JSONObject(GSON.toJson(e));
                    GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_FAILED_PROCESS, result);
                    SdkLog.i(TAG, "downloadAndInstall fail callback deliver, gsdkError = " + e);
                } catch (JSONException e1) {
                    GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_FAILED_PROCESS, new JSONObject());
                    SdkLog.e(TAG, "downloadAndInstall fail result to json error: " + e1);
                }
            }

            @Override
            public void onReadyToReplaceInstall(String apkPath) {
                if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "68d506bfc3ba5ca095d9e545a82556fb") != null) {
                    return;
                }
                JSONObject json = new JSONObject();
                // The path sent here has the form replaceInstallForOwnRule takes as its apkPath
                // argument.
                BaseModule.add(json, "apkPath", apkPath);
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_REPLACEINSTALL_PROCESS, json);
            }
        };
        // parseThanosPackageInfo returns null for null data, and that null is passed to the
        // service as is.
        ServiceManager.get().getService(IThanosService.class).downloadAndHotUpdateInstallForOwnRule(activity,
                onlyWifi, restartEffect, parseThanosPackageInfo(data), downloadAndInstallCallback, useSubProcess);
    }

    /**
     * Overload without the activity and subprocess arguments; its callbacks behave the same as the
     * ones above and differ only in their redirect keys, so a change to event payloads must be
     * made in both places.
     */
    @GBridgeMethod(callName = "requestDownloadAndHotUpdateInstallForOwnRule")
    public void downloadAndHotUpdateInstallForOwnRule(@GBridgeParam("onlyWifi") boolean onlyWifi,
                                                      @GBridgeParam("restartEffect") boolean restartEffect,
                                                      @GBridgeParam("data") JSONObject data) {
        if (PatchProxy.proxy(new Object[]{onlyWifi ? (byte) 1 : 0, restartEffect ? (byte) 1 : 0, data}, this, changeQuickRedirect, false, "29545869daf4f6a7f9c21e30b703cfcf") != null) {
            return;
        }
        SdkLog.i(TAG, "downloadAndHotUpdateInstallForOwnRule");
        IDownloadAndInstallCallback downloadAndInstallCallback = new IDownloadAndInstallCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "2e40832f390058655e8444010b09fb7e") != null) {
                    return;
                }
                JSONObject json = new JSONObject();
                BaseModule.add(json, "progress", progress);
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_DOWNLOAD_PROCESS, json);
            }

            @Override
            public void onHotUpdateProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "e10fda284263eaa2acf453db9ed43123") != null) {
                    return;
                }
                JSONObject json = new JSONObject();
                BaseModule.add(json, "progress", Float.valueOf(progress));
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_HOTUPDATE_PROCESS, json);
            }

            @Override
            public void onUnZipProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, "a68063c027d0b009ca116d9941f91bda") != null) {
                    return;
                }
                JSONObject json = new JSONObject();
                BaseModule.add(json, "progress", Float.valueOf(progress));
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_UNZIP_PROCESS, json);
            }

            @Override
            public void onFailed(GSDKError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, "89079334371d1c8c1860cd6e6f3c9c3c") != null) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(GSON.toJson(e));
                    GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_FAILED_PROCESS, result);
                    SdkLog.i(TAG, "downloadAndInstall fail callback deliver, gsdkError = " + e);
                } catch (JSONException e1) {
                    GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_FAILED_PROCESS, new JSONObject());
                    SdkLog.e(TAG, "downloadAndInstall fail result to json error: " + e1);
                }
            }

            @Override
            public void onReadyToReplaceInstall(String apkPath) {
                if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "a8556867fef3ac562bacad2266d66eee") != null) {
                    return;
                }
                JSONObject json = new JSONObject();
                BaseModule.add(json, "apkPath", apkPath);
                GBridgeManager.sendEvent(mTunnel, EVENT_OWNRULE_REPLACEINSTALL_PROCESS, json);
            }
        };
        // Uses the shorter service overload, which receives no Activity.
        ServiceManager.get().getService(IThanosService.class).downloadAndHotUpdateInstallForOwnRule(onlyWifi, restartEffect,
                parseThanosPackageInfo(data), downloadAndInstallCallback);
    }

    /**
     * Builds a ThanosPackageInfo from bridge JSON field by field with opt getters, so a missing
     * key becomes 0 for int fields and the empty string for string fields instead of raising an
     * error.
     */
    private ThanosPackageInfo parseThanosPackageInfo(JSONObject data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,
                false, "690cbd42d1bee487a41654821f1d1615");
        if (patchProxyResult != null) {
            return (ThanosPackageInfo) patchProxyResult.result;
        }
        if (data != null) {
            ThanosPackageInfo parseThanosPackageInfo = new ThanosPackageInfo();
            parseThanosPackageInfo.packageName = data.optString("packageName");
            // Example: {"versionCode":"12"} yields 12 because optInt coerces numeric strings; a
            // non-numeric value yields 0.
            parseThanosPackageInfo.versionCode = data.optInt("versionCode");
            parseThanosPackageInfo.versionName = data.optString("versionName");
            parseThanosPackageInfo.patchBaseVersionCode = data.optInt("patchBaseVersionCode");
            parseThanosPackageInfo.patchMd5 = data.optString("patchMd5");
            parseThanosPackageInfo.patchCrc32 = data.optString("patchCrc32");
            parseThanosPackageInfo.apkMd5 = data.optString("apkMd5");
            parseThanosPackageInfo.apkCrc32 = data.optString("apkCrc32");
            parseThanosPackageInfo.updateType = data.optInt("updateType");
            parseThanosPackageInfo.downloadType = data.optInt("downloadType");
            parseThanosPackageInfo.url = data.optString("url");
            // When backupUrls is absent or not an array, optJSONArray gives null and length()
            // throws inside the try; the warning is logged and the list stays empty, so backupUrls
            // is set to a list even then, never to null.
            JSONArray jsonArray = data.optJSONArray("backupUrls");
            List<String> backupUrls = new ArrayList<>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    backupUrls.add(jsonArray.optString(i));
                }
            } catch (Exception e) {
                SdkLog.w(TAG, "[backupUrlsParseException]" + e.toString());
            }
            parseThanosPackageInfo.backupUrls = backupUrls;
            parseThanosPackageInfo.packType = data.optInt("packType");
            // fileLength is read with optInt, so a stored value outside the int range is narrowed
            // to an int rather than rejected.
            parseThanosPackageInfo.fileLength = data.optInt("fileLength");
            parseThanosPackageInfo.preDownloadWifiNotify = data.optInt("preDownloadWifiNotify");
            parseThanosPackageInfo.apkIdentity = data.optString("apkIdentity");
            parseThanosPackageInfo.customRule = data.optString("customRule");
            return parseThanosPackageInfo;
        } else {
            SdkLog.e(TAG, "call parseThanosPackageInfo() error: data is null !");
        }
        // Reached only for null data; both download methods pass this null straight to the
        // service.
        return null;
    }

    /**
     * Hands the restart to the service; no reply or event is produced here.
     */
    @GBridgeMethod(callName = "requestRestartAppForOwnRule")
    public void restartAppForOwnRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e89681cc9b3c202b0aacfdf6c825ee1c") != null) {
            return;
        }
        SdkLog.i(TAG, "start to restartAppForOwnRule");
        ServiceManager.get().getService(IThanosService.class).restartAppForOwnRule();
    }

    /**
     * Passes the given apk path, such as one received in a replaceInstallProcess event, to the
     * service for a replacement install.
     */
    @GBridgeMethod(callName = "requestReplaceInstallForOwnRule")
    public void replaceInstallForOwnRule(@GBridgeParam("apkPath") String apkPath) {
        if (PatchProxy.proxy(new Object[]{apkPath}, this,
                changeQuickRedirect, false, "974392a13621676562c030046c277f1d") != null) {
            return;
        }
        SdkLog.i(TAG, "start to replaceInstallForOwnRule");
        ServiceManager.get().getService(IThanosService.class).replaceInstallForOwnRule(apkPath);
    }

    /**
     * Passes the application context rather than an activity, so this method itself never reads
     * the current activity.
     */
    @GBridgeMethod(callName = "requestKillAppDuringThanos")
    public void killAppDuringThanos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2de5493171b3aef181b66d71f76e7d28") != null) {
            return;
        }
        SdkLog.i(TAG, "start to killAppDuringThanos");
        ServiceManager.get().getService(IThanosService.class).killAppDuringThanos(mGameApplication.getApplication().getApplicationContext());
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * 自定义规则
     */
    public static final String EVENT_OWNRULE_DOWNLOAD_PROCESS = "downloadProcess";
    /**
     * Event names sent on mTunnel by the download-and-install callbacks; listeners match on these
     * exact values, so renaming one stops those listeners from receiving it.
     */
    public static final String EVENT_OWNRULE_HOTUPDATE_PROCESS = "hotUpdateProcess";
    /**
     * The failure event carries the serialised GSDKError, or an empty object when reparsing that
     * JSON fails.
     */
    public static final String EVENT_OWNRULE_FAILED_PROCESS = "failedProcess";
    public static final String EVENT_OWNRULE_REPLACEINSTALL_PROCESS = "replaceInstallProcess";
    public static final String EVENT_OWNRULE_UNZIP_PROCESS = "unZipProcess";

}
