/*
 * Runs one upgrade from the server request through to install. startUpgradeRequestAndHandleTask
 * fetches and parses the server response. startUpgradeHandleTask, or startHandleSingleUpgradeInfo,
 * settles on one UpgradeInfo. handleUpgradeInfo then takes it through download, optional patch
 * synthesis, an identity or channel-migration check, a move into the ready directory, and either a
 * hot-update or an overwrite install. Progress is kept in the shared ThanosTaskModel, so a later
 * call resumes at the saved step; a missing intermediate file resets that model and restarts the
 * walk recursively. Before each stage, a lifecycle callback fills the shared
 * InteractiveController, and the stage runs only when its result is 1.
 */
package com.bytedance.thanos.v2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.apkidentity.ApkIdentity;
import com.bytedance.channelmigrator.ChannelMigrator;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks.DetailCode;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks.EndCode;
import com.bytedance.usergrowth.data.common.util.NetworkUtils2;
import com.bytedance.thanos.common.util.StorageUtils2;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hunter.HunterException;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.bean.GlobalEnv;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.hunter.constant.HotUpdateConfig;
import com.bytedance.thanos.hunter.diff.PatchApplier;
import com.bytedance.thanos.hunter.download.HunterDownloader;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.hotupdate.HotUpdateInstaller;
import com.bytedance.thanos.hunter.hotupdate.so.SoInstaller;
import com.bytedance.thanos.hunter.network.HunterNetworkClient;
import com.bytedance.thanos.hunter.network.UploadEntryInfosTask;
import com.bytedance.thanos.ui.activity.LoadActivity;
import com.bytedance.thanos.ui.activity.LoadActivityBelowL;
import com.bytedance.thanos.v2.ThanosV2;
import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;
import com.bytedance.thanos.v2.callback.ThanosDownloadListener;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.controller.SelectPackageController;
import com.bytedance.thanos.v2.info.PatchInfo;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.info.UpgradeInfoListCarrier;
import com.bytedance.thanos.v2.model.ThanosTaskModel;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.thanos.v2.task.UpgradeRequestAndHandleTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static. Step counters, the interactive controller and the task model are
 * therefore shared by every run in the process, and two runs at once would overwrite each other's
 * progress numbers.
 */
public class ThanosTaskExecuteUtils {
    private static final String TAG = "thanos-v2";

    /**
     * Passed to every PatchProxy.proxy call below. Whenever that call returns non-null, the method
     * returns at once, or hands back the proxied result in place of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main looper, so the Glide background preloads posted from
     * startUpgradeHandleTask run on the UI thread, not on the task thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One controller instance serves every prompt: entry-info upload, select, download, synthesize
     * and hot-update. Each caller reads getInteractiveResult right after its callback returns, and
     * the download, patch and hot-update stages also take their ProgressListenerWrapper from it.
     */
    private static final InteractiveController COMMON_INTERACTIVE_CONTROLLER = new InteractiveController();
    /**
     * Persistent record of the selected UpgradeInfo, the current step and the intermediate files.
     * handleUpgradeInfo reads it to resume, and the mark* calls advance it after each stage.
     */
    private static final ThanosTaskModel THANOS_TASK_MODEL = ThanosTaskModel.getInstance();
    /**
     * This is captured once when the class is initialized, so AppEnvironment.context must already
     * be set by then. Later changes to sContext are not seen through this field.
     */
    private static final Context APPLICATION_BASE_CONTEXT = AppEnvironment.context;

    /**
     * Null means the step total has not been worked out for the current run.
     * calculateAllHandleStepCountAndIncreaseCurStepIndex sets it at the first counted stage, and
     * resetCacheAndReHandleUpgradeInfo clears it. UI bundles sent while it is null leave its key out.
     */
    public static Integer sAllHandleStepCount = null;

    /**
     * One-based index of the stage now running. It is raised by
     * calculateAllHandleStepCountAndIncreaseCurStepIndex and reset to 0 together with the step
     * total.
     */
    public static Integer sCurHandleStepIndex = 0;

    /**
     * Configures the hosts, paths and common params, reads the installed APK info, requests the
     * upgrade data, parses it into an UpgradeHandleTask and passes that to startUpgradeHandleTask.
     * Every failure is first reported through reportMonitor and then ends the task with
     * onTaskStop.
     */
    public static void startUpgradeRequestAndHandleTask(UpgradeRequestAndHandleTask upgradeHandleTask, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        if (PatchProxy.proxy(new Object[]{upgradeHandleTask, callbacksWrapper}, null, changeQuickRedirect, true, "7b3a52dfe84789eb11350f88296a86fd") != null) {
            return;
        }

        //设置BaseUrl
        if (!TextUtils.isEmpty(upgradeHandleTask.onlineDomain)) {
            HotUpdateConfig.setBaseUrl(upgradeHandleTask.onlineDomain);
        }
        //设置BOE BaseUrl
        if (!TextUtils.isEmpty(upgradeHandleTask.boeDomain)) {
            HotUpdateConfig.setBoeBaseUrl(upgradeHandleTask.boeDomain);
        }
        //设置请求URL相对地址公共部分
        if (!TextUtils.isEmpty(upgradeHandleTask.requestUpdatePath)) {
            HotUpdateConfig.setValidPath(upgradeHandleTask.requestUpdatePath);
        }
        //设置请求EntryInfo地址公共部分
        if (!TextUtils.isEmpty(upgradeHandleTask.uploadEntryInfoPath)) {
            HotUpdateConfig.setUploadEntryInfosPath(upgradeHandleTask.uploadEntryInfoPath);
        }
        //设置参数
        if (upgradeHandleTask.customRequestParams != null) {
            HunterNetworkClient.getInstance().setCommonParams(upgradeHandleTask.customRequestParams);
        }

        //获取当前安装包信息
        Context context = APPLICATION_BASE_CONTEXT;
        // Without the installed APK info there is nothing to compare the server offer against, so
        // a null value stops the run before any network call is made.
        ApkInfo apkInfo = HotUpdateFiles.getApkInfo(context);
        if (apkInfo == null) {
            HunterNetworkClient.getInstance().reportMonitor(null, null, false, new HunterException("apkinfo == null", 10001));

            //出错后告知请求和处理更新结束
            callbacksWrapper.onTaskStop(EndCode.REQUEST_FAILED, "request update info failed: getCurrentApkInfo failed.", DetailCode.RequestFailed.APK_INFO_IS_NULL, "request update info failed: getCurrentApkInfo failed.");
            return;
        }
        //如果当前版本上次合成失败了，强制请求完整包
        int lastPatchFailedBaseVersionCode = THANOS_TASK_MODEL.getLastPatchFailedBaseVersionCode();
        // handleUpgradeInfo records the base version code when a patch fails and no full APK is
        // offered. If that base is still the installed version, this request asks for a full APK,
        // so the same failing patch is not offered again.
        if (lastPatchFailedBaseVersionCode == apkInfo.versionCode) {
            upgradeHandleTask.forceRequestFullApk(true);
        }

        Log.d(TAG, "start execute UpgradeRequestTask: " + upgradeHandleTask);

        // These flags are static configuration read during the request that follows, so they must
        // be set before fetchHunterResponse. Each new task overwrites the values left by the
        // previous one.
        HotUpdateConfig.USE_BOE_HOST = upgradeHandleTask.useBoeService;
        HotUpdateConfig.USE_SANDBOX_HOST = upgradeHandleTask.useSandBoxService;
        HotUpdateConfig.USE_TEST_MODE = upgradeHandleTask.isTestMode;

        //请求更新信息
        HunterResponse hunterResponse;
        try {
            hunterResponse = HunterNetworkClient.getInstance().fetchHunterResponse(context, false, upgradeHandleTask.forceRequestFullApk, apkInfo, 0);
        } catch (Throwable exception) {
            // Only a HunterException is forwarded to the monitor. Any other Throwable is reported
            // with a null exception, and its text still reaches the callback through the stop
            // message.
            HunterException hunterException = null;
            if (exception instanceof HunterException) {
                hunterException = (HunterException) exception;
            }
            HunterNetworkClient.getInstance().reportMonitor(apkInfo, null, false, hunterException);

            callbacksWrapper.onTaskStop(EndCode.REQUEST_FAILED, "request update info failed: " + exception, DetailCode.RequestFailed.CATCH_EXCEPTION_WHEN_REQUEST, exception.getMessage());
            return;
        }
        if (hunterResponse == null) {
            HunterNetworkClient.getInstance().reportMonitor(apkInfo, null, false, new HunterException("response == null", 10003));

            //出错后告知请求和处理更新结束
            callbacksWrapper.onTaskStop(EndCode.REQUEST_FAILED, "request update info failed: response == null", DetailCode.RequestFailed.RESPONSE_IS_NULL, "response is null");
            return;
        }
        // A response with no data ends with NO_DATA, not REQUEST_FAILED, and first clears the
        // cache directory, so leftovers from an older offer are not resumed later.
        if (hunterResponse.data == null) {
            HunterNetworkClient.getInstance().reportMonitor(apkInfo, hunterResponse, false, new HunterException("response.data == null", 10004));

            ThanosCommonApi.resetThanosCacheDir();

            callbacksWrapper.onTaskStop(EndCode.NO_DATA, "hunterResponse.data == null, response: " + GsonUtils.toPrettyFormatJson(hunterResponse), -1, null);
            return;
        }
        // The exception from parseFromHunterResponse is not passed to the monitor; the monitor
        // gets a fixed HunterException with code 10007, and the original message goes only to
        // onTaskStop.
        UpgradeHandleTask task;
        try {
            task = UpgradeHandleTask.parseFromHunterResponse(hunterResponse);
        } catch (Throwable exception) {
            HunterNetworkClient.getInstance().reportMonitor(apkInfo, hunterResponse, false, new HunterException("转换HunterResponse 为 UpgradeHandlTask失败", 10007));

            //发生异常
            callbacksWrapper.onTaskStop(EndCode.REQUEST_FAILED, "request update info failed: response: " + GsonUtils.toPrettyFormatJson(hunterResponse) + ", exception: " + exception, DetailCode.RequestFailed.PARSE_UPGRADE_HANDLE_TASK_FAILED, exception.getMessage());
            return;
        }

        // A null exception here reports a successful request, once parsing has also succeeded.
        HunterNetworkClient.getInstance().reportMonitor(apkInfo, hunterResponse, false, null);

        //处理后续更新
        startUpgradeHandleTask(task, callbacksWrapper);
    }

