/*
 * Download lifecycle callbacks keyed by an integer task id with info text; completion also passes
 * a boolean result.
 */
package com.lannorio.downloader;

public interface GlobalDownloaderListener {

    void onStart(int task_id,String info);

    void onProgress(int task_id,String info);

    void onPause(int task_id,String info);

    void onCancel(int task_id,String info);

    void onComplete(int task_id,boolean ret, String info);
}
