package com.bytedance.ttgame.module.asr.api.voice;

import com.bytedance.ttgame.base.GSDKError;
import java.io.File;

/**
 * Playback events of voice messages: start, download, completion, error.
 */
public interface IPlayVoiceListener {

    void onComplete(String voiceId);

    default void onDownLoadSuccess(String voiceId, File voiceFile) {
    }

    void onError(GSDKError e);

    void onStart(String voiceId);
}