    /**
     * @param upgradeHandleTask 升级处理任务
     * @param callbacksWrapper  回调包装类
     */
    public static void startUpgradeHandleTask(UpgradeHandleTask upgradeHandleTask, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        // Applies the task's host and path overrides, optionally uploads entry info, lets the
        // caller pick one UpgradeInfo, starts the background image preloads and then hands the
        // choice to handleUpgradeInfo. Unlike the request path, it does not set the validPath.
        if (PatchProxy.proxy(new Object[]{upgradeHandleTask, callbacksWrapper}, null, changeQuickRedirect, true, "7fd698932a434859beb866d4eb3d6118") != null) {
            return;
        }

        Log.d(TAG, "start execute UpgradeHandleTask: " + upgradeHandleTask);
        //设置BaseUrl
        if (!TextUtils.isEmpty(upgradeHandleTask.onlineDomain)) {
            HotUpdateConfig.setBaseUrl(upgradeHandleTask.onlineDomain);
        }
        //设置BOE BaseUrl
        if (!TextUtils.isEmpty(upgradeHandleTask.boeDomain)) {
            HotUpdateConfig.setBoeBaseUrl(upgradeHandleTask.boeDomain);
        }
        //设置请求EntryInfo地址公共部分
        if (!TextUtils.isEmpty(upgradeHandleTask.uploadEntryInfoPath)) {
            HotUpdateConfig.setUploadEntryInfosPath(upgradeHandleTask.uploadEntryInfoPath);
        }
        //设置参数
        if (upgradeHandleTask.customRequestParams != null) {
            HunterNetworkClient.getInstance().setCommonParams(upgradeHandleTask.customRequestParams);
        }

        // Set again here because this method can be entered directly with a prepared
        // UpgradeHandleTask, not only from startUpgradeRequestAndHandleTask.
        HotUpdateConfig.USE_BOE_HOST = upgradeHandleTask.useBoeService;
        HotUpdateConfig.USE_SANDBOX_HOST = upgradeHandleTask.useSandBoxService;
        HotUpdateConfig.USE_TEST_MODE = upgradeHandleTask.isTestMode;

        //上传EntryInfo
        if (upgradeHandleTask.needUploadEntryInfo) {
            InteractiveController controller = COMMON_INTERACTIVE_CONTROLLER;
            callbacksWrapper.onPrepareToUploadEntryInfo(controller);
            // Any result other than 1 cancels the whole task before the upload starts.
            if (controller.getInteractiveResult() != 1) {
                callbacksWrapper.onTaskStop(EndCode.CANCEL_WHEN_PREPARE_TO_UPLOAD_ENTRY_INFO, "task was canceled by user when onPrepareToUploadEntryInfo", -1, null);
                return;
            }

            UploadEntryInfosTask.startUpload();
        }

        List<UpgradeInfo> upgradeInfoList = upgradeHandleTask.upgradeInfoList;
        // An offer with no entries means there is nothing to install. The cache directory is
        // cleared so no earlier partial work is resumed for an offer that no longer exists.
        if (upgradeInfoList == null || upgradeInfoList.isEmpty()) {
            ThanosCommonApi.resetThanosCacheDir();
            callbacksWrapper.onTaskStop(EndCode.NO_UPGRADE_INFO, "upgradeInfoList is empty, task finished", -1, null);
            return;
        } else {
            //自定义选择UpgradeInfo 策略
            SelectPackageController selectPackageController = new SelectPackageController();
            // The callback receives the full list and the useCustomRule flag, and it must fill
            // selectPackageController. Both a non-1 result and a null selection end the task with
            // USER_NOT_SELECT_UPGRADE, but with different detail codes.
            callbacksWrapper.onSelectUpgrade(upgradeHandleTask.useCustomRule, new UpgradeInfoListCarrier(upgradeInfoList), selectPackageController);

            if (selectPackageController.getInteractiveResult() != 1) {
                callbacksWrapper.onTaskStop(EndCode.USER_NOT_SELECT_UPGRADE, "selected upgrade info is invalid", DetailCode.UpgradeInfoInvalid.USER_CANCELED_WHEN_SELECT_UPGRADE_INFO, "task was canceled by user when onSelectUpgrade");
                return;
            }

            final UpgradeInfo selectedUpgradeInfo = selectPackageController.getSelectedUpgradeInfo();
            if (selectedUpgradeInfo == null) {
                callbacksWrapper.onTaskStop(EndCode.USER_NOT_SELECT_UPGRADE, "selected upgrade info is invalid", DetailCode.UpgradeInfoInvalid.SELECTED_UPGRADE_INFO_IS_NULL, "selectedUpgradeInfo is null");
                return;
            } else {
                // The preload only warms the Glide disk cache with the background images, and
                // handleUpgradeInfo starts without waiting for it. parseBackUrls can return null
                // on malformed JSON, hence the null check before the loop.
                if (!TextUtils.isEmpty(upgradeHandleTask.backGroundUrls)) {
                    final List<String> backGroundUrlArray = parseBackUrls(upgradeHandleTask.backGroundUrls);
                    if (backGroundUrlArray != null && !backGroundUrlArray.isEmpty()) {
                        // The loop index is copied into the final local i because the anonymous
                        // Runnable can only capture effectively final variables.
                        for (int finalI = 0; finalI < backGroundUrlArray.size(); finalI++) {
                            final int i = finalI;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // DiskCacheStrategy.DATA keeps the downloaded source bytes on
                                    // disk, and preload() fetches without showing the image
                                    // anywhere.
                                    Glide.with(AppEnvironment.context).load(backGroundUrlArray.get(i)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).preload();
                                }
                            });
                        }
                    }
                }
                // The selected UpgradeInfo goes on with the task's preload and sub-process flags,
                // which decide the pre-upgrade cancel mark and how the downloader runs.
                handleUpgradeInfo(upgradeHandleTask.duringPreload, upgradeHandleTask.executeInSubProcess, selectedUpgradeInfo, callbacksWrapper);
            }
        }
    }

    /**
     * Reads the "url" array of a JSON object and returns its strings with surrounding whitespace
     * trimmed. For example, {"url":[" a.png ","b.png"]} gives [a.png, b.png]. Empty input gives an
     * empty list, while unparsable JSON or a missing or non-array "url" key is caught and gives
     * null, so callers must handle both.
     */
    public static List<String> parseBackUrls(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "41c63757f5a8e70890d66a9eb7de70f1");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }
        List<String> backgroundUrls = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return backgroundUrls;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // getJSONArray throws when the key is absent or is not an array; the catch below turns
            // that into a null return.
            JSONArray urlsArray = jsonObject.getJSONArray("url");
            if (urlsArray != null) {
                for (int i = 0; i < urlsArray.length(); i++) {
                    backgroundUrls.add(urlsArray.getString(i).trim());
                }
            }
            return backgroundUrls;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same setup and entry-info upload as startUpgradeHandleTask. The UpgradeInfo is already
     * chosen here, so there is no select callback and no background preload, and a missing info
     * ends the task with NO_UPGRADE_INFO after clearing the cache directory.
     */
    public static void startHandleSingleUpgradeInfo(HandleSingleUpgradeInfoTask handleSingleUpgradeInfoTask, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        if (PatchProxy.proxy(new Object[]{handleSingleUpgradeInfoTask, callbacksWrapper}, null, changeQuickRedirect, true, "3ad8f22cd0f4ce3efcfc26fc3c6a53ee") != null) {
            return;
        }

        Log.d(TAG, "start execute HandleSingleUpgradeInfoTask: " + handleSingleUpgradeInfoTask);

        //设置BaseUrl
        if (!TextUtils.isEmpty(handleSingleUpgradeInfoTask.onlineDomain)) {
            HotUpdateConfig.setBaseUrl(handleSingleUpgradeInfoTask.onlineDomain);
        }
        //设置BOE BaseUrl
        if (!TextUtils.isEmpty(handleSingleUpgradeInfoTask.boeDomain)) {
            HotUpdateConfig.setBoeBaseUrl(handleSingleUpgradeInfoTask.boeDomain);
        }
        //设置请求EntryInfo地址公共部分
        if (!TextUtils.isEmpty(handleSingleUpgradeInfoTask.uploadEntryInfoPath)) {
            HotUpdateConfig.setUploadEntryInfosPath(handleSingleUpgradeInfoTask.uploadEntryInfoPath);
        }
        //设置参数
        if (handleSingleUpgradeInfoTask.customRequestParams != null) {
            HunterNetworkClient.getInstance().setCommonParams(handleSingleUpgradeInfoTask.customRequestParams);
        }

        HotUpdateConfig.USE_BOE_HOST = handleSingleUpgradeInfoTask.useBoeService;
        HotUpdateConfig.USE_SANDBOX_HOST = handleSingleUpgradeInfoTask.useSandBoxService;
        HotUpdateConfig.USE_TEST_MODE = handleSingleUpgradeInfoTask.isTestMode;

        //上传EntryInfo
        if (handleSingleUpgradeInfoTask.needUploadEntryInfo) {
            InteractiveController controller = COMMON_INTERACTIVE_CONTROLLER;
            callbacksWrapper.onPrepareToUploadEntryInfo(controller);
            if (controller.getInteractiveResult() != 1) {
                callbacksWrapper.onTaskStop(EndCode.CANCEL_WHEN_PREPARE_TO_UPLOAD_ENTRY_INFO, "task was canceled by user when onPrepareToUploadEntryInfo", -1, null);
                return;
            }

            UploadEntryInfosTask.startUpload();
        }

        UpgradeInfo singleUpgradeInfo = handleSingleUpgradeInfoTask.singleUpgradeInfo;
        if (singleUpgradeInfo == null) {
            ThanosCommonApi.resetThanosCacheDir();
            callbacksWrapper.onTaskStop(EndCode.NO_UPGRADE_INFO, "upgrade info == null", DetailCode.UpgradeInfoInvalid.SELECTED_UPGRADE_INFO_IS_NULL, "selected upgrade info is null");
            return;
        } else {
            handleUpgradeInfo(handleSingleUpgradeInfoTask.duringPreload, handleSingleUpgradeInfoTask.executeInSubProcess, singleUpgradeInfo, callbacksWrapper);
        }
    }

    //处理单次UpgradeInfo，从保存的处理步骤继续；需要从头处理时会先重置再处理，可能存在嵌套调用
    public static void handleUpgradeInfo(boolean whetherDuringPreload, boolean whetherExecuteInSubProcess, UpgradeInfo upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        // Works as a fall-through state machine. It starts at the step saved in ThanosTaskModel,
        // and each case runs its stage and then falls into the next one, so a fresh run goes from
        // case 0 to case 4 and a resumed run skips the finished stages. Each restart calls
        // resetCacheAndReHandleUpgradeInfo, which re-enters this method on the same thread, and
        // the caller's switch then breaks at once so the outer call does no further work.
        if (PatchProxy.proxy(new Object[]{new Byte(whetherDuringPreload ? (byte) 1 : (byte) 0), new Byte(whetherExecuteInSubProcess ? (byte) 1 : (byte) 0), upgradeInfo, callbacksWrapper}, null, changeQuickRedirect, true, "36b149b03b08f1ea3add1ff0fcfd05e6") != null) {
            return;
        }

        // Below Lollipop a hot-update offer (type 2) is turned into an overwrite install (type 1).
        // The field is changed on the passed object itself, so the install stage later sees type
        // 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && upgradeInfo.upgradeType == 2) {
            upgradeInfo.upgradeType = 1;
        }

        boolean allowContinue = true;

        File downloadedFile = null;
        File newApkFile = null;
        // Returns 0 when the saved UpgradeInfo differs from this one or the saved step is not a
        // valid step, which forces the clean start in case 0.
        int curStep = checkAndGetSavedUpgradeInfoHandleStep(upgradeInfo);

        File readyApkFile = null;
        switch (curStep) {
            //从头开始处理
            case 0:
                // A fresh start clears the cache directory before saving the selection, so files
                // from another offer cannot be picked up by the later stages.
                ThanosCommonApi.resetThanosCacheDir();
                THANOS_TASK_MODEL.saveSelectedUpgradeInfo(upgradeInfo);
                THANOS_TASK_MODEL.markPrepareToDownload();
                // For a preload run, or for effectiveMode 1, the pre-upgraded-for-cancel mark is
                // set. The cancel and finish paths below clear it again.
                if (whetherDuringPreload || upgradeInfo.effectiveMode == 1) {
                    THANOS_TASK_MODEL.markPreUpgradedForCancel(true);
                }
            //下载
            case 1:
                // Returns null both when the user cancels and when the download fails. In both
                // cases downloadFileIfNeed has already called onTaskStop, so this method only has
                // to stop going further.
                downloadedFile = downloadFileIfNeed(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
                if (downloadedFile != null) {
                    THANOS_TASK_MODEL.markDownloadFileFinished(downloadedFile);
                } else {
                    allowContinue = false;
                }
            //合成
            case 2:
                // allowContinue is false only after a failed download in case 1. A run resumed
                // directly at case 2 keeps it true and reads the downloaded file from the model.
                if (allowContinue) {
                    if (downloadedFile == null) {
                        downloadedFile = THANOS_TASK_MODEL.getSavedDownloadedFile();
                    }
                    // A saved step of 2 or higher with no recorded download cannot be resumed, so
                    // the model is reset and the whole offer is handled from the start.
                    if (downloadedFile == null) {
                        resetCacheAndReHandleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
                        break;
                    }

                    // For a patch download, the full APK is synthesized from it; for a full APK
                    // download, the downloaded file is already the new APK.
                    if (upgradeInfo.isDownloadFilePatch()) {
                        PatchResult patchResult = patch(upgradeInfo, downloadedFile, callbacksWrapper);
                        newApkFile = patchResult.fullApkFile;
                        if (newApkFile == null) {
                            // 50331649 is the code patch() returns when onPrepareToSynthesize is
                            // not accepted. That case is a user cancel, not a patch error, so it
                            // neither records a patch failure nor retries with the full APK.
                            if (patchResult.detailCode == 50331649) {
                                //支持开发者自定义UI时透传给开发者处理
                                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                                    Bundle bundle = new Bundle();
                                    putAllHandleStepCount(bundle);
                                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.PATCH_FAILED);
                                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.PatchFailed.USER_CANCELED);
                                    LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                                    Bundle bundle = new Bundle();
                                    putAllHandleStepCount(bundle);
                                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.PATCH_FAILED);
                                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.PatchFailed.USER_CANCELED);
                                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                                }
                                callbacksWrapper.onTaskStop(EndCode.PATCH_FAILED, "task was canceled by user when onPrepareToSynthesize", DetailCode.PatchFailed.USER_CANCELED, "user canceled when onPrepareToSynthesize");
                                // The cancel paths clear the pre-upgraded-for-cancel mark that
                                // case 0 may have set.
                                THANOS_TASK_MODEL.markPreUpgradedForCancel(false);
                                return;
                            } else {
                                // With no full APK in the offer there is nothing to fall back to.
                                // Recording the patch's base version code makes the next
                                // startUpgradeRequestAndHandleTask on that installed version ask
                                // for a full APK.
                                if (upgradeInfo.apkInfo == null) {
                                    if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("key_extra_ui_thanoserror_code", EndCode.PATCH_FAILED);
                                        bundle.putInt("key_extra_ui_thanoserror_detail_code", patchResult.detailCode);
                                        bundle.putInt("key_all_handle_step_count", sAllHandleStepCount);
                                        bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                                        LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                                    } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("key_extra_ui_thanoserror_code", EndCode.PATCH_FAILED);
                                        bundle.putInt("key_extra_ui_thanoserror_detail_code", patchResult.detailCode);
                                        bundle.putInt("key_all_handle_step_count", sAllHandleStepCount);
                                        bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                                        LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                                    }
                                    THANOS_TASK_MODEL.markPatchFailed(upgradeInfo.patchInfo.baseApkVersionCode);
                                    //patch失败且没有完整包兜底，直接结束
                                    callbacksWrapper.onTaskStop(EndCode.PATCH_FAILED, "task failed: patch failed and no full apk download url exists.", patchResult.detailCode, patchResult.detailMessage);
                                    return;
                                } else {
                                    //有完整包兜底时，强制使用完整包并重新执行
                                    upgradeInfo.forceFullApk(true);

                                    // forceFullApk is set on the same UpgradeInfo before the
                                    // reset, so the re-entered run downloads the full package
                                    // instead of the patch that just failed.
                                    resetCacheAndReHandleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
                                    break;
                                }
                            }

                        }
                    } else {
                        newApkFile = downloadedFile;
                    }
                } else {
                    // Reached only when the download in case 1 failed and the stop has already
                    // been reported.
                    break;
                }
                //检查子渠道信息
                if (!migrateChannelInfoFromOldApkToNewApkIfNeed(whetherDuringPreload, whetherExecuteInSubProcess, newApkFile, upgradeInfo, callbacksWrapper)) {
                    // A false result means migrateChannelInfoFromOldApkToNewApkIfNeed has already
                    // restarted the run or stopped the task, so this call must not go on to the
                    // ready stage.
                    break;
                }
                //将newApk存入THanosTask
                THANOS_TASK_MODEL.markFullApkObtained(newApkFile);
            //清理下载文件并移动到Ready目录
            case 3:
                //清除无用Download资源
                if (downloadedFile == null) {
                    // When resuming at step 3, the local variables are still null and both files
                    // are read back from the model.
                    downloadedFile = THANOS_TASK_MODEL.getSavedDownloadedFile();
                }
                // The downloaded file is deleted only when it was a patch. For a full APK download
                // it is the same file as newApkFile, which is moved into the ready directory next.
                if (downloadedFile != null && upgradeInfo.isDownloadFilePatch()) {
                    FileUtils2.deleteTree(downloadedFile);
                }

                //将安装包准备到Ready目录下
                if (newApkFile == null) {
                    newApkFile = THANOS_TASK_MODEL.getSavedFullApkFile();
                }
                if (newApkFile == null) {
                    resetCacheAndReHandleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
                    break;
                }
                // The ready file name comes from the UpgradeInfo, so the same offer always lands
                // on the same path.
                readyApkFile = new File(HotUpdateFiles.getReadyDir(APPLICATION_BASE_CONTEXT, false),
                        upgradeInfo.generateNewApkName());

                // Any file already at the target is removed first so the rename can take its
                // place.
                FileUtils2.deleteTree(readyApkFile);
                // If the rename fails, the error is sent to the load UI and the task stops with
                // READY_FAILED. The model is not marked ready, so the next run resumes at step 3
                // with the file still in place.
                if (!newApkFile.renameTo(readyApkFile)) {

                    //支持开发者自定义UI时透传给开发者处理
                    if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_extra_ui_thanoserror_code", EndCode.UNKNOWN_UPGRADE_TYPE);
                        bundle.putInt("key_extra_ui_thanoserror_detail_code", -1);
                        putAllHandleStepCount(bundle);
                        bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                        LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                    } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_extra_ui_thanoserror_code", EndCode.UNKNOWN_UPGRADE_TYPE);
                        bundle.putInt("key_extra_ui_thanoserror_detail_code", -1);
                        putAllHandleStepCount(bundle);
                        bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                        LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                    }
                    //rename文件失败
                    callbacksWrapper.onTaskStop(EndCode.READY_FAILED, "task failed: rename new apk to ready dir failed.", -1, null);
                    return;
                }
                THANOS_TASK_MODEL.markReady(readyApkFile);
            //安装
            case 4:
                // On a resume at step 4 the ready file comes from the model and can be null. The
                // hot-update branch accepts null, because executeHotUpdateInstall handles a
                // missing file itself, while the overwrite branch restarts the run.
                if (readyApkFile == null) {
                    readyApkFile = THANOS_TASK_MODEL.getReadyApkFile();
                }
                if (upgradeInfo.upgradeType == 2) {
                    executeHotUpdateInstall(whetherDuringPreload, whetherExecuteInSubProcess, readyApkFile, upgradeInfo, callbacksWrapper);
                } else if (upgradeInfo.upgradeType == 1) {
                    if (readyApkFile == null) {
                        resetCacheAndReHandleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
                        break;
                    }
                    // The overwrite install needs a real file, because executeOverwriteInstall
                    // reads its absolute path when effectiveMode is 2.
                    executeOverwriteInstall(upgradeInfo.effectiveMode, upgradeInfo.getNewApkVersionCode(), readyApkFile, callbacksWrapper);
                } else {
                    //支持开发者自定义UI时透传给开发者处理
                    if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_extra_ui_thanoserror_code", EndCode.UNKNOWN_UPGRADE_TYPE);
                        bundle.putInt("key_extra_ui_thanoserror_detail_code", -1);
                        putAllHandleStepCount(bundle);
                        bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                        LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                    } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_extra_ui_thanoserror_code", EndCode.UNKNOWN_UPGRADE_TYPE);
                        bundle.putInt("key_extra_ui_thanoserror_detail_code", -1);
                        putAllHandleStepCount(bundle);
                        bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                        LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                    }
                    //未知的升级类型
                    callbacksWrapper.onTaskStop(EndCode.UNKNOWN_UPGRADE_TYPE, "task finished: unknown upgradeType: " + upgradeInfo.upgradeType, -1, null);
                }
                break;
            default:
                // A saved step outside 0 to 4 cannot be resumed, so everything is reset and
                // handled again.
                resetCacheAndReHandleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
                break;
        }
    }

    /**
     * Returns true when newApkFile can go on to the ready stage. With migration off, it accepts
     * only a file whose identity matches the one the offer announces. With migration on and the
     * matching channel, it first copies channel info from the installed APK into the new file. A
     * false result means the run was already restarted or stopped here.
     */
    private static boolean migrateChannelInfoFromOldApkToNewApkIfNeed(boolean whetherDuringPreload, boolean whetherExecuteInSubProcess, File newApkFile, UpgradeInfo upgradeInfo,
                                                                      ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(whetherDuringPreload ? (byte) 1 : (byte) 0), new Byte(whetherExecuteInSubProcess ? (byte) 1 : (byte) 0), newApkFile,
                upgradeInfo, callbacksWrapper}, null, changeQuickRedirect, true, "83b109a49d671ee798d2fa548037c0fb");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }

        // Migration stays off when no global config is set.
        boolean migrateChannelInfo;

        //默认不开启子渠道信息迁移
        if (ThanosV2.getGlobalThanosConfig() != null) {
            migrateChannelInfo = ThanosV2.getGlobalThanosConfig().migrateChannelInfo;
        } else {
            migrateChannelInfo = false;
        }

        String newApkIdentityCode = upgradeInfo.getNewApkIdentity();

        // Identity of the file that was actually downloaded or synthesized. It is compared with
        // newApkIdentityCode, the value the UpgradeInfo announces.
        String newFileIdentity = ApkIdentity.getIdentity(newApkFile)[0];

        int newApkVersionCode = upgradeInfo.getNewApkVersionCode();

        String oldApkIdentity = ApkIdentity.getIdentity(new File(APPLICATION_BASE_CONTEXT.getApplicationInfo().sourceDir))[0];

        // If the package lookup throws, the installed version code stays 0, and that 0 is only
        // used in the migration report.
        int versionCode = 0;
        try {
            versionCode = APPLICATION_BASE_CONTEXT.getPackageManager().getPackageInfo(APPLICATION_BASE_CONTEXT.getPackageName(), 0).versionCode;
        } catch (Throwable ignore) {

        }

        if (!migrateChannelInfo) {
            // With migration off, a mismatching file is treated as corrupt, and the run restarts
            // from scratch.
            if (!TextUtils.equals(newApkIdentityCode, newFileIdentity)) {
                resetCacheAndReHandleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
                return false;
            } else {
                return true;
            }
        }

        String channel = ThanosV2.getGlobalThanosConfig().channel;
        // Only this one channel literal runs migration. Any other channel accepts the new file
        // without checking its identity at all.
        if (!channel.equals("bsdk")) {
            return true;
        }

        //当匹配或者上次迁移成功才执行子渠道文件合成
        if (TextUtils.equals(newApkIdentityCode, newFileIdentity)) {
            // When migration has already failed for this identity, the file is accepted as it is
            // rather than trying the failing migration again.
            if (THANOS_TASK_MODEL.isMigrateChannelInfoFailed(newApkIdentityCode)) {
                return true;
            }

            try {
                // Writes into newApkFile in place, using the installed APK at sourceDir as the
                // source. This changes the file's identity, so the result is recorded below.
                ChannelMigrator.migrate(new File(APPLICATION_BASE_CONTEXT.getApplicationInfo().sourceDir), newApkFile, false);

                // The identity after migration is stored as a success mark. A later resume, which
                // sees a file that no longer matches the announced identity, can then recognise it
                // through isMigrateChannelInfoSuccess.
                String assembleIdentity = ApkIdentity.getIdentity(newApkFile)[0];

                //标记迁移成功
                THANOS_TASK_MODEL.markMigrateChannelInfoSuccess(assembleIdentity);

                MonitorReporter.reportMigrateChannelInfo(versionCode, newApkVersionCode, oldApkIdentity, newApkIdentityCode, assembleIdentity, 1);

                return true;
            } catch (Throwable throwable) {

                //子渠道信息迁移合成的包不匹配，以异常情况处理
                String assembleIdentity = ApkIdentity.getIdentity(newApkFile)[0];
                // If the failed migration left the file with an identity other than the announced
                // one, the file can no longer be trusted and the whole model is reset. If the
                // identity still matches, the saved progress is kept.
                if (!TextUtils.equals(newApkIdentityCode, assembleIdentity)) {
                    THANOS_TASK_MODEL.reset();
                }

                //标记失败
                THANOS_TASK_MODEL.markMigrateChannelInfoFailed(newApkIdentityCode);
                //上报迁移失败
                MonitorReporter.reportMigrateChannelInfo(versionCode, newApkVersionCode, oldApkIdentity, newApkIdentityCode, assembleIdentity, 0);

                //支持开发者自定义UI时透传给开发者处理
                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.MIGRATE_CHANNEL_INFO_FAILED);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", 0);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.MIGRATE_CHANNEL_INFO_FAILED);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", 0);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                }
                // Detail code 0 is used on both the UI bundle and the stop callback for a
                // migration failure.
                callbacksWrapper.onTaskStop(EndCode.MIGRATE_CHANNEL_INFO_FAILED, "迁移子渠道信息失败: " + throwable.getMessage(), 0, null);
                return false;
            }
        }

        //之前迁移子渠道成功了，可以忽略非匹配的情况
        if (THANOS_TASK_MODEL.isMigrateChannelInfoSuccess(newFileIdentity)) {
            // The file no longer matches the announced identity because an earlier migration
            // rewrote it, and that rewrite was recorded as a success, so it is accepted.
            return true;
        } else {
            // A mismatch with no record of a successful migration means the file is unknown, so
            // the run restarts.
            resetCacheAndReHandleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
            return false;
        }
    }

    /** Puts the step total into a UI bundle; while it is not worked out yet the key is left out. */
    private static void putAllHandleStepCount(Bundle bundle) {
        if (sAllHandleStepCount != null) {
            bundle.putInt("key_all_handle_step_count", sAllHandleStepCount);
        }
    }

    /**
     * The step counters are cleared along with the model so that the re-entered run recomputes the
     * progress total from its first counted stage. Without this, a stale total, such as 3 from a
     * patch run, would stay in place after switching to a full APK.
     */
    private static void resetCacheAndReHandleUpgradeInfo(boolean whetherDuringPreload, boolean whetherExecuteInSubProcess, UpgradeInfo upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        if (PatchProxy.proxy(new Object[]{new Byte(whetherDuringPreload ? (byte) 1 : (byte) 0), new Byte(whetherExecuteInSubProcess ? (byte) 1 : (byte) 0), upgradeInfo, callbacksWrapper}, null, changeQuickRedirect, true, "3f9823d9c9b692bf32faa2f6978196c6") != null) {
            return;
        }
        //重置缓存
        THANOS_TASK_MODEL.reset();

        //缓存重置后，需要重新统计计算进度的stepCount和stepIndex
        sAllHandleStepCount = null;
        sCurHandleStepIndex = 0;

        //重新执行
        handleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
    }

    /**
     * Installs readyApkFile as a hot update, or falls back to an overwrite install when the file
     * fails the stub or native-library checks. It skips the install when the model says this offer
     * was already hot-installed, and then reports the effect mode through onTaskStop.
     */
    private static void executeHotUpdateInstall(boolean whetherDuringPreload, boolean whetherExecuteInSubProcess, File readyApkFile, UpgradeInfo upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        if (PatchProxy.proxy(new Object[]{new Byte(whetherDuringPreload ? (byte) 1 : (byte) 0), new Byte(whetherExecuteInSubProcess ? (byte) 1 : (byte) 0), readyApkFile, upgradeInfo, callbacksWrapper}, null, changeQuickRedirect, true, "d106f3783d9fcc0d29538ed89ad18a6a") != null) {
            return;
        }
        // If an earlier run already installed this offer but stopped before finishing, the install
        // is skipped and only the completion handling below runs again.
        boolean needHotUpdateInstall = true;
        //如果已经安装过则不需要再次安装
        if (THANOS_TASK_MODEL.isHotUpdateAlreadyInstalled()) {
            needHotUpdateInstall = false;
        }

        File targetApkFile = readyApkFile;
        boolean needOverWriteInstall = false;
        if (needHotUpdateInstall) {
            //判断apk内容
            if (targetApkFile == null || !targetApkFile.isFile()) {
                // With no ready file, the run can still go on if this version is already installed
                // as a hot update. startInstall is then called with a null path; otherwise the run
                // restarts.
                if (!HotUpdateInstaller.isInstalled(upgradeInfo.getNewApkVersionCode())) {
                    resetCacheAndReHandleUpgradeInfo(whetherDuringPreload, whetherExecuteInSubProcess, upgradeInfo, callbacksWrapper);
                    return;
                }
            } else {

                // Without a GlobalEnv instance, the stub check is skipped and treated as
                // compatible.
                GlobalEnv current = GlobalEnv.getInstance();
                boolean isAutoStub = true;

                if (current != null) {
                    File baseApk = new File(current.baseApkPath);
                    isAutoStub = ThanosAutoStubUtils.isAutoStubCompat(baseApk, targetApkFile);
                }

                boolean containsBaseAbiSo = SoInstaller.containsBaseAbiSo(targetApkFile);

                // Either check failing turns this into an overwrite install. For example, a
                // package without the base ABI libraries goes through executeOverwriteInstall,
                // even though the offer was for a hot update.
                if (!containsBaseAbiSo || !isAutoStub) {
                    needOverWriteInstall = true;
                }
            }
        }
        //不满足热更新条件时改走覆盖安装
        if (needOverWriteInstall) {
            executeOverwriteInstall(upgradeInfo.effectiveMode, upgradeInfo.getNewApkVersionCode(), targetApkFile, callbacksWrapper);
            return;
        }
        if (needHotUpdateInstall) {
            int newApkVersionCode = upgradeInfo.getNewApkVersionCode();

            InteractiveController interactiveController = COMMON_INTERACTIVE_CONTROLLER;
            //通知将要进行热更新安装流程
            callbacksWrapper.onPrepareToHotUpdateInstall(newApkVersionCode, interactiveController);

            // On a cancel here, the error bundle is sent only to LoadActivity, and the
            // pre-upgraded-for-cancel mark is cleared.
            if (interactiveController.getInteractiveResult() != 1) {
                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.HOT_UPDATE_FAILED);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.HotUpdateFailed.USER_CANCELED);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                }
                callbacksWrapper.onTaskStop(EndCode.HOT_UPDATE_FAILED, "task canceled by user when prepare to hot update", DetailCode.HotUpdateFailed.USER_CANCELED, null);
                THANOS_TASK_MODEL.markPreUpgradedForCancel(false);
                return;
            }

            // The installed base version code must be known for startInstall. A
            // NameNotFoundException ends the task, but any other exception from this lookup is not
            // caught here.
            int baseVersionCode = 0;
            try {
                Context context = AppEnvironment.context;
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                baseVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                //支持开发者自定义UI时透传给开发者处理
                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.HOT_UPDATE_FAILED);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.HotUpdateFailed.GET_CURRENT_APK_VERSION_CODE_FAILED);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.HOT_UPDATE_FAILED);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.HotUpdateFailed.GET_CURRENT_APK_VERSION_CODE_FAILED);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                }
                callbacksWrapper.onTaskStop(EndCode.HOT_UPDATE_FAILED, "get current apk version failed when install hotupdate.", DetailCode.HotUpdateFailed.GET_CURRENT_APK_VERSION_CODE_FAILED, null);
                return;
            }
            // The currently installed hot-update version is passed with the new and base versions
            // so that startInstall can tell what it replaces.
            int oldHotUpdateVersionCode = HotUpdatePackageUtils.getInstalledPackageInfo().versionCode;

            // Action 2 is the install stage. On a first count this sets the total to 3 and the
            // index to 2 and then raises the index to 3. On a run that already counted download
            // and patch, it only raises the index.
            calculateAllHandleStepCountAndIncreaseCurStepIndex(upgradeInfo, 2);
            // The counters are copied onto the listener before startInstall, so its progress
            // events carry the current step numbers.
            ProgressListenerWrapper progressListenerWrapper = interactiveController.getProgressListenerWrapper();
            setAllHandleStepCountAndCurHandleStepIndexToListener(progressListenerWrapper);
            HotUpdateInstaller.startInstall(whetherDuringPreload, upgradeInfo.getNewApkVersionCode(), baseVersionCode,
                    oldHotUpdateVersionCode, 1, targetApkFile == null ? null : targetApkFile.getAbsolutePath(), progressListenerWrapper);

            //根据HotUpdateInstaller回调interface继续流程
            int hotUpdateResult = progressListenerWrapper.getEndCode();

            // The end code is read as soon as startInstall returns. 3 counts as success, and any
            // other value is added to HOT_UPDATE_BASE_CODE to form the detail code.
            if (hotUpdateResult != 3) {
                //支持开发者自定义UI时透传给开发者处理
                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.HOT_UPDATE_FAILED);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", hotUpdateResult + DetailCode.HotUpdateFailed.HOT_UPDATE_BASE_CODE);
                    bundle.putInt("key_all_handle_step_count", sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.HOT_UPDATE_FAILED);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", hotUpdateResult + DetailCode.HotUpdateFailed.HOT_UPDATE_BASE_CODE);
                    bundle.putInt("key_all_handle_step_count", sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
                }
                callbacksWrapper.onTaskStop(EndCode.HOT_UPDATE_FAILED, "task finished, hotupdate install failed", hotUpdateResult + DetailCode.HotUpdateFailed.HOT_UPDATE_BASE_CODE, null);
                return;
            }
        }
        //安装成功
        THANOS_TASK_MODEL.markHotUpdateAlreadyInstalled();

        // The install is marked done before the effect mode is handled, so a resume after a crash
        // skips straight to this point. effectiveMode 2 takes effect after restart; any other
        // value leaves the update installed for later use.
        if (upgradeInfo.effectiveMode == 2) {
            HotUpdateInstaller.markRestartEffect(upgradeInfo.getNewApkVersionCode(), true, APPLICATION_BASE_CONTEXT);

            callbacksWrapper.onHotUpdateInstalled();

            //支持开发者自定义UI时透传给开发者处理
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                Bundle bundle = new Bundle();
                // With enough storage, the UI gets progress type 4; with low storage, it gets an
                // error bundle with the low-memory detail code. The task stop code is the same
                // either way.
                if (!StorageUtils2.isLowStorage()) {
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(4, 0f, bundle);
                } else {
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.HOT_UPDATE_WILL_TAKE_EFFECT_AFTER_RESTART);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.LowMemFailed.LOW_MEM_CODE);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f, bundle);
                }
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                Bundle bundle = new Bundle();
                if (!StorageUtils2.isLowStorage()) {
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(4, 0f, bundle);
                } else {
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.HOT_UPDATE_WILL_TAKE_EFFECT_AFTER_RESTART);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.LowMemFailed.LOW_MEM_CODE);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f, bundle);
                }
            }
            callbacksWrapper.onTaskStop(EndCode.HOT_UPDATE_WILL_TAKE_EFFECT_AFTER_RESTART, "hot update will take effect after restart", -1, null);
        } else {
            // The later-effect branch marks the pre-download as finished and clears the cancel
            // mark, as the overwrite later-effect branch does.
            THANOS_TASK_MODEL.markPreDownloadFinished();
            THANOS_TASK_MODEL.markPreUpgradedForCancel(false);
            //预安装成功
            callbacksWrapper.onTaskStop(EndCode.HOT_UPDATE_INSTALLED_AND_EFFECTIVE_LATER, "hot update has been installed, but will not take effect temporarily, versionCode: " + upgradeInfo.getNewApkVersionCode(), -1, null);
        }

    }

    /**
     * Ends the task once an APK is ready for a system overwrite install. effectiveMode 2 hands the
     * path to the caller and the load UI now; any other mode only records the pre-download as
     * finished. readyApkFile must not be null when effectiveMode is 2.
     */
    private static void executeOverwriteInstall(int effectiveMode, int newApkVersionCode, File readyApkFile, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        if (PatchProxy.proxy(new Object[]{new Integer(effectiveMode), new Integer(newApkVersionCode), readyApkFile, callbacksWrapper}, null, changeQuickRedirect, true, "3122ed5b0258762ce521dcb30389ec34") != null) {
            return;
        }
        if (effectiveMode == 2) {
            callbacksWrapper.onReadyToOverwriteInstall(readyApkFile.getAbsolutePath());

            //支持开发者自定义UI时透传给开发者处理
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                Bundle bundle = new Bundle();
                if (!StorageUtils2.isLowStorage()) {
                    bundle.putBoolean("key_extra_ui_mark", true);
                    bundle.putString("key_extra_ui_mark_apkpath", readyApkFile.getAbsolutePath());

                    // The forced-update type stored in HunterPreferences goes to the UI with the
                    // APK path, and it defaults to 1 when nothing is stored.
                    int forceUpdateType = HunterPreferences.getInstance().getHunterInt(AppEnvironment.context, "key_forceupdate_record", 1);
                    bundle.putInt("key_extra_ui_forceUpdate", forceUpdateType);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(3, 0f, bundle);
                } else {
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.READY_TO_OVERWRITE_INSTALL_EFFECTIVE_IMMEDIATELY);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.LowMemFailed.LOW_MEM_CODE);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f, bundle);
                }
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                Bundle bundle = new Bundle();
                if (!StorageUtils2.isLowStorage()) {
                    bundle.putBoolean("key_extra_ui_mark", true);
                    bundle.putString("key_extra_ui_mark_apkpath", readyApkFile.getAbsolutePath());

                    int forceUpdateType = HunterPreferences.getInstance().getHunterInt(AppEnvironment.context, "key_forceupdate_record", 1);
                    bundle.putInt("key_extra_ui_forceUpdate", forceUpdateType);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(3, 0f, bundle);
                } else {
                    bundle.putInt("key_extra_ui_thanoserror_code", EndCode.READY_TO_OVERWRITE_INSTALL_EFFECTIVE_IMMEDIATELY);
                    bundle.putInt("key_extra_ui_thanoserror_detail_code", DetailCode.LowMemFailed.LOW_MEM_CODE);
                    putAllHandleStepCount(bundle);
                    bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0f, bundle);
                }
            }
            callbacksWrapper.onTaskStop(EndCode.READY_TO_OVERWRITE_INSTALL_EFFECTIVE_IMMEDIATELY, "task finished: after onPrepareToOverwriteInstall. effectiveMode: " + effectiveMode, -1, null);

        } else {
            // Unlike the immediate branch, this one does not call onReadyToOverwriteInstall and
            // sends nothing to the load UI.
            callbacksWrapper.onTaskStop(EndCode.READY_TO_OVERWRITE_INSTALL_EFFECTIVE_LATER, "task finished: after onPrepareToOverwriteInstall. effectiveMode: " + effectiveMode, -1, null);
            THANOS_TASK_MODEL.markPreUpgradedForCancel(false);
            THANOS_TASK_MODEL.markPreDownloadFinished();
        }
    }

    /**
     * 检查服务器返回的UpgradeInfo是否发生了改变，即之前处理的可能是旧的UpgradeInfo，
     * 如果之前处理的UpgradeInfo与当前的UpgradeInfo版本相同，从上次中断的地方继续传递，
     * 如果发生了改变，则返回0，从头开始处理当前的UpgradeInfo。
     *
     * @param upgradeInfo 当前待处理的upgradeInfo
     * @return 保存的处理步骤，0 表示需要从头处理
     */
    public static int checkAndGetSavedUpgradeInfoHandleStep(UpgradeInfo upgradeInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{upgradeInfo}, null, changeQuickRedirect, true, "3bdb7f9b64cee1af60fe46a5a0ce8806");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        // isSameUpgradeInfoTo appends a description of each difference to builder, which is logged
        // only when it is not empty, for example when only the check against a null saved value
        // fails.
        ThanosTaskModel thanosTaskModel = THANOS_TASK_MODEL;
        UpgradeInfo savedSelectedUpgradeInfo = thanosTaskModel.getSavedSelectedUpgradeInfo();
        StringBuilder builder = new StringBuilder();
        if (savedSelectedUpgradeInfo != null && savedSelectedUpgradeInfo.isSameUpgradeInfoTo(upgradeInfo, builder)) {
            int curStep = thanosTaskModel.getSavedCurStep();
            // A saved step that isCorrectThanosTaskStep rejects is treated as no saved progress.
            if (ThanosTaskModel.UpgradeInfoHandleCommonStep.isCorrectThanosTaskStep(curStep)) {
                return curStep;
            } else {
                return 0;
            }
        } else {
            if (builder.length() > 0) {
                Log.i(TAG, "UpgradeInfo changed, abandon cached UpgradeInfo: " + builder);
            }
            return 0;
        }

    }

    /**
     * Must run after calculateAllHandleStepCountAndIncreaseCurStepIndex, so the listener gets the
     * index of the stage about to start and not the previous one.
     */
    private static void setAllHandleStepCountAndCurHandleStepIndexToListener(ProgressListenerWrapper progressListenerWrapper) {
        if (PatchProxy.proxy(new Object[]{progressListenerWrapper}, null, changeQuickRedirect, true, "ebabbfb6349d70bd77bb0e0b221f6aac") != null) {
            return;
        }
        progressListenerWrapper.setAllHandleStepCount(sAllHandleStepCount);
        progressListenerWrapper.setCurHandleStepIndex(sCurHandleStepIndex);
    }

    /**
     * 计算总共有几步，并将当前步骤序号加一
     *
     * @param upgradeInfo        当前待处理的upgradeInfo
     * @param downloadFileAction 接下来的处理阶段：0 下载，1 合成，其他为安装
     */
    private static void calculateAllHandleStepCountAndIncreaseCurStepIndex(UpgradeInfo upgradeInfo, int downloadFileAction) {
        // The total is computed once, at the first counted stage of a run; later calls only raise
        // the index by one. For a patch offer installed as a hot update and started at download:
        // total 1, plus 1 for the patch, plus 1 for the install, gives 3; the index goes 0 to 1,
        // then 2 at the patch and 3 at the install. A full-APK overwrite install counts only the
        // download, as 1 of 1.
        if (PatchProxy.proxy(new Object[]{upgradeInfo, new Integer(downloadFileAction)}, null, changeQuickRedirect, true, "63c64423a66700cde244fbb4c3427a37") != null) {
            return;
        }
        if (sAllHandleStepCount == null) {
            // When counting starts at the patch stage, the download is counted as already done.
            // The total is 2, or 3 for a hot update, and the index is set to 1 and then raised to
            // 2.
            if (downloadFileAction == 0) {
                //下载

                //下载的话肯定是一步
                sAllHandleStepCount = 1;

                //合成
                if (upgradeInfo.isDownloadFilePatch()) {
                    sAllHandleStepCount++;
                }

                if (upgradeInfo.upgradeType == 2) {
                    //安装
                    sAllHandleStepCount++;
                }
            } else if (downloadFileAction == 1) {
                //合成

                //总进度增加一步下载，和一步合成
                sAllHandleStepCount = 2;
                //当前已经下载了，要加一步
                sCurHandleStepIndex = 1;

                if (upgradeInfo.upgradeType == 2) {
                    //安装
                    sAllHandleStepCount++;
                }
            } else {
                //安装：总进度为下载、合成和安装三步
                sAllHandleStepCount = 3;
                //当前已经完成下载和合成
                sCurHandleStepIndex = 2;
            }
        }
        // Runs on every call, including the first, so the index always names the stage that is
        // about to start.
        sCurHandleStepIndex++;
    }

    /**
     * Asks the caller whether to download, runs the download and waits on the listener until it
     * ends, reports the result, and returns the downloaded file, or null after a cancel or a
     * failure. Partially downloaded data is kept in the download directory in both of those cases,
     * so a later run only has to fetch the remaining bytes.
     */
    private static File downloadFileIfNeed(final boolean whetherDuringPreload, final boolean whetherExecuteInSubProcess, final UpgradeInfo upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(whetherDuringPreload ? (byte) 1 : (byte) 0), new Byte(whetherExecuteInSubProcess ? (byte) 1 : (byte) 0), upgradeInfo, callbacksWrapper}, null, changeQuickRedirect, true, "4f11ee1198c9fdbd344c8e1ade8f5aef");
        if (proxyResult != null) {
            return (File) proxyResult.result;
        }
        //判断当前wifi状态和已经下载了多少文件
        Context context = APPLICATION_BASE_CONTEXT;
        boolean wifiConnected = NetworkUtils2.isWifi(context);

        HunterDownloader hunterDownloader = new HunterDownloader();
        String downloadDir = HotUpdateFiles.getDownloadDir(context, false);
        // Bytes already present for this URL in the download directory are counted, so the prompt
        // can show the remaining size rather than the full size.
        long downloadedBytes = hunterDownloader.getDownloadedBytes(upgradeInfo.getDownloadUrl(), downloadDir);
        // fileLength is scaled by 1024 times 1024. For example, fileLength 50 with 10,485,760
        // bytes already downloaded gives 52,428,800 minus 10,485,760, which is 41,943,040 bytes
        // left.
        long leftNeedDownloadBytes = upgradeInfo.getDownloadFileInfo().fileLength * 1024L * 1024L - downloadedBytes;

        //通知开发者prepareToDownload
        InteractiveController interactiveController = COMMON_INTERACTIVE_CONTROLLER;
        callbacksWrapper.onPrepareToDownload(wifiConnected, leftNeedDownloadBytes, interactiveController);

        // A cancel here stops the task and clears the cancel mark, but the steps are not counted,
        // so the progress total stays null.
        if (interactiveController.getInteractiveResult() != 1) {
            callbacksWrapper.onTaskStop(EndCode.DOWNLOAD_FAILED, "task was canceled by user when onPrepareToDownload", DetailCode.DownloadFailed.USER_CANCELED, "user canceled when onPrepareToDownload");
            THANOS_TASK_MODEL.markPreUpgradedForCancel(false);
            //暂不删除下载缓存
            return null;
        }

        calculateAllHandleStepCountAndIncreaseCurStepIndex(upgradeInfo, 0);
        ProgressListenerWrapper progressListenerWrapper = interactiveController.getProgressListenerWrapper();
        setAllHandleStepCountAndCurHandleStepIndexToListener(progressListenerWrapper);
        //开始下载
        ThanosDownloadListener downloadListener = new ThanosDownloadListener(progressListenerWrapper);

        String downloadFileName = upgradeInfo.generateDownloadFileName();
        // This array is the listener's own result array. Slots 1 and 2 hold a code and a message,
        // and the whole array is passed to reportDownloadResult after the wait.
        String[] downloadResultInfoArray = downloadListener.getDownloadResultArray();

        //在下载监听上阻塞等待下载结束
        synchronized (downloadListener) {

            // The downloader's mode follows from the offer's shape. A full APK with no patch sends
            // the APK's md5 in non-patch mode. A patch with no full APK sends the patch md5 in
            // patch mode, and patchType 3 also sets the special-patch flag. If both are present,
            // or neither, the mode stays non-patch with a null md5.
            String curVersionCodelMd5 = null;
            boolean isPatchMode = false;
            boolean isSpecialPatch = false;

            // bInstall is true only for effectiveMode 1, the same mode that case 0 marks as
            // pre-upgraded for cancel.
            final boolean bInstall = upgradeInfo.effectiveMode == 1;

            if (upgradeInfo != null && upgradeInfo.apkInfo != null && upgradeInfo.patchInfo == null) {
                curVersionCodelMd5 = upgradeInfo.apkInfo.fileInfo.md5;
                isSpecialPatch = false;
                isPatchMode = false;
            } else if (upgradeInfo != null && upgradeInfo.apkInfo == null && upgradeInfo.patchInfo != null) {
                curVersionCodelMd5 = upgradeInfo.patchInfo.fileInfo.md5;
                if (upgradeInfo.patchInfo.patchType == 3) {
                    isPatchMode = true;
                    isSpecialPatch = true;
                } else {
                    isPatchMode = true;
                    isSpecialPatch = false;
                }
            }

            try {
                // The sub-process flag is applied to the downloader before startDownloadTask,
                // which receives it again together with the primary and backup URLs.
                hunterDownloader.disableIndependentService(whetherExecuteInSubProcess);
                hunterDownloader.startDownloadTask(isPatchMode, isSpecialPatch, whetherDuringPreload, curVersionCodelMd5, whetherExecuteInSubProcess, bInstall, true, downloadFileName, downloadDir, downloadListener, upgradeInfo.getDownloadUrl(), upgradeInfo.getBackupDownloadUrls());
            } catch (Throwable throwable) {
                // If starting the download throws, code 20001 and the exception message are
                // written into the result array, so the download report still carries a cause.
                downloadResultInfoArray[1] = String.valueOf(20001);
                downloadResultInfoArray[2] = throwable.getMessage();
            }

            // The thread waits on the listener's monitor while the result is 0. It can only wake
            // when that monitor is notified, and an interrupt is logged and the result checked
            // again, so an interrupt alone does not end the wait.
            while (downloadListener.getDownloadResult() == 0) {
                try {
                    //线程阻塞
                    downloadListener.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        //下载完成之后上报下载结果
        hunterDownloader.reportDownloadResult(HotUpdateFiles.getApkInfo(APPLICATION_BASE_CONTEXT), HunterResponse.Package.parseFromUpgradeInfo(upgradeInfo), downloadResultInfoArray, false);

        // The expected output path is built from the same directory and file name given to the
        // downloader.
        File fullApkFile = new File(downloadDir, downloadFileName);

        //下载完成或者失败了回调给开发者
        if (downloadListener.getDownloadResult() == 1) {
            // Result 1 is the only success value; any other non-zero result falls through to the
            // error bundle and the DOWNLOAD_FAILED stop.
            callbacksWrapper.onDownloadFinished(fullApkFile.getAbsolutePath());
            return fullApkFile;
        } else {
            //支持开发者自定义UI时透传给开发者处理
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                // The download end code is added to DOWNLOAD_BASE_CODE so that download detail
                // codes have their own range.
                Bundle bundle = new Bundle();
                bundle.putInt("key_extra_ui_thanoserror_code", EndCode.DOWNLOAD_FAILED);
                bundle.putInt("key_extra_ui_thanoserror_detail_code", progressListenerWrapper.getEndCode() + DetailCode.DownloadFailed.DOWNLOAD_BASE_CODE);
                bundle.putInt("key_all_handle_step_count", sAllHandleStepCount);
                bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                LoadActivity.getInstance().getSubProcessListener().onProgress(5, 0f,bundle);
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_extra_ui_thanoserror_code", EndCode.DOWNLOAD_FAILED);
                bundle.putInt("key_extra_ui_thanoserror_detail_code", progressListenerWrapper.getEndCode() + DetailCode.DownloadFailed.DOWNLOAD_BASE_CODE);
                bundle.putInt("key_all_handle_step_count", sAllHandleStepCount);
                bundle.putInt("key_cur_handle_step_index", sCurHandleStepIndex);
                LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(5, 0.0F,bundle);
            }
        }

        //保留失败的下载，不删除已下载文件
        callbacksWrapper.onTaskStop(EndCode.DOWNLOAD_FAILED, "task stopped: download failed.", progressListenerWrapper.getEndCode() + DetailCode.DownloadFailed.DOWNLOAD_BASE_CODE, progressListenerWrapper.getEndMessage());
        // Null tells case 1 of handleUpgradeInfo that the task has already been stopped.
        return null;
    }

    /**
     * Asks the caller whether to synthesize, applies the patch to rebuild the full APK next to the
     * downloaded patch, reports the outcome to the monitor, and returns a PatchResult. A null
     * fullApkFile marks failure, with detailCode set to 50331649 for a cancel or to the computed
     * failure code.
     */
    private static PatchResult patch(UpgradeInfo upgradeInfo, File downloadFile, ThanosTaskLifecycleCallbacksWrapper callbacksWrapper) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{upgradeInfo, downloadFile, callbacksWrapper}, null, changeQuickRedirect, true, "c4db86dc706fe5722076b2795b0b3e7d");
        if (proxyResult != null) {
            return (PatchResult) proxyResult.result;
        }
        //通知开发者准备开始合成
        InteractiveController interactiveController = COMMON_INTERACTIVE_CONTROLLER;
        callbacksWrapper.onPrepareToSynthesize(interactiveController);
        // A cancel here returns before the steps are counted and before anything is reported to
        // the monitor.
        if (interactiveController.getInteractiveResult() != 1) {
            return new PatchResult(null, 50331649, "user canceled when onPrepareToSynthesize");
        }

        // Action 1 is the patch stage. A run that counted at download only raises the index here,
        // while a run resumed at step 2 first counts the download as done.
        calculateAllHandleStepCountAndIncreaseCurStepIndex(upgradeInfo, 1);
        ProgressListenerWrapper progressListenerWrapper = interactiveController.getProgressListenerWrapper();
        setAllHandleStepCountAndCurHandleStepIndexToListener(progressListenerWrapper);

        PatchInfo patchInfo = upgradeInfo.patchInfo;

        // The output goes into the download file's parent directory, under the name later used in
        // the ready directory. An empty result path means the synthesis failed.
        PatchApplier.PatchResult newApkResult = PatchApplier.applyPatch(patchInfo, downloadFile.getAbsolutePath(), new File(downloadFile.getParent(), upgradeInfo.generateNewApkName()).getAbsolutePath(), progressListenerWrapper);

        if (TextUtils.isEmpty(newApkResult.path)) {

            //合并包失败之后上报合并结果
            //之后用error回调
            int detailCode = progressListenerWrapper.getEndCode() + 50331648;
            String detailMessage = progressListenerWrapper.getEndMessage();

            if (StorageUtils2.isLowStorage()) {
                detailCode = 50331650;
            }
            // On failure, the duration and size-change fields are sent as -1, while the patch and
            // old APK lengths are each divided by 1024 twice. For example, a patch of 5,242,880
            // bytes is reported as 5.0.
            MonitorReporter.reportUpdatePatchFinishEvent(patchInfo.baseApkVersionCode, patchInfo.patchType, patchInfo.newApkVersionCode, 1, upgradeInfo.effectiveMode, -1L, -1L, -1L, -1.0F, newApkResult.patchLength / 1024f / 1024f, newApkResult.oldApkLength / 1024f / 1024f,
                    -1.0F, false, detailCode, detailMessage);
            return new PatchResult(null, detailCode, detailMessage);
        } else {
            File targetApkFile = new File(newApkResult.path);

            // The caller learns the synthesized path before the success is reported to the
            // monitor.
            callbacksWrapper.onSynthesizeFinished(targetApkFile.getAbsolutePath());

            //合并包成功之后上报合并结果
            MonitorReporter.reportUpdatePatchFinishEvent(patchInfo.baseApkVersionCode, patchInfo.patchType, patchInfo.newApkVersionCode, 0, upgradeInfo.effectiveMode, newApkResult.totalCostMillis + newApkResult.applyCostMillis, newApkResult.totalCostMillis, newApkResult.applyCostMillis, (newApkResult.newLength - newApkResult.patchLength) / 1024f / 1024f, newApkResult.patchLength / 1024f / 1024f, newApkResult.oldApkLength / 1024f / 1024f,
                    newApkResult.newLength / 1024f / 1024f, false, -1, "");
            // On success, detailCode is -1 and detailMessage is null.
            return new PatchResult(targetApkFile, -1, null);
        }
    }

    /**
     * Result of patch(): fullApkFile is set only on success, and detailCode and detailMessage
     * carry the failure cause to handleUpgradeInfo.
     */
    private static final class PatchResult {
        public final int detailCode;
        public final String detailMessage;
        public final File fullApkFile;

        private PatchResult(File fullApkFile, int detailCode, String detailMessage) {
            this.fullApkFile = fullApkFile;
            this.detailCode = detailCode;
            this.detailMessage = detailMessage;
        }
    }
}
