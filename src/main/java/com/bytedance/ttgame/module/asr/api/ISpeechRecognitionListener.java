/*
 * Receives speech callbacks. The record, cancel, translate and volume hooks have empty default
 * bodies, so an implementer must write only the engine, init, final-result and partial-result
 * methods.
 */
package com.bytedance.ttgame.module.asr.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Events of the speech engine and of recording and recognition: start, stop, cancel, partial and final results, volume.
 */
public interface ISpeechRecognitionListener {

    default void cancelRecordFailed(GSDKError error) {
    }

    default void cancelRecordSuccess() {
    }

    void engineError(GSDKError error);

    void engineStart(String msg);

    void engineStop(String msg);

    /**
     * The failure callback still receives the ASRResult alongside the error.
     */
    void finalResultFailed(ASRResult result, GSDKError error);

    void finalResultSuccess(ASRResult result);

    void initFiled(GSDKError error);

    void initSuccess(String msg);

    /**
     * Partial text arrives together with the voice id it belongs to.
     */
    void partialResult(String result, String voiceId);

    default void startRecordFailed(GSDKError error) {
    }

    default void startRecordSuccess() {
    }

    default void stopRecordFailed(GSDKError error) {
    }

    default void stopRecordSuccess() {
    }

    default void translateResult(String result) {
    }

    default void volumeLevel(double v) {
    }
}
