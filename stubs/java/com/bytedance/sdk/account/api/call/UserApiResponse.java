/*
 * Stand-in for the passport SDK (outside code, not served): the response of a user API call; it
 * carries the same error fields as every call response.
 */
package com.bytedance.sdk.account.api.call;

public class UserApiResponse extends BaseApiResponse {
    public UserApiResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }
}
