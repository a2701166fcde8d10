/*
 * Declares the speech service's calls: init with a config, start, stop or cancel recording, play
 * or stop voices, uninit, and get the voice-message service.
 */
package com.bytedance.ttgame.module.asr.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService;
import java.util.List;

/**
 * Module API of SpeechRecognitionService; the methods are those that Proxy__SpeechRecognitionService forwards.
 */
public interface ISpeechRecognitionService extends IModuleApi {

    void cancelRecord();

    IVoiceMessageService getVoiceMessageService();

    /**
     * The config carries the listeners that later receive recognition and playback events.
     */
    void init(ASRInitConfig config);

    void playVoice(List<String> list);

    void startRecord();

    void stopRecord();

    void stopVoice();

    void unInit();
}
