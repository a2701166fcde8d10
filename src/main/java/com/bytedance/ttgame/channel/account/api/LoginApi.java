package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;

import java.util.Map;

/**
 * The gsdk server's account routes: the login that verifies a channel login, the logout, and the
 * exchange of a login code for an access token. The privatization variants are the same routes on
 * the privatized host's "v3" family. Paths are relative to the account retrofit's base URL.
 */
public interface LoginApi {

    @FormUrlEncoded
    @POST("gsdk/account/login")
    Call<SdkUserInfo> login(@AddCommonParam boolean setCommonParams, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v3/gsdk/account/login")
    Call<SdkUserInfo> loginPrivatization(@AddCommonParam boolean setCommonParams, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/logout")
    Call<SdkUserInfo> logout(@AddCommonParam boolean setCommonParams, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v3/gsdk/account/logout")
    Call<SdkUserInfo> logoutPrivatization(@AddCommonParam boolean setCommonParams, @FieldMap Map<String, Object> params);

    /** A one-time game code for the logged-in user, which a second (OSDK) channel logs in with. */
    @FormUrlEncoded
    @POST("gsdk/account/game_code")
    Call<GameCodeResponse> gameCode(@AddCommonParam boolean setCommonParams, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/exchange_token")
    Call<ExchangeTokenResponse> exchangeAccessToken(@AddCommonParam boolean setCommonParams, @FieldMap Map<String, Object> params);
}
