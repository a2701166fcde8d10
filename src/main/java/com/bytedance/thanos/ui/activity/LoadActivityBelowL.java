/*
 * Full-screen loading screen that turns update progress into one progress bar with two text
 * labels, then shows install, restart or error dialogs. launchLoadActivityBelowLV2 starts it with
 * a listener wrapper, background URLs and an upgrade listener as intent extras, and onCreate
 * publishes the instance through the static sInstance. Progress producers get the inner listener
 * through getInstance().getSubProcessListener(). Its callbacks are dispatched by task type to the
 * v2* handlers, which scale each stage into an overall percentage and hand it to updateCommonUI,
 * which posts the view changes to the main thread. onDestroy clears sInstance, releases the music
 * player and unregisters the wrapper's listener.
 */
package com.bytedance.thanos.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.common.util.StorageUtils2;
import com.bytedance.thanos.hunter.HunterService;
import com.bytedance.thanos.ui.dialog.DialogBackgroundCache;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogUtils;
import com.bytedance.thanos.ui.util.ApkInstaller;
import com.bytedance.thanos.ui.util.ThanosLog;
import com.bytedance.thanos.ui.util.UiState;
import com.bytedance.thanos.ui.view.BackgroundUrlHolder;
import com.bytedance.thanos.v2.api.IDefaultUIUpgradeListener;
import com.bytedance.thanos.v2.callback.DefaultUIThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ProgressListenerRegisterWrapper;
import com.bytedance.thanos.v2.model.ThanosTaskModel;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;

/**
 * 全屏加载界面，显示下载、合成补丁和热更新的进度。
 */
public class LoadActivityBelowL extends AppCompatActivity {
    private static final String TAG = "thanosv2-ui";
    /**
     * Marks intents built by launchLoadActivityBelowLV2. onCreate compares the incoming action
     * with it, and only a match makes the activity read the register wrapper and later unregister
     * it in onDestroy.
     */
    private static final String ACTION_LAUNCH_LOAD_ACTIVITY_V2 = "action_launch_load_activity_v2";
    /**
     * Compared against ThanosCommonApi.getThanosPatchCount(). Once the count reaches 2, a patch
     * failure shows the multi-count tips, and confirming the error dialog kills the app instead of
     * restarting it.
     */
    private static final int UPGRADE_V2_PATCH_FAIL_MAX_COUNT = 2;

    /**
     * Most recently created instance, set in onCreate and cleared in onDestroy only while it still
     * points at the same object. An older instance being destroyed therefore never clears a newer
     * one. It is volatile because progress callbacks may read it from other threads.
     */
    private static volatile LoadActivityBelowL sInstance = null;
    /**
     * Extra keys written by launchLoadActivityBelowLV2 and read back in onCreate.
     */
    private static final String EXTRA_REGISTER_WRAPPER = "extra_register_wrapper";
    private static final String EXTRA_BACKGROUND_URLS = "extra_background_urls";
    private static final String EXTRA_DEFAULT_UI_UPGRADE_LISTENER = "extra_default_ui_upgrade_listener";
    /**
     * Raw resource name looked up at runtime by playBGMIfNeed. If the package has no raw resource
     * with this name, the screen plays no music.
     */
    private static final String BGM_NAME = "thanos_bgm";

    /**
     * True only when the launching intent carries ACTION_LAUNCH_LOAD_ACTIVITY_V2. It guards both
     * reading the wrapper and unregistering it, since the wrapper stays null otherwise.
     */
    private boolean mIsCurActivityUseForV2 = false;
    private ProgressListenerRegisterWrapper mProgressListenerRegisterWrapper = null;
    private String mBackGroundUrls = null;
    private IDefaultUIUpgradeListener mDefaultUIUpgradeListener = null;

    /**
     * Set in onStop and never reset. The hot-update confirm button uses it to choose between
     * killing the app and ignoring a repeated click.
     */
    private boolean goToBackground = false;

