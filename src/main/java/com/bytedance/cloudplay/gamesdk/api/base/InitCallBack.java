/*
 * Single-method callback through which a Result is handed back to the caller.
 */
package com.bytedance.cloudplay.gamesdk.api.base;

/**
 * 初始化回调
 *
 */
public interface InitCallBack {
    void onResult(Result result);
}
