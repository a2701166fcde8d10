/*
 * Retrofit-style endpoints for binding, rebinding and unbinding account links. Each operation has
 * a relative "sdk/bind" path and a Privatization "v3/bind" path. Form fields come from a HashMap,
 * and updated user info is delivered through LiveData.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.HashMap;

public interface AccountManagementApi {

    /**
     * One endpoint, do_v3, serves both first-time binding and changing an existing binding. The
     * fields passed decide which happens on the server.
     */
    @FormUrlEncoded
    @POST("sdk/bind/do_v3")
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@AddCommonParam boolean isCommonparamMap,
                                                             @FieldMap HashMap<String, Object> params);
    @FormUrlEncoded
    @POST("v3/bind/do_v3")
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBindPrivatization(@AddCommonParam boolean isCommonparamMap,
                                                             @FieldMap HashMap<String, Object> params);


    /**
     * Unbind returns user info in the same shape as binding, so callers can refresh their account
     * state from the reply.
     */
    @FormUrlEncoded
    @POST("sdk/bind/unbind")
    LiveData<ApiResponse<UserInfoResponse>> unBind(@AddCommonParam boolean isCommonparamMap,
                                                   @FieldMap HashMap<String, Object> params);
    @FormUrlEncoded
    @POST("v3/bind/unbind")
    LiveData<ApiResponse<UserInfoResponse>> unBindPrivatization(@AddCommonParam boolean isCommonparamMap,
                                                   @FieldMap HashMap<String, Object> params);
}
