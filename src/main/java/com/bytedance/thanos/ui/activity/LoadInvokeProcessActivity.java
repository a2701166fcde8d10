/*
 * Shows a full-screen loading screen for an upgrade and turns its progress events into a progress
 * bar, two text labels and dialogs. A static launcher starts the activity with a
 * listener-registration wrapper and background URLs. onCreate registers mUpdateUIProgressListener
 * through that wrapper, and onDestroy unregisters it. The listener dispatches each event by mode
 * to a handler that maps stage progress onto one shared 0–100 bar and posts view updates through
 * updateCommonUI. Finish and error events replace the bar with dialogs that install an APK,
 * restart or kill the app, or start a new upgrade task in this process.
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
import android.text.Html;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 该Activity主要作用是展示加载界面
 */
public class LoadInvokeProcessActivity extends AppCompatActivity {

  static final private String TAG = "thanosv2-ui";

  private SwitchView mSwitchView;

  private ImageView mProgressBar;
  private TextView mProgressBarLabel;
  private TextView mProgressBarLabelDown;

  private MediaPlayer mMediaPlayer;


  static final private String ACTION_LAUNCH_LOAD_ACTIVITY_V2 =
      "action_launch_load__invoke_process_activity_v2";
  static final private String EXTRA_REGISTER_WRAPPER = "extra_register_wrapper";
  static final private String EXTRA_BACKGROUND_URLS = "extra_background_urls";
  static final private String BGM_NAME = "thanos_bgm";
  /**
   * Limit compared against ThanosCommonApi.getThanosPatchCount(). At 2 or more recorded patch
   * attempts, a code 8196 error shows the multi-count tips, and confirming its error dialog kills
   * the app.
   */
  static final private int UPGRADE_V2_PATCH_FAIL_MAX_COUNT = 2;
  /**
   * Set in onCreate when the launch intent carries the v2 action. It gates both registering the
   * progress listener in onCreate and unregistering it in onDestroy, so the two stay paired.
   */
  private boolean mIsCurActivityUseForV2 = false;
  /**
   * Read from the launch intent only in the v2 case and left null otherwise.
   */
  private ProgressListenerRegisterWrapper mProgressListenerRegisterWrapper = null;
  /**
   * Background URLs from the launch intent, kept so a retry started from the error dialog hands
   * the same URLs to its new callbacks.
   */
  private String mBackGroundUrls = null;

  /**
   * Logs on each call, so every limit comparison in the error handling leaves a log line.
   */
  public static int getUpgradeV2PatchFailMaxCount() {
    LogUtils2.info(TAG, "getUpgradeV2PatchFailMaxCount " + UPGRADE_V2_PATCH_FAIL_MAX_COUNT);
    return UPGRADE_V2_PATCH_FAIL_MAX_COUNT;
  }

  public static LoadInvokeProcessActivity getInstance() {
    return sInstance;
  }

  /**
   * Set to the newest instance in onCreate. It is volatile so any thread calling getInstance sees
   * the latest write.
   */
  private static volatile LoadInvokeProcessActivity sInstance;


