/*
 * Stand-in for the passport SDK (outside code, not served): the base of its API call responses,
 * with the (obfuscated) fields the product code reads.
 */
package com.bytedance.sdk.account.api.call;

public class BaseApiResponse {
    /** Whether the call succeeded. */
    public boolean success;
    /** Log id of the request. */
    public String b;
    /** Error code. */
    public int g;
    /** Detail error code. */
    public int h;
    /** Error message. */
    public String i;
    /** Detail error message. */
    public String j;
    /** Path of the API that was called. */
    public String apiPath;

    public BaseApiResponse(boolean success, int errorCode) {
        this.success = success;
        this.g = errorCode;
    }

    public BaseApiResponse(boolean success, int errorCode, String message, int detailErrorCode) {
        this(success, errorCode);
        this.i = message;
        this.h = detailErrorCode;
    }

    public BaseApiResponse(boolean success, int errorCode, String apiPath, String error) {
        this(success, errorCode);
        this.apiPath = apiPath;
        this.i = error;
    }
}
