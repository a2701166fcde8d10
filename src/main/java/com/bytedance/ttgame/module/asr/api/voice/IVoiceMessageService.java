package com.bytedance.ttgame.module.asr.api.voice;

import android.app.Activity;

import java.util.List;

/**
 * Voice messages: set up with a config, play one or a list, stop, upload a recorded voice or an audio file, release.
 */
public interface IVoiceMessageService {
    void initWithConfig(Activity activity, VoiceMessageConfig config);

    boolean isInitialized();

    VoiceMessageConfig getConfig();

    void play(String voiceId);

    void play(List<String> voiceIds);

    void stop();

    void uploadVoice(String localVoiceId, IUploadVoiceListener listener);

    void uploadAudioFile(String audioFilePath, IUploadVoiceListener listener);

    void release();
}
