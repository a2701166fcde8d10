/*
 * Coordinates playing and uploading voice messages. playVoice plays a cached file at once, or else
 * fetches the voice on a background executor through a LiveData that PlayVoiceObserver watches
 * before it plays the downloaded file. playVoices keeps a list and an index, so each completion
 * that VoicePlayerListener reports starts the next id. The volatile voiceId marks the current
 * voice, and download, start, error and completion callbacks for any other id are dropped. Uploads
 * either observe a LiveData from the cloud repository or go through the upload repository, and
 * success is handed to the cache before the caller hears of it.
 */
package gsdk.impl.asr.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener;
import com.bytedance.ttgame.module.asr.api.voice.VoiceInfo;
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class VoiceMessageManager {

    private final VoiceMessageConfigProvider  config;
    private final VoiceCache                  cache;
    private final CloudVoiceRepository        downloader;
    private final VoiceUploadRepository       uploader;
    private final AudioController             player;
    private final VoicePlayListenerDispatcher playListener;
    /**
     * Each listener and observer compares its own id with this one, so results for an earlier
     * request are ignored; playVoice sets it, and stop and release clear it.
     */
    private volatile  String                  voiceId;
    /**
     * Queue for sequential playback, where empty means a single voice is playing; playIndex points
     * at the entry now playing.
     */
    private           List<String>            playList      = Collections.emptyList();
    private           int                     playIndex;
    /**
     * Only one download and one upload are observed at a time, because starting a new one removes
     * the previous observer from its LiveData.
     */
    private           LiveData<DownloadResult> playResultLiveData;
    private           LiveData<AsrResult>     uploadResultLiveData;
    private           PlayVoiceObserver       playObserver;
    private           UploadVoiceObserver     uploadObserver;

    /**
     * Reads the config once to build the cache, the two repositories (which share the voice store
     * path) and the dispatcher, while the play mode is read again at each playback.
     */
    public VoiceMessageManager(Activity activity, VoiceMessageConfigProvider config) {
        player = new AudioController(activity);
        this.config = config;
        VoiceMessageConfig voiceMessageConfig = config.getConfig();
        cache = new VoiceCache(voiceMessageConfig);
        downloader = new CloudVoiceRepository(this, activity, voiceMessageConfig.getVoiceStorePath());
        uploader = new VoiceUploadRepository(this, activity, voiceMessageConfig.getVoiceStorePath());
        playListener = new VoicePlayListenerDispatcher(voiceMessageConfig.getPlayVoiceListener());
    }

    /**
     * 播放语音
     *
     * @param voiceId 语音id
     */
    public void playVoice(String voiceId) {
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> playVoiceMessage, voice id is " + voiceId);
        // Set before the player is stopped, so a start, error or completion callback still
        // arriving for an earlier, different id fails the id check.
        this.voiceId = voiceId;
        player.stopPlayAudio();
        // A cached voice plays at once on the calling thread, and otherwise the download starts on
        // getExecutor(3); if the main internal service is missing, nothing happens and no listener
        // is told.
        if (cache.hasCachedVoice(voiceId)) {
            VoiceLogger.logVoiceStartPlay("[VoiceMessageManager] current voiceId is cache.");
            performPlayVoice(cache.getVoiceFile(voiceId));
        } else {
            IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (service != null) {
                service.getExecutor(3)
                        .execute(() -> observeDownloadResult(voiceId));
            }
        }
    }

    /**
     * Runs on the executor. It first detaches the previous download observer, so an older pending
     * fetch can no longer start playback, then observes the new result until PlayVoiceObserver
     * removes itself.
     */
    private void observeDownloadResult(String voiceId) {
        if (playObserver != null) {
            playResultLiveData.removeObserver(playObserver);
        }
        playResultLiveData = downloader.fetchVoiceUrl(voiceId);
        playObserver = new PlayVoiceObserver(voiceId);
        playResultLiveData.observeForever(playObserver);
    }


    /**
     * 批量播放语音
     *
     * @param voiceIds 语音id列表
     */
    public void playVoices(List<String> voiceIds) {
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> playVoiceMessage, voiceIds is " + voiceIds);
        // Replaces any list already running, and voiceIds must not be empty because get(0) below
        // throws on an empty list.
        this.playList = voiceIds;
        this.playIndex = 0;
        playVoice(voiceIds.get(0));
    }

    private void performPlayVoice(File file) {
        //开始为该音频播放
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> performPlayVoice, file is " + file);
        VoiceLogger.logVoiceStartPlay("[VoiceMessageManager] perfrom play vocie, id:" + voiceId + ", file: " + file.getAbsolutePath());
        // The listener captures the id that is current now, so its callbacks go quiet as soon as
        // another voice is requested.
        VoicePlayerListener listener = new VoicePlayerListener(voiceId);
        // Play mode stays 0 when the config is not available.
        int playMode = 0;
        if (config.isConfigAvailable()) {
            playMode = config.getConfig().getPlayMode();
        }
        // This local shadows the config field, which is why the player is reached through this.
        AudioPlayerConfig config = new AsrBuilderImpl()
                .setType(playMode)
                .setAudioPlayListener(listener)
                .build();
        this.player.setPlayerConfig(config);
        this.player.startPlayAudio(file);
    }

    /**
     * 停止播放音频
     */
    public void stopPlayVoice() {
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> stopPlayVoiceMessage");
        player.stopPlayAudio();
        clearPlayList();
        // With voiceId cleared, any late download result or player callback for the stopped voice
        // fails its id check.
        this.voiceId = null;
    }

    /**
     * 释放方法，销毁时需要调用
     */
    public void release() {
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> release");
        player.onDestroy();
        // Once the listener is detached, events still queued in the dispatcher reach no one.
        playListener.detachListener();
        downloader.release();
        this.voiceId = null;
    }

    private void notifyPlayComplete(String voiceId) {
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> notifyPlayComplete, voice id is " + voiceId);
        playListener.notifyComplete(voiceId);
        // 顺序播放的去播下一个
        if (!playList.isEmpty()){
            // Advances only when the finished id is the entry at playIndex. With list [a, b], when
            // a completes at index 0 the index becomes 1, which is less than 2, so b plays. When b
            // completes the index becomes 2, which is not less than 2, so the list is cleared. A
            // completion for an id that is not at the index skips the increment and also clears
            // the list.
            if (TextUtils.equals(voiceId, playList.get(playIndex)) && ++playIndex < playList.size()) {
                playVoice(playList.get(playIndex));
            } else {
                clearPlayList();
            }
        }
    }

    private void clearPlayList() {
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> clearPlayList");
        playList = Collections.emptyList();
        playIndex = 0;
    }

    /**
     * 上传录音文件
     *
     * @param info     含有语音id的录音信息
     * @param listener 上传结果的回调
     */
    public void uploadVoice(VoiceInfo info, IUploadVoiceListener listener) {
        String voiceId = info.getVoiceId();
        // An earlier upload that is still pending loses its observer here, so its listener is
        // never called.
        if (uploadObserver != null) {
            uploadResultLiveData.removeObserver(uploadObserver);
        }
        // This result comes from the cloud repository, not from the upload repository that
        // uploadVoiceFile uses.
        uploadResultLiveData = downloader.uploadVoice(voiceId);
        uploadObserver = new UploadVoiceObserver(info, listener);
        uploadResultLiveData.observeForever(uploadObserver);
        VoiceLogger.logStopRecord("add observer to listen upload voice result.");
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> upload, voiceInfo is " + info);
    }

    /**
     * 通过上传仓库上传录音文件，成功后将返回的text与语音id关联缓存。
     *
     * @param info     含有语音id的录音信息
     * @param listener 上传结果的回调
     */
    public void uploadVoiceFile(VoiceInfo info, IUploadVoiceListener listener) {
        String voiceId = info.getVoiceId();
        // Wraps the caller's listener so that on success the cache gets the id and the returned
        // text first, and only then is the caller told; errors pass straight through.
        uploader.upload(voiceId, new IUploadVoiceListener() {
            @Override
            public void onError(GSDKError error) {
                listener.onError(error);
            }

            @Override
            public void onUploadSuccess(String text) {
                cache.moveVoice(voiceId, text);
                listener.onUploadSuccess(text);
            }
        });
        VoiceLogger.logStopRecord("listen upload voice result.");
        VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> uploadVoiceFile, voiceInfo is " + info);
    }


    public String getCurrentLanguage() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getCurrentLanguage();
    }

    /**
     * Prefers the country code of the location service's stored location; if the service is
     * missing or returns no location, it logs an error and falls back to the country of the
     * device's default locale.
     */
    public String getCountryCode(Context context) {
        Location locationInfoFromSp = null;
        ILocationCommonService locationCommonService = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        if (locationCommonService != null) {
            locationInfoFromSp = locationCommonService.getLocationInfo(context);
        }
        if (locationInfoFromSp == null) {
            Timber.tag("Gsdk_Voice").e("LocationCommon.getLocationInfoFromSp(context) == null");
            return Locale.getDefault().getCountry();
        }
        return locationInfoFromSp.getCountryCode();
    }

    /**
     * Bound to one voice id, it forwards start, error and completion only while that id is still
     * the manager's current one and a dispatcher exists.
     */
    public class VoicePlayerListener implements PlaybackListener {
        private final String voiceId;

        public VoicePlayerListener(String voiceId) {
            this.voiceId = voiceId;
        }

        @Override
        public void onPlayStart() {
            if (TextUtils.equals(VoiceMessageManager.this.voiceId, voiceId)
                    && VoiceMessageManager.this.playListener != null) {
                VoiceLogger.logVoiceStartPlay("[VoiceMessageManager-VoicePlayerListener]voice play onStart.");
                VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> VoicePlayerListener voice play onStart.");
                playListener.notifyStart(voiceId);
            }
        }

        @Override
        public void onPlayStop() {
            // Stop is only logged, with no id check and nothing sent to the game's listener.
            VoiceLogger.logVoiceStopPlay("[VoiceMessageManager-VoicePlayerListener]voice play onStop.");
            VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> VoicePlayerListener voice play onStop.");
        }

        @Override
        public void onPlayError(int error) {
            if (TextUtils.equals(VoiceMessageManager.this.voiceId, voiceId)
                    && VoiceMessageManager.this.playListener != null) {
                VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> voice play onError, code:%d. " + error);
                // Any player error is reported as -201, with the player's own code placed in the
                // message.
                playListener.notifyError(-201, "play voice has error, error: " + error);
            }
        }

        @Override
        public void onPlayComplete() {
            if (TextUtils.equals(VoiceMessageManager.this.voiceId, voiceId)
                    && VoiceMessageManager.this.playListener != null) {
                VoiceLogger.INSTANCE.getLogService().d("gsdk_voice_service", "VoiceMessageManager -> voice play onComplete.");
                // Completion goes through the manager so that it can advance the play list.
                VoiceMessageManager.this.notifyPlayComplete(voiceId);
            }
        }
    }

    public class UploadVoiceObserver implements Observer<AsrResult> {

        private final VoiceInfo           voiceInfo;
        private final IUploadVoiceListener listener;

        public UploadVoiceObserver(VoiceInfo info, IUploadVoiceListener listener) {
            this.voiceInfo = info;
            this.listener = listener;
        }

        @Override
        public void onChanged(AsrResult result) {
            handleUploadResult(result);
        }

        /**
         * On success the cache gets the returned data and the listener receives it, and on failure
         * the listener gets error -103 with the result message. In both cases the observer removes
         * itself after the first result and clears the manager's reference.
         */
        public void handleUploadResult(AsrResult uploadResult) {
            if (uploadResult.isSuccess()) {
                String voiceId = voiceInfo.getVoiceId();
                cache.moveVoice(voiceId, uploadResult.getData());
                if (this.listener != null) {
                    listener.onUploadSuccess(uploadResult.getData());
                }
            } else {
                if (this.listener != null) {
                    listener.onError(VoiceErrorMapper.buildError(-103, uploadResult.getMessage()));
                }
            }
            uploadResultLiveData.removeObserver(this);
            uploadObserver = null;
        }
    }

    public class PlayVoiceObserver implements Observer<DownloadResult> {


        private final String voiceId;

        public PlayVoiceObserver(String voiceId) {
            this.voiceId = voiceId;
        }

        @Override
        public void onChanged(DownloadResult uploadResult) {
            handlePlayResult(uploadResult);
        }

        /**
         * A result for a voice that is no longer current is discarded but still detaches the
         * observer. Download code -1107 becomes error 6, and every other failure becomes -202. On
         * success the game is told of the file before playback starts.
         */
        public void handlePlayResult(DownloadResult result) {
            if (TextUtils.equals(VoiceMessageManager.this.voiceId, voiceId)
                    && VoiceMessageManager.this.playListener != null) {
                if (result.isSuccess()) {
                    playListener.notifyDownloadSuccess(voiceId, result.getFile());
                    performPlayVoice(result.getFile());
                } else {
                    if (result.getCode() == -1107){
                        playListener.notifyError(6, result.getMessage());
                    } else {
                        playListener.notifyError(-202, result.getMessage());
                    }
                }
            }
            // Removing itself after the first result means a later emission from the same LiveData
            // cannot play the voice again.
            playResultLiveData.removeObserver(this);
            playObserver = null;
        }
    }
}
