/*
 * Declares one form-encoded POST to sdk/identity/verify_v2: each map entry becomes a form field,
 * the boolean goes to the AddCommonParam parameter, and the reply is read as IdentityResponse.
 */
package com.bytedance.ttgame.sdk.module.account.login.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.sdk.module.account.pojo.IdentityResponse;

import java.util.Map;

public interface VerifyApi {
    @FormUrlEncoded
    @POST("sdk/identity/verify_v2")
    Call<IdentityResponse> verify(@AddCommonParam boolean needCommonParam, @FieldMap Map<String,String> queryRaw);
}
