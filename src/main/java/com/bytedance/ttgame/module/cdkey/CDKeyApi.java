/*
 * Declares the two form-encoded POST requests of the gift-code module; each returns a Call that
 * CDKeyService enqueues. The first argument of each is bound through @AddCommonParam, and
 * CDKeyService always passes true.
 */
package com.bytedance.ttgame.module.cdkey;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;

/** Gift-code and linked-activity gift exchanges at the SDK server; a null argument is left out of the form. */
public interface CDKeyApi {
    /**
     * Sends cdkey, role_id and server_id as form fields; the reply parses into
     * CDkeyExchangeResult, whose code and message the service checks.
     */
    @FormUrlEncoded
    @POST("gsdk/cdkey/exchange")
    Call<CDkeyExchangeResult> exchange(@AddCommonParam boolean commonParam, @Field("cdkey") String cdKey,
            @Field("role_id") String roleId, @Field("server_id") String serverId);

    /**
     * fromH5 is a primitive boolean, so from_h5 is always in the form; role, server and source are
     * set only through GMUserInfo's setters and may be null.
     */
    @FormUrlEncoded
    @POST("gsdk/cdkey/gift_exchange")
    Call<GMGiftExchangeResult> giftExchange(@AddCommonParam boolean commonParam, @Field("activity_id") String activityId,
            @Field("process_id") String processId, @Field("from_h5") boolean fromH5, @Field("role_id") String roleId,
            @Field("server_id") String serverId, @Field("from_source") String fromSource);
}
