/*
 * Retrofit-style HTTP declarations for fetching upgrade info: a GET that returns
 * UpgradeCheckResponse and a POST that returns UpgradeModels.
 */
package com.bytedance.ttgame.module.upgrade.http;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;

import gsdk.impl.upgrade.DEFAULT.UpgradeModels;

import okhttp3.RequestBody;

public interface IUpgradeAPI {

    @GET
    Call<UpgradeCheckResponse> fetchUpgradeInfo(@AddCommonParam boolean needCommonParams,
                                                @Url String path,
                                                @Query(value = "channelId") String channelId,
                                                @Query(value = "appId") String appId,
                                                @Query(value = "versionId") String versionId,
                                                @ExtraInfo Object extraInfo);

    /**
     * Sends the RequestBody the caller built as the POST body instead of query parameters, so the
     * caller sets its content type and encoding.
     */
    @POST
    Call<UpgradeModels> fetchUpgradeInfoV2(@AddCommonParam boolean needCommonParams,
                                           @Url String path,
                                           @Body RequestBody body,
                                           @ExtraInfo Object extraInfo);
}
