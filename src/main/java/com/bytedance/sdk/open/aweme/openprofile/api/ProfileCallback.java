package com.bytedance.sdk.open.aweme.openprofile.api;

/**
 * 接口回调
 */
public interface ProfileCallback<T> {
    /**
     * 成功
     *
     * @param data 回调值
     */
    void onSuccess(T data);

    /**
     * 返回错误
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    void onFail(int errCode, String errMsg);
}
