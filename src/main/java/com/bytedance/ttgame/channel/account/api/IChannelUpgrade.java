/*
 * Declares a GET request whose address is supplied at call time through @Url instead of a fixed
 * path; QueryChannelUpgrade passes a caller-chosen URL plus a query map, and the reply is parsed
 * into QueryChannelUpgradeResponse.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.channel.entity.QueryChannelUpgradeResponse;

import java.util.Map;

public interface IChannelUpgrade {

    /**
     * 请求渠道升级信息
     *
     * @param url             请求url
     * @param setCommonParams 是否拼接公参
     * @param params          请求参数
     */
    @GET
    Call<QueryChannelUpgradeResponse> channelUpgrade(@Url String url,
                                                     @AddCommonParam boolean setCommonParams,
                                                     @QueryMap Map<String, Object> params);
}
