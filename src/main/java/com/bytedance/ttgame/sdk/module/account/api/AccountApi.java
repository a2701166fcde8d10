/*
 * Declares Retrofit-style HTTP endpoints for account work: login, code login, visitor login and
 * status, guest reset, friend-chain queries, auto login, succession codes, device logout and
 * device listing. Every method takes a leading boolean marked @AddCommonParam, followed by form
 * fields (@FieldMap on POST) or query parameters (@QueryMap on GET). Many operations exist in
 * three path families: relative "sdk/account/...", absolute "/sdk/account/v3/login/..." on the
 * Cn-suffixed methods, and "v3/account/..." on the Privatization-suffixed ones. The caller picks
 * the family. Methods returning LiveData<ApiResponse<T>> deliver their result to observers.
 * Methods returning Call<T> do nothing until the caller executes or enqueues the call.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.module.account.toutiao.account.api.ChainPermissionResponse;
import com.bytedance.ttgame.module.account.toutiao.account.api.FriendChainInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import gsdk.impl.account.toutiao.DevicesInfoResponse;
import gsdk.impl.account.toutiao.RegisterInfoResponse;
import gsdk.impl.account.toutiao.SuccessionCodeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Under standard URL resolution, paths without a leading slash are appended to the base URL's
 * path, while paths with one replace it. The two styles therefore reach different URLs whenever
 * the base URL carries a path.
 */
public interface AccountApi {

    /**
     * Shares its path with loginI18nNoUi, but the result arrives through LiveData, so an active
     * observer is needed to see it.
     */
    @FormUrlEncoded
    @POST("sdk/account/login")
    LiveData<ApiResponse<UserInfoResponse>> login(@AddCommonParam boolean isCommonparamMap,
                                                  @FieldMap Map<String, Object> params);

    /**
     * Cn login uses an absolute v3 path, so it ignores any path segment in the base URL.
     */
    @FormUrlEncoded
    @POST("/sdk/account/v3/login/login")
    LiveData<ApiResponse<UserInfoResponse>> loginCn(@AddCommonParam boolean isCommonparamMap,
                                                    @FieldMap Map<String, Object> params);

    /**
     * Same endpoint and fields as login, returned as a Call so the caller can run it without
     * observing LiveData.
     */
    @FormUrlEncoded
    @POST("sdk/account/login")
    Call<UserInfoResponse> loginI18nNoUi(@AddCommonParam boolean isCommonparamMap,
                                         @FieldMap Map<String, Object> params);

