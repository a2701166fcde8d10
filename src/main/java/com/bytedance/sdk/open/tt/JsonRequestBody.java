/*
 * Request body that sends a JSONObject's text as UTF-8 bytes with a JSON content type and no file
 * name.
 */
package com.bytedance.sdk.open.tt;

import org.json.JSONObject;

import com.bytedance.sdk.open.douyin.hostdepend.net.Utf8Utils;

public class JsonRequestBody extends BytesRequestBody {

    public JsonRequestBody(JSONObject json) {
        super("application/json; charset=UTF-8", Utf8Utils.toUtf8Bytes(json.toString()), null);
    }
}
