/*
 * A single endpoint that checks certification state for an open id, posting the client key, open
 * id and scope as form fields.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.CertificationResponse;

public interface CertificationApi {

    /**
     * The absolute path resolves from the host root, and the trailing slash is part of the path
     * sent.
     */
    @FormUrlEncoded
    @POST("/aweme/v1/open/certification/check/")
    Call<CertificationResponse> getCertStateInfo(@AddCommonParam boolean isCommonParamMap,
                                                 @Field("client_key") String clientKey,
                                                 @Field("open_id") String openID,
                                                 @Field("scope") String scope);
}
