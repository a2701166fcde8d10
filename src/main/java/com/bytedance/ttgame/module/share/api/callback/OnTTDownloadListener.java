package com.bytedance.ttgame.module.share.api.callback;

/**
 * <p>
 * Desc：下载监听
 */
public interface OnTTDownloadListener {

    //开始下载
    void onStart();

    //下载成功
    void onSuccessed();

    //下载失败
    void onFailed(Throwable throwable);

    //取消下载
    void onCanceled();

    /**
     *
     * @param progress 下载进度
     */
    void onProgress( int progress);
}
