package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;

/** Where VoiceMessageManager reads the voice-message settings (the service that holds them). */
public interface VoiceMessageConfigProvider {
    VoiceMessageConfig getConfig();

    boolean isInitialized();

    /** True once the settings were given (initWithConfig) and are still held. */
    default boolean isConfigAvailable() {
        return isInitialized() && getConfig() != null;
    }
}
