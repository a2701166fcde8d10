/*
 * Runs a stock dialog UI around one upgrade task. The task engine calls the lifecycle hooks here
 * at each stage: package selection, download, synthesis, hot-update install, overwrite install and
 * stop. Each hook continues or cancels the task through the supplied controller, shows a dialog on
 * the host activity, or launches a loading page. Engine progress reaches DelegateProgressListener,
 * which forwards every event to the listeners in PROGRESS_LISTENERS: a logger, a cache of the last
 * three events, and at most one swappable UI listener that is replayed the cached events when it
 * registers. Loading-page launches are queued and re-run when the app returns to the foreground,
 * and some error dialogs can restart the task with a fresh instance built from the same settings.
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
import com.bytedance.thanos.ui.activity.LoadActivity;
import com.bytedance.thanos.ui.activity.LoadActivityBelowL;
import com.bytedance.thanos.ui.dialog.DialogBackgroundCache;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogUtils;
import com.bytedance.thanos.ui.util.ApkInstaller;
import com.bytedance.thanos.ui.util.UiState;
import com.bytedance.thanos.v2.ThanosV2;
import com.bytedance.thanos.v2.api.IDefaultUIUpgradeListener;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.controller.SelectPackageController;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.info.UpgradeInfoListCarrier;
import com.bytedance.thanos.v2.model.ThanosTaskModel;
import com.bytedance.thanos.v2.net.NetStateManager;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.thanos.v2.util.ThanosCommonApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 自带UI弹窗的默认Callback，弹窗会在此统一处理
 */
public class DefaultUIThanosTaskLifecycleCallbacks extends ThanosTaskLifecycleCallbacks implements ThanosActivityManager.AppStateListener, ISingleProgressListenerRegister {

    private final static String TAG = "thanosv2-callback";

    /**
     * Static strong references to live instances. Each instance is added in its constructor and
     * removed only in onTaskStop, so a callback handed to the engine stays reachable until its
     * task stops; every add and remove synchronizes on the set itself.
     */
    private final static Set<DefaultUIThanosTaskLifecycleCallbacks> sInstanceReferences = new HashSet<>();

    /**
     * Writes each event to the log under its own tag; registered in the constructor and never
     * unregistered.
     */
    private final ProgressListener LOG_PROGRESS_LISTENER = new LogProgressListener();
    /**
     * The listener passed to every controller.continueExecution call here, and also called
     * directly for the stage events 3, 4 and 5. It forwards each event to all of
     * PROGRESS_LISTENERS, so the logger and cache only see what goes through it.
     */
    private final ProgressListener DELEGATE_PROGRESS_LISTENER = new DelegateProgressListener();
    /**
     * Holds the last three events so a UI listener that registers mid-task can be brought up to
     * date by notifyLastNEvent.
     */
    private final CacheLastNEventProgressListener CACHE_LAST_EVENT_PROGRESS_LISTENER = new CacheLastNEventProgressListener();
    /**
     * Wraps this instance, which implements ISingleProgressListenerRegister, and is the object
     * handed to both loading-page launchers.
     */
    private final ProgressListenerRegisterWrapper REGISTER_WRAPPER = new ProgressListenerRegisterWrapper(this);
    /**
     * Assigned at the end of the constructor because its body reads fields set earlier there.
     */
    private final Runnable WAKE_UP_LOAD_ACTIVITY_RUNNABLE;
    /**
     * Insertion-ordered and duplicate-free, so repeated calls to
     * showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground keep one queued launch that
     * runs once per foreground return.
     */
    private final Set<Runnable> WAKE_UP_ACTIVITY_RUNNABLES = new LinkedHashSet<>();
    /**
     * Fan-out targets for DelegateProgressListener; a HashSet, so iteration order is unspecified
     * and adding the same listener twice has no effect.
     */
    private final Set<IProgressListener> PROGRESS_LISTENERS = new HashSet<>();

    /**
     * The one UI listener set through registerSingleProgressListener. When it is non-null, the
     * install and error stages report through progress events 3, 4 and 5 instead of showing
     * dialogs here.
     */
    private IProgressListener mUpdateUIProgressListener = null;

    /**
     * Set by onSelectUpgrade to the first custom-rule entry. Later hooks read its effectiveMode,
     * and showErrorDialog reuses it to rebuild the task.
     */
    private UpgradeInfo mSelectedUpgradeInfo = null;
    private Activity mHostActivity = null;

    /**
     * Force-update mode as the dialogs read it: with 0, cancel buttons report onUpgradeCancel and
     * may stop work; with 1, the not-Wi-Fi cancel kills the app. The default is always overwritten
     * by the constructor.
     */
    private int mForceUpdate = 1;
    private boolean mNeedUploadEntryInfo = false;
    private boolean mUseCustomRule = false;
    private boolean mUseBoeService = false;
    private boolean mUseSandBox = false;
    /*预下载*/
    private boolean mDuringPreload = false;
    /**
     * Stays null unless a non-null value is passed; forwarded to the loading-page launchers.
     */
    private String mBackGroundUrls = null;
    private IDefaultUIUpgradeListener mDefaultUIUpgradeListener = null;

