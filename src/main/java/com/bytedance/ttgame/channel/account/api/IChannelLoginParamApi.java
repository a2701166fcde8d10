/*
 * Declares the GET endpoint that fetches the parameters a channel login needs; the query string is
 * built from the given map and the path resolves against the base URL of the retrofit client that
 * creates the service.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * 请求渠道登陆所需参数
 */
public interface IChannelLoginParamApi {
    String CHANNEL_LOGIN_PARM = "gsdk/account/login_params";

    /**
     * 请求渠道登陆所需提交参数
     *
     * @param setCommonParams 是否携带公参
     * @param params          请求参数
     */
    @GET(CHANNEL_LOGIN_PARM)
    Call<ChannelLoginParamResponse> loginParmas(@AddCommonParam boolean setCommonParams,
                                                @QueryMap Map<String, Object> params);
}
