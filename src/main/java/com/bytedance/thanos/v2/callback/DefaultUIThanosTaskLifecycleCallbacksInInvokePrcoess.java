/*
 * Runs the default upgrade UI in the invoking process while an upgrade task reports its stages
 * through lifecycle callbacks. It picks the first custom-rule candidate and decides whether to
 * continue, cancel or ask the user before download. It shows a loading activity and restart or
 * install dialogs, and reports each outcome to an optional IDefaultUIUpgradeListener. Task
 * progress goes through one delegate listener to a set of listeners: a logger, a cache of the last
 * three events, and at most one UI listener that registers through the wrapper. The constructor
 * flags and the selected candidate's effectiveMode decide which UI appears.
 */
package com.bytedance.thanos.v2.callback;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.ThanosActivityManager;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.StorageUtils2;
import com.bytedance.thanos.common.util.ThanosLog;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.hotupdate.util.signature.DeviceSdkUtils;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.ui.activity.LoadInvokeProcessActivity;
import com.bytedance.thanos.ui.activity.LoadInvokeProcessActivityBelowL;
import com.bytedance.thanos.ui.dialog.DialogBackgroundCache;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogUtils;
import com.bytedance.thanos.ui.util.ApkInstaller;
import com.bytedance.thanos.ui.util.UiState;
import com.bytedance.thanos.v2.api.IDefaultUIUpgradeListener;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.controller.SelectPackageController;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.info.UpgradeInfoListCarrier;
import com.bytedance.thanos.v2.model.ThanosTaskModel;
import com.bytedance.thanos.v2.net.NetStateManager;
import com.bytedance.thanos.v2.util.ThanosCommonApi;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 在invoke进程使用的 ThanosTaskLifecycleCallbacks，负责默认升级界面的展示
 */