    /**
     * Registers the instance statically, then persists the force-update value in preferences under
     * "key_forceupdate_record". It stores the settings, adds the log and cache listeners,
     * subscribes to app foreground and background changes, resets UiState, and preloads dialog
     * backgrounds when a host activity exists.
     */
    public DefaultUIThanosTaskLifecycleCallbacks(Activity hostActivity,
                                                 int forceUpdate,
                                                 boolean needUploadEntryInfo,
                                                 boolean useCustomRule,
                                                 boolean useBoeService,
                                                 boolean useSandBox,
                                                 boolean duringPreload,
                                                 String backGroundUrls,
                                                 IDefaultUIUpgradeListener defaultUIUpgradeListener) {
        synchronized (sInstanceReferences) {
            sInstanceReferences.add(this);
        }

        mHostActivity = hostActivity;
        mForceUpdate = forceUpdate;
        HunterPreferences.getInstance().putHunterInt(AppEnvironment.context, "key_forceupdate_record", mForceUpdate);
        mNeedUploadEntryInfo = needUploadEntryInfo;
        mUseCustomRule = useCustomRule;
        mUseBoeService = useBoeService;
        mUseSandBox = useSandBox;
        mDuringPreload = duringPreload;
        if(backGroundUrls != null) {
            mBackGroundUrls = backGroundUrls;
        }
        mDefaultUIUpgradeListener = defaultUIUpgradeListener;

        /*默认注册两个进度监听*/
        registerProgressListener(LOG_PROGRESS_LISTENER);
        registerProgressListener(CACHE_LAST_EVENT_PROGRESS_LISTENER);
        /*注册app前后台监听器*/
        ThanosActivityManager.getInstance().addListener(this);
        /*重置更新界面状态*/
        UiState.reset();
        /*预加载dialog相关资源*/
        if (mHostActivity != null) {
            DialogBackgroundCache.preload(mHostActivity);
        }

        // Runs on whichever thread calls it: the hook's thread from
        // showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground, or the pool thread in
        // wakeUpActivitiesIfNeed. It launches nothing during preload or once UiState.isReady is
        // set, so replays after the page is up do not relaunch it. Any Throwable is caught, so a
        // failed launch cannot break the replay loop or the calling hook.
        WAKE_UP_LOAD_ACTIVITY_RUNNABLE = new Runnable() {
            @Override
            public void run() {
                try {
                    /*非预下载时拉起加载页*/
                    if (!mDuringPreload && !UiState.isReady) {
                        // API 21 and above use LoadActivity; older devices use LoadActivityBelowL.
                        // Both receive the same register wrapper, URLs and listener.
                        if(DeviceSdkUtils.isApiAtLeast21()) {
                            LoadActivity.launchLoadActivityV2(REGISTER_WRAPPER, mBackGroundUrls, mDefaultUIUpgradeListener);
                        } else {
                            LoadActivityBelowL.launchLoadActivityBelowLV2(REGISTER_WRAPPER, mBackGroundUrls, mDefaultUIUpgradeListener);
                        }
                    }
                } catch (Throwable t) {
                    ThanosLog.error(TAG, "catch exception when launchLoadActivityV2", t, false);
                    t.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onApplicationComeToForeground() {
        // Each return to the foreground replays the queued loading-page launches; going to the
        // background does nothing.
        wakeUpActivitiesIfNeed();
    }

    @Override
    public void onApplicationComeToBackground() {

    }

    /**
     * A null carrier, null list or empty list returns without calling the controller, so the task
     * is neither continued nor cancelled here and mSelectedUpgradeInfo stays unset. Otherwise the
     * first entry always wins: for a list [A, B], A is selected and the controller is told to
     * select it and then continue.
     */
    @Override
    public void onSelectUpgrade(boolean isWifi, UpgradeInfoListCarrier carrier, SelectPackageController selectPackageController) {
        if (carrier == null || carrier.getCustomRuleUpgradeInfoList() == null) {
            return;
        }

        /*获取升级信息列表*/
        List<UpgradeInfo> list = carrier.getCustomRuleUpgradeInfoList();
        if (list.isEmpty()) {
            return;
        }

        /*默认选择第一个升级信息*/
        mSelectedUpgradeInfo = list.get(0);

        // Selection and continuation share one try, so if selectUpgradeInfo throws,
        // continueExecution is skipped and the error is only logged.
        try {
            selectPackageController.selectUpgradeInfo(mSelectedUpgradeInfo);
            selectPackageController.continueExecution();
        } catch (Throwable t) {
            ThanosLog.error(TAG, "catch exception when onSelectUpgrade", t, false);
            t.printStackTrace();
        }
    }

    /**
     * Chooses among three paths. A normal upgrade, or any upgrade whose selected effectiveMode is
     * 2, continues straight away on Wi-Fi and otherwise asks the user in a dialog. A preload of
     * any other mode continues silently on Wi-Fi and cancels off Wi-Fi. Off Wi-Fi with no host
     * activity on the first path, neither continue nor cancel is called.
     */
    @Override
    public void onPrepareToDownload(final boolean isWifi, final long sizeBytes, final InteractiveController controller) {
        /*预下载*/
        if (!mDuringPreload || mSelectedUpgradeInfo.effectiveMode == 2) {
            if(isWifi) {
                continueDownload(controller);
            } else if(mHostActivity != null) {
                // The size in megabytes with one decimal, for example 15728640 bytes / 1024 / 1024
                // = 15.0, giving "15.0". The default locale is used, so the separator can be a
                // comma, as in "15,0".
                String fileSizeString = String.format(Locale.getDefault(), "%.1f", sizeBytes / 1024.0 / 1024.0);
                // Any network state other than TYPE_NOT_CONNECTED gets the not-Wi-Fi text; the
                // not-connected state gets the no-network text. Both texts embed the formatted
                // size.
                int networkState = NetStateManager.INSTANCE.getCurrentNetState(mHostActivity);
                String showText = null;
                if(networkState != NetStateManager.TYPE_NOT_CONNECTED && networkState != NetStateManager.TYPE_NOT_CONNECTED) {
                    showText = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_not_wifi_content_text, fileSizeString);
                } else {
                    showText = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_not_net_content_text, fileSizeString);
                }
                // The confirm button reports onUpgradeConfirm first and then runs
                // continueDownload, which also requests the loading page before resuming the task.
                DialogUtils.showCheckDialog(mHostActivity, mForceUpdate, 1, AppEnvironment.context.getResources().getString(R.string.thanos_dialog_not_wifi_title_text), showText, new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        if (mDefaultUIUpgradeListener != null) {
                            mDefaultUIUpgradeListener.onUpgradeConfirm();
                        }
                        continueDownload(controller);
                    }

                    @Override
                    public void clickCancel() {
                        /*当非强更时，点击取消回调 同时取消任务*/
                        if(mForceUpdate == 0) {
                            // With mForceUpdate 0, the listener hears the cancel before
                            // cancelExecution runs, so it is told even if the remote call throws.
                            // With 1, the app is killed instead, and any other value does nothing.
                            if(mDefaultUIUpgradeListener != null) {
                                mDefaultUIUpgradeListener.onUpgradeCancel();
                            }
                            try {
                                controller.cancelExecution();
                            } catch (RemoteException e) {
                                ThanosLog.error(TAG, "catch exception when cancelDownloadExecution(isWifi: false, preDownload:true)", e, false);
                                e.printStackTrace();
                            }
                        } if(mForceUpdate == 1) {
                            /*强更的情况点击取消，则直接退出主进程*/
                            ThanosCommonApi.killApp();
                        }
                    }
                }, "not-wifi");
            }
        } else if (mDuringPreload || mSelectedUpgradeInfo.effectiveMode == 1){
            // A preload off Wi-Fi is cancelled. The listener is notified after cancelExecution
            // inside the same try, so a RemoteException skips the notification.
            if (!isWifi) {
                try {
                    controller.cancelExecution();
                    if (mDefaultUIUpgradeListener != null) {
                        mDefaultUIUpgradeListener.onUpgradeCancel();
                    }
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when cancelDownloadExecution(isWifi: false, preDownload:true)", e, false);
                    e.printStackTrace();
                }
                return;
            }
            try {
                // A preload on Wi-Fi continues with progress forwarding but never queues or
                // launches the loading page.
                controller.continueExecution(DELEGATE_PROGRESS_LISTENER);
            } catch (RemoteException e) {
                ThanosLog.error(TAG, "catch exception when continueDownloadExecution(isWifi:true, preDownload:true, notify: false)", e, false);
                e.printStackTrace();
            }
        } else {
            try {
                controller.cancelExecution();
            } catch (RemoteException e) {
                ThanosLog.error(TAG, "catch exception when cancelExecution(onSelectUpgrade, unknown upgradeType)", e, false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls super first, then reports stage 1. The stage numbers passed to onUpgradeSuccess here
     * are 1 after download, 2 after synthesis, 3 when ready to overwrite-install and 4 after a hot
     * update.
     */
    @Override
    public void onDownloadFinished(String patchApkPath) {
        super.onDownloadFinished(patchApkPath);
        if(mDefaultUIUpgradeListener != null) {
            mDefaultUIUpgradeListener.onUpgradeSuccess(1);
        }
    }

    /**
     * Does nothing unless the app is in the foreground. It then runs on a pool thread: waits 50
     * ms, runs each queued runnable in insertion order, and sleeps 100 ms after each one that
     * returns normally. A runnable that throws is logged and skips its sleep.
     */
    private void wakeUpActivitiesIfNeed() {
        if (!ProcessUtils2.isAppInForeground(AppEnvironment.context)) {
            return;
        }

        ThreadUtils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(50);
                for (Runnable r : WAKE_UP_ACTIVITY_RUNNABLES) {
                    try {
                        r.run();
                        SystemClock.sleep(100);
                    } catch (Throwable t) {
                        ThanosLog.error(TAG, "catch exception when wakeup activity runnable.run", t, false);
                        t.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onPrepareToSynthesize(InteractiveController controller) {
        /*预下载*/
        if (!mDuringPreload || mSelectedUpgradeInfo.effectiveMode == 2) {
            // The loading page is requested only outside preload or for effectiveMode 2, but
            // synthesis always continues below.
            showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground();
        }

        // Continuation happens on every path; a RemoteException is logged and the task is left
        // waiting.
        try {
            controller.continueExecution(DELEGATE_PROGRESS_LISTENER);
        } catch (RemoteException e) {
            e.printStackTrace();
            ThanosLog.error(TAG, "catch exception when onPrepareToSynthesize", e, false);
        }
    }

    /**
     * Reports stage 2 after the base class has handled the finished package path.
     */
    @Override
    public void onSynthesizeFinished(String packageApkPath) {
        super.onSynthesizeFinished(packageApkPath);
        if(mDefaultUIUpgradeListener != null) {
            mDefaultUIUpgradeListener.onUpgradeSuccess(2);
        }
    }

    @Override
    public void onPrepareToHotUpdateInstall(int effectiveMode, InteractiveController controller) {
        /*预下载*/
        if (!mDuringPreload || mSelectedUpgradeInfo.effectiveMode == 2) {
            // Same rule as synthesis: the loading page appears only outside preload or for
            // effectiveMode 2, and the install always continues.
            showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground();
        }

        try {
            controller.continueExecution(DELEGATE_PROGRESS_LISTENER);
        } catch (RemoteException t) {
            ThanosLog.error(TAG, "catch exception when onPrepareToHotUpdateInstall", t, false);
            t.printStackTrace();
        }
    }

    /**
     * Reports stage 4 first. With a UI listener registered, event type 4 goes through the
     * delegate, so the page shows completion and no dialog opens here. Otherwise, outside preload
     * or for effectiveMode 2 with a host activity, a restart dialog opens: confirm restarts the
     * app, and cancel reports only when mForceUpdate is 0.
     */
    @Override
    public void onHotUpdateInstalled() {
        if(mDefaultUIUpgradeListener != null) {
            mDefaultUIUpgradeListener.onUpgradeSuccess(4);
        }

        if (mUpdateUIProgressListener != null && DELEGATE_PROGRESS_LISTENER != null) {
            DELEGATE_PROGRESS_LISTENER.onProgress(4, 0.0f, null);
        } else if (!mDuringPreload || mSelectedUpgradeInfo.effectiveMode == 2) {
            if (mHostActivity != null) {
                String title = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text);
                String text = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_restart);
                DialogUtils.showFinishDialog(mHostActivity, mForceUpdate, "hotupdate-install", title, text, new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        if (mDefaultUIUpgradeListener != null) {
                            mDefaultUIUpgradeListener.onUpgradeConfirm();
                        }
                        ThanosCommonApi.restartApp();
                    }

                    @Override
                    public void clickCancel() {
                        if(mDefaultUIUpgradeListener != null && mForceUpdate == 0) {
                            mDefaultUIUpgradeListener.onUpgradeCancel();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports stage 3 first. With a UI listener, event type 3 carries a Bundle holding a UI mark,
     * the APK path and the force flag, so the listener side can drive the install. Otherwise,
     * outside preload or for effectiveMode 2, the install dialog is shown when a host activity
     * exists, and a delayed install follows either way.
     */
    @Override
    public void onReadyToOverwriteInstall(final String packagePathFinal) {
        if(mDefaultUIUpgradeListener != null) {
            mDefaultUIUpgradeListener.onUpgradeSuccess(3);
        }

        if (mUpdateUIProgressListener != null && DELEGATE_PROGRESS_LISTENER != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_extra_ui_mark", true);
            bundle.putString("key_extra_ui_mark_apkpath", packagePathFinal);
            bundle.putInt("key_extra_ui_forceUpdate", mForceUpdate);
            DELEGATE_PROGRESS_LISTENER.onProgress(3, 0.0f, bundle);
        } else if (!mDuringPreload || mSelectedUpgradeInfo.effectiveMode == 2) {
            if (mHostActivity != null) {
                showInstallDialogInMainActivity(packagePathFinal, mForceUpdate);
            }

            // After 1500 ms on the main thread, the package is installed whatever the dialog state
            // is, even without a host activity.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ApkInstaller.installApk(ThanosTaskModel.getInstance().isPreDownload(), AppEnvironment.context, packagePathFinal, "execute_thanos_task", new ApkInstaller.InstallCallback() {
                        @Override
                        public void onInstallFinished(boolean success) {
                        }
                    });
                    // Clearing the queue stops later foreground returns from relaunching the
                    // loading page. The process whose name ends in "hunter" is then killed.
                    WAKE_UP_ACTIVITY_RUNNABLES.clear();
                    ProcessUtils2.killProcessWithSuffix(AppEnvironment.context, "hunter");
                }
            }, 1500);
        }
    }

    /**
     * Calls super, drops the static reference, reports failures to the listener, and then chooses
     * the UI reaction. The preload-or-not test that picks the reaction also accepts a null
     * selection, so a stop before any package was chosen still takes the preload branch when
     * preloading.
     */
    @Override
    public void onTaskStop(int endCode, String endMessage, int errorType, String errorMessage) {
        super.onTaskStop(endCode, endMessage, errorType, errorMessage);

        synchronized (sInstanceReferences) {
            // 此Callback升级流程结束了，移除静态引用
            sInstanceReferences.remove(this);
        }

        if(mDefaultUIUpgradeListener != null) {
            // Seven end codes always count as failures; any other code counts only when
            // StorageUtils2.isTargetCode(endCode, errorType) is true. All other codes are not
            // reported to the listener.
            switch (endCode) {
                case EndCode.HUNTER_UNEXPECTED_STOPPED:
                case EndCode.DOWNLOAD_FAILED:
                case EndCode.PATCH_FAILED:
                case EndCode.HOT_UPDATE_FAILED:
                case EndCode.UNKNOWN_UPGRADE_TYPE:
                case EndCode.READY_FAILED:
                case EndCode.MIGRATE_CHANNEL_INFO_FAILED:
                    mDefaultUIUpgradeListener.onUpgradeFailed(endCode, endMessage, errorType, errorMessage);
                    break;
                default:
                    if (StorageUtils2.isTargetCode(endCode, errorType)) {
                        mDefaultUIUpgradeListener.onUpgradeFailed(endCode, endMessage, errorType, errorMessage);
                    }
                    break;
            }
        }

        /*预下载*/
        if (mDuringPreload && (mSelectedUpgradeInfo == null || mSelectedUpgradeInfo.effectiveMode != 2)) {
            // A preload of any mode other than 2 only logs; a patch failure also resets the cache
            // directory. No dialog is shown.
            Log.i("gsdk_thanos", "during predownload upgrade,  code is " + endCode + " message is " + endMessage + " detailCode is " + errorType + " detailMessage is " + errorMessage);
            /*补丁失败时清空缓存目录*/
            if (endCode == EndCode.PATCH_FAILED) {
                ThanosCommonApi.resetThanosCacheDir();
            }
        } else {
            Log.i("gsdk_thanos", "during normal upgrade,  code is " + endCode + " message is " + endMessage + " detailCode is " + errorType + " detailMessage is " + errorMessage);
            // An unexpected stop of the worker process gets its own restart dialog. The block
            // below does not list this code among its failures.
            if (endCode == EndCode.HUNTER_UNEXPECTED_STOPPED) {
                String title = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_hunter_failed);
                String content = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_hunter_failed_tips);
                if (mHostActivity != null) {
                    DialogUtils.showFinishDialog(mHostActivity, mForceUpdate, "error", title, content, new DialogClickListener() {
                        @Override
                        public void clickConfirm() {
                            if (mDefaultUIUpgradeListener != null) {
                                mDefaultUIUpgradeListener.onUpgradeConfirm();
                            }
                            ThanosCommonApi.restartApp();
                        }

                        @Override
                        public void clickCancel() {
                            if(mDefaultUIUpgradeListener != null && mForceUpdate == 0) {
                                mDefaultUIUpgradeListener.onUpgradeCancel();
                            }
                        }
                    });
                }
            }

            // The same failure set as the listener report, minus the unexpected-stop code handled
            // above.
            if (endCode == EndCode.DOWNLOAD_FAILED || endCode == EndCode.PATCH_FAILED
                    || endCode == EndCode.HOT_UPDATE_FAILED || endCode == EndCode.UNKNOWN_UPGRADE_TYPE
                    || endCode == EndCode.READY_FAILED || endCode == EndCode.MIGRATE_CHANNEL_INFO_FAILED
                    || StorageUtils2.isTargetCode(endCode, errorType)) {
                // A USER_CANCELED detail skips the error dialog and only kills the process whose
                // name ends in "hunter".
                if (errorType != DetailCode.DownloadFailed.USER_CANCELED) {
                    handleThanosErrorCode(endCode, errorType);
                } else {
                    Log.i("gsdk_thanos", "kill hunter for retry in not-wifi situtation");
                    ProcessUtils2.killProcessWithSuffix(AppEnvironment.context, "hunter");
                }
            }
        }
    }

    /**
     * Unregisters any previous UI listener first, so at most one is in PROGRESS_LISTENERS. It then
     * adds the new one and replays up to three cached events to it, oldest first.
     */
    @Override
    public void registerSingleProgressListener(ProgressListenerWrapper progressListenerWrapper) {
        unregisterSingleProgressListener();
        mUpdateUIProgressListener = progressListenerWrapper;
        registerProgressListener(mUpdateUIProgressListener);
        CACHE_LAST_EVENT_PROGRESS_LISTENER.notifyLastNEvent(mUpdateUIProgressListener);
    }

    @Override
    public void unregisterSingleProgressListener() {
        unregisterProgressListener(mUpdateUIProgressListener);
        mUpdateUIProgressListener = null;
    }

    /**
     * Null until onSelectUpgrade picks an entry, and stays null if the list was missing or empty.
     */
    public UpgradeInfo getDefaultSelectedUpgradeInfo() {
        return mSelectedUpgradeInfo;
    }

    /**
     * Returns the version name of the current APK, or null when ThanosCommonApi has no info.
     * showErrorDialog sends it as the "version_name" request parameter.
     */
    public static String getCurrentVersionNameV2() {
        ApkInfo currentInfo = ThanosCommonApi.getCurrentApkInfo();
        if (currentInfo != null) {
            return currentInfo.versionName;
        }
        return null;
    }

    private void registerProgressListener(IProgressListener listener) {
        PROGRESS_LISTENERS.add(listener);
    }

    private void unregisterProgressListener(IProgressListener listener) {
        PROGRESS_LISTENERS.remove(listener);
    }

    /**
     * 该n为倒数第n次事件
     */
    private static final class CacheLastNEventProgressListener extends ProgressListener {

        /**
         * A bounded FIFO: each callback appends a record and then trims from the front until at
         * most three remain. For example, begin, p1, p2, p3 leaves p1, p2, p3, so an early onBegin
         * can be lost.
         */
        private static final int MAX_CACHE_SIZE = 3;

        /**
         * Appends at the tail and removes from the head only, which a LinkedList does in constant
         * time.
         */
        private final LinkedList<EventRecord> mEventRecords = new LinkedList<>();

        /**
         * Replays the stored records oldest first to one listener, dispatching on the recorded
         * callback type and passing the stored Bundle references. A RemoteException on one record
         * is logged and does not stop the rest.
         */
        public void notifyLastNEvent(IProgressListener progressListener) {
            if (mEventRecords.size() <= 0) {
                return;
            }

            for (EventRecord record : mEventRecords) {
                switch (record.callbackType) {
                    case EventRecord.CallbackType.TYPE_ON_BEGIN:
                        try {
                            progressListener.onBegin(record.eventType, record.progress, record.extras);
                        } catch (RemoteException e) {
                            ThanosLog.error(TAG, "catch exception when CacheLastNEventProgressListener.onBegin", e, false);
                            e.printStackTrace();
                        }
                        break;
                    case EventRecord.CallbackType.TYPE_ON_PROGRESS:
                        try {
                            progressListener.onProgress(record.eventType, record.progress, record.extras);
                        } catch (RemoteException e) {
                            ThanosLog.error(TAG, "catch exception when CacheLastNEventProgressListener.onProgress", e, false);
                            e.printStackTrace();
                        }
                        break;
                    case EventRecord.CallbackType.TYPE_ON_END:
                        try {
                            progressListener.onEnd(record.eventType, record.progress, record.endCode, record.message, record.extras);
                        } catch (RemoteException e) {
                            ThanosLog.error(TAG, "catch exception when CacheLastNEventProgressListener.onEnd", e, false);
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onBegin(int eventType, float initialProgress, Bundle extra) {
            // Begin and progress records store -1 as the end code and a null message; only end
            // records use those fields on replay.
            EventRecord r = new EventRecord(EventRecord.CallbackType.TYPE_ON_BEGIN, eventType, -1, initialProgress, extra, null);
            mEventRecords.addLast(r);
            removeRedundantRecords();
        }

        @Override
        public void onProgress(int eventType, float progress, Bundle extra) {
            EventRecord r = new EventRecord(EventRecord.CallbackType.TYPE_ON_PROGRESS, eventType, -1, progress, extra, null);
            mEventRecords.addLast(r);
            removeRedundantRecords();
        }

        @Override
        public void onEnd(int eventType, float endProgress, int endCode, String endMessage, Bundle extra) {
            EventRecord r = new EventRecord(EventRecord.CallbackType.TYPE_ON_END, eventType, endCode, endProgress, extra, endMessage);
            mEventRecords.addLast(r);
            removeRedundantRecords();
        }

        private void removeRedundantRecords() {
            while (mEventRecords.size() > MAX_CACHE_SIZE) {
                mEventRecords.removeFirst();
            }
        }

        /**
         * An immutable snapshot of one callback's arguments, enough to call the matching method
         * again later.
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

            /*动作类型*/
            private static final class CallbackType {
                /**
                 * Tags telling notifyLastNEvent which method to call; any other value is skipped
                 * by its default branch.
                 */
                static final int TYPE_ON_BEGIN = 1;
                static final int TYPE_ON_PROGRESS = 2;
                static final int TYPE_ON_END = 3;
            }
        }
    }

    /**
     * An inner class, so it reads the outer instance's PROGRESS_LISTENERS at each event. A
     * listener registered or removed between events is seen or dropped from the next event on.
     * Each listener's RemoteException is caught separately.
     */
    private final class DelegateProgressListener extends ProgressListener {
        @Override
        public void onBegin(int eventType, float initialProgress, Bundle extra) {
            for (IProgressListener listener : PROGRESS_LISTENERS) {
                try {
                    listener.onBegin(eventType, initialProgress, extra);
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when DelegateProgressListener.onBegin", e, false);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onProgress(int eventType, float progress, Bundle extra) {
            for (IProgressListener listener : PROGRESS_LISTENERS) {
                try {
                    listener.onProgress(eventType, progress, extra);
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when DelegateProgressListener.onProgress", e, false);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onEnd(int eventType, float endProgress, int endCode, String endMessage, Bundle extra) {
            for (IProgressListener listener : PROGRESS_LISTENERS) {
                try {
                    listener.onEnd(eventType, endProgress, endCode, endMessage, extra);
                } catch (RemoteException e) {
                    ThanosLog.error(TAG, "catch exception when DelegateProgressListener.onEnd", e, false);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only logs. Its TAG shadows the outer one, so these lines appear under "thanosv2-log".
     */
    private static final class LogProgressListener extends ProgressListener {
        private final String TAG = "thanosv2-log";

        @Override
        public void onBegin(int eventType, float initialProgress, Bundle extra) {
            ThanosLog.info(TAG, "onBegin: eventType: " + eventType + ", initialProgress: " + initialProgress);
        }

        @Override
        public void onProgress(int eventType, float progress, Bundle extra) {
            if (extra != null) {
                extra.size();
            }

            ThanosLog.info(TAG, "onProgress: eventType: " + eventType + ", progress: " + progress);
        }

        @Override
        public void onEnd(int eventType, float endProgress, int endCode, String endMessage, Bundle extra) {
            ThanosLog.info(TAG, "onEnd: eventType: " + eventType + " , endProgress" + endProgress + ", endCode: " + endCode + ", endMessage: " + endMessage);
        }
    }

    /**
     * 继续执行下载，并注册前台唤醒加载页
     */
    private void continueDownload(final InteractiveController controller) {
        // Clearing first leaves the load-page launch as the only queued wake-up. The page is
        // requested before the download resumes.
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
     * app在前台时立即拉起加载页，并加入回到前台时的唤醒队列
     */
    private void showLoadActivityIfNeedAndSupportWakeUpWhenAppComeToForeground() {
        // Launches right away only in the foreground, but always queues the launch. A later
        // foreground return reruns it, and it stays inert during preload or once UiState.isReady
        // is set.
        if (ProcessUtils2.isAppInForeground(AppEnvironment.context)) {
            WAKE_UP_LOAD_ACTIVITY_RUNNABLE.run();
        }
        WAKE_UP_ACTIVITY_RUNNABLES.add(WAKE_UP_LOAD_ACTIVITY_RUNNABLE);
    }

    /**
     * The confirm button installs the APK and, when the forceUpdate argument is 0, sets
     * UiState.isBusy. The cancel button checks the field mForceUpdate rather than the argument;
     * the two are equal for the one caller in this class.
     */
    private void showInstallDialogInMainActivity(final String packagePathFinal, final int forceUpdate) {
        if (mHostActivity != null) {
            String textTitle = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text);
            String textMsg = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_download_ready_content_text);
            DialogUtils.showInstallDialog(mHostActivity, forceUpdate, textTitle, textMsg, new DialogClickListener() {
                @Override
                public void clickConfirm() {
                    ApkInstaller.installApk(ThanosTaskModel.getInstance().isPreDownload(), AppEnvironment.context, packagePathFinal, "execute_thanos_task", new ApkInstaller.InstallCallback() {
                        @Override
                        public void onInstallFinished(boolean success) {
                        }
                    });
                    if (forceUpdate == 0) {
                        UiState.isBusy = true;

                    }
                }

                @Override
                public void clickCancel() {
                    /*当非强更时，点击取消回调*/
                    if (mDefaultUIUpgradeListener != null && mForceUpdate == 0) {
                        mDefaultUIUpgradeListener.onUpgradeCancel();
                    }
                }
            }, "install-dialog-in-hunter-process");
        }
    }

    /**
     * A low-storage dialog with the failure title. Confirm reports and kills the app. Cancel, only
     * with mForceUpdate 0, reports and kills the process whose name ends in "hunter".
     */
    private void showStorageDialog(final String errTitle) {
        if (mHostActivity != null) {
            String msg = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_low_mem_failed);
            DialogUtils.showFinishDialog(mHostActivity, mForceUpdate, "low_mem", errTitle, msg, new DialogClickListener() {
                @Override
                public void clickConfirm() {
                    if (mDefaultUIUpgradeListener != null) {
                        mDefaultUIUpgradeListener.onUpgradeConfirm();
                    }
                    ThanosCommonApi.killApp();
                }

                @Override
                public void clickCancel() {
                    /*当非强更时，点击取消回调*/
                    if (mForceUpdate == 0) {
                        if (mDefaultUIUpgradeListener != null) {
                            mDefaultUIUpgradeListener.onUpgradeCancel();
                        }
                        Log.i("gsdk_thanos", "kill hunter for retry in thanos fail situtation");
                        ProcessUtils2.killProcessWithSuffix(AppEnvironment.context, "hunter");
                    }
                }
            });
        }
    }

    /**
     * Confirm kills the app for a patch failure with one specific detail code, or for a
     * channel-migration failure. For every other code it rebuilds the task from the saved settings
     * and starts it in a subprocess with a new callbacks instance.
     */
    private void showErrorDialog(final String errTitle, final String errTips, final int errorCode, final int detailCode) {
        if (mHostActivity != null) {
            DialogUtils.showFinishDialog(mHostActivity, mForceUpdate, "error", errTitle, errTips, new DialogClickListener() {
                @Override
                public void clickConfirm() {
                    if (mDefaultUIUpgradeListener != null) {
                        mDefaultUIUpgradeListener.onUpgradeConfirm();
                    }
                    if (errorCode == EndCode.PATCH_FAILED && detailCode == 50331653) {
                        ThanosCommonApi.killApp();
                    } else if (errorCode == EndCode.MIGRATE_CHANNEL_INFO_FAILED) {
                        ThanosCommonApi.killApp();
                    } else {
                        Log.i(TAG, "restart upgrade");
                        // The version name may be null when the current APK info is unavailable;
                        // it is put in the map as is.
                        Map<String, String> map = new HashMap<>();
                        map.put("version_name", DefaultUIThanosTaskLifecycleCallbacks.getCurrentVersionNameV2());
                        // Without a selected package or a host activity, confirm only reports and
                        // logs, and no restart happens.
                        if (mSelectedUpgradeInfo != null && mHostActivity != null) {
                            UpgradeHandleTask upgradeHandleTask = new UpgradeHandleTask.Builder()
                                    .addUpgradeInfo(mSelectedUpgradeInfo)
                                    .needUploadEntryInfo(mNeedUploadEntryInfo)
                                    .useCustomRule(mUseCustomRule)
                                    .executeInSubProcess(true)
                                    .useBoeService(mUseBoeService)
                                    .useSandBoxService(mUseSandBox)
                                    .duringPreload(mDuringPreload)
                                    .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
                                    .customRequestParams(map)
                                    .build();
                            // The foreground flag is written to preferences before ThanosV2.start
                            // is called.
                            HunterPreferences.getInstance().setProcessInForeground(true);
                            // The new instance adds itself to the static set and resets UiState in
                            // its constructor. This instance was already removed in onTaskStop.
                            ThanosV2.start(upgradeHandleTask, new DefaultUIThanosTaskLifecycleCallbacks(mHostActivity, mForceUpdate, mNeedUploadEntryInfo, mUseCustomRule, mUseBoeService, mUseSandBox, mDuringPreload, mBackGroundUrls, mDefaultUIUpgradeListener));
                        }
                    }
                }

                @Override
                public void clickCancel() {
                    /*当非强更时，点击取消回调*/
                    if (mDefaultUIUpgradeListener != null && mForceUpdate == 0) {
                        // Reached only with a listener and mForceUpdate 0; without a listener,
                        // cancel does nothing at all.
                        mDefaultUIUpgradeListener.onUpgradeCancel();
                        Log.i("gsdk_thanos", "kill hunter for retry in thanos fail situtation");
                        ProcessUtils2.killProcessWithSuffix(AppEnvironment.context, "hunter");
                    }
                }
            });
        }
    }

    /**
     * Sends event type 5 to a registered UI listener first, then clears the wake-up queue so the
     * loading page is not relaunched. With no host activity, those two steps are all that happens.
     */
    private void handleThanosErrorCode(int errorCode, int detailCode) {
        if (mUpdateUIProgressListener != null && DELEGATE_PROGRESS_LISTENER != null) {
            DELEGATE_PROGRESS_LISTENER.onProgress(5, 0.0f, null);
        }

        WAKE_UP_ACTIVITY_RUNNABLES.clear();
        if (mHostActivity != null) {
            String errTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed);
            String errTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed_tips);
            // Decides between the storage dialog and the generic error dialog. A download failure
            // selects the storage dialog only for one detail code, and a migration failure never
            // does. Hot-update, patch, ready, unknown-type and other codes select it for their
            // listed detail code or when storage is low. For example, PATCH_FAILED on a
            // low-storage device shows the storage dialog with the patch-failure title.
            boolean isNeedDialggFlow = false;
            switch (errorCode) {
                case EndCode.DOWNLOAD_FAILED:
                    errTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_download_failed);
                    errTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_download_failed_tips);
                    if (detailCode == 33555438) {
                        isNeedDialggFlow = true;
                    }
                    break;
                case EndCode.MIGRATE_CHANNEL_INFO_FAILED:
                    errTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_migrate_sign_failed);
                    errTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_migrate_sign_failed_tips);
                    break;
                case EndCode.HOT_UPDATE_FAILED:
                    errTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_hot_install_failed);
                    errTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_hot_install_failed_tips);
                    if (detailCode == 67158871 || StorageUtils2.isLowStorage()) {
                        isNeedDialggFlow = true;
                    }
                    break;
                case EndCode.PATCH_FAILED:
                    errTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed);
                    errTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed_tips);
                    // The cache directory is reset for every patch failure here, before either
                    // dialog is chosen.
                    ThanosCommonApi.resetThanosCacheDir();
                    if (detailCode == 50331650 || StorageUtils2.isLowStorage()) {
                        isNeedDialggFlow = true;
                    }
                    break;
                // Ready failures and unknown upgrade types reuse the generic texts, which match
                // the defaults set above.
                case EndCode.READY_FAILED:
                case EndCode.UNKNOWN_UPGRADE_TYPE:
                    errTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed);
                    errTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed_tips);
                    if (detailCode == DetailCode.LowMemFailed.LOW_MEM_CODE || StorageUtils2.isLowStorage()) {
                        isNeedDialggFlow = true;
                    }
                    break;
                default:
                    if (detailCode == DetailCode.LowMemFailed.LOW_MEM_CODE || StorageUtils2.isLowStorage()) {
                        isNeedDialggFlow = true;
                    }
                    break;
            }

            // The storage dialog keeps only the title; its message is always the low-storage text.
            if (isNeedDialggFlow) {
                showStorageDialog(errTitle);
            } else {
                showErrorDialog(errTitle, errTips, errorCode, detailCode);
            }
        }
    }

}
