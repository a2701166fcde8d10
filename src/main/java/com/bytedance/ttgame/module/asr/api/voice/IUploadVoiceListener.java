package com.bytedance.ttgame.module.asr.api.voice;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of uploading one voice message.
 */
public interface IUploadVoiceListener {

    void onError(GSDKError error);

    void onUploadSuccess(String text);
}
