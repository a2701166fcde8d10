/*
 * Callbacks for a playback performance check: a suggested codec and fps setting, download start,
 * progress and end, and play start and end with an error string.
 */
package com.eldanex.bridge.listener;

import com.eldanex.bridge.entity.VideoCodecFpsEnum;

public interface CheckPlayPerformanceListener {

    void onSuggestCodecConfig(VideoCodecFpsEnum codecFps);

    void onDownloadStart();

    void onDownloadProgress(float progress);

    void onDownloadEnd(boolean result);

    void onPlayStart();

    void onPlayEnd(boolean result, String error);

}
