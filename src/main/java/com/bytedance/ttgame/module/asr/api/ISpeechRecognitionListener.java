package com.bytedance.ttgame.module.asr.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Events of the speech engine and of recording and recognition: start, stop, cancel, partial and final results, volume.
 */
public interface ISpeechRecognitionListener {

    void cancelRecordFailed(GSDKError error);

    void cancelRecordSuccess();

    void engineError(GSDKError error);

    void engineStart(String msg);

    void engineStop(String msg);

    void finalResultFailed(ASRResult result, GSDKError error);

    void finalResultSuccess(ASRResult result);

    void initFiled(GSDKError error);

    void initSuccess(String msg);

    void partialResult(String result, String voiceId);

    void startRecordFailed(GSDKError error);

    void startRecordSuccess();

    void stopRecordFailed(GSDKError error);

    void stopRecordSuccess();

    void translateResult(String result);

    void volumeLevel(double v);
}
