/*
 * Sets the response code to 70003 and passes the rest to BaseApiResponse, adding a ticket field.
 */
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

/**
 * 错误码 70003 对应的响应对象
 *
 */
public class ResponseCode70003 extends BaseApiResponse {

    /**
     * Neither constructor assigns this, so it stays null until a caller sets it.
     */
    public String ticket;

    public ResponseCode70003(boolean isSuccess, String message, int apiCode) {
        super(isSuccess, 70003, message, apiCode);
    }

    public ResponseCode70003(boolean isSuccess, String apiPath, String error) {
        super(isSuccess, 70003, apiPath, error);
    }


}
