package com.bytedance.geckox.listener;

/** Told when old package versions are removed. */
public interface CleanListener {
    /** dir (a version folder of accessKey/channel) was removed. */
    void onClean(String accessKey, String channel, java.io.File dir);
}