    /**
     * The ImageView's drawable is cast to ClipDrawable in updateCommonUI, so the layout must give
     * this view a clip drawable.
     */
    private ImageView mProgressBar;
    private TextView mProgressBarLabel;
    private TextView mProgressBarLabelDown;
    /**
     * Stays null when no music resource exists or creation fails, and every lifecycle use checks
     * it first.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Static so that showErrorDialog's listener and v2HandleThanosError share the same threshold.
     * Each call logs the value.
     */
    public static int getUpgradeV2PatchFailMaxCount() {
        LogUtils2.info("thanosv2-ui", "getUpgradeV2PatchFailMaxCount " + UPGRADE_V2_PATCH_FAIL_MAX_COUNT);
        return UPGRADE_V2_PATCH_FAIL_MAX_COUNT;
    }

    /**
     * Returns null before the first onCreate and after the current instance is destroyed, so
     * callers must null-check.
     */
    public static LoadActivityBelowL getInstance() {
        return sInstance;
    }

    /**
     * Started from the application context rather than an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is required. The wrapper is cast to Parcelable so that the Parcelable
     * overload of putExtra stores it and onCreate can read it with getParcelableExtra.
     */
    public static void launchLoadActivityBelowLV2(ProgressListenerRegisterWrapper registerWrapper, String backGroundUrls, IDefaultUIUpgradeListener l) {
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, LoadActivityBelowL.class);
        intent.setAction(ACTION_LAUNCH_LOAD_ACTIVITY_V2);
        intent.putExtra(EXTRA_REGISTER_WRAPPER, (Parcelable) registerWrapper);
        intent.putExtra(EXTRA_BACKGROUND_URLS, backGroundUrls);
        intent.putExtra(EXTRA_DEFAULT_UI_UPGRADE_LISTENER, l);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Checks the static sInstance rather than this object. The listener is handed out whenever any
     * instance is alive and null otherwise.
     */
    public ProgressListener getSubProcessListener() {
        if (sInstance != null) {
            return mUpdateUIProgressListenerInSubProcess;
        }
        return null;
    }

