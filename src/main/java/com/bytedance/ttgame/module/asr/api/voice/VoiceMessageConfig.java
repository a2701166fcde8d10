/*
 * Keeps voice-message settings in final fields set only by the private constructor. A config
 * therefore comes only from Builder.build and never changes afterwards. Builder starts empty or
 * copies an existing config and takes chained setters. build copies the builder's current values
 * into a new config, so one builder can produce several configs.
 */
package com.bytedance.ttgame.module.asr.api.voice;

import java.util.concurrent.TimeUnit;

/**
 * Settings of voice messages: where they are stored, how long they stay, how they play, and who
 * hears of playback. Built with Builder.
 */
public class VoiceMessageConfig {
    private final String voiceStorePath;
    /**
     * Read together with unit. For example, 7 with TimeUnit.DAYS and 604800000 with MILLISECONDS
     * describe the same span.
     */
    private final long expireTime;
    private final TimeUnit unit;
    private final int playMode;
    private final IPlayVoiceListener playVoiceListener;

    private VoiceMessageConfig(Builder builder) {
        this.voiceStorePath = builder.voiceStorePath;
        this.expireTime = builder.expireTime;
        this.unit = builder.unit;
        this.playMode = builder.playMode;
        this.playVoiceListener = builder.playVoiceListener;
    }

    public String getVoiceStorePath() {
        return voiceStorePath;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public int getPlayMode() {
        return playMode;
    }

    public IPlayVoiceListener getPlayVoiceListener() {
        return playVoiceListener;
    }

    @Override
    public String toString() {
        // The listener is left out of the text.
        return "VoiceMessageConfig{voiceStorePath='" + voiceStorePath + "', expireTime=" + expireTime + ", unit=" + unit
                + ", playMode=" + playMode + '}';
    }

    public static class Builder {
        private String voiceStorePath;
        private long expireTime;
        /**
         * Unit defaults to milliseconds, while expireTime, playMode and the store path default to
         * 0, 0 and null.
         */
        private TimeUnit unit = TimeUnit.MILLISECONDS;
        private int playMode;
        private IPlayVoiceListener playVoiceListener;

        public Builder() {
        }

        /** Starts from the values of an existing config. */
        public Builder(VoiceMessageConfig config) {
            // A null config throws NullPointerException here.
            this.voiceStorePath = config.voiceStorePath;
            this.expireTime = config.expireTime;
            this.unit = config.unit;
            this.playMode = config.playMode;
            this.playVoiceListener = config.playVoiceListener;
        }

        public Builder setVoiceStorePath(String voiceStorePath) {
            this.voiceStorePath = voiceStorePath;
            return this;
        }

        /**
         * Sets time and unit together so they cannot drift apart; a null unit is stored as given.
         */
        public Builder setExpireTime(long expireTime, TimeUnit unit) {
            this.expireTime = expireTime;
            this.unit = unit;
            return this;
        }

        public Builder setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setPlayVoiceListener(IPlayVoiceListener playVoiceListener) {
            this.playVoiceListener = playVoiceListener;
            return this;
        }

        /**
         * The builder and the config share the same listener reference; it is not copied.
         */
        public VoiceMessageConfig build() {
            return new VoiceMessageConfig(this);
        }
    }
}
