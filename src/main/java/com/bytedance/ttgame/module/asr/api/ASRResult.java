/*
 * Holds one recognition outcome as immutable values. The constructor sets all four fields once,
 * and the getters only read them.
 */
package com.bytedance.ttgame.module.asr.api;

/**
 * A final recognition result: the text, the uploaded voice's id and length, and the engine's raw
 * result as JSON.
 */
public class ASRResult {
    private final String translateResult;
    private final String voiceId;
    /**
     * A long with no unit fixed by this class, which only stores and prints it.
     */
    private final long voiceTime;
    private final String originalData;

    public ASRResult(String translateResult, String voiceId, long voiceTime, String originalData) {
        this.translateResult = translateResult;
        this.voiceId = voiceId;
        this.voiceTime = voiceTime;
        this.originalData = originalData;
    }

    public String getTranslateResult() {
        return translateResult;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public String getOriginalData() {
        return originalData;
    }

    @Override
    public String toString() {
        // Prints every field, including the raw originalData JSON, so the text can be long. Null
        // fields print as null.
        return "ASRResult{translateResult='" + translateResult + "', voiceId='" + voiceId + "', voiceTime=" + voiceTime
                + ", originalData='" + originalData + "'}";
    }
}
