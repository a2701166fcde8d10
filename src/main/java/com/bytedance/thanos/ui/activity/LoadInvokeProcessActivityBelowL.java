/*
 * Full-screen loading screen that shows upgrade progress reported by a
 * ProgressListenerRegisterWrapper and drives the dialogs shown once a stage finishes or fails.
 * launchLoadInvokeProcessActivityBelowL.V2 starts it with the wrapper and background URLs in the
 * intent. onCreate registers mUpdateUIProgressListener with that wrapper, and onDestroy
 * unregisters it. Listener callbacks are routed by event type to the v2* handlers, which map each
 * stage onto one overall percentage and push it through updateCommonUI onto the main thread. The
 * finish and error handlers then show install, restart, low-storage or error dialogs, and their
 * buttons install the APK, restart or kill the app, or rebuild the upgrade task and start it
 * again.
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
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ScreenUtils2;
import com.bytedance.thanos.common.util.StorageUtils2;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.ui.dialog.DialogBackgroundCache;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogUtils;
import com.bytedance.thanos.ui.util.ApkInstaller;
import com.bytedance.thanos.ui.util.ThanosLog;
import com.bytedance.thanos.ui.util.UiState;
import com.bytedance.thanos.ui.view.BackgroundUrlHolder;
import com.bytedance.thanos.ui.view.SwitchView;
import com.bytedance.thanos.v2.ThanosV2;
import com.bytedance.thanos.v2.api.IDefaultUIUpgradeListener;
import com.bytedance.thanos.v2.callback.DefaultUIThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.callback.DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess;
import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ProgressListenerRegisterWrapper;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.model.ThanosTaskModel;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.thanos.v2.util.DimenUtils;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.bytedance.thanos.v2.util.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class LoadInvokeProcessActivityBelowL extends AppCompatActivity {
    /**
     * Every method here, and each anonymous class (which has its own field), begins with a
     * PatchProxy.proxy call keyed on this field; a non-null return means the call was handled
     * there and the rest of the body is skipped, and methods that return a value hand back
     * result.result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onCreate compares the incoming action with this value, and only a match makes the screen
     * read the register wrapper and listen for progress.
     */
    private static final String ACTION_LAUNCH_LOAD_ACTIVITY_V2 = "action_launch_load__invoke_process_activity_v2";
    private static final String EXTRA_REGISTER_WRAPPER = "extra_register_wrapper";
    private static final String EXTRA_BACKGROUND_URLS = "extra_background_urls";
    private static final String BGM_NAME = "thanos_bgm";
    private static final String TAG = "thanosv2-ui";
    /**
     * Returned by getUpgradeV2PatchFailMaxCount; once the stored patch count reaches it, patch
     * failures switch to the repeated-failure text and the confirm button kills the app instead of
     * retrying.
     */
    private static final int UPGRADE_V2_PATCH_FAIL_MAX_COUNT = 2;
    /**
     * Set to the latest instance in onCreate and read through getInstance; volatile so other
     * threads see the newest reference.
     */
    private static volatile LoadInvokeProcessActivityBelowL sInstance;


    private SwitchView mSwitchView;
    private ImageView mProgressBar;
    private TextView mProgressBarLabel;
    private MediaPlayer mMediaPlayer;
    private TextView mProgressBarLabelDown;
    /**
     * True only when the activity was launched with the V2 action; onDestroy checks it so it
     * unregisters only a listener that onCreate registered.
     */
    private boolean mIsCurActivityUseForV2 = false;
    private ProgressListenerRegisterWrapper mProgressListenerRegisterWrapper = null;
    /**
     * Kept from the launch intent so a retry started from the error dialog can pass the same
     * backgrounds to the new task callbacks.
     */
    private String mBackGroundUrls = null;

    /**
     * Set in onStop and never cleared; the hot-update restart dialog reads it to choose between
     * killing the app and ignoring a repeated click.
     */
    private boolean goToBackground = false;

    public static LoadInvokeProcessActivityBelowL getInstance() {
        return sInstance;
    }


    /**
     * Builds the launch intent from the application context, which has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
     */
    public static void launchLoadInvokeProcessActivityBelowLV2(ProgressListenerRegisterWrapper registerWrapper, String backgroundUrls) {
        if (PatchProxy.proxy(new Object[]{registerWrapper, backgroundUrls}, null, changeQuickRedirect, true, "edb07a9821628faf2ffa45b573edc642") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, LoadInvokeProcessActivityBelowL.class);
        intent.setAction(ACTION_LAUNCH_LOAD_ACTIVITY_V2);
        // The cast selects the Parcelable overload of putExtra; onCreate reads the value back with
        // getParcelableExtra under the same key.
        intent.putExtra(EXTRA_REGISTER_WRAPPER, (Parcelable) registerWrapper);
        intent.putExtra(EXTRA_BACKGROUND_URLS, backgroundUrls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the fixed limit of 2 and logs it; going through a method rather than the constant
     * lets the PatchProxy preamble replace the value.
     */
    public static int getUpgradeV2PatchFailMaxCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5340b53c2df9ccca48e4f5cdddedd7e1");
        if (result != null) {
            return (Integer) result.result;
        }
        int upgradeV2PatchFailMaxCount = UPGRADE_V2_PATCH_FAIL_MAX_COUNT;
        LogUtils2.info(TAG, "getUpgradeV2PatchFailMaxCount " + upgradeV2PatchFailMaxCount);
        return upgradeV2PatchFailMaxCount;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ff7d357bef5c9ad4034acc371154800a") != null) {
            return;
        }
        // Published before any view work, so getInstance returns this activity even while onCreate
        // is still running.
        sInstance = this;
        ThanosLog.debug("LoadInvokeProcessActivity onCreate");
        // The window feature is requested before setContentView, because features can no longer be
        // changed once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the display on while the upgrade runs, so the screen does not sleep during a long
        // download.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBackGroundUrls = getIntent().getStringExtra(EXTRA_BACKGROUND_URLS);
        // Publishes the URLs passed at launch to the shared holder, which views in the layout may
        // read when they are inflated just after.
        BackgroundUrlHolder.setBackgroundUrls(mBackGroundUrls);

        setContentView(R.layout.thanos_mlbb_custom_load_screen);

        // Only prepares the player; playback begins in onStart, so music starts and pauses with
        // the visible lifecycle rather than at creation.
        playBGMIfNeed();

        setupView();

        // The register wrapper extra is read only when the action matches; an intent with any
        // other action leaves the wrapper null and no listener registered.
        mIsCurActivityUseForV2 = ACTION_LAUNCH_LOAD_ACTIVITY_V2.equals(getIntent().getAction());
        if (mIsCurActivityUseForV2) {
            mProgressListenerRegisterWrapper = getIntent().getParcelableExtra(EXTRA_REGISTER_WRAPPER);
            try {
                // The wrapper holds a single listener at a time; a RemoteException here is only
                // logged, leaving the screen static with no progress updates.
                mProgressListenerRegisterWrapper.registerSingleProgressListener(mUpdateUIProgressListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Warms the dialog background cache while loading is shown; onDestroy calls clear, so the
        // two calls pair over this activity's life.
        DialogBackgroundCache.preload(this);
    }


    @Override
    protected void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cb3e3a2ce8bb746cd09744d807b0af8b") != null) {
            return;
        }
        ThanosLog.debug("LoadInvokeProcessActivity onStart");
        super.onStart();
        // The player is null when no BGM resource exists or creation failed; errors from start are
        // logged and swallowed so they cannot break the lifecycle.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2803c535f48c3c964bf092be9f5bfa19") != null) {
            return;
        }
        ThanosLog.debug("LoadInvokeProcessActivity onResume");
        super.onResume();
    }


    /**
     * super.onBackPressed is not called, so the back key is ignored and the user cannot leave the
     * loading screen with it.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "568e0b22bdbd94c6510e8ce7bb9de87e") != null) {
            return;
        }
        ThanosLog.debug("LoadInvokeProcessActivity onBackPressed");
    }


    @Override
    protected void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bef17f749163fd195243b7fa9df5a12e") != null) {
            return;
        }
        ThanosLog.debug("LoadInvokeProcessActivity onPause");
        super.onPause();
    }


    @Override
    protected void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9cb29a4c893b15515f2eebd9db89121a") != null) {
            return;
        }
        ThanosLog.debug("LoadInvokeProcessActivity onStop");
        super.onStop();
        // Pausing rather than stopping lets onStart resume the track from the same point when the
        // screen comes back.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Marks that the screen has been stopped at least once; the hot-update dialog reads this
        // later.
        goToBackground = true;
    }


    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c4c3bcb08bdff50ac043ec02cb7edca4") != null) {
            return;
        }
        ThanosLog.debug("LoadInvokeProcessActivity onDestory");
        super.onDestroy();
        // Releases the native player; the reference is not reset, so nothing may use the player
        // after this call.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Drops the listener registered in onCreate so the wrapper stops delivering callbacks to a
        // destroyed activity.
        if (mIsCurActivityUseForV2) {
            try {
                mProgressListenerRegisterWrapper.unregisterSingleProgressListener();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Pairs with DialogBackgroundCache.preload in onCreate.
        DialogBackgroundCache.clear();
    }

    /**
     * Receives stage events from the wrapper: types 0, 1 and 2 drive the download, patch and
     * hot-update handlers, while onProgress also carries types 3 and 4 for finished installs and 5
     * for errors, with their data packed in the extras bundle.
     */
    private final ProgressListener mUpdateUIProgressListener = new ProgressListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String TAG = "thanosv2-ui";

        @Override
        public void onBegin(int eventType, float initialProgress, Bundle extras) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(eventType), Float.valueOf(initialProgress), extras}, this, changeQuickRedirect, false, "0e22ac5972ff2f6b1db691ac8eadcfa4") != null) {
                return;
            }
            Log.d(TAG, "onBegin: eventType: " + eventType + ", initialProgress: " + initialProgress);
            // Only begin events of types 0 to 2 are handled, and their handlers do nothing; any
            // other type is just logged.
            switch (eventType) {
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
        public void onProgress(int eventType, float progress, Bundle extras) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(eventType), Float.valueOf(progress), extras}, this, changeQuickRedirect, false, "b665541c939f731297ebda5750ee14cc") != null) {
                return;
            }
            Log.d(TAG, "onProgress: eventType: " + eventType + ", progress: " + progress + ", extras: " + extras);
            // The step count and step index are parsed for every event type, and only the progress
            // cases use them to scale the bar and print the step text.
            int allHandleStepCount = ProgressListener.parseAllHandleStepCount(extras);
            int curHandleStepIndex = ProgressListener.parseCurHandleStepIndex(extras);
            switch (eventType) {
                case 0:
                    long downloadSpeed = ProgressListener.parseDownloadSpeed(extras);
                    long curDownloadLength = ProgressListener.parseCurDownloadLength(extras);
                    long totalDownloadLength = ProgressListener.parseTotalDownloadLength(extras);
                    v2OnDownloadProgress(progress, curHandleStepIndex, allHandleStepCount, downloadSpeed, curDownloadLength, totalDownloadLength);
                    break;
                case 1:
                    v2OnPatchProgress(progress, curHandleStepIndex, allHandleStepCount);
                    break;
                case 2:
                    v2OnHotUpdateProgress(progress, curHandleStepIndex, allHandleStepCount);
                    break;

                // An error arrives as a progress event; every parameter is read from extras, so a
                // missing int defaults to 0 and a missing boolean to false.
                case 5:
                    v2HandleThanosError(extras.getInt("key_extra_ui_thanoserror_code"),
                            extras.getInt("key_extra_ui_thanoserror_detail_code"),
                            extras.getInt("key_extra_ui_forceUpdate"),
                            extras.getBoolean("key_extra_need_upload_entryInfo", false),
                            extras.getBoolean("key_extra_use_custom_rule", false),
                            extras.getBoolean("key_extra_use_boe_service"),
                            extras.getBoolean("key_extra_use_sandbox_service", false),
                            extras.getBoolean("key_extra_during_preload", false),
                            (UpgradeInfo) extras.getParcelable("key_extra_upgrade_info_for_retry"),
                            (IDefaultUIUpgradeListener) extras.getParcelable("key_extra_default_ui_upgrade_listener_for_retry")
                    );
                    break;


                // When the force-update key is missing it defaults to 1, which counts as forced:
                // both dialog buttons then leave the screen open.
                case 3:
                    v2OverwriteInstallFinish(
                            extras.getString("key_extra_ui_mark_apkpath"),
                            extras.getInt("key_extra_ui_forceUpdate", 1),
                            extras.getInt("key_extra_effective_mode"),
                            (IDefaultUIUpgradeListener) extras.getParcelable("key_extra_default_ui_upgrade_listener_for_retry"));
                    break;

                // A missing effective-mode key reads as 0, which v2HotUpdateInstallFinish treats
                // as "just finish".
                case 4:
                    v2HotUpdateInstallFinish(extras.getInt("key_extra_effective_mode"));
                    break;
            }
        }

        @Override
        public void onEnd(int eventType, float progress, int code, String message, Bundle extras) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(eventType), Float.valueOf(progress), Integer.valueOf(code), message, extras}, this, changeQuickRedirect, false, "35274465cd946a11596cf1a18d392860") != null) {
                return;
            }
            Log.d(TAG, "onEnd: eventType: " + eventType + ", endCode: " + code + ", endMessage: " + message);
            // End events only matter for downloads; the patch and hot-update end handlers are
            // empty.
            switch (eventType) {
                case 0:
                    v2OnDownloadEnd(code, message);
                    break;
                case 1:
                    v2OnPatchEnd(code, message);
                    break;
                case 2:
                    v2OnHotUpdateEnd(code, message);
                    break;
            }
        }
    };


    /**
     * Starting at -1 makes the first difference huge, so the very first download update always
     * passes the throttle.
     */
    private long mV2LastUpdateProgressUI = -1;

    private void v2OnDownloadStart(float initialProgress) {
        //do nothing.
    }

    /**
     * Formats speed, size and step text for the download stage, then scales progress into the
     * overall bar according to how many steps the upgrade has.
     */
    private void v2OnDownloadProgress(float progress, int curHandleStepIndex, int allHandleStepCount, long downloadSpeed, long curDownloadLength, long totalDownloadLength) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(progress), Integer.valueOf(curHandleStepIndex), Integer.valueOf(allHandleStepCount), Long.valueOf(downloadSpeed), Long.valueOf(curDownloadLength), Long.valueOf(totalDownloadLength)}, this, changeQuickRedirect, false, "899e4927ac0643173a0dd0d47ab39f97") != null) {
            return;
        }

        long now = System.currentTimeMillis();
        // Skips updates that come within 300 ms of the last drawn one, except a value of 100 or
        // more, so the final state is always shown. Example: calls at 0, 100 and 350 ms with
        // progress below 100 draw only at 0 and 350.
        if ((now - mV2LastUpdateProgressUI) < 300 && progress < 100) {
            return;
        }
        mV2LastUpdateProgressUI = now;

        // Masks off the alpha byte and prints the color as six lowercase hex digits, e.g.
        // 0xFF12AB34 becomes "#12ab34", for the font tags below.
        String successColor = String.format("#%06x", ContextCompat.getColor(this, R.color.thanos_custom_activity_for_mlbb_label_down_highlight) & 0xFFFFFF);
        String speed = "";
        // Speeds of 1,048,576 bytes/s or more are shown in MB, the rest in KB. Example: 1,572,864
        // gives "1.50MB/S" and 512,000 gives "500.00KB/S".
        if (downloadSpeed >= 1024 * 1024) {
            speed = " <font color='" + successColor + "'>" + String.format("%.2fMB/S", (downloadSpeed / 1024f / 1024f)) + "</font>";
        } else {
            speed = " <font color='" + successColor + "'>" + String.format("%.2fKB/S", (downloadSpeed / 1024f)) + "</font>";
        }
        // Bytes converted to MiB with two decimals. Example: 5,242,880 of 20,971,520 gives "5.00M
        // / 20.00M".
        String download = "<font color='" + successColor + "'>" + String.format("%.2fM / %.2fM", curDownloadLength / 1024f / 1024f, totalDownloadLength / 1024f / 1024f) + "</font>";
        String steps = String.format("%s / %s", "" + curHandleStepIndex, "" + allHandleStepCount);

        // Falls back to a fixed placeholder word when no current version name is known, so the
        // format never gets an empty field.
        String currentVersion = DefaultUIThanosTaskLifecycleCallbacks.getCurrentVersionNameV2();
        if (TextUtils.isEmpty(currentVersion)) {
            currentVersion = "未知";
        }

        // With three steps, download fills 0 to 50 percent of the bar, patch 50 to 80 and hot
        // update 80 to 100. Example: download at 40 shows 20%.
        if (allHandleStepCount == 3) {
            float downProgress = 0.5f * progress;
            updateCommonUI(downProgress,
                    getString(R.string.mlbb_custom_loading_step_download, (int) downProgress + "%"),
                    getString(R.string.mlbb_custom_loading_step_download_down, steps, download, currentVersion, speed)
            );
        } else if (allHandleStepCount == 2) {
            // With two steps, download fills 0 to 60 and patch 60 to 100. Example: download at 50
            // shows 30%.
            float downProgress = 0.6f * progress;
            updateCommonUI(downProgress,
                    getString(R.string.mlbb_custom_loading_step_download, (int) downProgress + "%"),
                    getString(R.string.mlbb_custom_loading_step_download_down, steps, download, currentVersion, speed)
            );
        } else {
            // Any other step count, such as a lone download, shows the raw progress value
            // unscaled.
            updateCommonUI(progress,
                    getString(R.string.mlbb_custom_loading_step_download, (int) progress + "%"),
                    getString(R.string.mlbb_custom_loading_step_download_down, steps, download, currentVersion, speed)
            );
        }
    }

    private void v2OnDownloadEnd(int resultCode, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resultCode), message}, this, changeQuickRedirect, false, "c49082c9b8e74d512d0fc5c6bdfc2073") != null) {
            return;
        }

        // Success is recognised only by code -1 together with that exact message; any other end
        // resets the bar to 0 and shows the prepare-download text.
        if (!(resultCode == -1 && message.equals("download successed"))) {
            //res contain download exception
            updateCommonUI(0f,
                    getResources().getString(R.string.mlbb_custom_loading_prepare_download),
                    getString(R.string.mlbb_custom_loading_prepare_download_down)
            );
        }

    }

    private void v2OnPatchStart(float initialProgress) {
        //do nothing.
    }

    /**
     * Maps patch progress onto the band that follows the download stage for the given step count.
     */
    private void v2OnPatchProgress(float progress, int curHandleStepIndex, int allHandleStepCount) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(progress), Integer.valueOf(curHandleStepIndex), Integer.valueOf(allHandleStepCount)}, this, changeQuickRedirect, false, "916662701c15bb450e9ab89e239b1750") != null) {
            return;
        }
        String steps = String.format("%s / %s", "" + curHandleStepIndex, "" + allHandleStepCount);
        // Example with three steps: patch at 50 gives 50 + 15 = 65%.
        if (allHandleStepCount == 3) {
            float patchProgress = 50f + 0.3f * progress;
            updateCommonUI(patchProgress,
                    getString(R.string.mlbb_custom_loading_step_patch, (int) patchProgress + "%"),
                    getString(R.string.mlbb_custom_loading_step_patch_down, steps)
            );
        } else if (allHandleStepCount == 2) {
            // Example with two steps: patch at 50 gives 60 + 20 = 80%.
            float patchProgress = 60f + 0.4f * progress;
            updateCommonUI(patchProgress,
                    getString(R.string.mlbb_custom_loading_step_patch, (int) patchProgress + "%"),
                    getString(R.string.mlbb_custom_loading_step_patch_down, steps)
            );
        } else {
            updateCommonUI(progress,
                    getString(R.string.mlbb_custom_loading_step_patch, (int) progress + "%"),
                    getString(R.string.mlbb_custom_loading_step_patch_down, steps)
            );
        }

    }

    private void v2OnPatchEnd(int endCode, String endMessage) {
        //do nothing.
    }

    private void v2OnHotUpdateStart(float initialProgress) {
        //do nothing.
    }

    private void v2OnHotUpdateProgress(float progress, int curHandleStepIndex, int allHandleStepCount) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(progress), Integer.valueOf(curHandleStepIndex), Integer.valueOf(allHandleStepCount)}, this, changeQuickRedirect, false, "cae42bd9ff14bd5d999283ba20fe74f2") != null) {
            return;
        }
        String steps = String.format("%s / %s", "" + curHandleStepIndex, "" + allHandleStepCount);
        // Hot update always fills 80 to 100 whatever the step count. Example: progress 50 gives
        // 90%.
        float hotUpdateProgress = (80f + 0.2f * progress);
        updateCommonUI(hotUpdateProgress,
                getString(R.string.mlbb_custom_loading_step_hotupdate, (int) hotUpdateProgress + "%"),
                getString(R.string.mlbb_custom_loading_step_hotupdate_down, steps)
        );
    }

    private void v2OnHotUpdateEnd(int endCode, String endMessage) {
        //do nothing.
    }


    /**
     * Called when the full APK is ready; with mode 2 it offers an install dialog, and any other
     * mode just finishes the screen.
     */
    private void v2OverwriteInstallFinish(final String apkPath, final int forceUpdate, final int effectivedMode, final IDefaultUIUpgradeListener upgradeListener) {

        if (PatchProxy.proxy(new Object[]{apkPath, Integer.valueOf(forceUpdate), Integer.valueOf(effectivedMode), upgradeListener}, this, changeQuickRedirect, false, "1a532f2cdcde8858c57619e11aa69a9a") != null) {
            return;
        }
        // A negative progress hides the bar and both labels, so the dialog appears over a clean
        // background.
        updateCommonUI(-1, null, null);

        // Both the dialog and a second install attempt are posted, so the installer is launched
        // 1.5 s later even if no button is pressed.
        if (effectivedMode == 2) {
            ThreadUtils.postToMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "800034b92bed6afe6c2f574f7438e461") != null) {
                        return;
                    }
                    String title = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text);
                    String msg = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_download_ready_content_text);
                    DialogUtils.showInstallDialog(LoadInvokeProcessActivityBelowL.this, forceUpdate, title, msg, new DialogClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void clickConfirm() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "152b53d1e725a12b0419341f54b734d7") != null) {
                                return;
                            }
                            ApkInstaller.installApk(ThanosTaskModel.getInstance().isPreDownload(), AppEnvironment.context, apkPath, "execute_thanos_task", new ApkInstaller.InstallCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onInstallFinished(boolean bSuccess) {
                                }
                            });
                            // Only a non-forced update (0) closes the screen after confirm; a
                            // forced one keeps it open behind the installer.
                            if (forceUpdate == 0) {
                                LoadInvokeProcessActivityBelowL.this.finish();
                            }
                        }

                        @Override
                        public void clickCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2cd65ebe5eca45dd008f94e14c6586e8") != null) {
                                return;
                            }
                            // Cancel does nothing for a forced update; otherwise it reports the
                            // cancel, closes the screen and flags the shared UI state as busy.
                            if (forceUpdate == 0) {
                                if (upgradeListener != null) {
                                    upgradeListener.onUpgradeCancel();
                                }
                                LoadInvokeProcessActivityBelowL.this.finish();
                                UiState.isBusy = true;
                            }
                        }
                    }, "install-dialog-in-main-process");
                }
            });

            // Runs 1500 ms after the dialog is posted, whatever the user does with it.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f40018afadb68e88c7d2667fcb0cd6d6") != null) {
                        return;
                    }
                    ApkInstaller.installApk(ThanosTaskModel.getInstance().isPreDownload(), AppEnvironment.context, apkPath, "execute_thanos_task", new ApkInstaller.InstallCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onInstallFinished(boolean bSuccess) {
                        }
                    });
                }
            }, 1500);
        } else {
            // Finishing hands control back to whatever screen sits beneath this activity.
            finish();
        }

    }

    /**
     * Called when a hot update has been installed; with mode 2 it shows a restart dialog that is
     * always forced (1) and also schedules an automatic restart, and any other mode just finishes.
     */
    private void v2HotUpdateInstallFinish(int effectivedMode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(effectivedMode)}, this, changeQuickRedirect, false, "897fdd4b96a2d84742ac46ec6839568c") != null) {
            return;
        }
        updateCommonUI(-1, null, null);

        if (effectivedMode == 2) {
            String title = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_install_title_text);
            String restart = AppEnvironment.context.getResources().getString(R.string.thanos_dialog_restart);
            DialogUtils.showFinishDialog(this, 1, "hotupdate-install", title, restart, new DialogClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void clickConfirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0072878339d201318dbe1dedf36e6260") != null) {
                        return;
                    }
                    // When a restart was already started and the screen has since been stopped,
                    // the app is killed outright; when a restart was started but the screen never
                    // left the foreground, the click is ignored; otherwise the app is restarted.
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

            // If neither the dialog nor anything else has started a restart within 1500 ms, the
            // app restarts itself.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f60e542a9f29fe65b54cef9f2487bc24") != null) {
                        return;
                    }
                    if (!ProcessUtils2.restartInvoked) {
                        ThanosCommonApi.restartApp();
                    }
                }
            }, 1500);

        } else {
            finish();
        }
    }

    /**
     * Picks a title and body for the error code, decides whether storage is the likely cause, and
     * then shows either the low-storage dialog or the error dialog with retry data.
     */
    private void v2HandleThanosError(int thanosErrorCode, int thanosDetailErrorCode, final int forceUpdate, boolean needUploadEntryInfo, boolean useCustomRule, boolean useBoeSerice, boolean useSandboxService, boolean duringPreload, UpgradeInfo upgradeInfo, final IDefaultUIUpgradeListener upgradeListener) {

        if (PatchProxy.proxy(new Object[]{Integer.valueOf(thanosErrorCode), Integer.valueOf(thanosDetailErrorCode), Integer.valueOf(forceUpdate), Byte.valueOf(needUploadEntryInfo ? (byte) 1 : (byte) 0), Byte.valueOf(useCustomRule ? (byte) 1 : (byte) 0), Byte.valueOf(useBoeSerice ? (byte) 1 : (byte) 0), Byte.valueOf(useSandboxService ? (byte) 1 : (byte) 0), Byte.valueOf(duringPreload ? (byte) 1 : (byte) 0), upgradeInfo, upgradeListener}, this, changeQuickRedirect, false, "511e7c82de39c86867450da207b2942f") != null) {
            return;
        }
        //reset step cur index
        ThanosTaskExecuteUtils.sCurHandleStepIndex = 0;
        String error = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed);
        String dialogContent = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed_tips);
        boolean showStorageDialog = false;
        // Unknown-failure strings are the default; each case replaces them, and most also turn on
        // the storage dialog for a specific detail code or when storage is low.
        switch (thanosErrorCode) {
            case 8196: {
                error = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed);
                dialogContent = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed_tips);
                // A patch failure also wipes the working cache dir before any retry.
                ThanosCommonApi.resetThanosCacheDir();
                // Either the specific detail code or a low-storage reading routes the user to the
                // storage dialog instead of a retry.
                if (thanosDetailErrorCode == 50331650
                        || StorageUtils2.isLowStorage()) {
                    showStorageDialog = true;
                }
                // Example: with a stored patch count of 2 and the limit of 2, the body switches to
                // the repeated-failure text, and the confirm button kills the app instead of
                // retrying.
                if (ThanosCommonApi.getThanosPatchCount() >= getUpgradeV2PatchFailMaxCount()) {
                    dialogContent = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_patch_failed_multicount_tips);
                }
                break;
            }
            case 8197:
            case 8198: {
                error = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed);
                dialogContent = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_unknown_failed_tips);
                // Codes 8197 and 8198 share the unknown-failure strings set above, and differ only
                // by this storage check.
                if (thanosDetailErrorCode == 83886080 || StorageUtils2.isLowStorage()) {
                    showStorageDialog = true;
                }
                break;
            }
            case 8201: {
                error = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_hot_install_failed);
                dialogContent = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_hot_install_failed_tips);
                if (thanosDetailErrorCode == 67158871 || StorageUtils2.isLowStorage()) {
                    showStorageDialog = true;
                }
                break;
            }
            case 8195: {
                error = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_download_failed);
                dialogContent = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_download_failed_tips);
                // For 8195 only this detail code shows the storage dialog; low storage alone does
                // not.
                if (thanosDetailErrorCode == 33555438) {
                    showStorageDialog = true;
                }
                break;
            }
            case 8204: {
                error = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_migrate_sign_failed);
                dialogContent = AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_migrate_sign_failed_tips);
                break;
            }
            // Unlisted codes keep the unknown-failure strings; 8204 never shows the storage
            // dialog.
            default: {
                if (thanosDetailErrorCode == 83886080 || StorageUtils2.isLowStorage()) {
                    showStorageDialog = true;
                }
            }
        }
        // The storage dialog takes no retry data, so its buttons can only kill the app or cancel.
        if (showStorageDialog) {
            showStorageDialog(error, forceUpdate, upgradeListener);
        } else {
            showErrorDialog(error, dialogContent, thanosErrorCode, thanosDetailErrorCode, forceUpdate, needUploadEntryInfo, useCustomRule, useBoeSerice, useSandboxService, duringPreload, upgradeInfo, upgradeListener);
        }
    }

    /**
     * Shows the low-storage dialog using the chosen error title.
     */
    private void showStorageDialog(String error, final int forceUpdate, final IDefaultUIUpgradeListener upgradeListener) {
        if (PatchProxy.proxy(new Object[]{error, Integer.valueOf(forceUpdate), upgradeListener}, this, changeQuickRedirect, false, "923e69c339e529055062a9aaf21ef7ca") != null) {
            return;
        }
        DialogUtils.showFinishDialog(this, forceUpdate, "low_mem", error, AppEnvironment.context.getResources().getString(R.string.gsdk_upgrade_low_mem_failed), new DialogClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void clickConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e84c9c7fea11cc278e2fb7131cd5acbb") != null) {
                    return;
                }
                if (upgradeListener != null) {
                    upgradeListener.onUpgradeConfirm();
                }
                // Confirm always kills the app after notifying the listener, whatever the force
                // flag.
                ThanosCommonApi.killApp();
            }

            @Override
            public void clickCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0f02bb917c9763ad252742762b06f3e0") != null) {
                    return;
                }
                // Cancel reports to the listener only for a non-forced update; it neither closes
                // the screen nor kills anything.
                if (upgradeListener != null && forceUpdate == 0) {
                    upgradeListener.onUpgradeCancel();
                }
            }
        });

    }

    /**
     * Shows the error dialog; its confirm either kills the app or retries the upgrade, and its
     * cancel gives up on non-forced updates.
     */
    private void showErrorDialog(String error, String dialogContent, final int thanosErrorCode, final int thanosDetailErrorCode, final int forceUpdate, boolean needUploadEntryInfo, boolean useCustomRule, boolean useBoeSerice, boolean useSandboxService, boolean duringPreload, final UpgradeInfo upgradeInfo, final IDefaultUIUpgradeListener upgradeListener) {
        if (PatchProxy.proxy(new Object[]{error, dialogContent, Integer.valueOf(thanosErrorCode), Integer.valueOf(thanosDetailErrorCode), Integer.valueOf(forceUpdate), Byte.valueOf(needUploadEntryInfo ? (byte) 1 : (byte) 0), Byte.valueOf(useCustomRule ? (byte) 1 : (byte) 0), Byte.valueOf(useBoeSerice ? (byte) 1 : (byte) 0), Byte.valueOf(useSandboxService ? (byte) 1 : (byte) 0), Byte.valueOf(duringPreload ? (byte) 1 : (byte) 0), upgradeInfo, upgradeListener}, this, changeQuickRedirect, false, "7bbd1e649aae82d5fd2895c00beb5a4d") != null) {
            return;
        }
        DialogUtils.showFinishDialog(this, forceUpdate, "error", error, dialogContent, new DialogClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void clickConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7da0ee4a3dc6abae80f3e173e6b90a3c") != null) {
                    return;
                }
                if (upgradeListener != null) {
                    upgradeListener.onUpgradeConfirm();
                }
                // A patch failure kills the app on confirm when it carries this detail code or
                // when the patch count has reached the limit, rather than retrying.
                if (thanosErrorCode == 8196 &&
                        (thanosDetailErrorCode == 50331653
                                || ThanosCommonApi.getThanosPatchCount() >= getUpgradeV2PatchFailMaxCount())) {
                    ThanosCommonApi.killApp();
                } else if (thanosErrorCode == 8204) { // 如果迁移签名失败了，直接杀宿主杀
                    ThanosCommonApi.killApp();
                } else {
                    Log.i(TAG, "restart upgrade");
                    // Retry first closes this screen, then starts a fresh in-process task on the
                    // shared current activity.
                    LoadInvokeProcessActivityBelowL.this.finish();
                    // Without a current activity there is nothing to host the retry UI, so the app
                    // is restarted instead.
                    if (UiState.currentActivity != null) {
                        Map<String, String> customRequestParams = new HashMap<>();
                        customRequestParams.put(
                                "version_name",
                                DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess.getCurrentVersionNameV2());
                        // A new task is built only from the retry upgrade info carried in the
                        // error extras; the flags received with the error are copied onto it, and
                        // it runs in the current process.
                        if (upgradeInfo != null) {
                            UpgradeHandleTask task = new UpgradeHandleTask.Builder()
                                    .addUpgradeInfo(upgradeInfo)
                                    .needUploadEntryInfo(needUploadEntryInfo)
                                    .useCustomRule(useCustomRule)
                                    .executeInSubProcess(false)
                                    .useBoeService(useBoeSerice)
                                    .useSandBoxService(useSandboxService)
                                    .duringPreload(duringPreload)
                                    .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
                                    .customRequestParams(customRequestParams)
                                    .build();
                            // Cached UI state is reset just before the start, so the new run does
                            // not inherit stale values from the failed one.
                            HunterPreferences.getInstance().setProcessInForeground(true);

                            // 重新触发更新前 重置一下之前缓存的状态数据。
                            UiState.reset();

                            // The new callbacks are bound to the current activity and reuse this
                            // screen's background URLs and the caller's listener.
                            ThanosV2.start(
                                    task,
                                    new DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(UiState.currentActivity, forceUpdate, needUploadEntryInfo, useCustomRule, useBoeSerice, useSandboxService, duringPreload, mBackGroundUrls, upgradeListener));
                        }
                    } else {
                        // Restart happens only when no current activity is recorded.
                        ThanosCommonApi.restartApp();
                    }
                }
            }

            @Override
            public void clickCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2519a48606595c90f1f2932024c41366") != null) {
                    return;
                }
                // Only a non-forced update with a listener gives up: it reports the cancel, kills
                // the process whose name ends in "hunter", closes the screen and marks the UI
                // busy.
                if (upgradeListener != null && forceUpdate == 0) {
                    upgradeListener.onUpgradeCancel();
                    Log.i("gsdk_thanos", "kill hunter for retry in thanos fail situtation");
                    ProcessUtils2.killProcessWithSuffix(AppEnvironment.context, "hunter");
                    LoadInvokeProcessActivityBelowL.this.finish();
                    UiState.isBusy = true;
                }
                // The current activity reference is cleared on every cancel, so a later confirm
                // elsewhere restarts the app instead of retrying in place.
                UiState.currentActivity = null;
            }
        });
    }


    /**
     * Every bar and label change goes through here and is posted to the main thread, so the view
     * updates are safe from whatever thread the listener uses.
     */
    private void updateCommonUI(final float progress, final String label, final String labelDown) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(progress), label, labelDown}, this, changeQuickRedirect, false, "76fc2e68478b5fc84e5ae9977bfef533") != null) {
            return;
        }
        ThreadUtils.postToMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "180f71b80fc1b5c1410a4fdd00dac9bc") != null) {
                    return;
                }
                if (progress >= 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    ClipDrawable drawable = (ClipDrawable) mProgressBar.getDrawable();
                    // A ClipDrawable level runs from 0 to 10000, so percent times 100 maps the
                    // value onto it: 65% becomes level 6500.
                    drawable.setLevel((int) (progress * 100));
                } else {
                    //one stage of launch thanos finish
                    mProgressBar.setVisibility(View.INVISIBLE);
                    // A negative progress also hides both labels; they are set to empty text below
                    // as well, since label and labelDown arrive null.
                    mProgressBarLabel.setVisibility(View.GONE);
                    mProgressBarLabelDown.setVisibility(View.GONE);
                }

                // A null or empty label clears the old text rather than leaving the previous
                // step's message on screen.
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


    /**
     * Applies the full-screen theme and flags, then caches the bar and label views that
     * updateCommonUI writes to; it must run before any progress update arrives.
     */
    private void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "781961f8d7f6772b881bc7a0fc5a661d") != null) {
            return;
        }
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setSystemUI();
        setFullScreenWindowsAndroidP(this);

        mSwitchView = findViewById(R.id.switch_view);
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBarLabel = findViewById(R.id.progress_bar_label);
        mProgressBarLabelDown = findViewById(R.id.progress_bar_label_down);
    }

    private void setSystemUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4d92e00a21cee918b4c4ba63c2af25bc") != null) {
            return;
        }
        // The immersive-sticky flag used here exists only from API 19, so older versions keep the
        // default system UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int visibility = getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }

    /**
     * Combines the layout and hide flags so content draws under the status and navigation bars,
     * and sticky immersive mode hides them again after a swipe reveals them.
     */
    private int getSystemUiVisibility() {
        int systemUIVisibility;
        systemUIVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        systemUIVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        systemUIVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        systemUIVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        systemUIVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        systemUIVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        return systemUIVisibility;
    }

    /**
     * From API 28 on, lets the window extend into the display cutout and hides the system bars;
     * any failure is swallowed, leaving the window as it was.
     */
    public static void setFullScreenWindowsAndroidP(final Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, "3a2c1b3f08d0ee4058f72f717bf7dd09") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Window window = act.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Short-edge mode lets content draw into the cutout area along the short edges of the
            // screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(flags);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Sizes the bar to a fraction of the screen width read from a float dimen; values outside 0.2
     * to 1 or a missing dimen leave the layout width unchanged.
     */
    private void setupProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "79ab2ab2b6fac90732ad73ededa2a6a2") != null) {
            return;
        }
        Float ratio = DimenUtils.readFloatDimen(this, "thanos_load_progressbar_width_in_ratio");
        // Example: a ratio of 0.8 on a 1080 px wide screen gives a bar 864 px wide.
        if (ratio == null || ratio < 0.2f || ratio > 1f) {
            return;
        }
        int [] screenWidthHeight =  ScreenUtils2.getScreenSize(this);
        int screenWidth = screenWidthHeight[0];
        ViewUtils.setViewWidth(mProgressBar, (int) (screenWidth * ratio));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, "007abc1ea9778a62ad7e1061e71e4609") != null) {
            return;
        }
        // getResources is called only for its side effect of forcing the font scale back to
        // default.
        if (newConfig.fontScale != 1.0f)//non default
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Resets the configuration to defaults whenever the system font scale differs from 1, so text
     * sizes on this screen ignore the user's font-size setting; every resource lookup here goes
     * through this check.
     */
    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "152eff9115b210dcbf23b45709525743");
        if (result != null) {
            return (Resources) result.result;
        }
        Resources resources = super.getResources();
        // setToDefaults resets every field of the new configuration, font scale included, before
        // it is applied to the shared resources.
        if (resources.getConfiguration().fontScale != 1.0f) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    private void playBGMIfNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8b57611b79115563baa30581225e12ac") != null) {
            return;
        }
        // The BGM is looked up by name at runtime, so a build without the raw resource gets id 0
        // and simply plays nothing.
        int bgmResId = getResources().getIdentifier(BGM_NAME, "raw", getPackageName());
        // getIdentifier returns 0 when the resource is not found, so this exits before any player
        // is created.
        if (bgmResId <= 0) {
            return;
        }
        try {
            mMediaPlayer = MediaPlayer.create(this, bgmResId);
            if (mMediaPlayer != null) {
                // MediaPlayer.create returns null when the resource cannot be prepared; the null
                // check leaves mMediaPlayer null, which the lifecycle methods already skip.
                mMediaPlayer.setLooping(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
