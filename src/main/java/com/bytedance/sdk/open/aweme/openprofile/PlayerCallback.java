/*
 * Playback callbacks; implementers must handle progress, completion, error, pause and play, and
 * the rest default to doing nothing.
 */
package com.bytedance.sdk.open.aweme.openprofile;

public interface PlayerCallback {
    void onProgress(int progress);
    void onComplete();
    void onError();
    void onPause();
    void onPlay();

    default void onStop() {
    }

    default void onResume() {
    }

    default void onJumpToFloatWindow() {
    }
}
