/*
 * A GET that queries password status, with the caller's String-valued map sent as query
 * parameters.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.PasswordInfoResponse;

import java.util.Map;

public interface PasswordQueryApi {

    @GET("sdk/account/query_pwd_status")
    Call<PasswordInfoResponse> CheckPasswordSet(@AddCommonParam boolean isCommonParamMap, @QueryMap Map<String, String> params);
}
