package com.bytedance.ttgame.glog.api;

/** Told how an upload request ended and how many log files it covered. */
public interface IGLogUploadCallback {
    void onCallback(boolean success, int upload);
}
