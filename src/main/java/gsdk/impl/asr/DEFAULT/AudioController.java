/*
 * Fronts a single AudioPlayer for the speech module, logging every call and forwarding
 * configuration, playback, stop and release to it. The player is an AudioPlayerManager created in
 * the constructor. onDestroy releases and clears it; after that, setPlayerConfig and stopPlayAudio
 * do nothing, and startPlayAudio creates a fresh player from the stored context.
 */
package gsdk.impl.asr.DEFAULT;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class AudioController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Null only after onDestroy; every method checks it before use.
     */
    private AudioPlayer player;

    public AudioController(Context context) {
        this.context = context;
        this.player = new AudioPlayerManager(context);
    }

    /**
     * config must be non-null while a player exists, because its toString is used for the log line
     * before it is handed on.
     */
    public void setPlayerConfig(AudioPlayerConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, "b03f7de5ae04803faa193b594b5eb63f") == null) {
            AsrLogger.INSTANCE.getLogService().d("gsdk_asr_service", "AudioController -> setAudioPlayerConfig");
            if (this.player != null) {
                VoiceLogger.logVoiceStartPlay("[AudioController] Play config ---> " + config.toString());
                this.player.setConfig(config);
            }
        }
    }

    /**
     * The player reference is copied to a local before the null check so the check and the play
     * call see the same object.
     */
    public void startPlayAudio(File audioFile) {
        if (PatchProxy.proxy(new Object[]{audioFile}, this, changeQuickRedirect, false, "5ef1dfef11ee83e7d79f40f5bbafc5ea") == null) {
            AsrLogger.INSTANCE.getLogService().d("gsdk_asr_service", "AudioController -> startPlayAudio, file is " + audioFile);
            AudioPlayer audioPlayer = this.player;
            if (audioPlayer == null) {
                this.player = new AudioPlayerManager(this.context);
            } else {
                audioPlayer.play(audioFile);
            }
        }
    }

    public void stopPlayAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "19680d2ea37ef3de51f451ab8950c801") == null) {
            AsrLogger.INSTANCE.getLogService().d("gsdk_asr_service", "AudioController -> stopPlayAudio");
            AudioPlayer audioPlayer = this.player;
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }
    }

    /**
     * A second call finds the player already null and only logs.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c1e59a25187e27549d617bcb9ebbe6be") == null) {
            AsrLogger.INSTANCE.getLogService().d("gsdk_asr_service", "AudioController -> onDestroy");
            AudioPlayer audioPlayer = this.player;
            if (audioPlayer != null) {
                audioPlayer.release();
                this.player = null;
            }
        }
    }
}
