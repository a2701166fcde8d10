/*
 * Declares one form-encoded POST to the relative path gsdk/identity/notice, sending the fields map
 * as the form body and returning the response body as a String.
 */
package com.bytedance.ttgame.module.compliance.impl.realname.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface IChannelRealApi {
    @FormUrlEncoded
    @POST("gsdk/identity/notice")
    Call<String> channelRealNameMsgNotice(@AddCommonParam boolean addCommonParams, @FieldMap Map<String, String> fields);
}
