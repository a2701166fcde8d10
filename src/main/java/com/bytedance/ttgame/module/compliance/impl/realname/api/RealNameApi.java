/*
 * Declares the form-encoded HTTP calls for real-name checks: a POST to any caller-supplied URL
 * that returns a Gson JsonObject, the same notice POST as IChannelRealApi, and a POST to
 * gsdk/identity/verify whose body becomes a VerifyResponse. Each call takes the AddCommonParam
 * flag as its first argument.
 */
package com.bytedance.ttgame.module.compliance.impl.realname.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.module.compliance.impl.realname.utils.VerifyResponse;
import com.google.gson.JsonObject;

import java.util.Map;

public interface RealNameApi {
    @FormUrlEncoded
    @POST
    Call<JsonObject> sendPostRequest(@Url String url, @AddCommonParam boolean addCommonParams, @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("gsdk/identity/notice")
    Call<String> channelRealNameMsgNotice(@AddCommonParam boolean addCommonParams, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("gsdk/identity/verify")
    Call<VerifyResponse> realNameVerify(@AddCommonParam boolean addCommonParams, @FieldMap Map<String, String> fields);
}
