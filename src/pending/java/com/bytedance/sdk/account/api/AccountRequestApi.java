/*
 * Declares two request methods; each takes a parameter object and a BasePage callback typed to the
 * matching response, and returns a RequestCall.
 */
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.BasePage;

public interface AccountRequestApi {

    public com.bytedance.sdk.account.RequestCall fetchLogoutReason(
            com.bytedance.sdk.account.param.LogoutReasonParam request,
            BasePage<com.bytedance.sdk.account.response.LogoutReasonResponse> retCall);

    public com.bytedance.sdk.account.RequestCall shallowLogin(
            com.bytedance.sdk.account.param.ShallowLoginParam request,
            BasePage<com.bytedance.sdk.account.response.ShallowLoginResponse> retCall);
}
