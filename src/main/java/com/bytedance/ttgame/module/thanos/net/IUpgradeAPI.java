/*
 * Retrofit-style declaration of a single POST call that sends a prebuilt request body to an
 * address chosen at call time and parses the reply as a ThanosUpgradeResponse.
 */
package com.bytedance.ttgame.module.thanos.net;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;

import gsdk.impl.thanos.DEFAULT.ThanosUpgradeResponse;

import okhttp3.RequestBody;

public interface IUpgradeAPI {

    @POST
    Call<ThanosUpgradeResponse> fetchUpgradeInfoV2(
            @AddCommonParam boolean addCommonParam,
            @Url String endpoint,
            @Body RequestBody body,
            @ExtraInfo Object request);

}
