/*
 * Real-name identity endpoints. The info endpoint is offered both as a Call and as LiveData, and a
 * separate endpoint queries status.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.RealNameStatusResponse;

import gsdk.impl.account.toutiao.UserDataResponse;

import java.util.Map;

public interface RealNameApi {

    /**
     * Same path as queryRealNameInfoForLiveData. Only the delivery style differs.
     */
    @GET("/sdk/account/v3/identity/info")
    Call<UserDataResponse> queryRealNameInfo(@AddCommonParam boolean isCommonparamMap,
                                             @QueryMap Map<String, Object> params);

    @GET("/sdk/account/v3/identity/info")
    LiveData<ApiResponse<UserDataResponse>> queryRealNameInfoForLiveData(@AddCommonParam boolean isCommonparamMap,
                                                                         @QueryMap Map<String, Object> params);

    /**
     * The query endpoint returns a status response type, not the user data returned by the info
     * endpoints.
     */
    @GET("/sdk/account/v3/identity/query")
    Call<RealNameStatusResponse> queryRealNameStatus(@AddCommonParam boolean isCommonparamMap,
                                                     @QueryMap Map<String, Object> params);
}
