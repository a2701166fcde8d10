package com.bytedance.ttgame.module.thanos.api;

import android.os.Bundle;

public interface IProgressListenerWrapper {
    /**
     * The length is a float, and the progress type matches the type passed to onProgress and
     * onEnd.
     */
    void onBegin(int progressType, float length, Bundle headers);

    /**
     * 升级进度
     *
     * @param type    进度类型
     * @param current 进度
     * @param bundle  包含的键值对：totalLength（总长度）、current（当前进度）、currentPartBegin（当前下载文件的起始进度）、mainProgressForMultiFile（分包情况下主包进度单独显示）
     */
    void onProgress(int type, float current, Bundle bundle);

    /**
     * 下载完成
     *
     * @param type       进度类型
     * @param totalBytes 总字节数
     * @param errorCode  错误码
     * @param errorMsg   错误信息
     * @param headers    包含的键值对：totalLength（总长度）、current（当前进度）、currentPartBegin（当前下载文件的起始进度）、mainProgressForMultiFile（分包情况下主包进度单独显示）
     */
    void onEnd(int type, float totalBytes, int errorCode, String errorMsg, Bundle headers);
}
