/*
 * Connects the game's upgrade interface to the RocketCn upgrade and Thanos services, turning SDK
 * result objects into JSON strings for the game's listeners and turning game-supplied JSON back
 * into SDK objects. General upgrade checks and custom-dialog events go through listeners that each
 * setter stores and then registers with the service. The own-rule flow runs in order:
 * queryForOwnRule returns upgrade info JSON, startUpgradeForOwnRule feeds that JSON back in, and
 * each pause in the task stores its controller under a numeric id that the game later passes to
 * continueExecution or cancelExecution. Progress events reach the game through a bridge tagged
 * with the current stage. setUpgradeForOwnRuleCallBack must run before startUpgradeForOwnRule,
 * because the lifecycle callbacks use the stored callback directly and the bridge captures the
 * progress listener when the task starts.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.PatchInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.upgrade.CustomUIUpgradeListener;
import com.lannorio.upgrade.EProcessType;
import com.lannorio.upgrade.ITaskProgressListener;
import com.lannorio.upgrade.IUpgradeForOwnRuleCallback;
import com.lannorio.upgrade.UpgradeAgent;
import com.lannorio.upgrade.UpgradeListener;
import com.lannorio.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class RocketCNUpgradeAgent extends UpgradeAgent {

    private final static String TAG = "RocketCNUpgradeAgent";

    /**
     * Read again inside every SDK callback rather than captured, so the callbacks always report to
     * whatever this field holds at the moment of the call.
     */
    private UpgradeListener upgradeListener;
    private CustomUIUpgradeListener customUIUpgradeListener;

    /**
     * Called directly from the lifecycle callbacks built in startUpgradeForOwnRule, so it has to
     * be set before a task is started.
     */
    private IUpgradeForOwnRuleCallback upgradeForOwnRuleCallback;
    /**
     * Captured by the ProcessListenerBridge created in startUpgradeForOwnRule; replacing it later
     * does not affect a bridge that already exists.
     */
    private ITaskProgressListener processListener;
    /**
     * Volatile, so that replacing it in startUpgradeForOwnRule or clearing it in cancelExecution,
     * restartApp or overwriteInstallApk is visible to the thread that next reads it in
     * continueExecution or a lifecycle callback.
     */
    private volatile ProcessListenerBridge listenerBridge;
    /**
     * Maps the id handed to the game to the paused task's controller. Entries are added at each
     * prepare stage and are only removed all at once, by cancelExecution, restartApp or
     * overwriteInstallApk.
     */
    private final ConcurrentHashMap<Long, InteractiveControllerWrapper> controllerMap = new ConcurrentHashMap<>();

    /**
     * Receives the result of queryForOwnRule: true with the info JSON on success, or false with
     * error JSON when no upgrade is needed or the query fails.
     */
    private ICommonCallbackWithJudge ruleRequestCallback;

    @Override
    public void onApplicationCreate(Application application) {
    }

    // ====================  GSDK核心库升级接口定义开始  ====================

    /**
     * 升级检查回调接口，用于监听升级检查结果
     */
    @Override
    public void setUpgradeCallback(UpgradeListener callback) {
        Logger.i(TAG, "RocketCNUpgradeAgent.setUpgradeCallback");
        upgradeListener = callback;
        // The service is looked up on every call instead of being cached, so each method works
        // with whatever component RocketCn returns at that moment.
        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // A null listener also unregisters the SDK callback, so the service stops delivering check
        // results and the stored field is cleared.
        if (callback == null) {
            Logger.i(TAG, "setUpgradeCallback: listener is null");
            upgradeService.setUpgradeCallBack(null);
            return;
        }
        upgradeService.setUpgradeCallBack(new IUpgradeCallBack() {
            @Override
            public void onUpgradeSuccess() {

            }

            @Override
            public void onUpgradeSuccess(UpgradeCheckResult result) {
                // Gson serializes every field of the check result, and the whole resulting string
                // is passed to the game unchanged with success set to true.
                String jsResult = new Gson().toJson(result);
                Logger.i(TAG, "onUpgradeSuccess with result: " + jsResult);
                if (null != upgradeListener) {
                    upgradeListener.onReceivedUpgrade(true, jsResult);
                } else {
                    Logger.i(TAG, "onUpgradeSuccess listener is null");
                }
            }

            @Override
            public void onUpgradeFailed(GSDKError gsdkError) {
                // The failure is serialized the same way as a success, so the game receives a JSON
                // string in both cases and tells them apart only by the boolean flag.
                String jsResult = new Gson().toJson(gsdkError);
                Logger.i(TAG, "onUpgradeFailed: " + gsdkError);
                if (null != upgradeListener) {
                    upgradeListener.onReceivedUpgrade(false, jsResult);
                } else {
                    Logger.i(TAG, "onUpgradeFailed listener is null");
                }
            }
        });
    }

    @Override
    public void resetThanosCacheDir() {
        Logger.d(Tag, "resetThanosCacheDir");
        // The local name says upgrade service, but the component fetched here is the Thanos
        // service, and the call is passed straight on to it.
        final IThanosService upgradeService = RocketCn.getInstance().getComponent(IThanosService.class);
        upgradeService.resetThanosCacheDir();
    }

    /**
     * 用于游戏侧接管升级环节的UI表现形式或业务逻辑
     *
     * @param listener 回调
     */
    @Override
    public void setCustomUIUpgradeListener(final CustomUIUpgradeListener listener) {
        Logger.d(TAG, "setCustomUIUpgradeListener: " + listener);
        customUIUpgradeListener = listener;
        final ICustomDialogUI callback;
        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // A null listener removes the custom dialog from the service, which gives the dialog
        // handling back to the SDK.
        if (customUIUpgradeListener == null) {
            upgradeService.setCustomDialog(null);
            return;
        } else {
            callback = new ICustomDialogUI() {

                @Override
                public void customDialog(UpgradeCheckResult upgradeCheckResult) {
                    // The whole check result is passed to the game as Gson JSON, so the game can
                    // build its own dialog from any field of it.
                    String resultJS = new Gson().toJson(upgradeCheckResult);
                    Logger.i(TAG, "customDialog: " + resultJS);
                    if (null != customUIUpgradeListener) {
                        customUIUpgradeListener.onCustomDialog(resultJS);
                    } else {
                        Logger.i(TAG, "onCustomDialog listener is null");
                    }
                }

                // downloadStatus is sent under the key "status".
                @Override
                public void downloadUpdate(long curBytes, long totalBytes, int downloadStatus) {
                    if (null != customUIUpgradeListener) {
                        // Builds a small progress object. For example, 512 of 2048 bytes with
                        // status 1 becomes {"curBytes":512,"totalBytes":2048,"status":1}.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("curBytes", curBytes);
                            jsonObject.put("totalBytes", totalBytes);
                            jsonObject.put("status", downloadStatus);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String result = jsonObject.toString();
                        Logger.i(TAG, "onDownloadUpdate: " + result);
                        customUIUpgradeListener.onDownloadUpdate(result);
                    } else {
                        Logger.i(TAG, "onDownloadUpdate listener is null");
                    }
                }
            };
        }
        upgradeService.setCustomDialog(callback);
    }

    // ==================== 强制升级接口定义开始  ====================

    /**
     * 强制升级接口：尝试检测是否有可用更新
     */
    @Override
    public void tryForceUpgradeV2() {
        Logger.d(TAG, "tryForceUpgradeV2");
        // The target activity is whatever ActivityManager reports as current when this is called;
        // no activity is passed in by the caller.
        Activity activity = ActivityManager.getActivity();
        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        upgradeService.tryForceUpgradeV2(activity);
    }

    /**
     * 强制升级接口：开始强制升级
     */
    @Override
    public void startForceUpgradeV2() {
        Logger.d(TAG, "startForceUpgradeV2");
        // Uses the same current-activity lookup as tryForceUpgradeV2, so both steps of the forced
        // upgrade run against the activity that is in front at each call.
        Activity activity = ActivityManager.getActivity();
        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        upgradeService.startForceUpgradeV2(activity);
    }

    // ====================  强制升级接口定义结束  ====================

    @Override
    public void cancelUpgrade() {
        Logger.d(TAG, "cancelUpgrade");
        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // Delegates directly to the service; this does not touch controllerMap or listenerBridge,
        // which only the own-rule methods use.
        upgradeService.cancelUpgrade();
    }

    @Override
    public void setOwnRuleRequestCallback(ICommonCallbackWithJudge callback) {
        // Only stores the callback; it is read later, when the asynchronous query in
        // queryForOwnRule completes.
        ruleRequestCallback = callback;
        Logger.i(Tag, "setOwnRuleRequestCallback: ruleRequestCallback == " + ruleRequestCallback);
    }

    @Override
    public void setUpgradeForOwnRuleCallBack(IUpgradeForOwnRuleCallback callback, ITaskProgressListener processListener) {
        // Both values are only stored here; they take effect when startUpgradeForOwnRule next
        // runs.
        this.upgradeForOwnRuleCallback = callback;
        this.processListener = processListener;
        Logger.i(Tag, "setUpgradeForOwnRuleCallBack: callback == " + callback + ", processListener == " + processListener);
    }

    @Override
    public void queryForOwnRule() {
        Logger.d(Tag, "queryForOwnRule");
        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        upgradeService.queryUpgradeInfoForOwnRule(new IUpgradeRuleRequestCallback() {

            @Override public void noNeedUpgrade() {
                // Builds an error here so that "no upgrade needed" reaches the game in the same
                // JSON error shape as a real failure, with success set to false.
                GSDKError error = new GSDKError(-380002 , "no need upgrade!", 0, "" , "oasis");
                String gsdkErrorJson = RocketCNUtils.gsdkErrorToJsonString(error);
                Logger.i(Tag, "queryForOwnRule::noNeedUpgrade: oasis gsdkError == " + gsdkErrorJson);
                // With no callback registered, the result is only logged.
                if(null == ruleRequestCallback){
                    return;
                }
                ruleRequestCallback.invoke(false , gsdkErrorJson);
            }

            @Override public void onFiled(GSDKError gsdkError) {
                String gsdkErrorJson = RocketCNUtils.gsdkErrorToJsonString(gsdkError);
                Logger.i(Tag, "queryForOwnRule::onFiled: gsdkError == " + gsdkErrorJson);
                if(null == ruleRequestCallback){
                    return;
                }
                ruleRequestCallback.invoke(false , gsdkErrorJson);
            }

            @Override public void onSuccess(UpgradeInfoWrapper upgradeInfoWrapper) {
                try {
                    // If converting to JSON throws, the exception is only logged and the callback
                    // is never invoked, so the game gets no answer for this query.
                    String infoJson = upgradeInfoWrapperToJsonObject(upgradeInfoWrapper).toString();
                    Logger.i(Tag, "queryForOwnRule::onSuccess json == " + infoJson);
                    if(null == ruleRequestCallback){
                        return;
                    }
                    ruleRequestCallback.invoke(true, infoJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(Tag, "queryForOwnRule::onSuccess convert json has an exception: " + e);
                }
            }
        });
    }

    /**
     * Reads only the keys that are present, so any missing key keeps the builder's default.
     * optLong turns a non-numeric fileLength into 0 instead of throwing.
     */
    private FileInfoWrapper jsonObjectToFileInfoWrapper(JSONObject json) {
        FileInfoWrapper.Builder builder = new FileInfoWrapper.Builder();
        if (json.has("crc32")) {
            builder.crc32(json.optString("crc32"));
        }
        if (json.has("downloadUrl")) {
            builder.downloadUrl(json.optString("downloadUrl"));
        }
        if (json.has("fileLength")) {
            builder.fileLength(json.optLong("fileLength"));
        }
        if (json.has("md5")) {
            builder.md5(json.optString("md5"));
        }
        // Each element of the array is added in string form. A value that is not an array is
        // logged and skipped rather than failing the whole conversion.
        if (json.has("backupDownloadUrls")) {
            Object object = json.opt("backupDownloadUrls");
            if (object instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) object;
                for (int i = 0; i < jsonArray.length(); i++) {
                    builder.addBackupDownloadUrl(jsonArray.optString(i));
                }
            } else {
                Logger.e(Tag, "RocketCNUpgradeAgent::jsonObjectToFileInfoWrapper "
                        + "json has an wrong type of param 'backupDownloadUrls' (expect is JSONArray), "
                        + "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }

        }
        return builder.build();
    }

    /**
     * Inverse of jsonObjectToFileInfoWrapper and uses the same key names. A null wrapper gives an
     * empty object, so the caller still nests a valid fileInfo.
     */
    private JSONObject fileInfoWrapperToJsonObject(FileInfoWrapper wrapper) throws JSONException {
        JSONObject out = new JSONObject();
        if (null == wrapper) {
            return out;
        }
        // org.json removes a key when it is given a null value, so null string fields such as md5
        // are simply absent from the output.
        out.put("fileLength", wrapper.fileLength);
        out.put("md5", wrapper.md5);
        out.put("crc32", wrapper.crc32);
        out.put("downloadUrl", wrapper.downloadUrl);
        // The backup list is written only when it is non-empty, so an empty list comes back with
        // no backupDownloadUrls key at all.
        if (null != wrapper.backupDownloadUrl && !wrapper.backupDownloadUrl.isEmpty()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < wrapper.backupDownloadUrl.size(); i++) {
                array.put(wrapper.backupDownloadUrl.get(i));
            }
            out.put("backupDownloadUrls", array);
        }

        return out;
    }

    /**
     * Turns the game's JSON into the SDK's upgrade info, and each key is applied only when
     * present. For example, {"upgradeType":2,"apkInfo":"x"} sets upgradeType to 2, while
     * optJSONObject returns null for the string "x", so apkInfo is logged and left unset.
     */
    private UpgradeInfoWrapper jsonToUpgradeInfoWrapper(JSONObject json) {
        // 更新升级配置信息
        UpgradeInfoWrapper.Builder builder = new UpgradeInfoWrapper.Builder();

        if (json.has("customRule")) {
            builder.customRule(json.optString("customRule"));
        }
        if (json.has("effectiveMode")) {
            // optInt gives 0 when the value cannot be read as a number, so a malformed
            // effectiveMode still produces a value instead of an error.
            builder.effectiveMode(json.optInt("effectiveMode"));
        }
        if (json.has("showPreDownloadNotifyDialog")) {
            builder.showPreDownloadNotifyDialog(json.optBoolean("showPreDownloadNotifyDialog"));
        }
        if (json.has("upgradeType")) {
            builder.upgradeType(json.optInt("upgradeType"));
        }

        // The apk builder is built and attached only when apkInfo is a real object. A nested
        // fileInfo of the wrong type is dropped, but the rest of apkInfo is kept.
        if (json.has("apkInfo")) {
            ApkInfoWrapper.Builder apkBuilder = new ApkInfoWrapper.Builder();
            final JSONObject params = json.optJSONObject("apkInfo");
            if (null != params) {
                if (params.has("versionCode")) {
                    apkBuilder.versionCode(params.optInt("versionCode"));
                }
                if (params.has("versionName")) {
                    apkBuilder.versionName(params.optString("versionName"));
                }
                if (params.has("packageName")) {
                    apkBuilder.packageName(params.optString("packageName"));
                }
                if (params.has("apkIdentity")) {
                    apkBuilder.apkIdentity(params.optString("apkIdentity"));
                }

                if (params.has("fileInfo")) {
                    final JSONObject fileInfoJson = params.optJSONObject("fileInfo");
                    if (null != fileInfoJson) {
                        final FileInfoWrapper fileInfoWrapper = jsonObjectToFileInfoWrapper(fileInfoJson);
                        apkBuilder.fileInfoWrapper(fileInfoWrapper);
                    } else {
                        Logger.e(Tag, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper "
                                + "json has an wrong type of param 'apkInfo/fileInfo' (expect is JSONObject), "
                                + "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    }
                }
                builder.apkInfo(apkBuilder.build());
            } else {
                Logger.e(Tag, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper "
                        + "json has an wrong type of param 'apkInfo' (expect is JSONObject), "
                        + "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }

        // Follows the same rules as apkInfo: a non-object patchInfo is ignored completely, and a
        // bad nested fileInfo drops only the file details.
        if (json.has("patchInfo")) {
            final JSONObject params = json.optJSONObject("patchInfo");
            if (null != params) {
                PatchInfoWrapper.Builder patchBuilder = new PatchInfoWrapper.Builder();

                if (params.has("fileInfo")) {
                    final JSONObject fileInfoJson = params.optJSONObject("fileInfo");
                    if (null != fileInfoJson) {
                        final FileInfoWrapper fileInfoWrapper = jsonObjectToFileInfoWrapper(fileInfoJson);
                        patchBuilder.fileInfoWrapper(fileInfoWrapper);
                    } else {
                        Logger.e(Tag, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper "
                                + "json has an wrong type of param 'patchInfo/fileInfo' (expect is JSONObject), "
                                + "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    }

                }
                if (params.has("baseApkIdentity")) {
                    patchBuilder.baseApkIdentity(params.optString("baseApkIdentity"));
                }
                if (params.has("baseApkVersionCode")) {
                    patchBuilder.baseApkVersionCode(params.optInt("baseApkVersionCode"));
                }
                if (params.has("baseApkVersionName")) {
                    patchBuilder.baseApkVersionName(params.optString("baseApkVersionName"));
                }
                if (params.has("newApkIdentity")) {
                    patchBuilder.newApkIdentity(params.optString("newApkIdentity"));
                }
                if (params.has("newApkVersionCode")) {
                    patchBuilder.newApkVersionCode(params.optInt("newApkVersionCode"));
                }
                if (params.has("newApkVersionName")) {
                    patchBuilder.newApkVersionName(params.optString("newApkVersionName"));
                }
                if (params.has("packageName")) {
                    patchBuilder.packageName(params.optString("packageName"));
                }
                if (params.has("patchType")) {
                    patchBuilder.patchType(params.optInt("patchType"));
                }

                builder.patchInfo(patchBuilder.build());
            } else {
                Logger.e(Tag, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper "
                        + "json has an wrong type of param 'patchInfo' (expect is JSONObject), "
                        + "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }

        // needUploadEntryInfo is written to the built object's field directly, after build, rather
        // than through the builder. If the key is absent, the built default is left as it is.
        UpgradeInfoWrapper infoWrapper = builder.build();
        if(json.has("needUploadEntryInfo")){
            boolean needUploadEntryInfo = json.optBoolean("needUploadEntryInfo", false);
            infoWrapper.needUploadEntryInfo = needUploadEntryInfo;
        }
        return infoWrapper;
    }

    /**
     * Writes exactly the key names that jsonToUpgradeInfoWrapper reads, so the JSON that
     * queryForOwnRule hands to the game can be passed back unchanged to startUpgradeForOwnRule.
     */
    private JSONObject upgradeInfoWrapperToJsonObject(UpgradeInfoWrapper wrapper) throws JSONException {
        JSONObject out = new JSONObject();

        if (null == wrapper) {
            return out;
        }

        out.put("customRule", wrapper.customRule);
        out.put("effectiveMode", wrapper.effectiveMode);
        out.put("needUploadEntryInfo", wrapper.needUploadEntryInfo);
        out.put("showPreDownloadNotifyDialog", wrapper.showPreDownloadNotifyDialog);
        out.put("upgradeType", wrapper.upgradeType);
        // The apkInfo and patchInfo sections are written only when the matching wrapper is
        // non-null. Their fileInfo is always nested, and is empty when the file details are null.
        if (null != wrapper.apkInfoWrapper) {
            ApkInfoWrapper apkInfo = wrapper.apkInfoWrapper;
            JSONObject apkJson = new JSONObject();
            apkJson.put("packageName", apkInfo.packageName);
            apkJson.put("versionCode", apkInfo.versionCode);
            apkJson.put("versionName", apkInfo.versionName);
            apkJson.put("apkIdentity", apkInfo.apkIdentity);
            apkJson.put("fileInfo", fileInfoWrapperToJsonObject(apkInfo.fileInfoWrapper));

            out.put("apkInfo", apkJson);
        }
        if (null != wrapper.patchInfoWrapper) {
            PatchInfoWrapper patchInfo = wrapper.patchInfoWrapper;
            JSONObject patchJson = new JSONObject();

            patchJson.put("baseApkIdentity", patchInfo.baseApkIdentity);
            patchJson.put("baseApkVersionCode", patchInfo.baseApkVersionCode);
            patchJson.put("baseApkVersionName", patchInfo.baseApkVersionName);

            patchJson.put("newApkIdentity", patchInfo.newApkIdentity);
            patchJson.put("newApkVersionCode", patchInfo.newApkVersionCode);
            patchJson.put("newApkVersionName", patchInfo.newApkVersionName);

            patchJson.put("patchType", patchInfo.patchType);

            patchJson.put("packageName", patchInfo.packageName);

            patchJson.put("fileInfo", fileInfoWrapperToJsonObject(patchInfo.fileInfoWrapper));

            out.put("patchInfo", patchJson);
        }

        return out;
    }


    /**
     * 游戏使用输入的 UpgradeInfoWrapper 数据进行升级检测和升级流程
     *
     * @param upgradeInfoJson 升级检测返回的 UpgradeInfoWrapper 数据, 参数格式可以参考 @jsonToUpgradeInfoWrapper 方法
     */
    @Override
    public void startUpgradeForOwnRule(String upgradeInfoJson) {
        // Uses the activity that ActivityManager reports as current, then follows the same path as
        // the overload that takes an explicit activity.
        startUpgradeForOwnRule(ActivityManager.getActivity(), upgradeInfoJson);
    }

    @Override
    public void startUpgradeForOwnRule(Activity activity, final String upgradeInfoJson) {
        Logger.i(Tag, "startUpgradeForOwnRule: activity == " + activity.getClass().getName() + "upgradeInfoWrapper == " + upgradeInfoJson);
        // A null or empty string is treated as "{}". That yields an upgrade info with only builder
        // defaults, and useSubProcess is true.
        String jsStr = (null == upgradeInfoJson || upgradeInfoJson.isEmpty()) ? "{}" : upgradeInfoJson;
        JSONObject json;
        boolean useSubProcess;
        try {
            json = new JSONObject(jsStr);
            // useSubProcess comes from the same JSON but is not part of the upgrade info. For
            // example, {"useSubProcess":false,"upgradeType":1} runs in process, and an absent key
            // means true.
            useSubProcess = json.optBoolean("useSubProcess", true);
        } catch (JSONException e) {
            Logger.e(Tag, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper parse json has an exception: " + e);
            return;
        }

        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // A fresh bridge is made for each task, wrapping the progress listener stored at this
        // moment and starting with type -1 until the first prepare stage sets it.
        listenerBridge = new ProcessListenerBridge(this.processListener);
        upgradeService.startUpgradeForOwnRule(activity, jsonToUpgradeInfoWrapper(json),
                new ThanosTaskLifecycleCallbacksWrapper(new InteractiveControllerWrapper()) {
                    @Override
                    public void onTaskStart() {
                        Logger.i(Tag, "startUpgradeForOwnRule::onTaskStart");
                        super.onTaskStart();
                        upgradeForOwnRuleCallback.onTaskStart();
                    }

                    @Override
                    public void onTaskStop(int processType, String samplingContext, int gsdkErrorCode, String errorMessage) {
                        super.onTaskStop(processType, samplingContext, gsdkErrorCode, errorMessage);
                        Logger.i(Tag, "startUpgradeForOwnRule::onTaskStop"
                                + " code == " + processType
                                + ", message == " + samplingContext
                                + ", detailCode == " + samplingContext
                                + ",detailCode == " + gsdkErrorCode
                                + ", detailMessage == " + errorMessage
                        );
                        upgradeForOwnRuleCallback.onTaskStop(processType, samplingContext, gsdkErrorCode, errorMessage);
                    }

                    @Override
                    public void onPrepareToDownload(boolean isWifi, long downloadLength, InteractiveControllerWrapper wrapper) {
                        super.onPrepareToDownload(isWifi, downloadLength, wrapper);
                        Logger.i(Tag, "startUpgradeForOwnRule::onPrepareToDownload isWifi == " + isWifi + ", downloadLengthInBytes == " + downloadLength);
                        // The controller's identity hash is widened to long and used as the id.
                        // The same controller object always yields the same id, so storing it
                        // again simply overwrites the map entry.
                        long executorId = System.identityHashCode(wrapper);
                        controllerMap.put(executorId, wrapper);
                        // The stage is set before the game is told, so progress events after the
                        // game calls continueExecution carry this stage's EProcessType ordinal as
                        // their type.
                        listenerBridge.setType(EProcessType.PrepareToDownload.ordinal());
                        upgradeForOwnRuleCallback.onPrepareToDownload(isWifi, downloadLength, executorId);
                    }

                    @Override
                    public void onPrepareToSynthesize(InteractiveControllerWrapper wrapper) {
                        super.onPrepareToSynthesize(wrapper);
                        Logger.i(Tag, "startUpgradeForOwnRule::onPrepareToSynthesize");
                        long executorId = System.identityHashCode(wrapper);
                        controllerMap.put(executorId, wrapper);
                        // Marks synthesis as the current stage, so progress events after resuming
                        // are reported with the PrepareToSynthesize ordinal.
                        listenerBridge.setType(EProcessType.PrepareToSynthesize.ordinal());
                        upgradeForOwnRuleCallback.onPrepareToSynthesize(executorId);
                    }

                    @Override
                    public void onPrepareToHotUpdateInstall(int version, InteractiveControllerWrapper wrapper) {
                        super.onPrepareToHotUpdateInstall(version, wrapper);
                        Logger.i(Tag, "startUpgradeForOwnRule::onPrepareToHotUpdateInstall newApkVersionCode == " + version);
                        long executorId = System.identityHashCode(wrapper);
                        controllerMap.put(executorId, wrapper);
                        // The version passed in is forwarded together with the id, so the game can
                        // decide whether to resume the hot update install.
                        listenerBridge.setType(EProcessType.PrepareToHotUpdateInstall.ordinal());
                        upgradeForOwnRuleCallback.onPrepareToHotUpdateInstall(version, executorId);
                    }

                    @Override
                    public void onReadyToOverwriteInstall(String files) {
                        super.onReadyToOverwriteInstall(files);
                        Logger.i(Tag, "startUpgradeForOwnRule::onReadyToOverwriteInstall apkPath == " + files);
                        // This stage registers no controller; the game goes on by calling
                        // overwriteInstallApk with the reported path.
                        upgradeForOwnRuleCallback.onReadyToOverwriteInstall(files);
                    }

                    @Override
                    public void onHotUpdateInstalled() {
                        super.onHotUpdateInstalled();
                        Logger.i(Tag, "startUpgradeForOwnRule::onHotUpdateInstalled");
                        upgradeForOwnRuleCallback.onHotUpdateInstalled();
                    }

                    @Override
                    public void onDownloadFinished(String path) {
                        super.onDownloadFinished(path);
                        Logger.i(Tag, "startUpgradeForOwnRule::onDownloadFinished downloadedFilePath == " + path);
                        upgradeForOwnRuleCallback.onDownloadFinished(path);
                    }

                    @Override
                    public void onSynthesizeFinished(String path) {
                        super.onSynthesizeFinished(path);
                        Logger.i(Tag, "startUpgradeForOwnRule::onDownloadFinished onSynthesizeFinished == " + path);
                        upgradeForOwnRuleCallback.onSynthesizeFinished(path);
                    }
                }, useSubProcess);
    }

    /**
     * InteractiveController中continueExecution()调用，传入任务执行记录id
     * @param executorId 任务执行记录id
     */
    @Override
    public void continueExecution(long executorId) {
        // Resumes a task paused at a prepare stage. The id must be one that was handed out by a
        // lifecycle callback and not yet removed by a clear.
        Logger.d(Tag, "continueExecution: executorId == " + executorId);

        final InteractiveControllerWrapper wrapper = controllerMap.get(executorId);
        // An unknown id, or one whose entry was removed when the map was cleared, is only logged,
        // and no controller is touched.
        if (null == wrapper) {
            Logger.e(Tag, "continueExecution error: not found InteractiveControllerWrapper which id is '" + executorId + "'!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        try {
            // Passes the bridge that is current at this moment, so progress for the resumed stage
            // is reported to the listener captured when the task started.
            wrapper.continueExecution(listenerBridge);
        } catch (RemoteException e) {
            Logger.e(Tag, "continueExecution has an exception: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void cancelExecution(long executorId) {
        Logger.d(Tag, "cancelExecution: executorId == " + executorId);
        final InteractiveControllerWrapper wrapper = controllerMap.get(executorId);
        if (null == wrapper) {
            Logger.e(Tag, "cancelExecution error: not found InteractiveControllerWrapper which id is '" + executorId + "'!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        // The bridge and every stored controller are dropped before cancelling, so after this call
        // any id handed out earlier, not just this one, is treated as not found.
        listenerBridge = null;
        controllerMap.clear();
        wrapper.cancelExecution();
    }

    /**
     * 使用 RocketCn SDK 提供的重启应用功能
     */
    @Override
    public void restartApp() {
        Logger.d(Tag, "restartApp");
        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // The own-rule state is reset before the restart, so no stale id or bridge survives into
        // any later flow.
        listenerBridge = null;
        controllerMap.clear();
        upgradeService.restartApp();
    }

    @Override
    public void overwriteInstallApk(String apkPath) {
        Logger.d(Tag, "overwriteInstallApk: apkPath == " + apkPath);
        final IUpgradeService upgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // Resets the own-rule state the same way as restartApp and then hands the apk path to the
        // service for installation.
        listenerBridge = null;
        controllerMap.clear();
        upgradeService.overwriteInstallApk(apkPath);
    }

    // ====================  GSDK核心库升级接口定义结束  ====================

    private static class ProcessListenerBridge implements IProgressListenerWrapper{
        /**
         * Holds an EProcessType ordinal once a prepare stage sets it, and is -1 before that.
         */
        protected int type = -1;
        /**
         * A weak reference, so the bridge does not keep the game's listener alive. Once the
         * listener is collected, every event is silently dropped.
         */
        WeakReference<ITaskProgressListener> listener;

        public ProcessListenerBridge(ITaskProgressListener listener){
            this.listener = new WeakReference<>(listener);
        }

        public int getType() {
            return type;
        }

        public void setType(int type){
            this.type = type;
        }
        /**
         * Produces {"type","eventType","progress","extras"}, with the Bundle converted by Utils.
         * The stage type is also passed on its own as the first argument.
         */
        @Override public final void onBegin(int eventCode, float progress, Bundle extra) {
            ITaskProgressListener l = listener.get();
            if(null != l){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    jsonObject.put("eventType", eventCode);
                    jsonObject.put("progress", progress);
                    jsonObject.put("extras", Utils.bundleToJsonObject(extra));
                } catch (JSONException ignore) {
                }
                l.onBegin(type, jsonObject.toString());
            }
        }

        /**
         * Uses the same JSON shape as onBegin. This is the method that fires repeatedly while a
         * stage runs.
         */
        @Override public final void onProgress(int eventCode, float progress, Bundle extra) {
            ITaskProgressListener l = listener.get();
            if(null != l){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    jsonObject.put("eventType", eventCode);
                    jsonObject.put("progress", progress);
                    jsonObject.put("extras", Utils.bundleToJsonObject(extra));
                } catch (JSONException ignore) {
                }
                l.onProgress(type, jsonObject.toString());
            }
        }

        /**
         * Adds the SDK's error code and message under endCode and endMessage on top of the onBegin
         * fields, so the game can tell a successful end from a failed one.
         */
        @Override public final void onEnd(int eventCode, float progress, int errorCode, String errorMessage, Bundle extra) {
            ITaskProgressListener l = listener.get();
            if(null != l){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    jsonObject.put("eventType", eventCode);
                    jsonObject.put("progress", progress);
                    jsonObject.put("endCode", errorCode);
                    jsonObject.put("endMessage", errorMessage);
                    jsonObject.put("extras", Utils.bundleToJsonObject(extra));
                } catch (JSONException ignore) {
                }
                l.onEnd(type, jsonObject.toString());
            }
        }
    }
}