public class DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess extends ThanosTaskLifecycleCallbacks implements ThanosActivityManager.AppStateListener, ISingleProgressListenerRegister {
    private static final String TAG = "thanosv2-callback";
    /**
     * Holds a strong reference to each constructed instance from its constructor until its
     * onTaskStop; every access locks on the set itself.
     */
    private static final Set<DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess> sInstanceReferences = new HashSet<>();
    /**
     * Only writes event type and progress to the log.
     */
    private final ProgressListener LOG_PROGRESS_LISTENER = new LogProgressListener();
    /**
     * Handed to every controller.continueExecution call, so all task progress enters through it
     * and is fanned out to PROGRESS_LISTENERS.
     */
    private final ProgressListener DELEGATE_PROGRESS_LISTENER = new DelegateProgressListener();
    /**
     * Keeps the most recent three events so a UI listener that registers late can be brought up to
     * date.
     */
    private final CacheLastNEventProgressListener CACHE_LAST_EVENT_PROGRESS_LISTENER = new CacheLastNEventProgressListener();
    /**
     * Given to the load activity so that activity can register its single progress listener back
     * into this object.
     */
    private final ProgressListenerRegisterWrapper REGISTER_WRAPPER = new ProgressListenerRegisterWrapper(this);
    /**
     * Work to redo when the app returns to the foreground; the LinkedHashSet keeps insertion order
     * and stops the same runnable being queued twice.
     */
    private final Set<Runnable> WAKE_UP_ACTIVITY_RUNNABLES = new LinkedHashSet<>();
    /**
     * Launches the loading activity at most once per UiState cycle. It uses the API 21+ activity
     * or the pre-Lollipop variant and passes the register wrapper and background URLs.
     */
    private final Runnable WAKE_UP_LOAD_ACTIVITY_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            // Any Throwable is caught, because this can run on a pool thread from
            // wakeUpActivitiesIfNeed and a failed launch must only be logged.
            try {
                // Pre-download tasks never get the loading activity, and UiState.isReady marks
                // that one was already launched, so later wake-ups do nothing.
                if(!mDuringPreload && !UiState.isReady){
                    if (DeviceSdkUtils.isApiAtLeast21()) {
                        LoadInvokeProcessActivity.launchLoadInvokeProcessActivityV2(REGISTER_WRAPPER, mBackGroundUrls);
                        UiState.isReady = true;
                    } else {
                        LoadInvokeProcessActivityBelowL.launchLoadInvokeProcessActivityBelowLV2(REGISTER_WRAPPER, mBackGroundUrls);
                        UiState.isReady = true;
                    }
                }
            } catch (Throwable e) {
                ThanosLog.error(TAG, "catch exception when launchLoadActivityV2", e, false);
                e.printStackTrace();
            }
        }
    };

    /**
     * Targets of the delegate listener. It is a plain HashSet, so delivery order is not the
     * registration order.
     */
    private final Set<IProgressListener> PROGRESS_LISTENERS = new HashSet<>();
    /**
     * The single UI listener. When it is non-null, the UI-mark events of type 3, 4 and 5 are sent
     * to the listeners.
     */
    private IProgressListener mUpdateUIProgressListener = null;
    /**
     * Set only in onSelectUpgrade. Most later callbacks read its effectiveMode without a null
     * check, so they depend on a candidate having been selected first.
     */
    private UpgradeInfo mSelectedUpgradeInfo = null;
    private Activity mHostActivity = null;
    /**
     * The dialogs treat 0 as an optional update (cancel notifies the listener and cancels the
     * task) and 1 as a forced one (cancel kills the app).
     */
    private int mForceUpdate = 1;
    private boolean mNeedUploadEntryInfo = false;
    private boolean mUseCustomRule = false;
    private boolean mUseBoeService = false;
    private boolean mUseSandBox = false;
    /**
     * True for a pre-download task. Combined with effectiveMode == 2, it decides whether
     * pre-download still gets the normal UI.
     */
    private boolean mDuringPreload = false;
    /**
     * Stays null unless the constructor gets a non-null value, and is passed unchanged to the load
     * activity.
     */
    private String mBackGroundUrls = null;
    private IDefaultUIUpgradeListener mDefaultUIUpgradeListener = null;

    /**
     * Registers the instance in the static set and records the host activity in UiState. It stores
     * the force flag in preferences under "key_forceupdate_record" and subscribes to app
     * foreground changes. The log and cache listeners are added before any task callback, so the
     * cache sees events from the start. UiState is reset, and the dialog background is preloaded
     * when a host activity exists.
     */
    public DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(Activity hostActivity, int forceUpdate, boolean needUploadEntryInfo, boolean useCustomRule, boolean useBoeService, boolean useSandBox, boolean duringPreload, String backGroundUrls, IDefaultUIUpgradeListener defaultUIUpgradeListener) {
        synchronized (sInstanceReferences) {
            sInstanceReferences.add(this);
        }
        mHostActivity = hostActivity;
        UiState.currentActivity = hostActivity;
        mForceUpdate = forceUpdate;
        HunterPreferences.getInstance().putHunterInt(AppEnvironment.context, "key_forceupdate_record", mForceUpdate);
        mNeedUploadEntryInfo = needUploadEntryInfo;
        mUseCustomRule = useCustomRule;
        mUseBoeService = useBoeService;
        mUseSandBox = useSandBox;
        mDuringPreload = duringPreload;
        if (backGroundUrls != null) {
            mBackGroundUrls = backGroundUrls;
        }
        mDefaultUIUpgradeListener = defaultUIUpgradeListener;
        // The delegate itself is never added to PROGRESS_LISTENERS, so forwarding cannot loop back
        // into itself.
        registerProgressListener(LOG_PROGRESS_LISTENER);
        registerProgressListener(CACHE_LAST_EVENT_PROGRESS_LISTENER);
        ThanosActivityManager.getInstance().addListener(DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess.this);
        UiState.reset();
        if (mHostActivity != null)
            DialogBackgroundCache.preload(mHostActivity);
    }

    /**
     * A return to the foreground replays the queued wake-up runnables, such as a loading-activity
     * launch that was skipped while the app was in the background.
     */
    @Override
    public void onApplicationComeToForeground() {
        wakeUpActivitiesIfNeed();
    }

    @Override
    public void onApplicationComeToBackground() {

    }

    /**
     * Uses only the custom-rule list and always takes its first entry; the isPreDownload flag is
     * ignored. When the carrier or list is null or empty, it returns without calling the
     * controller. Otherwise the choice is passed to the controller before execution continues. A
     * Throwable from either call is logged.
     */
    @Override
    public void onSelectUpgrade(boolean isPreDownload, UpgradeInfoListCarrier upgradeInfoListCarrier, SelectPackageController controller) {
        if (null == upgradeInfoListCarrier || null == upgradeInfoListCarrier.getCustomRuleUpgradeInfoList()) {
            return;
        }
        if (upgradeInfoListCarrier.getCustomRuleUpgradeInfoList().isEmpty()) {
            return;
        }
        mSelectedUpgradeInfo = upgradeInfoListCarrier.getCustomRuleUpgradeInfoList().get(0);

        try {
            controller.selectUpgradeInfo(mSelectedUpgradeInfo);
            controller.continueExecution();
        } catch (Throwable e) {
            ThanosLog.error(TAG, "catch exception when onSelectUpgrade", e, false);
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareToDownload(boolean isWifi, long totalFileLength, final InteractiveController controller) {
        // Pre-download path: only when the task is a pre-download and the candidate is not
        // effectiveMode 2. A mode-2 candidate falls through to the normal, user-facing path.
        if (mDuringPreload && mSelectedUpgradeInfo.effectiveMode != 2) {//预下载升级
            if (!mDuringPreload && mSelectedUpgradeInfo.effectiveMode != 1) {
                try {
                    controller.cancelExecution();
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when cancelExecution(onSelectUpgrade, unknown upgradeType)", e, false);
                    e.printStackTrace();
                }
            } else if (isWifi) {//wifi环境
                try {
                    controller.continueExecution(DELEGATE_PROGRESS_LISTENER);
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when continueDownloadExecution(isWifi:true, preDownload:true, notify: false)", e, false);
                    e.printStackTrace();
                }
            } else {
                // Without Wi-Fi the pre-download is dropped, and the upgrade listener is told it
                // was cancelled.
                try {
                    controller.cancelExecution();
                    if (mDefaultUIUpgradeListener != null) {
                        mDefaultUIUpgradeListener.onUpgradeCancel();
                    }
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when cancelDownloadExecution(isWifi: false, preDownload:true)", e, false);
                    e.printStackTrace();
                }
            }
        } else {//非预下载升级
            // Normal path: on Wi-Fi the download continues with the loading activity. Otherwise
            // the user is asked, but only when a host activity exists; with none, the controller
            // gets no call here.
            if (isWifi) {//wifi环境
                continueDownload(controller);
            } else {
                if (null != mHostActivity) {
                    // Bytes are shown in MiB with one decimal, for example 5,242,880 / 1024 / 1024
                    // = 5.0. The default locale may print a comma as the separator.
                    final String sizeText = String.format(Locale.getDefault(), "%.1f", totalFileLength / 1024.0 / 1024.0);
                    int netWorkState = NetStateManager.INSTANCE.getCurrentNetState(mHostActivity);
                    String content;
                    // Picks the "no network" text when the net state is not connected, and the
                    // "not on Wi-Fi" text otherwise; both embed sizeText.
                    if (netWorkState == NetStateManager.TYPE_NOT_CONNECTED || netWorkState == NetStateManager.TYPE_NOT_CONNECTED) {
                        content = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_not_net_content_text, sizeText);

                    } else {
                        content = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_not_wifi_content_text, sizeText);
                    }

                    // Confirming reports onUpgradeConfirm and then continues the download the same
                    // way as on Wi-Fi.
                    DialogUtils.showCheckDialog(mHostActivity, mForceUpdate, 1, AppEnvironment.context.getResources().getString(R.string.thanos_dialog_not_wifi_title_text), content, new DialogClickListener() {
                        @Override
                        public void clickConfirm() {
                            if (mDefaultUIUpgradeListener != null) {
                                mDefaultUIUpgradeListener.onUpgradeConfirm();
                            }
                            continueDownload(controller);
                        }

                        @Override
                        public void clickCancel() {
                            // A force value other than 0 or 1 makes cancel do nothing, so the task
                            // stays waiting on the controller.
                            if (mForceUpdate == 0) {
                                if (mDefaultUIUpgradeListener != null) {
                                    mDefaultUIUpgradeListener.onUpgradeCancel();
                                }
                                try {
                                    controller.cancelExecution();
                                } catch (RemoteException e) {
                                    ThanosLog.error(TAG, "catch exception when cancelDownloadExecution(isWifi: false, preDownload:true)", e, false);
                                    e.printStackTrace();
                                }
                            }
                            if (mForceUpdate == 1) {
                                ThanosCommonApi.killApp();
                            }
                        }
                    }, "not-wifi");
                }
            }
        }
    }

    @Override
    public void onPrepareToSynthesize(InteractiveController controller) {
        // Synthesis shows the loading activity only for a normal task whose candidate has
        // effectiveMode 2. Execution then continues with the delegate, so synthesis progress still
        // reaches the listeners.
        if (!mDuringPreload && mSelectedUpgradeInfo.effectiveMode == 2){//合成时弹出强制下载窗
            showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground();
        }
        try {
            controller.continueExecution(DELEGATE_PROGRESS_LISTENER);
        } catch (RemoteException e) {
            e.printStackTrace();
            ThanosLog.error(TAG, "catch exception when onPrepareToSynthesize", e, false);
        }
    }

    @Override
    public void onDownloadFinished(String downloadFilePath) {
        // Success stage codes to the upgrade listener are 1 for download finished, 2 for
        // synthesis, 3 for ready to overwrite-install and 4 for hot update installed.
        super.onDownloadFinished(downloadFilePath);
        if (mDefaultUIUpgradeListener != null) {
            mDefaultUIUpgradeListener.onUpgradeSuccess(1);
        }
    }

    @Override
    public void onSynthesizeFinished(String synthesizeFilePath) {
        super.onSynthesizeFinished(synthesizeFilePath);
        if (mDefaultUIUpgradeListener != null) {
            mDefaultUIUpgradeListener.onUpgradeSuccess(2);
        }
    }

    @Override
    public void onPrepareToHotUpdateInstall(int patchCount, InteractiveController controller) {
        // The loading activity is shown unless the task is a pre-download with a candidate whose
        // effectiveMode is not 2.
        if (!mDuringPreload || mSelectedUpgradeInfo.effectiveMode == 2){//应用补丁时弹出强制升级窗
            showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground();
        }
        try {
            controller.continueExecution(DELEGATE_PROGRESS_LISTENER);
        } catch (RemoteException e) {
            ThanosLog.error(TAG, "catch exception when onPrepareToHotUpdateInstall", e, false);
            e.printStackTrace();
        }
    }

    /**
     * Reports stage 4 and sends a UI-mark event of type 4, carrying the force flag and effective
     * mode, to the listeners so the loading activity can react. It then clears
     * UiState.currentActivity. The restart dialog is shown only when the loading activity was not
     * launched (UiState.isReady false) and the task is not a silent pre-download.
     */
    @Override
    public void onHotUpdateInstalled() {
        if (mDefaultUIUpgradeListener != null) {
            mDefaultUIUpgradeListener.onUpgradeSuccess(4);
        }
        if(mUpdateUIProgressListener != null && DELEGATE_PROGRESS_LISTENER != null) {
            // The UI-mark event is sent only when a UI listener is registered to receive it.
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_extra_ui_mark", true);
            bundle.putInt("key_extra_ui_forceUpdate", mForceUpdate);
            bundle.putInt("key_extra_effective_mode", mSelectedUpgradeInfo.effectiveMode);
            DELEGATE_PROGRESS_LISTENER.onProgress(4, 0, bundle);
        }
        UiState.currentActivity = null;
        if ((mDuringPreload && mSelectedUpgradeInfo.effectiveMode != 2) || UiState.isReady) {
            return;
        }
        if (mHostActivity != null) {
            // Confirming restarts the app so the patch takes effect; cancelling only reports
            // onUpgradeCancel for an optional update.
            DialogUtils.showFinishDialog(mHostActivity, mForceUpdate, "hotupdate-install", AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text), AppEnvironment.context.getResources().getString(R.string.thanos_dialog_restart), new DialogClickListener() {
                @Override
                public void clickConfirm() {
                    if (mDefaultUIUpgradeListener != null) {
                        mDefaultUIUpgradeListener.onUpgradeConfirm();
                    }
                    ThanosCommonApi.restartApp();
                }

                @Override
                public void clickCancel() {
                    if (mDefaultUIUpgradeListener != null && mForceUpdate == 0) {
                        mDefaultUIUpgradeListener.onUpgradeCancel();
                    }
                }
            });
        }

    }

    @Override
    public void onTaskStop(int stopCode, String stopMessage, int exceptionCode, String exceptionMessage) {
        super.onTaskStop(stopCode, stopMessage, exceptionCode, exceptionMessage);
        synchronized (sInstanceReferences){
            sInstanceReferences.remove(this);
        }
        // Failure codes are reported to the upgrade listener in both the pre-download and normal
        // cases. HUNTER_UNEXPECTED_STOPPED is reported here but gets no error UI below.
        if (mDefaultUIUpgradeListener != null && (stopCode == EndCode.HUNTER_UNEXPECTED_STOPPED || stopCode == EndCode.DOWNLOAD_FAILED || stopCode == EndCode.PATCH_FAILED || stopCode == EndCode.HOT_UPDATE_FAILED || stopCode == EndCode.UNKNOWN_UPGRADE_TYPE
                    || stopCode == EndCode.READY_FAILED || stopCode == EndCode.MIGRATE_CHANNEL_INFO_FAILED || StorageUtils2.isTargetCode(stopCode, exceptionCode))) {
            mDefaultUIUpgradeListener.onUpgradeFailed(stopCode, stopMessage, exceptionCode, exceptionMessage);
        }
        // Unlike the other checks, this one treats a missing selection as pre-download, because
        // the task can stop before any candidate is chosen.
        if (mDuringPreload && (mSelectedUpgradeInfo == null || mSelectedUpgradeInfo.effectiveMode != 2)) {//预下载升级
            Log.i("gsdk_thanos","during predownload upgrade,  code is " + stopCode + " message is " + stopMessage+ " detailCode is " + exceptionCode + " detailMessage is " + exceptionMessage);
            // After a failed patch during pre-download, the cache directory is reset, and no UI is
            // shown.
            if (stopCode == EndCode.PATCH_FAILED) {
                ThanosCommonApi.resetThanosCacheDir();
            }
        } else {//非预下载升级
            Log.i("gsdk_thanos","during normal upgrade,  code is " + stopCode + " message is " + stopMessage+ " detailCode is " + exceptionCode + " detailMessage is " + exceptionMessage);
            if (stopCode == EndCode.DOWNLOAD_FAILED || stopCode == EndCode.PATCH_FAILED || stopCode == EndCode.HOT_UPDATE_FAILED
                    || stopCode == EndCode.UNKNOWN_UPGRADE_TYPE
                    || stopCode == EndCode.READY_FAILED || stopCode == EndCode.MIGRATE_CHANNEL_INFO_FAILED
                    || StorageUtils2.isTargetCode(stopCode, exceptionCode)) {
                // A download the user cancelled is not shown as an error.
                if (exceptionCode != DetailCode.DownloadFailed.USER_CANCELED){
                    handleThanosErrorCode(stopCode, exceptionCode);
                }
            }
        }
    }

    @Override
    public void onReadyToOverwriteInstall(String combinedFilePath) {
        if (mDefaultUIUpgradeListener != null) {
            mDefaultUIUpgradeListener.onUpgradeSuccess(3);
        }
        if (mUpdateUIProgressListener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_extra_ui_mark", true);
            bundle.putString("key_extra_ui_mark_apkpath", combinedFilePath);
            bundle.putInt("key_extra_ui_forceUpdate", mForceUpdate);
            bundle.putInt("key_extra_effective_mode", mSelectedUpgradeInfo.effectiveMode);
            bundle.putParcelable("key_extra_default_ui_upgrade_listener_for_retry", mDefaultUIUpgradeListener);
            if (DELEGATE_PROGRESS_LISTENER != null)
                DELEGATE_PROGRESS_LISTENER.onProgress(3, 0, bundle);
        }
        // The install dialog appears on the host activity for a normal task or a mode-2
        // pre-download. A silent pre-download leaves the file ready without asking.
        if ((!mDuringPreload || mSelectedUpgradeInfo.effectiveMode == 2) && mHostActivity != null) {
            showInstallDialogInMainActivity(combinedFilePath, mForceUpdate);
        }
        // Cleared after the dialog is started, since later UI is no longer tied to the host
        // activity.
        UiState.currentActivity = null;
    }

    /**
     * Keeps at most one UI listener: any earlier one is removed first. The new one is then added
     * to the fan-out set and sent the cached events, oldest first. For example, after begin,
     * progress 0.4 and progress 0.6, a newly launched activity receives those three and shows 60%
     * at once.
     */
    @Override
    public void registerSingleProgressListener(ProgressListenerWrapper singleProgressListener) {
        unregisterSingleProgressListener();
        mUpdateUIProgressListener = singleProgressListener;
        registerProgressListener(singleProgressListener);
        CACHE_LAST_EVENT_PROGRESS_LISTENER.notifyLastNEvent(mUpdateUIProgressListener);
    }

    @Override
    public void unregisterSingleProgressListener() {
        // With no listener registered this removes null from the set, which is a no-op.
        unregisterProgressListener(mUpdateUIProgressListener);
        mUpdateUIProgressListener = null;
    }

    /**
     * Returns the candidate chosen in onSelectUpgrade, or null before a selection.
     */
    public UpgradeInfo getDefaultSelectedUpgradeInfo() {
        return mSelectedUpgradeInfo;
    }

    /**
     * Does nothing while the app is in the background. Otherwise a pool thread waits 50 ms, then
     * runs each queued runnable in insertion order with 100 ms between them. The queue is not
     * cleared here, so each return to the foreground replays it. The load runnable's isReady guard
     * keeps it from launching twice.
     */
    private void wakeUpActivitiesIfNeed() {
        if (!ProcessUtils2.isAppInForeground(AppEnvironment.context)) {
            return;
        }
        ThreadUtils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(50L);
                for (Runnable runnable : WAKE_UP_ACTIVITY_RUNNABLES) {
                    try {
                        runnable.run();
                        SystemClock.sleep(100L);
                    } catch (Throwable e) {
                        ThanosLog.error(TAG, "catch exception when wakeup activity runnable.run", e, false);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void registerProgressListener(IProgressListener progressListener) {
        PROGRESS_LISTENERS.add(progressListener);
    }

    private void unregisterProgressListener(IProgressListener progressListener) {
        PROGRESS_LISTENERS.remove(progressListener);
    }

    /**
     * Logs each callback under its own tag. It only observes and never changes the events.
     */
    private static final class LogProgressListener extends ProgressListener {
        private final String TAG = "thanosv2-log";

        @Override
        public void onBegin(int eventType, float initialProgress, Bundle extra) {
            ThanosLog.info(TAG, "onBegin: eventType: " + eventType + ", initialProgress: " + initialProgress);
        }

        @Override
        public void onProgress(int eventType, float progress, Bundle extras) {
            if (extras != null) {
                // size() 会触发 Bundle 的反序列化
                extras.size();
            }
            // Only the event type and progress are written; the extras content is not put into the
            // log line.
            ThanosLog.info(TAG, "onProgress: " +
                    "eventType: " + eventType + ", " +
                    "progress: " + progress + ", " +
                    "extras: ");
        }

        @Override
        public void onEnd(int eventType, float endProgress, int endCode, String endMessage, Bundle extras) {
            // Writes the event type, end progress, end code and end message.
            ThanosLog.info(TAG, "onEnd: " +
                    "eventType: " + eventType + " , " +
                    "endProgress" + endProgress + ", " +
                    "endCode: " + endCode + ", " +
                    "endMessage: " + endMessage + " , " +
                    "extras ");
        }
    }

    /**
     * Forwards each callback to every listener in PROGRESS_LISTENERS. A RemoteException from one
     * listener is logged and the loop goes on to the rest.
     */
    private final class DelegateProgressListener extends ProgressListener {
        @Override
        public void onBegin(int eventType, float initialProgress, Bundle extra) {
            for (IProgressListener progressListener : PROGRESS_LISTENERS) {
                try {
                    progressListener.onBegin(eventType, initialProgress, extra);
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when DelegateProgressListener.onBegin", e, false);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onProgress(int eventType, float progress, Bundle extras) {
            for (IProgressListener progressListener : PROGRESS_LISTENERS) {
                try {
                    progressListener.onProgress(eventType, progress, extras);
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when DelegateProgressListener.onProgress", e, false);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onEnd(int eventType, float endProgress, int endCode, String endMessage, Bundle extras) {
            for (IProgressListener progressListener : PROGRESS_LISTENERS) {
                try {
                    progressListener.onEnd(eventType, endProgress, endCode, endMessage, extras);
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when DelegateProgressListener.onEnd", e, false);
                    e.printStackTrace();
                }
            }
        }
    }

    private void continueDownload(InteractiveController controller) {
        // The queue is cleared first, so after this call it holds only the loading-activity
        // runnable.
        WAKE_UP_ACTIVITY_RUNNABLES.clear();
        showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground();
        try {
            controller.continueExecution(DELEGATE_PROGRESS_LISTENER);
        } catch (RemoteException e) {
            ThanosLog.error(TAG, "catch exception when continueDownload", e, false);
            e.printStackTrace();
        }
    }

    /**
     * Launches the loading activity now if the app is in the foreground. The runnable is queued
     * either way, so a later return to the foreground tries again.
     */
    private void showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground() {
        if (ProcessUtils2.isAppInForeground(AppEnvironment.context)) {
            WAKE_UP_LOAD_ACTIVITY_RUNNABLE.run();
        }
        WAKE_UP_ACTIVITY_RUNNABLES.add(WAKE_UP_LOAD_ACTIVITY_RUNNABLE);
    }

    /**
     * A bounded FIFO of recent callbacks. Records are appended on each event and the oldest are
     * dropped beyond MAX_CACHE_SIZE.
     */
    private static final class CacheLastNEventProgressListener extends ProgressListener {
        private static final int MAX_CACHE_SIZE = 3;
        private final LinkedList<EventRecord> mEventRecords = new LinkedList<>();

        /**
         * Replays the stored records, oldest first, through the matching callback; a
         * RemoteException on one record is logged and replay goes on.
         */
        public void notifyLastNEvent(IProgressListener progressListener) {
            if (mEventRecords.size() <= 0) {
                return;
            }
            for(EventRecord eventRecord: mEventRecords) {
                switch (eventRecord.callbackType) {
                    case EventRecord.CallbackType.TYPE_ON_BEGIN:
                        try {
                            progressListener.onBegin(eventRecord.eventType, eventRecord.progress, eventRecord.extras);
                        } catch (RemoteException e) {
                            ThanosLog.error(TAG, "catch exception when CacheLastNEventProgressListener.onBegin", e, false);
                            e.printStackTrace();
                        }
                        break;
                    case EventRecord.CallbackType.TYPE_ON_PROGRESS:
                        try {
                            progressListener.onProgress(eventRecord.eventType, eventRecord.progress, eventRecord.extras);
                        } catch (RemoteException e) {
                            ThanosLog.error(TAG, "catch exception when CacheLastNEventProgressListener.onProgress", e, false);
                            e.printStackTrace();
                        }
                        break;
                    case EventRecord.CallbackType.TYPE_ON_END:
                        try {
                            progressListener.onEnd(eventRecord.eventType, eventRecord.progress, eventRecord.endCode, eventRecord.message, eventRecord.extras);
                        } catch (RemoteException e) {
                            ThanosLog.error(TAG, "catch exception when CacheLastNEventProgressListener.onEnd", e, false);
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }

        @Override
        public void onBegin(int eventType, float initialProgress, Bundle extra) {
            // Non-end records store -1 as the end code and a null message, because only onEnd
            // carries those values.
            EventRecord eventRecord = new EventRecord(EventRecord.CallbackType.TYPE_ON_BEGIN, eventType, -1, initialProgress, extra, null);
            mEventRecords.addLast(eventRecord);
            removeRedundantRecords();
        }

        @Override
        public void onProgress(int eventType, float progress, Bundle extras) {
            EventRecord eventRecord = new EventRecord(EventRecord.CallbackType.TYPE_ON_PROGRESS, eventType, -1, progress, extras, null);
            mEventRecords.addLast(eventRecord);
            removeRedundantRecords();
        }

        @Override
        public void onEnd(int eventType, float endProgress, int endCode, String endMessage, Bundle extras) {
            EventRecord eventRecord = new EventRecord(EventRecord.CallbackType.TYPE_ON_END, eventType, endCode, endProgress, extras, endMessage);
            mEventRecords.addLast(eventRecord);
            removeRedundantRecords();
        }

        /**
         * Trims from the front. For example, a fourth record makes the size 4 > 3, so the oldest
         * is removed and the latest three remain.
         */
        private void removeRedundantRecords() {
            while (mEventRecords.size() > MAX_CACHE_SIZE) {
                mEventRecords.removeFirst();
            }
        }

        /**
         * A snapshot of one callback's arguments; the Bundle reference is stored as given.
         */
        private static final class EventRecord {
            public final int callbackType;
            public final int eventType;
            public final float progress;
            public final Bundle extras;
            public final String message;
            public final int endCode;

            public EventRecord(int callbackType, int eventType, int endCode, float progress, Bundle extras, String message) {
                this.callbackType = callbackType;
                this.eventType = eventType;
                this.progress = progress;
                this.extras = extras;
                this.message = message;
                this.endCode = endCode;
            }

            /**
             * Tags telling notifyLastNEvent which callback to replay.
             */
            private static final class CallbackType {
                static final int TYPE_ON_BEGIN = 1;
                static final int TYPE_ON_PROGRESS = 2;
                static final int TYPE_ON_END = 3;
            }
        }
    }

    /**
     * Confirming installs the APK at filePath, marking the install as a retry when the task model
     * reports a pre-download. The install result callback is ignored. An optional update sets
     * UiState.isBusy after the install starts. Cancel checks the field mForceUpdate, while confirm
     * uses the forceUpdate parameter; the only call passes that same field.
     */
    private void showInstallDialogInMainActivity(final String filePath, final int forceUpdate) {
        if (mHostActivity != null) {
            DialogUtils.showInstallDialog(mHostActivity, forceUpdate, AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text), AppEnvironment.context.getResources().getString(R.string.thanos_dialog_download_ready_content_text), new DialogClickListener() {
                @Override
                public void clickConfirm() {
                    boolean isRetry = false;
                    if (ThanosTaskModel.getInstance().isPreDownload()) {
                        isRetry = true;
                    }
                    ApkInstaller.installApk(isRetry, AppEnvironment.context, filePath, "execute_thanos_task", new ApkInstaller.InstallCallback() {
                        @Override
                        public void onInstallFinished(boolean installSuccess) {

                        }
                    });
                    if (forceUpdate == 0) {
                        UiState.isBusy = true;
                    }
                }

                @Override
                public void clickCancel() {
                    if (mForceUpdate == 0 && mDefaultUIUpgradeListener != null) {
                        mDefaultUIUpgradeListener.onUpgradeCancel();
                    }
                }
            }, "install-dialog-in-main-process");
        }
    }

    /**
     * Confirming kills the app. Cancelling an optional update reports onUpgradeCancel and kills
     * the process whose name ends in "hunter" so the task can be retried.
     */
    private void showStorageDialog(String message) {
        if (mHostActivity != null) {
            DialogUtils.showFinishDialog(mHostActivity, mForceUpdate, "low_mem", message, AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_low_mem_failed), new DialogClickListener() {
                @Override
                public void clickConfirm() {
                    if (mDefaultUIUpgradeListener != null) {
                        mDefaultUIUpgradeListener.onUpgradeConfirm();
                    }
                    ThanosCommonApi.killApp();
                }

                @Override
                public void clickCancel() {
                    if (mDefaultUIUpgradeListener != null && mForceUpdate == 0) {
                        mDefaultUIUpgradeListener.onUpgradeCancel();
                        Log.i("gsdk_thanos","kill hunter for retry in thanos fail situtation");
                        ProcessUtils2.killProcessWithSuffix(AppEnvironment.context, "hunter");
                    }
                }
            });
        }
    }

    /**
     * When a UI listener is registered, sends a UI-mark event of type 5. It carries the stop and
     * detail codes plus every setting needed to re-run the task: the flags, the selected candidate
     * and the upgrade listener. The wake-up queue is then cleared, so a later return to the
     * foreground does not relaunch the loading activity.
     */
    private void handleThanosErrorCode(int stopCode, int exceptionCode){
        if (mUpdateUIProgressListener != null && DELEGATE_PROGRESS_LISTENER != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_extra_ui_mark", true);
            bundle.putInt("key_extra_ui_forceUpdate", mForceUpdate);
            bundle.putInt("key_extra_ui_thanoserror_code", stopCode);
            bundle.putInt("key_extra_ui_thanoserror_detail_code", exceptionCode);
            bundle.putBoolean("key_extra_need_upload_entryInfo", mNeedUploadEntryInfo);
            bundle.putBoolean("key_extra_use_custom_rule", mUseCustomRule);
            bundle.putBoolean("key_extra_use_boe_service", mUseBoeService);
            bundle.putBoolean("key_extra_use_sandbox_service", mUseSandBox);
            bundle.putBoolean("key_extra_during_preload", mDuringPreload);
            bundle.putParcelable("key_extra_upgrade_info_for_retry", mSelectedUpgradeInfo);
            bundle.putParcelable("key_extra_default_ui_upgrade_listener_for_retry", mDefaultUIUpgradeListener);
            DELEGATE_PROGRESS_LISTENER.onProgress(5, 0, bundle);
        }
        WAKE_UP_ACTIVITY_RUNNABLES.clear();
    }

    /**
     * Returns the version name of the currently installed APK, or null when its info is
     * unavailable.
     */
    public static String getCurrentVersionNameV2() {
        ApkInfo currentApkInfo = ThanosCommonApi.getCurrentApkInfo();
        if (currentApkInfo != null) {
            return currentApkInfo.versionName;
        }
        return null;
    }
}
