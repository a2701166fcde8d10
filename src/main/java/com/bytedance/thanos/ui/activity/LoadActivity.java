/*
 * Shows a full-screen loading screen for an upgrade whose progress is reported from another
 * process, and the dialogs that end it. launchLoadActivityV2 starts the activity with a
 * ProgressListenerRegisterWrapper, background URLs and an upgrade listener. onCreate reads these
 * extras and onDestroy unregisters the wrapper. Progress callbacks reach
 * mUpdateUIProgressListenerInSubProcess, which switches on the stage number and calls the v2*
 * handlers. These handlers merge the stages into one 0–100 bar and post the bar and text through
 * updateCommonUI. The final stages show install, restart, storage or error dialogs, backed by
 * delayed fallbacks.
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

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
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
 * Keeps the screen on and swallows Back. Only one instance at a time is published through the
 * static sInstance, which getInstance returns.
 */
public class LoadActivity extends AppCompatActivity {

    /**
     * Raw resource name looked up at runtime by playBGMIfNeed; when the package has no raw
     * resource with this name, no music plays.
     */
    private static final String BGM_NAME = "thanos_bgm";
    private static final String EXTRA_BACKGROUND_URLS = "extra_background_urls";
    private static final String TAG = "thanosv2-ui";
    /**
     * Its drawable must be a ClipDrawable, because updateCommonUI casts it and sets its level to
     * draw progress.
     */
    private ImageView mProgressBar;
    private TextView mProgressBarLabel;
    private TextView mProgressBarLabelDown;
    private MediaPlayer mMediaPlayer;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so an
     * older activity's onDestroy cannot clear a newer one; volatile makes the latest assignment
     * visible to readers on other threads.
     */
    private static volatile LoadActivity sInstance;

    /**
     * True only when the launching intent carried ACTION_LAUNCH_LOAD_ACTIVITY_V2; it gates reading
     * the wrapper in onCreate and unregistering it in onDestroy.
     */
    private boolean mIsCurActivityUseForV2 = false;
    //V2启动LoadActivity所必须的，其内容会被注册给非主进程的客户端进程，用于UI更新
    private ProgressListenerRegisterWrapper mProgressListenerRegisterWrapper = null;
    /**
     * Background URLs from the intent, passed to BackgroundUrlHolder in onCreate before the layout
     * is inflated; a missing extra stays null.
     */
    private String mBackGroundUrls = null;

    private static final String ACTION_LAUNCH_LOAD_ACTIVITY_V2 = "action_launch_load_activity_v2";
    private static final String EXTRA_REGISTER_WRAPPER = "extra_register_wrapper";
    private static final String EXTRA_DEFAULT_UI_UPGRADE_LISTENER = "extra_default_ui_upgrade_listener";
    /**
     * Patch-failure threshold: once ThanosCommonApi.getThanosPatchCount() reaches 2, patch errors
     * show the repeated-failure tips, and the error dialog's confirm kills the app instead of
     * restarting it.
     */
    private static final int UPGRADE_V2_PATCH_FAIL_MAX_COUNT = 2;
    private IDefaultUIUpgradeListener mDefaultUIUpgradeListener = null;
    /**
     * Set in onStop and never reset, so once the activity has stopped it stays true; the
     * hot-update restart dialog reads it to choose between killing and waiting.
     */
    private boolean goToBackground = false;

    /**
     * Logs on every call, then returns the fixed threshold of 2.
     */
    public static int getUpgradeV2PatchFailMaxCount() {
        com.bytedance.thanos.common.util.ThanosLog.info(TAG, "getUpgradeV2PatchFailMaxCount " + UPGRADE_V2_PATCH_FAIL_MAX_COUNT);
        return UPGRADE_V2_PATCH_FAIL_MAX_COUNT;
    }

    public static LoadActivity getInstance() {
        return sInstance;
    }

    /**
     * Returns this activity's UI listener while some LoadActivity is published in sInstance, and
     * null otherwise.
     */
    public ProgressListener getSubProcessListener() {
        if (sInstance != null) {
            return mUpdateUIProgressListenerInSubProcess;
        } else {
            return null;
        }
    }

