package gsdk.impl.asr.DEFAULT;

/** What AudioPlayerManager tells about the playing of one voice file. */
public interface PlaybackListener {
    void onPlayStart();

    void onPlayStop();

    /** error -1: the file is missing; others come from the media player. */
    void onPlayError(int error);

    void onPlayComplete();
}
