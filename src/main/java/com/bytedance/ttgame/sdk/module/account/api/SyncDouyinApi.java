/*
 * A single form POST that syncs identity data, sending a token, an app id and an auth code.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.SyncDouyinResponse;

public interface SyncDouyinApi {
    /**
     * platform_app_id is an int and is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("/sdk/identity/sync_douyin")
    Call<SyncDouyinResponse> syncDouyinData(@AddCommonParam boolean isCommonparamMap,
                                     @Field("token") String token, @Field("platform_app_id") int platform_app_id,
                                     @Field("auth_code") String auth_code);
}
