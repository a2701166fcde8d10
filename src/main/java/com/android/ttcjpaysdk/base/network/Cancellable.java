/*
 * Task handle that CallbackQueue cancels on eviction or in cancelAll.
 */
package com.android.ttcjpaysdk.base.network;

public interface Cancellable {

    /**
     * 取消正在运行的任务
     */
    void cancel();
}
