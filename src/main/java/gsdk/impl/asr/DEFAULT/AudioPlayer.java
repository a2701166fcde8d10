/*
 * Contract for a player that plays a file, stops, releases its resources and takes an
 * AudioPlayerConfig.
 */
package gsdk.impl.asr.DEFAULT;

import java.io.File;

public interface AudioPlayer {
    void play(File file);
    void release();
    void stop();
    void setConfig(AudioPlayerConfig config);
}