    /**
     * Starts the activity from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * added. The action set here is what onCreate checks before reading the wrapper back, and the
     * listener is read back with getParcelableExtra.
     */
    public static void launchLoadActivityV2(@NonNull ProgressListenerRegisterWrapper progressListenerRegisterWrapper, String light_backgrounds_urls, IDefaultUIUpgradeListener listener) {
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, LoadActivity.class);
        intent.setAction(ACTION_LAUNCH_LOAD_ACTIVITY_V2);
        intent.putExtra(EXTRA_REGISTER_WRAPPER, (Parcelable) progressListenerRegisterWrapper);
        intent.putExtra(EXTRA_BACKGROUND_URLS, light_backgrounds_urls);
        intent.putExtra(EXTRA_DEFAULT_UI_UPGRADE_LISTENER, listener);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Published before super.onCreate, so getInstance already returns this instance while the
        // rest of the setup runs.
        sInstance = this;
        ThanosLog.debug("LoadActivity onCreate");
        // requestWindowFeature must run before any content is added, so the title is removed
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBackGroundUrls = getIntent().getStringExtra(EXTRA_BACKGROUND_URLS);
        mDefaultUIUpgradeListener = getIntent().getParcelableExtra(EXTRA_DEFAULT_UI_UPGRADE_LISTENER);
        // The URLs are stored before setContentView inflates the layout.
        BackgroundUrlHolder.setBackgroundUrls(mBackGroundUrls);
        setContentView(R.layout.thanos_mlbb_custom_load_screen);
        // Only creates the player; playback begins in onStart, so this must stay ahead of the
        // first onStart.
        playBGMIfNeed();
        // setupView looks up views by id, so it must follow setContentView.
        setupView();
        // The assignment sits inside the condition: the flag records whether the action matched,
        // and only then is the wrapper read from the intent.
        if (mIsCurActivityUseForV2 = ACTION_LAUNCH_LOAD_ACTIVITY_V2.equals(getIntent().getAction())) {
            mProgressListenerRegisterWrapper = getIntent().getParcelableExtra(EXTRA_REGISTER_WRAPPER);
        }
        // Preloads dialog backgrounds; the matching DialogBackgroundCache.clear() is in onDestroy.
        DialogBackgroundCache.preload(this);
    }

    @Override
    protected void onStart() {
        ThanosLog.debug("LoadActivity onStart");
        super.onStart();
        // Starts or resumes the looping music each time the activity becomes visible; player
        // errors are printed and ignored so the lifecycle carries on.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        ThanosLog.debug("LoadActivity onResume");
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed because super is not called, so the Back key cannot close the loading
        // screen.
        ThanosLog.debug("LoadActivity onBackPressed");
        // no need to call super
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
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        goToBackground = true;
    }

    @Override
    protected void onDestroy() {
        ThanosLog.debug("LoadActivity onDestory");
        super.onDestroy();
        // The field is not nulled after release, so the released player must not be touched after
        // onDestroy.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Undoes the registration held by the wrapper; a RemoteException from the other side is
        // printed and ignored.
        if (mIsCurActivityUseForV2) {
            try {
                mProgressListenerRegisterWrapper.unregisterSingleProgressListener();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        DialogBackgroundCache.clear();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**********************************************
     * 以下为主进程用于更新UI的代码
     **********************************************/

    @VisibleForTesting
    private final ProgressListener mUpdateUIProgressListenerInSubProcess = new ProgressListener() {
        // Receives callbacks through the wrapper. Each callback switches on the stage number and
        // forwards to a v2* handler, and stages without a case are ignored. The handlers change
        // views only through updateCommonUI, which posts to the main thread.
        private final String TAG = "thanosv2-ui";

        @Override
        public void onBegin(int stage, float totalInitProgress, Bundle bundle) {
            ThanosLog.infoTransition(TAG, "mUpdateUIProgressListenerInSubProcess onBegin: eventType: " + stage + ", initialProgress: " + totalInitProgress);
            // Stage 0 goes to the download handler, 1 to patch and 2 to hot update.
            switch (stage) {
                case 0:
                    v2OnDownloadStart(totalInitProgress);
                    break;
                case 1:
                    v2OnPatchStart(totalInitProgress);
                    break;
                case 2:
                    v2OnHotUpdateStart(totalInitProgress);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgress(int stage, float totalProgress, Bundle bundle) {

            ThanosLog.infoTransition(TAG, "mUpdateUIProgressListenerInSubProcess onProgress: eventType: " + stage + ", progress: " + totalProgress + ", extras: " + bundle);
            // The step count and the current step index are parsed from the extras. Stages 0–2 use
            // them both for the "x / y" text and to pick the scale factors that merge the stages
            // into one bar.
            int totalStepCount = ProgressListener.parseAllHandleStepCount(bundle);
            int curIndexStep = ProgressListener.parseCurHandleStepIndex(bundle);

            switch (stage) {
                case 0:
                    v2OnDownloadProgress(totalProgress, curIndexStep, totalStepCount,
                            ProgressListener.parseDownloadSpeed(bundle),
                            ProgressListener.parseCurDownloadLength(bundle),
                            ProgressListener.parseTotalDownloadLength(bundle));
                    break;
                case 1:
                    v2OnPatchProgress(totalProgress, curIndexStep, totalStepCount);
                    break;
                case 2:
                    v2OnHotUpdateProgress(totalProgress, curIndexStep, totalStepCount);
                    break;
                // Stages 3, 4 and 5 arrive through onProgress, not onEnd, and carry their data in
                // the bundle. Stage 3 carries the APK path and the force-update flag, which
                // defaults to 1 when absent. Stage 5 carries the error code and the detail code.
                case 4:
                    v2HotUpdateInstallFinish();
                    break;
                case 3:
                    String apkPath = bundle.getString("key_extra_ui_mark_apkpath");
                    int forceUpdate = bundle.getInt("key_extra_ui_forceUpdate", 1);
                    v2OverwriteInstallFinish(apkPath, forceUpdate);
                    break;
                case 5:
                    v2HandleThanosError(bundle.getInt("key_extra_ui_thanoserror_code"), bundle.getInt("key_extra_ui_thanoserror_detail_code"));
                    break;
                default:
                    break;
            }


        }

        @Override
        public void onEnd(int stage, float totalProgress, int endCode, String endMessage, Bundle extras) {
            ThanosLog.infoTransition(TAG, "mUpdateUIProgressListenerInSubProcess onEnd: eventType: " + stage + ", endCode: " + endCode + ", endMessage: " + endMessage);
            // Only stages 0–2 are handled on end; other stage numbers fall through silently.
            switch (stage) {
                case 0:
                    v2OnDownloadEnd(endCode, endMessage);
                    break;
                case 1:
                    v2OnPatchEnd(endCode, endMessage);
                    break;
                case 2:
                    v2OnHotUpdateEnd(endCode, endMessage);
                    break;
            }
        }
    };

    /****************************V2 支持代码************************************/
    private long mV2LastUpdateProgressUI = -1;

    @Keep
    private void v2OnDownloadStart(float totalInitProgress) {

    }

    // 限制刷新频率：300ms内只更新一次，进度达到100时除外
    @Keep
    private void v2OnDownloadProgress(float totalProgress, int curIndexStep, int totalStepCount, long speed, long curDownloadLength, long totalDownloadLength) {
        // Throttles redraws with mV2LastUpdateProgressUI: a call within 300 ms of the last drawn
        // one is dropped unless the raw progress is at least 100, so the final value is always
        // drawn. E.g. after a draw at t=1000, a call at t=1200 with 42 is skipped and one at
        // t=1300 draws.
        long current = System.currentTimeMillis();
        if (current - mV2LastUpdateProgressUI < 300 && totalProgress < 100) {
            return;
        }
        mV2LastUpdateProgressUI = current;

        int colorInt = ContextCompat.getColor(this, R.color.thanos_custom_activity_for_mlbb_label_down_highlight);
        // Drops the alpha byte so the colour fits the six-digit HTML form; e.g. 0xFF33AA00 becomes
        // #33aa00 inside the font tags.
        colorInt = colorInt & 0x00FFFFFF;
        String format = String.format("#%06x", colorInt);

        String speedStr;
        // Speeds of at least 1 MiB/s show in MB/S and lower ones in KB/S; e.g. 1572864 bytes/s
        // shows 1.50MB/S, and 512000 shows 500.00KB/S.
        if (speed >= 1024 * 1024) {
            speedStr = String.format(" <font color='" + format + "'>%.2fMB/S</font>", speed / 1024f / 1024f);
        } else {
            speedStr = String.format(" <font color='" + format + "'>%.2fKB/S</font>", speed / 1024f);
        }
        // Byte counts become megabytes with two decimals; e.g. 5242880 of 10485760 shows 5.00M /
        // 10.00M.
        String downloadLengthStr = String.format("<font color='" + format + "'>%.2fM / %.2fM</font>", curDownloadLength / 1024f / 1024f, totalDownloadLength / 1024f / 1024f);

        String curIndex = "";
        String totalSteps = "";
        // Converts ints to strings by concatenation, giving text such as "1 / 3".
        curIndex += curIndexStep;
        totalSteps += totalStepCount;

        String curIndexAndTotalSteps = String.format("%s / %s", curIndex, totalSteps);
        String curVersionName = DefaultUIThanosTaskLifecycleCallbacks.getCurrentVersionNameV2();
        if (TextUtils.isEmpty(curVersionName)) {
            //不应该出现的场景...
            curVersionName = "未知";
        }

        //修正进度
        if (totalStepCount == 3) {
            // With three steps the download fills the first half of the bar, with two steps the
            // first 60%, and any other count uses the raw value. E.g. raw 80 with three steps
            // shows 40%.
            totalProgress *= 0.5f;
        } else if (totalStepCount == 2) {
            totalProgress *= 0.6f;
        }
        // The label shows the truncated percentage. The second line receives steps, sizes, version
        // name and speed as format arguments, in that order.
        updateCommonUI(totalProgress,
                getString(R.string.mlbb_custom_loading_step_download, ((int) totalProgress) + "%"),
                getString(R.string.mlbb_custom_loading_step_download_down, curIndexAndTotalSteps, downloadLengthStr, curVersionName, speedStr));
    }

    @Keep
    private void v2OnDownloadEnd(int endCode, String endMessage) {
        // Any end other than code -1 with the exact message "download successed" resets the bar to
        // 0 and shows the prepare-download texts. A successful end leaves the last progress on
        // screen.
        if (endCode != -1 || !endMessage.equals("download successed")) {
            updateCommonUI(0, getResources().getString(R.string.mlbb_custom_loading_prepare_download),
                    getString(R.string.mlbb_custom_loading_prepare_download_down));
        }
    }

    @Keep
    private void v2OnPatchStart(float totalInitProgress) {
    }

    @Keep
    private void v2OnPatchProgress(float totalProgress, int curIndexStep, int totalStepCount) {
        String curIndex = "";
        String totalSteps = "";
        curIndex += curIndexStep;
        totalSteps += totalStepCount;
        String curIndexAndTotalSteps = String.format("%s / %s", curIndex, totalSteps);
        //修正进度
        if (totalStepCount == 3) {
            // Patch maps into the band after download: 50–80 with three steps and 60–100 with two.
            // E.g. raw 50 with three steps gives 50*0.3+50 = 65%.
            totalProgress = totalProgress * 0.3f + 50f;
        } else if (totalStepCount == 2) {
            totalProgress = totalProgress * 0.4f + 60f;
        }
        updateCommonUI(totalProgress, getString(R.string.mlbb_custom_loading_step_patch, ((int) totalProgress) + "%"), getString(R.string.mlbb_custom_loading_step_patch_down, curIndexAndTotalSteps));

    }

    @Keep
    private void v2OnPatchEnd(int endCode, String endMessage) {
    }

    @Keep
    private void v2OnHotUpdateStart(float totalInitProgress) {
    }

    @Keep
    private void v2OnHotUpdateProgress(float totalProgress, int curIndexStep, int totalStepCount) {
        String curIndex = "";
        String totalSteps = "";
        curIndex += curIndexStep;
        totalSteps += totalStepCount;

        String curIndexAndTotalSteps = String.format("%s / %s", curIndex, totalSteps);
        //修正进度，热更阶段占最后的20%
        totalProgress = totalProgress * 0.2f + 80f;
        // Applies whatever the step count; e.g. raw 50 gives 50*0.2+80 = 90, shown as 90%.
        updateCommonUI(totalProgress, getString(R.string.mlbb_custom_loading_step_hotupdate, ((int) totalProgress) + "%"), getString(R.string.mlbb_custom_loading_step_hotupdate_down, curIndexAndTotalSteps));


    }

    @Keep
    private void v2OnHotUpdateEnd(int endCode, String endMessage) {
    }


    @Keep
    private void v2OverwriteInstallFinish(final String apkPath, final int forceUpdate) {
        // -1 hides the bar and both labels before the dialog appears.
        updateCommonUI(-1, null, null);
        // Confirm passes the APK to ApkInstaller with the pre-download flag from ThanosTaskModel.
        // It then finishes the activity right away, without waiting for the install callback.
        DialogUtils.showInstallDialog(this, forceUpdate, AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text), AppEnvironment.context.getResources().getString(R.string.thanos_dialog_download_ready_content_text), new DialogClickListener() {
            @Override
            public void clickConfirm() {
                //点击确认安装
                ApkInstaller.installApk(ThanosTaskModel.getInstance().isPreDownload(), AppEnvironment.context, apkPath, "execute_thanos_task", new ApkInstaller.InstallCallback() {
                    @Override
                    public void onInstallFinished(boolean successed) {
                    }
                });
                LoadActivity.this.finish();
            }

            @Override
            public void clickCancel() {
                if (forceUpdate == 0) { // 非强更按取消的时候退出
                    if (mDefaultUIUpgradeListener != null) { // Java层可接收用户的取消操作
                        mDefaultUIUpgradeListener.onUpgradeCancel();
                    }
                    LoadActivity.this.finish();
                    UiState.isReady = true;
                    HunterService.stopHunterService();
                }

                // 主进程已挂掉，拉活
                if (!ProcessUtils2.isCurrentProcessAlive()) {
                    ThanosCommonApi.restartApp();
                }
            }
        }, "install-dialog-in-hunter-process");

        // Runs 1500 ms after the dialog is shown, whatever the user has done. It finishes the
        // activity, stops the hunter service and exits the current process, so the dialog's
        // buttons take effect only within that window.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("gsdk_thanos", "v2OverwriteInstallFinish LoadActivity finish");
                LoadActivity.this.finish();
                HunterService.stopHunterService();
                ProcessUtils2.exitCurrentProcess();
            }
        }, 1500);
    }

    @Keep
    private void v2HotUpdateInstallFinish() {
        // Hides the progress UI and then shows a restart dialog whose cancel does nothing.
        updateCommonUI(-1, null, null);
        DialogUtils.showFinishDialog(this,
                1,
                "hotupdate-install",
                AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text),
                AppEnvironment.context.getResources().getString(R.string.thanos_dialog_restart),
                new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        // Picks one of three paths from ProcessUtils2.restartInvoked and
                        // goToBackground. It kills the app when a restart was already requested
                        // and the activity has since stopped. It does nothing when a restart was
                        // requested but the activity has not stopped. Otherwise it restarts the
                        // app.
                        if (ProcessUtils2.restartInvoked && goToBackground) { // 如果进入后台的时间迟于杀进程的回调，则杀进程拉活
                            ThanosCommonApi.killApp();
                        } else if (ProcessUtils2.restartInvoked) { // 点太快，则让子进程自己重启
                            Log.i("gsdk_thanos", "click restart too quick, do nothing");
                        } else { // 正常重启
                            ThanosCommonApi.restartApp();

                        }
                    }

                    @Override
                    public void clickCancel() {
                        //no ops
                    }
                });

        // Fallback: 1500 ms later the app restarts unless a restart was already requested, so the
        // restart happens even if the dialog is ignored.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ProcessUtils2.restartInvoked) {
                    ThanosCommonApi.restartApp();
                }
            }
        }, 1500);
    }

    /**
     * 处理升级失败：根据错误码显示存储空间不足弹窗或错误弹窗
     */
    @Keep
    private void v2HandleThanosError(int thanosErrorCode, int thanosErrorDetailCode) {

        // Resets the shared step index before any branch, so the next task counts its steps from
        // zero.
        ThanosTaskExecuteUtils.sCurHandleStepIndex = 0;

        // When ProcessUtils2 reports the current process alive, the activity just finishes and no
        // dialog is shown; every dialog below belongs to the other branch.
        if (ProcessUtils2.isCurrentProcessAlive()) {
            finish();
        } else {

            // Title and tips start as the unknown-failure texts, and each error code may replace
            // them. Several codes switch to the storage dialog on one specific detail code, or
            // when StorageUtils2 reports low storage.
            boolean needShowLowMemDlg = false;
            String defaultTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed);
            String defaultTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed_tips);

            String tempTitle = defaultTitle;
            String tempTips = defaultTips;

            switch (thanosErrorCode) {
                case 8195:
                    tempTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_download_failed);
                    tempTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_download_failed_tips);
                    // For this code only the detail code can choose the storage dialog; low
                    // storage is not checked.
                    if (thanosErrorDetailCode == 33555438) {
                        needShowLowMemDlg = true;
                    }
                    break;
                case 8196:
                    tempTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed);
                    tempTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed_tips);
                    // The cache directory is reset for every patch failure, before the texts or
                    // the dialog are chosen.
                    ThanosCommonApi.resetThanosCacheDir();
                    if (thanosErrorDetailCode == 50331650 || StorageUtils2.isLowStorage()) {
                        needShowLowMemDlg = true;
                    }
                    // With the threshold of 2, a recorded patch count of 2 or more swaps in the
                    // repeated-failure tips.
                    if (ThanosCommonApi.getThanosPatchCount() >= LoadActivity.getUpgradeV2PatchFailMaxCount()) {
                        tempTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed_multicount_tips);
                    }
                    break;
                case 8201:
                    tempTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_hot_install_failed);
                    tempTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_hot_install_failed_tips);
                    if (thanosErrorDetailCode == 67158871 || StorageUtils2.isLowStorage()) {
                        needShowLowMemDlg = true;
                    }
                    break;
                case 8204:
                    tempTitle = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_migrate_sign_failed);
                    tempTips = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_migrate_sign_failed_tips);
                    break;
                // 8197, 8198 and any unlisted code share the unknown-failure texts.
                case 8197:
                case 8198:
                default:
                    tempTitle = defaultTitle;
                    tempTips = defaultTips;
                    if (thanosErrorDetailCode == 83886080 || StorageUtils2.isLowStorage()) {
                        needShowLowMemDlg = true;
                    }
                    break;
            }
            // The storage dialog takes only the chosen title. The error codes go only to the error
            // dialog, which needs them to decide what confirm does.
            if (needShowLowMemDlg) {
                showStorageDialog(tempTitle);
            } else {
                showErrorDialog(tempTitle, tempTips, thanosErrorCode, thanosErrorDetailCode);
            }
        }

    }

    private void showStorageDialog(String title) {
        // Confirm kills the app; cancel only logs an error.
        DialogUtils.showFinishDialog(this,
                1,
                "low_mem",
                title,
                AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_low_mem_failed),
                new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        ThanosCommonApi.killApp();
                    }

                    @Override
                    public void clickCancel() {
                        com.bytedance.thanos.common.util.ThanosLog.error(TAG, "custom ui fail when there is no main process to listen", null, false);
                    }
                });
    }

    private void showErrorDialog(String title, String tips, final int thanosErrorCode, int thanosErrorDetailCode) {
        DialogUtils.showFinishDialog(this,
                1,
                "error",
                title,
                tips,
                new DialogClickListener() {
                    @Override
                    public void clickConfirm() {
                        // A patch failure kills the app instead of restarting when the detail code
                        // matches or the patch-failure threshold is reached. Code 8204 always
                        // kills, and every other case restarts the app.
                        if (thanosErrorCode == 8196) {
                            if (thanosErrorDetailCode == 50331653 ||
                                    ThanosCommonApi.getThanosPatchCount() >= LoadActivity.getUpgradeV2PatchFailMaxCount()) {
                                //达到一定次数后直接杀进程，进行退出
                                ThanosCommonApi.killApp();
                                return;
                            }
                        }
                        if (thanosErrorCode == 8204) {
                            ThanosCommonApi.killApp();
                            return;
                        }
                        ThanosCommonApi.restartApp();
                    }

                    @Override
                    public void clickCancel() {
                        com.bytedance.thanos.common.util.ThanosLog.error(TAG, "custom ui fail when there is no main process to listen", null, false);
                    }
                });
    }


    /**
     * @param progress  进度[0~100] -1表示不显示进度 0~100 正常显示进度
     * @param label     label，进度条上方说明，为空时清空，下同
     * @param labelDown label_down，进度条后缀
     */
    private void updateCommonUI(final float progress, final String label, final String labelDown) {
        // Posts to the main thread, so handlers on any thread can call this.
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Negative progress hides the bar and both labels. A later non-negative call makes
                // only the bar visible again; the labels keep the visibility they were given.
                if (progress >= 0) {
                    // ClipDrawable levels run from 0 to 10000, so progress is multiplied by 100:
                    // 65% becomes level 6500 and reveals 65% of the image.
                    mProgressBar.setVisibility(View.VISIBLE);
                    ((ClipDrawable) mProgressBar.getDrawable()).setLevel((int) (progress * 100));
                } else {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mProgressBarLabel.setVisibility(View.GONE);
                    mProgressBarLabelDown.setVisibility(View.GONE);
                }
                // A null or empty argument clears the label rather than leaving the previous text.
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
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setSystemUI();
        LoadActivity.setFullScreenWindowsAndroidP(this);

        // These lookups depend on the layout set in onCreate; called earlier they would find
        // nothing.
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBarLabel = findViewById(R.id.progress_bar_label);
        mProgressBarLabelDown = findViewById(R.id.progress_bar_label_down);
    }

    private int getSystemUiVisibility() {
        //更多flag：浏览源代码时查看View类的SYSTEM_UI_FLAG_XXXXX
        return //SYSTEM_UI_FLAG_LAYOUT_STABLE: View将认为system bars和pinned system bars已经占用了部分空间,如果使用fitSystemWindows(Rect)可以做一些相关的事情。
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        //布局延伸到导航栏区域
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        //配合SYSTEM_UI_FLAG_LAYOUT_STABLE
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        // 配合SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_HIDE_NAVIGATION，拉出来实现只要拉出就隐藏了，中间还是轻隐藏
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        //配合，让系统UI可以通过拉来显示，eg:SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        //占用全屏区域
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    private void setSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//安卓4.4以上是全屏
            getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());
        }
    }

    /**
     * 解决非Window级别的刘海屏页面直接撑满全屏适配
     */
    public static void setFullScreenWindowsAndroidP(Activity activity) {
        // Runs only from API 28. It sets layoutInDisplayCutoutMode to 1, hides the status and
        // navigation bars and makes the navigation bar translucent; any Throwable is swallowed so
        // setup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            try {
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = 1;
                window.setAttributes(lp);
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                // 全屏，隐藏状态栏
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 半透明导航栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            } catch (Throwable ignored) {

            }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // When the new configuration has a non-default font scale, getResources is called first to
        // force it back before super handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        // A non-default font scale is replaced by a default Configuration, so text keeps its
        // designed size; e.g. a system scale of 1.3 is reset to 1. The whole configuration is set
        // to defaults, not only the scale.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void playBGMIfNeed() {
        // Looks the resource up by name, so the activity works with or without it; an id of 0
        // means it is absent and the method returns.
        int bgmId = getResources().getIdentifier(BGM_NAME, "raw", getPackageName());
        if (bgmId <= 0) {
            return;
        }
        try {
            // MediaPlayer.create can return null, hence the check; the player loops and is started
            // in onStart, and any failure is printed and leaves the screen silent.
            mMediaPlayer = MediaPlayer.create(this, bgmId);
            if (mMediaPlayer != null) {
                mMediaPlayer.setLooping(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
