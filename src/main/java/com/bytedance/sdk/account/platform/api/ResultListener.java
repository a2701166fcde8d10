package com.bytedance.sdk.account.platform.api;

import org.json.JSONObject;

/**
 * 用于对结果进行监听并处理；
 */
public interface ResultListener extends PlatformApi {
    /**
     * @param type 标识了当前不同的结果类型
     * @param data 携带其他数据；
     */
    void onEvent(String type, JSONObject data);
}
