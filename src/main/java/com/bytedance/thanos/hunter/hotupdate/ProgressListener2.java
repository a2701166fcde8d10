/*
 * Receives progress updates as a float percentage while work proceeds.
 */
package com.bytedance.thanos.hunter.hotupdate;

public interface ProgressListener2 {
    void onProgress(float percent);
}
