/*
 * Declares how account failures become results a caller can pass on. Passport, authorization,
 * switch-account and game-server responses each map to a GSDKError, and three of the input types
 * also map to a failed UserInfoResponse. The nested factories, reached through getClientError,
 * getCloseError and getNetworkError, build a UserInfoResponse from no input, from a message, or
 * from a throwable and URL. Two helpers test an error code and a string.
 */
package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of the account error factory of the toutiao channel; the methods are those that Proxy__TTAccountErrorHandleService forwards.
 */
public interface ITTAccountErrorHandleService extends IModuleApi {

    com.bytedance.ttgame.base.GSDKError convertError(com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse userInfoResponse);

    /**
     * Overloads of convertPassportError are picked at compile time by the argument's declared
     * type, not by its runtime class.
     */
    com.bytedance.ttgame.base.GSDKError convertPassportError(com.bytedance.sdk.account.api.call.BaseApiResponse getListApiCall);

    com.bytedance.ttgame.base.GSDKError convertPassportError(com.bytedance.sdk.account.api.call.UserApiResponse handler);

    com.bytedance.ttgame.base.GSDKError convertPassportError(com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse authError);

    /**
     * Unlike the other overloads, this one takes a TTSwitchAccountResponse, which carries its own
     * data, detailErrorInfo and originResponse fields.
     */
    com.bytedance.ttgame.base.GSDKError convertPassportError(com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse switchAccountResponse);

    com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse convertPassportErrorToUserInfoResponse(com.bytedance.sdk.account.api.call.BaseApiResponse getListApiCall);

    com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse convertPassportErrorToUserInfoResponse(com.bytedance.sdk.account.api.call.UserApiResponse handler);

    com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse convertPassportErrorToUserInfoResponse(com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse authError);

    /**
     * LogoutDeviceResponse extends BaseResponse. A variable declared as LogoutDeviceResponse
     * reaches the overload below, while the same object held in a BaseResponse variable reaches
     * this one.
     */
    com.bytedance.ttgame.base.GSDKError convertServerError(com.bytedance.ttgame.base.BaseResponse baseResponse);

    com.bytedance.ttgame.base.GSDKError convertServerError(com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse baseResponse);

    com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.ClientError getClientError();

    com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.CloseError getCloseError();

    com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.NetworkError getNetworkError();

    boolean isCustomPassportError(int errorCode);

    boolean isNumeric(String str);

    /** Builds the reply for a flow the user closed. */
    interface CloseError {
        com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse createUserInfoResponse();
    }

    /** Builds the reply for a fault on the client side. */
    interface ClientError {
        com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse createUserInfoResponse(String errorMsg);
    }

    /** Builds the reply for a failed network call. */
    interface NetworkError {
        com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse createUserInfoResponse();

        /**
         * The throwable and requestUrl parameters match the transient fields of the same names on
         * UserInfoResponse, which Gson leaves out of its JSON.
         */
        com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse createUserInfoResponse(Throwable throwable, String requestUrl);

        com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse createUserInfoResponse(String errorMsg, Throwable throwable, String requestUrl);
    }
}
