package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * Receives the result of a download-speed test.
 */
public interface DownloadSpeedResultCallback {
    void onFinish(DownloadSpeedResult downloadSpeedResult);
}
