/*
 * Carries the outcome of an upload: an int code plus, depending on the constructor used, a parsed
 * JSON body, a raw byte body or a message; fields a constructor does not set stay null.
 */
package com.bytedance.crashthanos.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class UploadResult {
    private final int code;
    private JSONObject body;
    private String message;
    public static ChangeQuickRedirect patchRedirect;
    public UploadResult(int code) {
        this.code = code;
    }

    private byte[] rawBody;

    public UploadResult(int code, byte[] rawBody) {
        this.code = code;
        this.rawBody = rawBody;
    }

    /**
     * A null error leaves message null; otherwise the throwable's own message, itself possibly
     * null, is kept.
     */
    public UploadResult(int code, Throwable err) {
        this.code = code;
        if (err != null) {
            this.message = err.getMessage();
        }
    }

    public UploadResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public UploadResult(int code, JSONObject body) {
        this.code = code;
        this.body = body;
    }


    /**
     * Only code 207 is treated as final; every other code, success codes included, gives true.
     */
    public boolean isRetryable() {
        return code != 207;
    }

    /**
     * 服务端返回的state字段为0时返回true
     */
    public boolean isStateOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "632efb72cad685b0a4df9f078b65183a");
        if (result != null) {
            return (Boolean) result.result;
        }
        // False when no JSON body was given; optInt returns 0 for a missing state key, so a body
        // without state also passes.
        return body != null && body.optInt("state") == 0;
    }

    public byte[] getRawBody() {
        return rawBody;
    }

    public JSONObject getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
