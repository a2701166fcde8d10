// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): voice-message recording settings.
package com.ss.bytertc.engine.game;

public class GameRTCRecordingConfig {
    public enum RecordingFileType {
        AAC, WAV
    }

    public enum GameRTCAudioSampleRate {
        GAME_RTC_AUDIO_SAMPLE_RATE_8000, GAME_RTC_AUDIO_SAMPLE_RATE_16000, GAME_RTC_AUDIO_SAMPLE_RATE_32000,
        GAME_RTC_AUDIO_SAMPLE_RATE_44100, GAME_RTC_AUDIO_SAMPLE_RATE_48000
    }

    public enum GameRTCAudioChannel {
        GAME_RTC_AUDIO_CHANNEL_MONO, GAME_RTC_AUDIO_CHANNEL_STEREO
    }

    public String dirPath;
    public RecordingFileType fileType = RecordingFileType.AAC;
    public GameRTCAudioSampleRate sampleRate = GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_16000;
    public GameRTCAudioChannel channel = GameRTCAudioChannel.GAME_RTC_AUDIO_CHANNEL_MONO;
}
