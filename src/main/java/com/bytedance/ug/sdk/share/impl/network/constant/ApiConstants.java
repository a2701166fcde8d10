/*
 * Base address and relative endpoint paths for the share service; the info and token tasks pass
 * their path to NetworkUtils.buildUrl when no override URL exists.
 */
package com.bytedance.ug.sdk.share.impl.network.constant;

public class ApiConstants {

    //base url
    public static final String POLARIS_BASE_URL = "https://api.example";
    //获取分享配置消息
    public static final String SHARE_STRATEGY_INIT_PATH = "/share_strategy/v2/init/";
    //拉取分享信息消息
    public static final String SHARE_STRATEGY_INFO_PATH = "/share_strategy/v1/info/";
    //拉取分享口令
    public static final String TOKEN_INFO_PATH = "/ug_token/info/v1/";

}
