/*
 * Abstract builder that collects a playback listener and produces an AudioPlayerConfig.
 */
package gsdk.impl.asr.DEFAULT;

public abstract class AudioPlayerConfigBuilder {
    public abstract AudioPlayerConfig build();

    public abstract AudioPlayerConfigBuilder setAudioPlayListener(PlaybackListener audioPlayListener);
}
