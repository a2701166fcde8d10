/*
 * Two GET endpoints for a bind-user ticket: one obtains a ticket for an app id, the other checks
 * that ticket.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.CheckTicketResponse;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.GetTicketResponse;

public interface TicketApi {

    /**
     * The app id is passed as a String query parameter here, unlike the int used by the sync call.
     */
    @GET("/passport/auth/get_bind_user_ticket")
    Call<GetTicketResponse> getBindUserTicket(@AddCommonParam boolean isCommonParamMap, @Query("platform_app_id") String appId);

    /**
     * Checking needs the openid, the user_ticket returned earlier and the client key, each as a
     * query parameter.
     */
    @GET("/passport/auth/check_bind_user_ticket")
    Call<CheckTicketResponse> checkBindUserTicket(@AddCommonParam boolean isCommonParamMap, @Query("openid") String openId, @Query("user_ticket") String user_ticket, @Query("client_key") String clientKey);
}
