package com.bytedance.ttgame.module.asr.api;

import android.app.Activity;

import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;

/**
 * What speech recognition starts with: the activity, the voice play mode, the recognition
 * language, and the listeners for recognition and playback events.
 */
public class ASRInitConfig {
    public Activity activity;
    public int playMode;
    public int language;
    public ISpeechRecognitionListener initListener;
    public IPlayVoiceListener playVoiceListener;

    public ASRInitConfig(Activity activity, int playMode, ISpeechRecognitionListener initListener,
                         IPlayVoiceListener playVoiceListener) {
        this(activity, playMode, 0, initListener, playVoiceListener);
    }

    public ASRInitConfig(Activity activity, int playMode, int language, ISpeechRecognitionListener initListener,
                         IPlayVoiceListener playVoiceListener) {
        this.activity = activity;
        this.playMode = playMode;
        this.language = language;
        this.initListener = initListener;
        this.playVoiceListener = playVoiceListener;
    }
}