  /* 供外部调用的接口，用于启动加载界面 */
  public static void launchLoadInvokeProcessActivityV2(ProgressListenerRegisterWrapper wrapper,
      String backGroundUrls) {
    // Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
    // is needed. The wrapper travels as a Parcelable extra, and onCreate reads both extras back.
    Context context = AppEnvironment.context;
    Intent intent = new Intent(context, LoadInvokeProcessActivity.class);
    intent.setAction(ACTION_LAUNCH_LOAD_ACTIVITY_V2); // 用于区分新版本和旧版本
    intent.putExtra(EXTRA_REGISTER_WRAPPER, (Parcelable) wrapper); // 多进程通信用的wrapper对象
    intent.putExtra(EXTRA_BACKGROUND_URLS, backGroundUrls);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Order matters here. requestWindowFeature must run before any content is set, and the layout
   * must be inflated before setupView looks up its views. The action check then decides whether
   * the wrapper is read and the listener registered.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    sInstance = this;
    ThanosLog.debug("LoadInvokeProcessActivity onCreate");
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    // 保持屏幕常亮
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // 读取背景URL
    mBackGroundUrls = getIntent().getStringExtra(EXTRA_BACKGROUND_URLS);
    // 同时保存一份
    BackgroundUrlHolder.setBackgroundUrls(mBackGroundUrls);
    setContentView(R.layout.thanos_mlbb_custom_load_screen);

    // 播发背景音乐
    playBGMIfNeed();
    setupView();

    mIsCurActivityUseForV2 =
        ACTION_LAUNCH_LOAD_ACTIVITY_V2.equals(getIntent().getAction());
    // 多进程通知
    if (mIsCurActivityUseForV2) {
      // Registration lets the sender push events into mUpdateUIProgressListener. A RemoteException
      // is only printed, which leaves the screen without progress updates.
      mProgressListenerRegisterWrapper =
          getIntent().getParcelableExtra(EXTRA_REGISTER_WRAPPER);
      try {
        mProgressListenerRegisterWrapper.registerSingleProgressListener(mUpdateUIProgressListener);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    // Preloaded here and cleared in onDestroy, so the cache lives as long as this activity.
    DialogBackgroundCache.preload(this);
  }

  /**
   * Music created in playBGMIfNeed is started here rather than in onCreate, so it resumes each
   * time the screen returns after onStop paused it. Failures are only printed.
   */
  @Override
  protected void onStart() {
    ThanosLog.debug("LoadInvokeProcessActivity onStart");
    super.onStart();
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
    ThanosLog.debug("LoadInvokeProcessActivity onResume");
    super.onResume();
  }

  @Override
  public void onBackPressed() {
    ThanosLog.debug("LoadInvokeProcessActivity onBackPressed");
    // 拦截返回键，不关闭界面
  }

  @Override
  protected void onPause() {
    ThanosLog.debug("LoadInvokeProcessActivity onPause");
    super.onPause();
  }

  /**
   * Set once the activity has been stopped and never reset. The hot-update restart dialog uses it
   * to choose between killing the app and ignoring a repeated tap.
   */
  private boolean goToBackground = false;

  /**
   * Pauses rather than releases the player, so onStart can resume it.
   */
  @Override
  protected void onStop() {
    ThanosLog.debug("LoadInvokeProcessActivity onStop");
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

  /**
   * Releases the player and unregisters the listener only when onCreate registered it. It then
   * clears the dialog background cache preloaded in onCreate.
   */
  @Override
  protected void onDestroy() {
    ThanosLog.debug("LoadInvokeProcessActivity onDestory");
    super.onDestroy();
    if (mMediaPlayer != null) {
      try {
        mMediaPlayer.release();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    if (mIsCurActivityUseForV2) {
      try {
        mProgressListenerRegisterWrapper.unregisterSingleProgressListener();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    DialogBackgroundCache.clear();
  }

  // 更新进度回调，根据事件类型更新UI
  private final ProgressListener mUpdateUIProgressListener = new ProgressListener() {
    private final String TAG = "thanosv2-ui";

    // Event modes map to stages: 0 is download, 1 is patch and 2 is hot update, and other modes
    // are ignored. The start handlers are empty, so the bar first moves on the first onProgress
    // call.
    @Override
    public void onBegin(int eventMode, float initialProgress,
        Bundle extras) {
      Log.d(TAG, "onBegin: eventType: " + eventMode +
          ", initialProgress: " + initialProgress);
      switch (eventMode) {
        case 0:
          v2OnDownloadStart(initialProgress);
          break;
        case 1:
          v2OnPatchStart(initialProgress);
          break;
        case 2:
          v2OnHotUpdateStart(initialProgress);
          break;
        default:
      }
    }

    @Override
    public void onProgress(int eventMode, float progress, Bundle extras) {
      Log.d(TAG, "onProgress: eventType: " + eventMode +
          ", progress: " + progress + ", extras: " + extras);
      // Step counts come from the extras and decide how each stage's progress is scaled onto the
      // shared bar.
      int allHandleStepCount =
          ProgressListener.parseAllHandleStepCount(extras);
      int curHandleStepCount =
          ProgressListener.parseCurHandleStepIndex(extras);
      // Besides the three stage modes, onProgress also carries completion and error events. Mode 3
      // means overwrite install finished, 4 means hot-update install finished and 5 means an
      // error, and each reads its arguments from string keys in extras. For mode 3, a missing
      // force-update flag defaults to 1.
      switch (eventMode) {
        case 0:
          v2OnDownloadProgress(progress, curHandleStepCount,
              allHandleStepCount,
              ProgressListener.parseDownloadSpeed(extras),
              ProgressListener.parseCurDownloadLength(extras),
              ProgressListener.parseTotalDownloadLength(extras));
          break;
        case 1:
          v2OnPatchProgress(progress, curHandleStepCount,
              allHandleStepCount);
          break;
        case 2:
          v2OnHotUpdateProgress(progress, curHandleStepCount,
              allHandleStepCount);
          break;
        case 4:
          v2HotUpdateInstallFinish(
              extras.getInt("key_extra_effective_mode"));
          break;
        case 3:
          v2OverwriteInstallFinish(
              extras.getString("key_extra_ui_mark_apkpath"),
              extras.getInt("key_extra_ui_forceUpdate", 1),
              extras.getInt("key_extra_effective_mode"),
              extras.getParcelable(
                  "key_extra_default_ui_upgrade_listener_for_retry"));
          break;
        case 5:
          v2HandleThanosError(
              extras.getInt("key_extra_ui_thanoserror_code"),
              extras.getInt("key_extra_ui_thanoserror_detail_code"),
              extras.getInt("key_extra_ui_forceUpdate"),
              extras.getBoolean("key_extra_need_upload_entryInfo", false),
              extras.getBoolean("key_extra_use_custom_rule", false),
              extras.getBoolean("key_extra_use_boe_service"),
              extras.getBoolean("key_extra_use_sandbox_service", false),
              extras.getBoolean("key_extra_during_preload", false),
              extras.getParcelable("key_extra_upgrade_info_for_retry"),
              extras.getParcelable(
                  "key_extra_default_ui_upgrade_listener_for_retry"));
          break;
        default:
      }
    }

    @Override
    public void onEnd(int eventMode, float progress, int endCode,
        String endMessage, Bundle extras) {
      Log.d(TAG, "onEnd: eventType: " + eventMode + ", endCode: " +
          endCode + ", endMessage: " + endMessage);
      // Only the download end handler acts; the patch and hot-update end handlers are empty.
      switch (eventMode) {
        case 0:
          v2OnDownloadEnd(endCode, endMessage);
          break;
        case 1:
          v2OnPatchEnd(endCode, endMessage);
          break;
        case 2:
          v2OnHotUpdateEnd(endCode, endMessage);
          break;
        default:
      }
    }
  };


  // 进度回调相关参数
  private long mV2LastUpdateProgressUI = -1;

  private void v2OnDownloadStart(float initialProgress) {

  }

  /**
   * Builds two labels: the upper one holds a whole-number percent, and the lower one is HTML with
   * step, downloaded size, version name and speed in a resource color. Raw progress drives the
   * throttle and is then scaled. With 3 steps, download fills 0–50 of the bar; with 2 steps it
   * fills 0–60; any other count leaves it unchanged. Example: 3 steps and 40 give 20 and the label
   * 20%.
   */
  private void v2OnDownloadProgress(float progress, int curHandleStepIndex,
      int allHandleStepCount,
      long speedInBytes, long curLengthInBytes, long totalLengthInBytes) {
    final long now = System.currentTimeMillis();
    // 间隔太小时不更新UI
    if (now - mV2LastUpdateProgressUI < 300 && progress < 100) {
      return;
    } else {
      mV2LastUpdateProgressUI = now;
    }

    // Masks off the alpha byte so %06x yields the six-digit #rrggbb form an HTML font tag accepts;
    // for example, 0xFF33AA00 becomes #33aa00.
    int relFontColor = 0x00ffffff &
        ContextCompat.getColor(
            this, R.color.thanos_custom_activity_for_mlbb_label_down_highlight);
    String relFontColorHex = String.format("#%06x", relFontColor);

    String speed;
    // Speed switches unit at 1 MiB/s: 1572864 bytes/s prints 1.50MB/S and 512000 prints
    // 500.00KB/S. Downloaded and total sizes are always shown in MiB with two decimals.
    if (speedInBytes >= 1024 * 1024) {
      speed = String.format(" <font color='" + relFontColorHex +
          "'>%.2fMB/S</font>", speedInBytes / 1024f / 1024);
    } else {
      speed = String.format(" <font color='" + relFontColorHex + "'>%.2fKB/S</font>",
          speedInBytes / 1024f);
    }
    String progressDesc = String.format("<font color='" +
            relFontColorHex + "'>%.2fM / %.2fM</font>",
        curLengthInBytes / 1024f / 1024, totalLengthInBytes / 1024f / 1024);

    String step = String.format("%s / %s", "" + curHandleStepIndex,
        "" + allHandleStepCount);

    String curVersionName = DefaultUIThanosTaskLifecycleCallbacks.getCurrentVersionNameV2();
    // An empty or null version name is replaced by a fixed placeholder text.
    if (TextUtils.isEmpty(curVersionName)) {
      curVersionName = "未知";
    }

    if (allHandleStepCount == 3) {
      progress = progress * 0.5f;
    } else if (allHandleStepCount == 2) {
      progress = progress * 0.6f;
    }
    // The int cast truncates, so 65.9 shows as 65%.
    final String progressPercent = ((int) progress) + "%";
    updateCommonUI(progress,
        getString(R.string.mlbb_custom_loading_step_download, progressPercent),
        getString(R.string.mlbb_custom_loading_step_download_down,
            step, progressDesc, curVersionName, speed));
  }

  /**
   * Any end other than code -1 with the message "download successed" returns the bar to 0 and
   * shows the prepare-download texts, so an unsuccessful download does not leave its last
   * percentage on screen.
   */
  private void v2OnDownloadEnd(int endCode, String endMessage) {
    // 下载未成功时重置为准备下载状态
    if (endCode != -1 || !endMessage
        .equals("download successed")) {
      updateCommonUI(0.0f,
          getResources().getString(R.string.mlbb_custom_loading_prepare_download),
          getString(R.string.mlbb_custom_loading_prepare_download_down));
    }
  }

  private void v2OnPatchStart(float initialProgress) {

  }

  /**
   * Patch follows download on the bar. With 3 steps it fills 50–80, so 50 becomes 65; with 2 steps
   * it fills 60–100, so 50 becomes 80. Other step counts use the value unchanged.
   */
  private void v2OnPatchProgress(float progress, int curHandleStepIndex, int allHandleStepCount) {
    String step = String.format("%s / %s", "" + curHandleStepIndex,
        "" + allHandleStepCount);
    if (allHandleStepCount == 3) {
      progress = progress * 0.3f + 50;
    } else if (allHandleStepCount == 2) {
      progress = progress * 0.4f + 60;
    }
    final String progressPercent = ((int) progress) + "%";
    updateCommonUI(progress,
        getString(R.string.mlbb_custom_loading_step_patch, progressPercent),
        getString(R.string.mlbb_custom_loading_step_patch_down, step));
  }

  private void v2OnPatchEnd(int endCode, String endMessage) {
  }

  private void v2OnHotUpdateStart(float initialProgress) {

  }

  /**
   * Hot update fills 80–100 whatever the step count, so 50 becomes 90. With 3 steps this continues
   * right after the patch range.
   */
  private void v2OnHotUpdateProgress(float progress, int curHandleStepIndex, int allHandleStepCount) {
    String step = String.format("%s / %s", "" + curHandleStepIndex,
        "" + allHandleStepCount);
    progress = progress * 0.2f + 80;
    final String progressPercent = ((int) progress) + "%";
    updateCommonUI(progress,
        getString(R.string.mlbb_custom_loading_step_hotupdate, progressPercent),
        getString(R.string.mlbb_custom_loading_step_hotupdate_down, step));
  }

  private void v2OnHotUpdateEnd(int endCode, String endMessage) {

  }

  /**
   * Hides the bar and labels first. In effective mode 2 it shows the install dialog on the main
   * thread and also schedules the installer 1.5 s later, whether or not the dialog is tapped; any
   * other mode just closes the screen. Confirm installs, and closes the screen only when
   * forceUpdate is 0. Cancel acts only when forceUpdate is 0: it notifies the listener, closes the
   * screen and sets UiState.isBusy.
   */
  private void v2OverwriteInstallFinish(String apkPath, int forceUpdate,
      int effectiveMode, IDefaultUIUpgradeListener uiUpgradeListener) {
    updateCommonUI(-1, null, null);

    if (effectiveMode == 2) {
      ThreadUtils.postToMainThread(new Runnable() {
        public void run() {
          DialogUtils.showInstallDialog(LoadInvokeProcessActivity.this,
              forceUpdate,
              AppEnvironment.context.getResources().getString(
                  R.string.thanos_dialog_install_title_text),
              AppEnvironment.context.getResources().getString(
                  R.string.thanos_dialog_download_ready_content_text),
              new DialogClickListener() {
                @Override
                public void clickConfirm() {
                  ApkInstaller.installApk(
                      ThanosTaskModel.getInstance().isPreDownload(),
                      AppEnvironment.context,
                      apkPath,
                      "execute_thanos_task",
                      new ApkInstaller.InstallCallback() {
                        @Override
                        public void onInstallFinished(boolean success) {
                        }
                      });
                  if (forceUpdate == 0) {
                    finish();
                  }
                }

                @Override
                public void clickCancel() {
                  if (forceUpdate == 0) {
                    if (uiUpgradeListener != null) {
                      uiUpgradeListener.onUpgradeCancel();
                    }
                    finish();
                    UiState.isBusy = true;
                  }
                }
              }, "install-dialog-in-main-process");
        }
      });
      // 延迟1.5秒后再次调起安装
      ThreadUtils.postToMainThreadDelayed(new Runnable() {
        @Override
        public void run() {
          ApkInstaller.installApk(
              ThanosTaskModel.getInstance().isPreDownload(),
              AppEnvironment.context,
              apkPath,
              "execute_thanos_task",
              new ApkInstaller.InstallCallback() {
                @Override
                public void onInstallFinished(boolean success) {
                }
              });
        }
      }, 1500);
    } else {
      finish();
    }
  }

  /**
   * Hides the progress UI. In mode 2 it shows a restart dialog, passing 1 as its force flag, and
   * schedules restartApp after 1.5 s unless a restart was already invoked, so the app restarts
   * even without a tap. Any other mode closes the screen.
   */
  private void v2HotUpdateInstallFinish(int effectiveMode) {
    updateCommonUI(-1, null, null);
    if (effectiveMode == 2) {
      DialogUtils.showFinishDialog(this, 1,
          "hotupdate-install",
          AppEnvironment.context.getResources().getString(
              R.string.thanos_dialog_install_title_text),
          AppEnvironment.context.getResources().getString(
              R.string.thanos_dialog_restart), new DialogClickListener() {
            @Override
            public void clickConfirm() {
              // ProcessUtils2.restartInvoked marks a restart already requested. If it is set and
              // the activity has since been stopped, the app is killed outright. If it is set
              // while the activity is still in the foreground, the tap is ignored. Otherwise this
              // tap performs the restart.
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
   * Maps an error code to a message and detail pair, defaulting to the unknown-failure strings,
   * and decides whether the failure counts as low storage. Low storage shows the storage dialog
   * with the message only; anything else shows the error dialog with all the retry arguments.
   * Example: code 8196 with detail 50331650 resets the cache dir, sets lowMem and shows the
   * storage dialog with the patch-failed message.
   */
  private void v2HandleThanosError(int thanosErrorCode,
      int thanosErrorDetailCode, int forceUpdate, boolean uploadEntryInfo,
      boolean useCustomRule, boolean useBoeService, boolean useSandboxService,
      boolean duringPreload, UpgradeInfo upgradeInfo,
      IDefaultUIUpgradeListener uiUpgradeListener) {
    // Resets the shared step index in ThanosTaskExecuteUtils, so whatever runs next counts its
    // steps from 0.
    ThanosTaskExecuteUtils.sCurHandleStepIndex = 0;
    String errorMessage =
        AppEnvironment.context.getResources().getString(
            R.string.gsdk_upgrade_unknown_failed);
    String errorDetail =
        AppEnvironment.context.getResources().getString(
            R.string.gsdk_upgrade_unknown_failed_tips);
    boolean lowMem = false;
    switch (thanosErrorCode) {
      case 8204:
        errorMessage =
            AppEnvironment.context.getResources().getString(
                R.string.gsdk_upgrade_migrate_sign_failed);
        errorDetail =
            AppEnvironment.context.getResources().getString(
                R.string.gsdk_upgrade_migrate_sign_failed_tips);
        break;

      case 8195:
        errorMessage = AppEnvironment.context.getResources().getString(
            R.string.gsdk_upgrade_download_failed);
        errorDetail =
            AppEnvironment.context.getResources().getString(
                R.string.gsdk_upgrade_download_failed_tips);
        // For download errors, only this exact detail code marks low storage;
        // StorageUtils2.isLowStorage is not consulted here.
        if (thanosErrorDetailCode == 33555438) {
          lowMem = true;
        }
        break;
      case 8196:
        errorMessage = AppEnvironment.context.getResources().getString(
            R.string.gsdk_upgrade_patch_failed);
        errorDetail =
            AppEnvironment.context.getResources().getString(
                R.string.gsdk_upgrade_patch_failed_tips);
        // The cache dir is reset for every code 8196 error, before the low-storage and count
        // checks run.
        ThanosCommonApi.resetThanosCacheDir();
        if (thanosErrorDetailCode == 50331650 ||
            StorageUtils2.isLowStorage()) {
          lowMem = true;
        }
        // With 2 or more recorded patch attempts, the detail switches to the multi-count tips.
        // That text is seen only when storage is not low, because the storage dialog shows no
        // detail.
        if (ThanosCommonApi.getThanosPatchCount() >=
            getUpgradeV2PatchFailMaxCount()) {
          errorDetail =
              AppEnvironment.context.getResources().getString(
                  R.string.gsdk_upgrade_patch_failed_multicount_tips);
        }
        break;
      case 8201:
        errorMessage = AppEnvironment.context.getResources().getString(
            R.string.gsdk_upgrade_hot_install_failed);
        errorDetail =
            AppEnvironment.context.getResources().getString(
                R.string.gsdk_upgrade_hot_install_failed_tips);
        if (thanosErrorDetailCode == 67158871 ||
            StorageUtils2.isLowStorage()) {
          lowMem = true;
        }
        break;
      case 8197:
      case 8198:
        // Codes 8197 and 8198 end with the unknown-failure strings in every case; only their
        // low-storage test differs from the default branch.
        if (thanosErrorDetailCode == 83886080 ||
            StorageUtils2.isLowStorage()) {
          lowMem = true;
        }
        errorMessage =
            AppEnvironment.context.getResources().getString(
                R.string.gsdk_upgrade_unknown_failed);
        errorDetail =
            AppEnvironment.context.getResources().getString(
                R.string.gsdk_upgrade_unknown_failed_tips);
        if (ThanosCommonApi.getThanosPatchCount() >=
            getUpgradeV2PatchFailMaxCount()) {
          errorMessage =
              AppEnvironment.context.getResources().getString(
                  R.string.gsdk_upgrade_unknown_failed);
          errorDetail =
              AppEnvironment.context.getResources().getString(
                  R.string.gsdk_upgrade_unknown_failed_tips);
        }
        break;
      default:
        // Unlisted codes keep the unknown-failure strings and can still be routed to the storage
        // dialog.
        if (thanosErrorDetailCode == 83886080 ||
            StorageUtils2.isLowStorage()) {
          lowMem = true;
        }
    }
    if (lowMem) {
      showStorageDialog(errorMessage,
          forceUpdate, uiUpgradeListener);
    } else {
      showErrorDialog(errorMessage, errorDetail, thanosErrorCode,
          thanosErrorDetailCode, forceUpdate, uploadEntryInfo, useCustomRule,
          useBoeService, useSandboxService, duringPreload,
          upgradeInfo, uiUpgradeListener);
    }
  }

  /**
   * Shows the low-storage dialog with the given title and the low-mem text. Confirm notifies the
   * listener and kills the app. Cancel notifies the listener only when forceUpdate is 0, and
   * otherwise does nothing.
   */
  private void showStorageDialog(String errorMessage,
      final int forceUpdate,
      final IDefaultUIUpgradeListener uiUpgradeListener) {
    DialogUtils.showFinishDialog(this, forceUpdate,
        "low_mem",
        errorMessage,
        AppEnvironment.context.getResources().getString(
            R.string.gsdk_upgrade_low_mem_failed),
        new DialogClickListener() {
          @Override
          public void clickConfirm() {
            if (uiUpgradeListener != null) {
              uiUpgradeListener.onUpgradeConfirm();
            }
            ThanosCommonApi.killApp();
          }

          @Override
          public void clickCancel() {
            // 仅非强更时回调取消
            if (uiUpgradeListener != null) {
              if (forceUpdate == 0) {
                uiUpgradeListener.onUpgradeCancel();
              }
            }
          }
        });
  }

  /**
   * Shows the error dialog. Confirm notifies the listener, then either kills the app or retries.
   * Code 8196 with detail 50331653 or a patch count at the limit kills the app, and so does any
   * code 8204. Every other code closes this screen and, if UiState.currentActivity is set, starts
   * a new upgrade in this process with the same flags.
   */
  private void showErrorDialog(String errorMessage, String errorDetail,
      final int thanosErrorCode, final int thantosErrorDetailCode,
      final int forceUpdate, final boolean needUploadEntryInfo,
      final boolean useCustomRule, final boolean useBoeService,
      final boolean useSandboxService, final boolean duringPreload,
      final UpgradeInfo upgradeInfo,
      final IDefaultUIUpgradeListener uiUpgradeListener) {
    DialogUtils.showFinishDialog(this, forceUpdate,
        "error",
        errorMessage,
        errorDetail,
        new DialogClickListener() {
          @Override
          public void clickConfirm() {
            if (uiUpgradeListener != null) {
              uiUpgradeListener.onUpgradeConfirm();
            }
            if (thanosErrorCode == 8196 && (
                thantosErrorDetailCode == 50331653
                    || ThanosCommonApi
                    .getThanosPatchCount() >=
                    getUpgradeV2PatchFailMaxCount())) {
              ThanosCommonApi.killApp();
            } else if (thanosErrorCode == 8204) {
              ThanosCommonApi.killApp();
            } else {
              Log.i(TAG, "restart upgrade");
              finish();
              // A retry needs UiState.currentActivity to host the new callbacks; when it is null,
              // the app is restarted instead. With upgradeInfo null, nothing starts beyond closing
              // this screen.
              if (UiState.currentActivity != null) {
                final Map<String, String> requestParams =
                    new HashMap<String, String>();
                requestParams.put(
                    "version_name",
                    DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess
                        .getCurrentVersionNameV2());
                if (upgradeInfo != null) {
                  // The rebuilt task runs in the calling process, with executeInSubProcess set to
                  // false. It reuses the original upgrade info and flags and sends the current
                  // version name as a request parameter. The foreground flag and UiState are set
                  // before ThanosV2.start, and the new callbacks receive mBackGroundUrls.
                  UpgradeHandleTask task = new UpgradeHandleTask.Builder()
                      .addUpgradeInfo(upgradeInfo)
                      .needUploadEntryInfo(needUploadEntryInfo)
                      .useCustomRule(useCustomRule)
                      .executeInSubProcess(false)
                      .useBoeService(useBoeService)
                      .useSandBoxService(useSandboxService)
                      .duringPreload(duringPreload)
                      .uploadEntryInfoPath(
                          "gsdk/update_platform/uploadEntryInfos")
                      .customRequestParams(requestParams).build();
                  HunterPreferences.getInstance().setProcessInForeground(true);
                  UiState.reset();
                  ThanosV2.start(task,
                      new
                          DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(
                          UiState.currentActivity, forceUpdate,
                          needUploadEntryInfo, useCustomRule, useBoeService,
                          useSandboxService, duringPreload,
                          mBackGroundUrls,
                          uiUpgradeListener));
                }
              } else { // activity 丢失时重启应用
                ThanosCommonApi.restartApp();
              }
            }
          }

          // UiState.currentActivity is cleared on every cancel, forced or not. Only the non-forced
          // case with a listener also kills the process whose name ends with the hunter suffix,
          // closes this screen and sets UiState.isBusy.
          @Override
          public void clickCancel() {
            // 仅非强更时回调取消并关闭界面
            if (uiUpgradeListener != null) {
              if (forceUpdate == 0) {
                uiUpgradeListener.onUpgradeCancel();
                Log.i("gsdk_thanos",
                    "kill hunter for retry in thanos fail situtation");
                ProcessUtils2.killProcessWithSuffix(AppEnvironment.context,
                    "hunter");
                finish();
                UiState.isBusy = true;
              }
            }
            UiState.currentActivity = null;
          }
        });
  }

  /**
   * Posts all view changes to the main thread, because views may only be touched there and
   * progress callbacks may arrive on other threads. A non-negative progress p sets the clip level
   * to p*100 on ClipDrawable's 0–10000 scale, so 65 gives 6500. A negative value hides the bar and
   * both labels. Null or empty labels clear the text, and the lower label is parsed as HTML so its
   * font colors render.
   */
  private void updateCommonUI(final float progress, final String label, final String labelDown) {
    ThreadUtils.postToMainThread(new Runnable() {
      @Override
      public void run() {
        if (progress >= 0) {
          mProgressBar.setVisibility(View.VISIBLE);
          ((ClipDrawable) mProgressBar.getDrawable()).setLevel((int) (progress * 100));
        } else {
          mProgressBar.setVisibility(View.INVISIBLE);
          mProgressBarLabel.setVisibility(View.GONE);
          mProgressBarLabelDown.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(label)) {
          mProgressBarLabel.setText(label);
        } else {
          mProgressBarLabel.setText("");
        }
        if (!TextUtils.isEmpty(labelDown)) {
          mProgressBarLabelDown
              .setText((Html.fromHtml(labelDown)));
        } else {
          mProgressBarLabelDown.setText("");
        }
      }
    });
  }

  /**
   * Must run after setContentView, because the view lookups need the inflated layout. It also
   * applies the immersive full-screen flags.
   */
  private void setupView() {
    setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    setSystemUI();
    setFullScreenWindowsAndroidP(this);

    mSwitchView = findViewById(R.id.switch_view);

    mProgressBar = findViewById(R.id.progress_bar);
    mProgressBarLabel =
        findViewById(R.id.progress_bar_label);
    mProgressBarLabelDown =
        findViewById(R.id.progress_bar_label_down);
  }

  private void setSystemUI() {
    // Applies the immersive flags from getSystemUiVisibility on KitKat and later, where
    // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      final int uiOptions = getSystemUiVisibility();
      final View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  /**
   * Public and static, so any activity can use it. From Android P on, it lays content into the
   * display cutout on the short edges, hides the status and navigation bars, and sets the
   * full-screen and translucent-navigation flags. Any error is swallowed, which leaves the steps
   * already applied in place.
   */
  public static void setFullScreenWindowsAndroidP(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      try {
        Window window = activity.getWindow();
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.layoutInDisplayCutoutMode = WindowManager.LayoutParams
            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(windowLp);
        int uiOpt =
            (View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(uiOpt);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Calls getResources first when the font scale is not 1, so the reset happens before the
   * framework handles the new configuration.
   */
  @Override
  public void onConfigurationChanged(android.content.res.Configuration newConfig) {
    if (newConfig.fontScale != 1) {
      getResources();
    }
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Keeps text at its default size. Whenever the system font scale is not 1, the resources are
   * updated with a default configuration, whose font scale is 1, before they are returned.
   */
  @Override
  public Resources getResources() {
    Resources res = super.getResources();
    if (res.getConfiguration().fontScale != 1) {
      Configuration newConfig = new Configuration();
      newConfig.setToDefaults();
      res.updateConfiguration(newConfig, res.getDisplayMetrics());
    }
    return res;
  }

  private int getSystemUiVisibility() {
    return View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
  }

  /**
   * Looks the track up by name because it is optional: getIdentifier returns 0 when no raw
   * resource named thanos_bgm exists, and then nothing plays. MediaPlayer.create returns null on
   * failure, leaving mMediaPlayer null so the lifecycle methods skip it. The player loops and is
   * started in onStart.
   */
  private void playBGMIfNeed() {
    int resId = getResources().getIdentifier(BGM_NAME, "raw", getPackageName());
    if (resId <= 0) {
      return;
    }
    try {
      mMediaPlayer = MediaPlayer.create(this, resId);
      if (mMediaPlayer != null) {
        mMediaPlayer.setLooping(true);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads a width ratio from a dimen looked up by name. A missing value, or one outside 0.2–1.0,
   * leaves the layout width as it is.
   */
  private void setupProgressBar() {
    Float widthInRatio = DimenUtils
        .readFloatDimen(this, "thanos_load_progressbar_width_in_ratio");
    if (widthInRatio == null) {
      return;
    }
    if (widthInRatio < 0.2f || widthInRatio > 1.0f) {
      return;
    }
    int[] screenSize = ScreenUtils2.getScreenSize(this);
    int width = screenSize[0];
    // The compound assignment multiplies as float and truncates back to int: a 1080-pixel screen
    // with ratio 0.75 gives 810.
    width *= widthInRatio;

    ViewUtils.setViewWidth(mProgressBar, width);
  }
}