    /**
     * Dispatches by integer task type: 0 goes to the download handlers, 1 to the patch handlers
     * and 2 to the hot-update handlers. In onProgress, types 3, 4 and 5 carry the
     * overwrite-install finish, hot-update install finish and error signals. Any other type is
     * ignored.
     */
    private final ProgressListener mUpdateUIProgressListenerInSubProcess = new ProgressListener() {
        private final String TAG = "thanosv2-ui";

        @Override
        public void onBegin(int taskType, float initialProgress, Bundle extras) {
            ThanosLog.infoTransition(TAG, "mUpdateUIProgressListenerInSubProcess onBegin: eventType: " + taskType + ", initialProgress: " + initialProgress);
            switch (taskType) {
                case 0:
                    v2OnDownloadStart(initialProgress);
                    break;
                case 1:
                    v2OnPatchStart(initialProgress);
                    break;
                case 2:
                    v2OnHotUpdateStart(initialProgress);
                    break;
            }
        }

        @Override
        public void onProgress(int taskType, float progress, Bundle extras) {
            ThanosLog.infoTransition(TAG, "mUpdateUIProgressListenerInSubProcess onProgress: eventType: " + taskType + ", progress: " + progress + ", extras: " + extras);
            // Total and current step counts are parsed from the extras. The stage handlers use the
            // total to decide which slice of the overall bar a stage occupies.
            int allStepCount = ProgressListener.parseAllHandleStepCount(extras);
            int curStepIndex = ProgressListener.parseCurHandleStepIndex(extras);
            switch (taskType) {
                case 0:
                    v2OnDownloadProgress(progress, curStepIndex, allStepCount, ProgressListener.parseDownloadSpeed(extras),
                            ProgressListener.parseCurDownloadLength(extras), ProgressListener.parseTotalDownloadLength(extras));
                    break;
                case 1:
                    v2OnPatchProgress(progress, curStepIndex, allStepCount);
                    break;
                case 2:
                    v2OnHotUpdateProgress(progress, curStepIndex, allStepCount);
                    break;
                case 3:
                    // The APK path and the force flag come from the extras, and the force flag
                    // defaults to 1 when the key is absent.
                    v2OverwriteInstallFinish(extras.getString("key_extra_ui_mark_apkpath"), extras.getInt("key_extra_ui_forceUpdate", 1));
                    break;
                case 4:
                    v2HotUpdateInstallFinish();
                    break;
                case 5:
                    // Both codes are read with Bundle.getInt, so a missing key yields 0. The pair
                    // is passed on unchanged for dialog selection.
                    int errorCode = extras.getInt("key_extra_ui_thanoserror_code");
                    int errorDetailCode = extras.getInt("key_extra_ui_thanoserror_detail_code");
                    v2HandleThanosError(errorCode, errorDetailCode);
                    break;
            }
        }

        @Override
        public void onEnd(int taskType, float progress, int endCode, String message, Bundle extras) {
            ThanosLog.infoTransition(TAG, "mUpdateUIProgressListenerInSubProcess onEnd: eventType: " + taskType + ", endCode: " + endCode + ", endMessage: " + message);
            // End events only reach the stage handlers. Install completion and errors arrive
            // through onProgress with types 3 to 5 instead.
            switch (taskType) {
                case 0:
                    v2OnDownloadEnd(endCode, message);
                    break;
                case 1:
                    v2OnPatchEnd(endCode, message);
                    break;
                case 2:
                    v2OnHotUpdateEnd(endCode, message);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getInstance already returns this activity while it is
        // still being created.
        sInstance = this;
        ThanosLog.debug("LoadActivity onCreate");
        // A window feature must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the display awake during long downloads and patches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The URLs are handed to BackgroundUrlHolder before setContentView inflates the layout.
        mBackGroundUrls = getIntent().getStringExtra(EXTRA_BACKGROUND_URLS);
        mDefaultUIUpgradeListener = getIntent().getParcelableExtra(EXTRA_DEFAULT_UI_UPGRADE_LISTENER);
        BackgroundUrlHolder.setBackgroundUrls(mBackGroundUrls);
        setContentView(R.layout.thanos_mlbb_custom_load_screen);
        // Only creates the looping player; playback begins in onStart.
        playBGMIfNeed();
        setupView();
        // Intents that do not carry the V2 action leave the wrapper null.
        mIsCurActivityUseForV2 = ACTION_LAUNCH_LOAD_ACTIVITY_V2.equals(getIntent().getAction());
        if (mIsCurActivityUseForV2) {
            mProgressListenerRegisterWrapper = getIntent().getParcelableExtra(EXTRA_REGISTER_WRAPPER);
        }

        DialogBackgroundCache.preload(this);
    }

    @Override
    protected void onStart() {
        ThanosLog.debug("LoadActivity onStart");
        super.onStart();
        // Called on every start, so music resumes after the pause in onStop. Player errors are
        // printed and ignored.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.start();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        ThanosLog.debug("LoadActivity onResume");
        super.onResume();
    }

    /**
     * super is not called, so the back key never closes the loading screen.
     */
    @Override
    public void onBackPressed() {
        ThanosLog.debug("LoadActivity onBackPressed");
    }

    @Override
    protected void onPause() {
        ThanosLog.debug("LoadActivity onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        ThanosLog.debug("LoadActivity onStop");
        super.onStop();
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Remembers that the screen has been hidden at least once, for the restart decision in
        // v2HotUpdateInstallFinish.
        goToBackground = true;
    }

    @Override
    protected void onDestroy() {
        ThanosLog.debug("LoadActivity onDestory");
        super.onDestroy();
        // The identity check prevents a late-destroyed older instance from erasing a newer one.
        if (sInstance == this) {
            sInstance = null;
        }
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (mIsCurActivityUseForV2) {
            try {
                // Runs only for V2 launches, where the wrapper was read in onCreate. A
                // RemoteException from the remote side is printed and ignored.
                mProgressListenerRegisterWrapper.unregisterSingleProgressListener();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Time of the last accepted download UI refresh. Its initial value of -1 makes the first
     * update always pass the throttle.
     */
    private long mV2LastUpdateProgressUI = -1L;

    private void v2OnDownloadProgress(float progress, int curStep, int allStep, long speedBytes, long curSizeBytes, long totalSizeBytes) {
        long currentTimeMillis = System.currentTimeMillis();
        // Throttles download updates to at most one every 300 ms, but always lets a progress of
        // 100 or more through. For example, updates at t=1000 and t=1200 with 40% and 42% show
        // only the first; a 100% update at t=1250 is still shown.
        if (currentTimeMillis - mV2LastUpdateProgressUI < 300 && progress < 100) {
            return;
        }
        mV2LastUpdateProgressUI = currentTimeMillis;

        // Masks off the alpha byte and formats the color as a 6-digit hex string for the HTML font
        // tags. For example, 0xFF33AAFF becomes "#33aaff".
        String labelDownStyle = String.format("#%06x", ContextCompat.getColor(LoadActivityBelowL.this,
                R.color.thanos_custom_activity_for_mlbb_label_down_highlight) & 0x00FFFFFF);

        String speedStr;
        // Speeds of 1 MiB/s or more are shown in MB. For example, 1572864 bytes/s gives
        // "1.50MB/S", while 512000 bytes/s gives "500.00KB/S".
        if (speedBytes >= 1024 * 1024) {
            speedStr = String.format(" <font color='" + labelDownStyle + "'>%.2fMB/S</font>", speedBytes / 1024f / 1024f);
        } else {
            speedStr = String.format(" <font color='" + labelDownStyle + "'>%.2fKB/S</font>", speedBytes / 1024f);
        }
        // Both sizes are converted to MiB with two decimals. For example, 52428800 of 104857600
        // bytes gives "50.00M / 100.00M".
        String sizeStr = String.format("<font color='" + labelDownStyle + "'>%.2fM / %.2fM</font>", curSizeBytes / 1024f / 1024f, totalSizeBytes / 1024f / 1024f);

        String stageNumStr = String.format("%s / %s", curStep + "", allStep + "");
        String apkVersionName = DefaultUIThanosTaskLifecycleCallbacks.getCurrentVersionNameV2();
        // An empty or null version name is replaced by a fixed fallback label.
        if (TextUtils.isEmpty(apkVersionName)) {
            apkVersionName = "未知";
        }
        // The download stage fills 0–50% of the bar when there are 3 steps and 0–60% when there
        // are 2. For example, 40% download with 3 steps shows 20%. Any other step count shows the
        // raw value.
        if (allStep == 3) {
            progress *= 0.5f;
        } else if (allStep == 2) {
            progress *= 0.6f;
        }
        updateCommonUI(progress, getString(R.string.mlbb_custom_loading_step_download,
                        (int) (progress) + "%"),
                getString(R.string.mlbb_custom_loading_step_download_down,
                        stageNumStr,
                        sizeStr,
                        apkVersionName,
                        speedStr));
    }

    private void v2OnDownloadEnd(int endCode, String endMessage) {
        // Unless the download ended with code -1 and exactly the message "download successed", the
        // bar drops to 0 and the preparing-download texts are shown. On success the last download
        // progress stays visible.
        if (endCode != -1 || !endMessage.equals("download successed")) {
            updateCommonUI(0, getResources().getString(R.string.mlbb_custom_loading_prepare_download),
                    getString(R.string.mlbb_custom_loading_prepare_download_down));
        }
    }

    private void v2OnPatchProgress(float progress, int curStep, int allStep) {
        String stageNumStr = String.format("%s / %s", curStep + "", allStep + "");
        if (allStep == 3) {
            // The patch stage fills 50–80% with 3 steps and 60–100% with 2. For example, a 50%
            // patch shows 65% with 3 steps and 80% with 2. Other step counts show the raw value.
            progress = 50 + 0.3f * (float) progress;
        } else if (allStep == 2) {
            progress = 60 + 0.4f * (float) progress;
        }
        updateCommonUI(progress,
                getString(R.string.mlbb_custom_loading_step_patch, (int) progress + "%"),
                getString(R.string.mlbb_custom_loading_step_patch_down, stageNumStr));
    }

    private void v2OnHotUpdateProgress(float progress, int curStep, int allStep) {
        String stageNumStr = String.format("%s / %s", curStep + "", allStep + "");
        // Hot update always occupies 80–100% whatever the step count. For example, 50% becomes
        // 90%.
        progress = 80 + 0.2f * (float) progress;
        updateCommonUI(progress, getString(R.string.mlbb_custom_loading_step_hotupdate, (int) progress + "%"),
                getString(R.string.mlbb_custom_loading_step_hotupdate_down, stageNumStr));
    }

    private void v2OverwriteInstallFinish(String markApkPath, int forceUpdate) {
        // 关闭loading ui
        updateCommonUI(-1, null, null);
        // The install dialog is shown after the loading UI is hidden. Confirm installs the marked
        // APK. Cancel is only honoured when forceUpdate is 0.
        DialogUtils.showInstallDialog(this, forceUpdate,
                AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text),
                AppEnvironment.context.getResources().getString(R.string.thanos_dialog_download_ready_content_text),
                new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        // Installation is started with the pre-download flag from ThanosTaskModel.
                        // The activity finishes right away without waiting for the callback, whose
                        // result is not used.
                        ApkInstaller.installApk(
                                ThanosTaskModel.getInstance().isPreDownload(),
                                AppEnvironment.context,
                                markApkPath,
                                "execute_thanos_task",
                                new ApkInstaller.InstallCallback() {
                                    @Override
                                    public void onInstallFinished(boolean successed) {
                                    }
                                });
                        finish();
                    }

                    @Override
                    public void clickCancel() {
                        // With forceUpdate 0 the user may decline. The upgrade listener is told,
                        // the screen closes, UiState is marked ready and the hunter service stops.
                        if (forceUpdate == 0) {
                            if (mDefaultUIUpgradeListener != null) {
                                mDefaultUIUpgradeListener.onUpgradeCancel();
                            }
                            finish();
                            UiState.isReady = true;
                            HunterService.stopHunterService();
                        }
                        // Runs for every cancel, forced or not, and restarts the app when
                        // ProcessUtils2 reports the current process is not alive.
                        boolean currentProcessAlive = ProcessUtils2.isCurrentProcessAlive();
                        if (!currentProcessAlive) {
                            ThanosCommonApi.restartApp();
                        }
                    }
                }, "install-dialog-in-hunter-process");
        // Posted unconditionally. 1.5 s after the dialog appears, the activity finishes, the
        // hunter service stops and the current process exits, whether or not the user has
        // answered.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("gsdk_thanos", "v2OverwriteInstallFinish LoadActivity finish");
                finish();
                HunterService.stopHunterService();
                ProcessUtils2.exitCurrentProcess();
            }
        }, 1500);
    }

