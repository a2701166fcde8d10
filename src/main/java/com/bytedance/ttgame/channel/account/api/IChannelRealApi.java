/*
 * Declares the form-encoded POST endpoint for real-name notices, whose field map
 * RealNameNoticeLoader builds and sends with common parameters enabled.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface IChannelRealApi {
    /**
     * Relative path, resolved against the account client's base URL.
     */
    String CHANNEL_REAL_NAME_MESSAGE_NOTICE = "gsdk/identity/notice";

    @FormUrlEncoded
    @POST(CHANNEL_REAL_NAME_MESSAGE_NOTICE)
    Call<String> channelRealNameMsgNotice(@AddCommonParam boolean setCommonParams,
                                          @FieldMap Map<String, String> paramMap);
}
