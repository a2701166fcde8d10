/*
 * Callback for showing a card: success carries no payload, and failure returns the request with an
 * error code and reason.
 */
package com.bytedance.sdk.open.aweme.openprofile.api;

import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;

public interface ShowCardCallback {

    /**
     * 展示名片成功
     */
    void onSuccess();

    /**
     * 展示名片失败
     *
     * @param error 失败具体原因
     */
    void onFail(RequestModel request, int errCode, String error);
}
