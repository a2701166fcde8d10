/*
 * Declares a form-encoded POST to a full URL supplied by the caller. Each params entry is sent as
 * a form field, and the reply is parsed as NoticeServerResponse.
 */
package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.channel.pay.entity.NoticeServerResponse;

import java.util.HashMap;

public interface INoticeServerApi {

    @FormUrlEncoded
    @POST
    Call<NoticeServerResponse> notifyServer(@Url String url, @FieldMap HashMap<String, String> params);
}
