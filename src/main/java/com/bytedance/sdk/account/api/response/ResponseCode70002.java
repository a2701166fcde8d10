/*
 * Sets the response code to 70002 and passes everything else to BaseApiResponse; the two
 * constructors take either a message and API code or an API path and error.
 */
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

/**
 * 错误码 70002 对应的响应对象
 *
 */
public class ResponseCode70002 extends BaseApiResponse {

    public ResponseCode70002(boolean isSuccess, String message, int apiCode) {
        super(isSuccess, 70002, message, apiCode);
    }

    public ResponseCode70002(boolean isSuccess, String apiPath, String error) {
        super(isSuccess, 70002, apiPath, error);
    }


}
