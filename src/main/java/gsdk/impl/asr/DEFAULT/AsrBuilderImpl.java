/*
 * Builds an AudioPlayerConfig by writing each setter into one instance and returning this for
 * chaining. build hands back that same instance, so setter calls made after build still change the
 * returned config.
 */
package gsdk.impl.asr.DEFAULT;

public class AsrBuilderImpl extends AudioPlayerConfigBuilder {
    AudioPlayerConfig config = new AudioPlayerConfig();

    @Override
    public AudioPlayerConfigBuilder setAudioPlayListener(PlaybackListener listener) {
        config.setAudioPlayListener(listener);
        return this;
    }

    /**
     * The type is stored as the play mode; AudioPlayerManager registers the proximity sensor only
     * when this is 0.
     */
    public AudioPlayerConfigBuilder setType(int type) {
        config.setPlayMode(type);
        return this;
    }

    @Override
    public AudioPlayerConfig build() {
        return config;
    }

}
