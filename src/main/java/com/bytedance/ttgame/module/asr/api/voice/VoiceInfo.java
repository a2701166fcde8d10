package com.bytedance.ttgame.module.asr.api.voice;

/**
 * A voice message: its length and its id (a local id or file path before upload).
 */
public class VoiceInfo {
    private final long voiceTime;
    private final String voiceId;

    public VoiceInfo(long voiceTime, String voiceId) {
        this.voiceTime = voiceTime;
        this.voiceId = voiceId;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public String getVoiceId() {
        return voiceId;
    }
}