    /**
     * Privatization variant of the no-UI login, under the v3/account prefix.
     */
    @FormUrlEncoded
    @POST("v3/account/login")
    Call<UserInfoResponse> loginI18nNoUiPrivatization(@AddCommonParam boolean isCommonparamMap,
                                                      @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v3/account/login")
    LiveData<ApiResponse<UserInfoResponse>> loginPrivatization(@AddCommonParam boolean isCommonparamMap,
                                                               @FieldMap Map<String, Object> params);

    /**
     * The first argument fills {path}, so "sdk" produces "sdk/account/sign_up" resolved against
     * the base URL. Only a BaseResponse comes back, with no user info.
     */
    @FormUrlEncoded
    @POST("{path}/account/sign_up")
    Call<BaseResponse> accountSignUp(@Path("path") String path,
                                     @AddCommonParam boolean isCommonparamMap,
                                     @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sdk/account/code_login")
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@AddCommonParam boolean isCommonparamMap,
                                                      @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v3/account/code_login")
    LiveData<ApiResponse<UserInfoResponse>> codeLoginPrivatization(@AddCommonParam boolean isCommonparamMap,
                                                                   @FieldMap Map<String, Object> params);

    /**
     * Uses the same {path} prefix scheme as accountSignUp and returns registration info as a Call.
     */
    @FormUrlEncoded
    @POST("{path}/account/is_registered")
    Call<RegisterInfoResponse> isRegistered(@Path("path") String path,
                                            @AddCommonParam boolean isCommonparamMap,
                                            @FieldMap Map<String, Object> params);


    /**
     * Visitor login comes in three variants. Only the Cn one returns a Call; this one and the
     * Privatization one return LiveData.
     */
    @FormUrlEncoded
    @POST("sdk/account/visitor_login")
    LiveData<ApiResponse<UserInfoResponse>> visitorLogin(@AddCommonParam boolean isCommonparamMap,
                                                         @FieldMap Map<String, Object> params);

    /**
     * Absolute Cn path, returned as a Call rather than LiveData.
     */
    @FormUrlEncoded
    @POST("/sdk/account/v3/login/visitor_login")
    Call<UserInfoResponse> visitorLoginCn(@AddCommonParam boolean isCommonparamMap,
                                          @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v3/account/visitor_login")
    LiveData<ApiResponse<UserInfoResponse>> visitorLoginPrivatization(@AddCommonParam boolean isCommonparamMap,
                                                                      @FieldMap Map<String, Object> params);

    /**
     * Sends no query map, only the common-parameter flag, so the server sees just the common
     * parameters, if any are added.
     */
    @GET("sdk/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatus(@AddCommonParam boolean isCommonparamMap);

    @GET("v3/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatusPrivatization(@AddCommonParam boolean isCommonparamMap);

    /**
     * The guest-reset calls take String-to-String maps, unlike the Object-valued maps used
     * elsewhere in this interface.
     */
    @FormUrlEncoded
    @POST("sdk/account/reset_guest")
    Call<ReleaseGuestResult> releaseGuestI18n(@AddCommonParam boolean isCommonparamMap,
                                              @FieldMap Map<String, String> param);

    /**
     * The Cn path ends in reset_visitor rather than reset_guest, although the result type is the
     * same.
     */
    @FormUrlEncoded
    @POST("/sdk/account/v3/login/reset_visitor")
    Call<ReleaseGuestResult> releaseGuestCn(@AddCommonParam boolean isCommonparamMap,
                                            @FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("v3/account/reset_guest")
    Call<ReleaseGuestResult> releaseGuestI18nPrivatization(@AddCommonParam boolean isCommonparamMap,
                                                           @FieldMap Map<String, String> param);

    /**
     * Permission check for friend-chain data. Parameters travel as a query string on a GET.
     */
    @GET("relation/auth/permission")
    Call<ChainPermissionResponse> hasFriendChainPermission(@AddCommonParam boolean isCommonparamMap,
                                                           @QueryMap Map<String, Object> params);

    /**
     * Fetches friend-chain info, using the same query-map pattern as the permission check.
     */
    @GET("relation/auth/friends")
    Call<FriendChainInfoResponse> showFriendChainInfo(@AddCommonParam boolean isCommonparamMap,
                                                      @QueryMap Map<String, Object> params);

    /**
     * Auto login in three path variants. Every variant posts form fields and returns user info
     * through LiveData.
     */
    @FormUrlEncoded
    @POST("sdk/account/auto_login")
    LiveData<ApiResponse<UserInfoResponse>> secondLoginI18n(@AddCommonParam boolean isCommonparamMap,
                                                            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/sdk/account/v3/login/auto_login")
    LiveData<ApiResponse<UserInfoResponse>> secondLoginCn(@AddCommonParam boolean isCommonparamMap,
                                                          @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v3/account/auto_login")
    LiveData<ApiResponse<UserInfoResponse>> secondLoginI18nPrivatization(@AddCommonParam boolean isCommonparamMap,
                                                                         @FieldMap Map<String, Object> params);

    /**
     * Both succession-code query paths start with a slash and resolve from the host root. The
     * Privatization one swaps "/sdk/account" for "/v3/account".
     */
    @GET("/sdk/account/query_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> queryCode(@AddCommonParam boolean isCommonparamMap,
                                                            @QueryMap Map<String, Object> params);

    @GET("/v3/account/query_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> queryCodePrivatization(@AddCommonParam boolean isCommonparamMap,
                                                            @QueryMap Map<String, Object> params);

    /**
     * Creating a succession code follows the same two-path split and returns the same response
     * type as the query.
     */
    @FormUrlEncoded
    @POST("/sdk/account/create_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> createCode(@AddCommonParam boolean isCommonparamMap,
                                                              @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v3/account/create_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> createCodePrivatization(@AddCommonParam boolean isCommonparamMap,
                                                              @FieldMap Map<String, Object> params);

    /**
     * Changing a succession code mirrors create_code on both paths.
     */
    @FormUrlEncoded
    @POST("/sdk/account/change_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> changeCode(@AddCommonParam boolean isCommonparamMap,
                                                             @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v3/account/change_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> changeCodePrivatization(@AddCommonParam boolean isCommonparamMap,
                                                                          @FieldMap Map<String, Object> params);

    /**
     * The two logout methods post to the same path. This one yields a Call of BaseResponse, while
     * logoutDevice yields LiveData with a LogoutDeviceResponse. Both require a HashMap rather than
     * any Map.
     */
    @FormUrlEncoded
    @POST("/sdk/account/v3/login/logout")
    Call<BaseResponse> logoutDeviceWithCall(@AddCommonParam boolean isCommonparamMap,
                                            @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/sdk/account/v3/login/logout")
    LiveData<ApiResponse<LogoutDeviceResponse>> logoutDevice(@AddCommonParam boolean isCommonparamMap,
                                                             @FieldMap HashMap<String, Object> params);

    /**
     * Visitor upgrade exists only on the Cn path and returns updated user info.
     */
    @FormUrlEncoded
    @POST("/sdk/account/v3/login/visitor_upgrade")
    LiveData<ApiResponse<UserInfoResponse>> visitorUpgradeCn(@AddCommonParam boolean isCommonparamMap,
                                                             @FieldMap HashMap<String, Object> params);

    /**
     * Device listing sends its HashMap as query parameters on a GET.
     */
    @GET("/sdk/account/v3/login/device")
    LiveData<ApiResponse<DevicesInfoResponse>> queryDeviceInfo(@AddCommonParam boolean isCommonparamMap,
                                                               @QueryMap HashMap<String, Object> params);

}
