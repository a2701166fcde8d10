/*
 * Implements the voice message service: it validates arguments, gates operations on an initialized
 * flag, and forwards playback, stop and upload work to a VoiceMessageManager. initWithConfig must
 * run first. It stores the config and, once per init/release cycle, creates the manager with this
 * object as its config provider, so the manager reads the current config through getConfig. When
 * the store path needs WRITE_EXTERNAL_STORAGE and the permission is not held, play starts
 * ProxyPermissionActivity and resumes in PermissionResultReceiver once the grant result arrives.
 * release tears down the manager, activity and config, and audio file uploads run on a background
 * executor.
 */
package gsdk.impl.asr.DEFAULT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.PermissionUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.ProxyPermissionActivity;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService;
import com.bytedance.ttgame.module.asr.api.voice.VoiceInfo;
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class VoiceMessageServiceImpl implements IVoiceMessageService, VoiceMessageConfigProvider {
    /**
     * Created on the first initWithConfig and set to null by release; play, stop and the file
     * upload check initialized before using it.
     */
    private VoiceMessageManager voiceController;
    private Activity activity;
    private VoiceMessageConfig config;
    /**
     * Changed only by compareAndSet, so concurrent or repeated initWithConfig and release calls
     * run their setup or teardown once per transition.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Computed once at initialization from the store path then in effect; later config changes do
     * not recompute it.
     */
    private boolean needWritePermission;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Carries a pending playback request through the permission activity and replays it once the
     * grant result arrives. Its Handler is bound to the main looper, so onReceiveResult runs on
     * the main thread.
     */
    public class PermissionResultReceiver extends ResultReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Exactly one of voiceId and voiceIds is set, depending on the constructor; the list wins
         * in onReceiveResult.
         */
        private String voiceId;
        private List<String> voiceIds;

        public PermissionResultReceiver(String voiceId) {
            super(new Handler(Looper.getMainLooper()));
            this.voiceId = voiceId;
        }

        public PermissionResultReceiver(List<String> voiceIds) {
            super(new Handler(Looper.getMainLooper()));
            this.voiceIds = voiceIds;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            int result;
            // Only result code 10011 is handled. The grant result is read under the permission's
            // name, a missing one as -1. 0 means granted and -1 means denied, following the Android
            // PERMISSION_GRANTED/PERMISSION_DENIED values.
            if (PatchProxy.proxy(new Object[]{new Integer(resultCode), resultData}, this, changeQuickRedirect, false, "3e8527e93a432ddb4fd1dd32a0294f84") == null && resultCode == 10011 && VoiceMessageServiceImpl.this.initialized.get()) {
                result = resultData.getInt("android.permission.WRITE_EXTERNAL_STORAGE", -1);
                if (result != 0) {
                    IPlayVoiceListener playVoiceListener = VoiceMessageServiceImpl.this.config.getPlayVoiceListener();
                    VoiceLogger2.warn("{VoiceMessage}", "VoiceMessage: doesn't grant WRITE_EXTERNAL_STORAGE permission.");
                    if (playVoiceListener == null) {
                        return;
                    }
                    // A missing or denied result is reported as -1004; any other non-zero value is
                    // reported as -1001.
                    if (result == -1) {
                        playVoiceListener.onError(VoiceErrorMapper.buildError(-1004, "doesn't grant WRITE_EXTERNAL_STORAGE permission."));
                    } else {
                        playVoiceListener.onError(VoiceErrorMapper.buildError(-1001, "doesn't grant WRITE_EXTERNAL_STORAGE permission."));
                    }
                    return;
                }
                // Mirrors play(): any current playback is stopped before the requested one starts.
                VoiceMessageServiceImpl.this.voiceController.stopPlayVoice();
                if (this.voiceIds != null) {
                    VoiceMessageServiceImpl.this.voiceController.playVoices(this.voiceIds);
                } else {
                    VoiceMessageServiceImpl.this.voiceController.playVoice(this.voiceId);
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException when activity or config is null, after logging the reason.
     */
    @Override
    public void initWithConfig(Activity activity, VoiceMessageConfig config) {
        if (PatchProxy.proxy(new Object[]{activity, config}, this, changeQuickRedirect, false, "43de3b4d5232ac05cd42ce375f879380") == null) {
            VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageService -> initWithConfig, config is " + config);
            if (activity == null || config == null) {
                String errMsg;
                if (activity == null) {
                    errMsg = "activity = null.";
                } else {
                    errMsg = "config = null.";
                }
                VoiceLogger.logVoiceMonitorError(errMsg);
                throw new IllegalArgumentException(errMsg);
            }
            // An empty store path is replaced with the app's external "voice" directory, or the
            // internal one when external storage is unavailable. The config is replaced on every
            // call, even when already initialized.
            if (TextUtils.isEmpty(config.getVoiceStorePath())) {
                File voiceDir = activity.getExternalFilesDir("voice");
                if (voiceDir == null) {
                    voiceDir = new File(activity.getFilesDir(), "voice");
                }
                this.config = new VoiceMessageConfig.Builder(config).setVoiceStorePath(voiceDir.getPath()).build();
            } else {
                this.config = config;
            }
            // Only the first call after construction or release builds the manager and records the
            // activity; later calls just swap the config. needWritePermission is computed after
            // this.config is assigned because isNeedWriteExternalStoragePermission reads the store
            // path from it.
            if (this.initialized.compareAndSet(false, true)) {
                logInfo("initWithConfig -->" + config);
                this.activity = activity;
                this.voiceController = new VoiceMessageManager(activity, this);
                this.needWritePermission = isNeedWriteExternalStoragePermission(activity);
            }
        }
    }

    /**
     * Rejects a null or empty voiceId with IllegalArgumentException. ensureInitialized only logs,
     * so before initialization the call returns without playing or reporting an error to the
     * caller.
     */
    @Override
    public void play(String voiceId) {
        if (PatchProxy.proxy(new Object[]{voiceId}, this, changeQuickRedirect, false, "ed08917d34f3a677c89a3a4d46583c7e") == null) {
            VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageService -> play, voiceId is " + voiceId);
            if (TextUtils.isEmpty(voiceId)) {
                VoiceLogger.logVoiceMonitorError("voiceId = null.");
                throw new IllegalArgumentException("voiceId = null.");
            }
            ensureInitialized("play");
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            if (this.initialized.get()) {
                logInfo("play");
                // Plays immediately when no permission is needed or it is already held; otherwise
                // the request is handed to the proxy activity and playback continues in
                // PermissionResultReceiver.
                if (!this.needWritePermission || PermissionUtil.hasPermissions(this.activity, permissions)) {
                    this.voiceController.stopPlayVoice();
                    this.voiceController.playVoice(voiceId);
                    return;
                }
                VoiceLogger.logVoicePermission("[VoiceMessageService-plays]perfrom request permissions: WRITE_EXTERNAL_STORAGE");
                Intent proxyPermissionIntent = new Intent(this.activity, ProxyPermissionActivity.class);
                proxyPermissionIntent.putExtra("permissions", permissions);
                proxyPermissionIntent.putExtra("result_receiver", new PermissionResultReceiver(voiceId));
                this.activity.startActivity(proxyPermissionIntent);
            }
        }
    }

    /**
     * Same flow as play(String) for a non-empty list; a null or empty list throws
     * IllegalArgumentException.
     */
    @Override
    public void play(List<String> voiceIds) {
        if (PatchProxy.proxy(new Object[]{voiceIds}, this, changeQuickRedirect, false, "58aa786a8933a128cd425a07fa588686") == null) {
            VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageService -> play, voiceIds is " + voiceIds);
            if (voiceIds == null || voiceIds.isEmpty()) {
                VoiceLogger.logVoiceMonitorError("voiceIds = null.");
                throw new IllegalArgumentException("voiceIds = null.");
            }
            ensureInitialized("playList");
            if (this.initialized.get()) {
                logInfo("plays");
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (!this.needWritePermission || PermissionUtil.hasPermissions(this.activity, permissions)) {
                    this.voiceController.stopPlayVoice();
                    // Plays a copy, so later changes to the caller's list do not affect this
                    // playback; the permission path below keeps the caller's list itself.
                    this.voiceController.playVoices(new ArrayList<>(voiceIds));
                    return;
                }
                VoiceLogger.logVoicePermission("[VoiceMessageService-plays]perfrom request permissions: WRITE_EXTERNAL_STORAGE");
                Intent proxyPermissionIntent = new Intent(this.activity, ProxyPermissionActivity.class);
                proxyPermissionIntent.putExtra("permissions", permissions);
                proxyPermissionIntent.putExtra("result_receiver", new PermissionResultReceiver(voiceIds));
                this.activity.startActivity(proxyPermissionIntent);
            }
        }
    }

    /**
     * Stops current playback; before initialization it only logs the missing init.
     */
    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8b5c9e490c2f8a88527e9b94621bea7c") == null) {
            VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageService -> stop");
            ensureInitialized("stop");
            if (this.initialized.get()) {
                logInfo("stop");
                this.voiceController.stopPlayVoice();
            }
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c44c4f9e16eb2415e764bfbefd29c67e") == null) {
            VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageService -> release");
            // compareAndSet makes a second release, or a release before init, a no-op. After it,
            // the service must be initialized again before play, stop or the file upload will act.
            if (this.initialized.compareAndSet(true, false)) {
                logInfo("release");
                this.activity = null;
                this.voiceController.release();
                this.voiceController = null;
                this.config = null;
            }
        }
    }

    @Override
    public VoiceMessageConfig getConfig() {
        return this.config;
    }

    @Override
    public boolean isInitialized() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "af9e286a1a98d49eaec0ca811195f778");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.initialized.get();
    }

    /**
     * Logs a monitor error when called before initWithConfig but never throws; each caller
     * rechecks initialized itself.
     */
    private void ensureInitialized(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, "99d04b30765d4afb637eb8fc2c1e7474") == null && !this.initialized.get()) {
            VoiceLogger.logVoiceMonitorError("you must call initWithConfig() before " + tag);
        }
    }

    private void logInfo(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, "09052605afdb30078460aeb7597a4c54") == null) {
            VoiceLogger.logVoiceMonitor(tag);
        }
    }

    /**
     * Decides whether playback must request WRITE_EXTERNAL_STORAGE. It returns true when either
     * app-specific external directory is unavailable and false when the store path lies under one
     * of them. Otherwise it returns true only if the permission is not yet held. Requires
     * this.config to be set.
     */
    private boolean isNeedWriteExternalStoragePermission(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "c5ed813806bcc007d470a0b5df75640f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageService -> isNeedWriteExternalStoragePermission");
        String voiceStorePath = this.config.getVoiceStorePath();
        File externalFilesDir = activity.getExternalFilesDir(null);
        File externalCacheDir = activity.getExternalCacheDir();
        if (externalFilesDir == null || externalCacheDir == null) {
            return true;
        }
        // App-specific directories need no storage permission
        if (voiceStorePath.contains(externalFilesDir.getPath()) || voiceStorePath.contains(externalCacheDir.getPath())) {
            return false;
        }
        // A path outside both app directories, for example on shared storage, needs the permission
        // only while it is not granted; the check above is a substring match on the path strings.
        return !PermissionUtil.hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * Wraps the local voice id in a VoiceInfo with 0 as its first value and hands it to the
     * manager on the calling thread.
     */
    public void uploadVoice(String localVoiceId, IUploadVoiceListener listener) {
        if (PatchProxy.proxy(new Object[]{localVoiceId, listener}, this, changeQuickRedirect, false, "afd33d141a6b988ce78f4c9d2e72c460") == null) {
            this.voiceController.uploadVoice(new VoiceInfo(0L, localVoiceId), listener);
        }
    }

    /**
     * Moves the upload onto the main service's executor 3 and returns at once. If the main
     * internal service cannot be found, only an error log is written and the listener is never
     * called.
     */
    @Override
    public void uploadAudioFile(String audioFilePath, IUploadVoiceListener listener) {
        if (PatchProxy.proxy(new Object[]{audioFilePath, listener}, this, changeQuickRedirect, false, "872c857b815716292605b6187c907845") == null) {
            IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (mainService != null) {
                mainService.getExecutor(3).execute(() -> uploadAudioFileInternal(audioFilePath, listener));
            } else {
                Timber.tag("{VoiceMessage}").e("get IMainInternalService null");
            }
        }
    }

    private void uploadAudioFileInternal(String audioFilePath, IUploadVoiceListener listener) {
        if (PatchProxy.proxy(new Object[]{audioFilePath, listener}, this, changeQuickRedirect, false, "89d1831536fd7725706ec1060a7df063") == null) {
            ensureInitialized("uploadAudioFile");
            // The manager is read once into a local so a concurrent release cannot turn it null
            // between the check and the upload call.
            VoiceMessageManager controller = this.voiceController;
            if (this.initialized.get() && controller != null) {
                logInfo("uploadAudioFile");
                controller.uploadVoiceFile(new VoiceInfo(0L, audioFilePath), listener);
            } else if (listener != null) {
                listener.onError(VoiceErrorMapper.buildError(-104, "语音消息未进行初始化"));
            }
        }
    }
}