    private void v2HotUpdateInstallFinish() {
        updateCommonUI(-1, null, null);
        // Same pattern as the install case: the progress UI is hidden and a restart dialog is
        // shown. Cancel has no effect.
        DialogUtils.showFinishDialog(this, 1, "hotupdate-install",
                AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text),
                AppEnvironment.context.getResources().getString(R.string.thanos_dialog_restart),
                new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        // The first confirm restarts the app. A second confirm after a restart was
                        // started kills the app only if the screen has been in the background at
                        // some point; otherwise the click is logged and ignored.
                        if (ProcessUtils2.restartInvoked && goToBackground) {
                            ThanosCommonApi.killApp();
                        } else if (ProcessUtils2.restartInvoked) {
                            Log.i("gsdk_thanos", "click restart too quick, do nothing");
                        } else {
                            ThanosCommonApi.restartApp();
                        }
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Automatic fallback. If nobody has invoked a restart within 1.5 s, the app
                // restarts itself.
                if (!ProcessUtils2.restartInvoked) {
                    ThanosCommonApi.restartApp();
                }
            }
        }, 1500);
    }

    private void v2HandleThanosError(int errorCode, int errorDetailCode) {
        // Resets the shared step index so the next task starts counting steps again.
        ThanosTaskExecuteUtils.sCurHandleStepIndex = 0;
        boolean currentProcessAlive = ProcessUtils2.isCurrentProcessAlive();
        // When ProcessUtils2 reports the current process alive, the screen simply closes and no
        // error dialog is shown. Dialogs appear only when it reports the process not alive.
        if (currentProcessAlive) {
            finish();
            return;
        }

        // These generic texts are the defaults for any error code not matched below.
        String errorTitleStr = AppEnvironment.context.getResources().
                getString(com.bytedance.thanos.R.string.gsdk_upgrade_unknown_failed);
        String errorStr = AppEnvironment.context.getResources().
                getString(com.bytedance.thanos.R.string.gsdk_upgrade_unknown_failed_tips);

        boolean isLowDisk = false;
        // Each known code picks its own title and tips. The low-disk flag comes from a
        // code-specific detail value or, except for 8195, from StorageUtils2.isLowStorage(). Code
        // 8204 never sets it.
        switch (errorCode) {
            case 8195:
                errorTitleStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_download_failed);
                errorStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_download_failed_tips);
                if (errorDetailCode == 33555438) {
                    isLowDisk = true;
                }
                break;
            case 8196:
                errorTitleStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_patch_failed);
                errorStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_patch_failed_tips);
                // The patch cache directory is reset on every patch failure, before the
                // low-storage and retry-count checks.
                ThanosCommonApi.resetThanosCacheDir();
                if (errorDetailCode == 50331650 || StorageUtils2.isLowStorage()) {
                    isLowDisk = true;
                }
                // Once the stored patch count has reached the maximum, the tips switch to the
                // multi-count text while the title stays the patch-failure one.
                if (ThanosCommonApi.getThanosPatchCount() >= getUpgradeV2PatchFailMaxCount()) {
                    errorStr = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed_multicount_tips);
                }
                break;
            case 8201:
                errorTitleStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_hot_install_failed);
                errorStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_hot_install_failed_tips);
                if (errorDetailCode == 67158871 || StorageUtils2.isLowStorage()) {
                    isLowDisk = true;
                }
                break;
            case 8197:
            case 8198:
                errorTitleStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_unknown_failed);
                errorStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_unknown_failed_tips);
                if (errorDetailCode == 83886080 || StorageUtils2.isLowStorage()) {
                    isLowDisk = true;
                }
                break;
            case 8204:
                errorTitleStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_migrate_sign_failed);
                errorStr = AppEnvironment.context.getResources().
                        getString(com.bytedance.thanos.R.string.gsdk_upgrade_migrate_sign_failed_tips);
                break;
            default:
                if (errorDetailCode == 83886080 || StorageUtils2.isLowStorage()) {
                    isLowDisk = true;
                }
                break;
        }
        // The low-disk dialog keeps the chosen title but replaces the tips with the low-storage
        // message. Its confirm always kills the app.
        if (isLowDisk) {
            showStorageDialog(errorTitleStr);
        } else {
            showErrorDialog(errorTitleStr, errorStr, errorCode, errorDetailCode);
        }
    }

    private void showStorageDialog(String errorTitle) {
        DialogUtils.showFinishDialog(this, 1, "low_mem",
                errorTitle,
                AppEnvironment.context.getResources().
                        getString(R.string.gsdk_upgrade_low_mem_failed),
                new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        ThanosCommonApi.killApp();
                    }

                    @Override
                    public void clickCancel() {
                        // Cancel only logs; the dialog does not close the app.
                        LogUtils2.error(TAG, "custom ui fail when there is no main process to listen", null, false);
                    }
                });
    }

    private void showErrorDialog(String errorTitleStr, String errorStr, int errorCode, int errorDetailCode) {
        DialogUtils.showFinishDialog(this, 1, "error",
                errorTitleStr,
                errorStr,
                new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        // Confirm kills the app for code 8196 when the detail code is 50331653 or
                        // the patch count has reached the maximum, and for code 8204. Every other
                        // error restarts the app.
                        if (errorCode == 8196 &&
                                (errorDetailCode == 50331653
                                        || ThanosCommonApi.getThanosPatchCount() >= LoadActivityBelowL.getUpgradeV2PatchFailMaxCount())) {
                            ThanosCommonApi.killApp();
                        } else if (errorCode == 8204) {
                            ThanosCommonApi.killApp();
                        } else {
                            ThanosCommonApi.restartApp();
                        }
                    }

                    @Override
                    public void clickCancel() {
                        LogUtils2.error(TAG, "custom ui fail when there is no main process to listen", null, false);
                    }
                });
    }

    /**
     * 只更新UI，progress 小于 0 时隐藏进度条和文字
     */
    private void updateCommonUI(final float progress, final String label, final String labelDown) {
        // Posted to the main thread because listener callbacks may arrive on other threads.
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (progress >= 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    ClipDrawable drawable = (ClipDrawable) mProgressBar.getDrawable();
                    // ClipDrawable levels run from 0 to 10000, so progress in percent is scaled by
                    // 100. For example, 65% becomes level 6500 and reveals 65% of the image.
                    drawable.setLevel((int) (progress * 100));
                } else {
                    // Only this branch changes label visibility. A later non-negative call makes
                    // the bar visible again but leaves both labels GONE.
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mProgressBarLabel.setVisibility(View.GONE);
                    mProgressBarLabelDown.setVisibility(View.GONE);
                }
                // A null or empty text clears the label rather than keeping the old text.
                if (!TextUtils.isEmpty(label)) {
                    mProgressBarLabel.setText(label);
                } else {
                    mProgressBarLabel.setText("");
                }
                if (!TextUtils.isEmpty(labelDown)) {
                    mProgressBarLabelDown.setText(labelDown);
                } else {
                    mProgressBarLabelDown.setText("");
                }
            }
        });
    }

    private void setupView() {
        // Called after setContentView, so the views it looks up already exist. It applies the
        // theme, system UI flags and display-cutout handling before caching the bar and both
        // labels.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setSystemUI();
        setFullScreenWindowsAndroidP(this);

        mProgressBar = (ImageView) findViewById(R.id.progress_bar);
        mProgressBarLabel = (TextView) findViewById(R.id.progress_bar_label);
        mProgressBarLabelDown = (TextView) findViewById(R.id.progress_bar_label_down);
    }

    private void setSystemUI() {
        // The fixed visibility flag set from getSystemUiVisibility is applied only on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());
        }
    }

    private int getSystemUiVisibility() {
        return 0x00001706;
    }

    /**
     * On API 28 and above, the window is laid out into short-edge display cutouts, the status and
     * navigation bars are hidden, and the window is made fullscreen with a translucent navigation
     * bar. Any failure is swallowed, and below API 28 nothing changes. It is public and static so
     * that other activities can reuse it.
     */
    public static void setFullScreenWindowsAndroidP(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Window window = activity.getWindow();

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);

                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(option);

                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the new configuration carries a non-default font scale, the overridden
        // getResources() is called to force the scale back to the default.
        if (newConfig.fontScale != 1) {
            // getResources() 会把字体缩放重置为默认配置
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Each call checks the current font scale. If it is not 1, the resources are updated to a
        // fresh default Configuration, so labels keep their design size regardless of the system
        // font setting.
        if (resources.getConfiguration().fontScale != 1) {
            // 忽略系统字体缩放，使用默认 configuration
            Configuration defaultConfiguration = new Configuration();
            defaultConfiguration.setToDefaults();
            resources.updateConfiguration(defaultConfiguration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void playBGMIfNeed() {
        // getIdentifier returns 0 when the raw resource does not exist, and the early return skips
        // music entirely.
        int id = getResources().getIdentifier(BGM_NAME, "raw", getPackageName());
        if (id <= 0) {
            return;
        }

        try {
            // MediaPlayer.create can return null, hence the check. Looping is enabled here, while
            // starting and pausing follow onStart and onStop.
            mMediaPlayer = MediaPlayer.create(this, id);
            if (mMediaPlayer != null) {
                mMediaPlayer.setLooping(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Start events for every stage, and end events for patch and hot update, reach these handlers
     * without changing the UI. Progress events alone drive the bar.
     */
    private void v2OnDownloadStart(float progress) {
    }

    private void v2OnPatchStart(float progress) {
    }

    private void v2OnPatchEnd(int endCode, String endMessage) {
    }

    private void v2OnHotUpdateStart(float progress) {
    }

    private void v2OnHotUpdateEnd(int endCode, String endMessage) {
    }
}
