package com.bytedance.sdk.account.platform.api;

import org.json.JSONObject;

/**
 * 登录响应；
 * 可访问：
 * user 用户信息
 * token 请求授权信息
 * type 授权类型
 */
public interface AuthResponse extends PlatformApi {

    /**
     * 返回用户信息
     */
    JSONObject getUser();

    /**
     * 返回登录凭证相关的信息
     */
    JSONObject getToken();

    /**
     * Data outside the user and token objects.
     */
    JSONObject getExtra();

    String getType();

    void setData(JSONObject data);
}
