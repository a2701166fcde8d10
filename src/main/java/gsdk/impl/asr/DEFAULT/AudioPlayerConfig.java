/*
 * Mutable holder for the playback listener and play mode that AudioController passes to its
 * player.
 */
package gsdk.impl.asr.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AudioPlayerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PlaybackListener audioPlayListener;
    /**
     * Defaults to 0 until setPlayMode is called; other values are not checked here.
     */
    private int playMode = 0;

    public void setAudioPlayListener(PlaybackListener listener) {
        this.audioPlayListener = listener;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public PlaybackListener getAudioPlayListener() {
        return this.audioPlayListener;
    }

    public int getPlayMode() {
        return this.playMode;
    }

    /**
     * Used by AudioController when logging a new config; the listener appears through its own
     * toString, or as null.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8d3c11f47e158e384ff86dcad9882ab0");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return "AudioPlayerConfig{playMode=" + this.playMode + ", mAudioPlayListener=" + this.audioPlayListener + '}';
    }
}
