/*
 * Adds one public JSONObject field to ApiResult; the constructor only forwards resultCode.
 */
package com.bytedance.sdk.account.api;

import org.json.JSONObject;

public class JsonApiResult extends ApiResult {

    public JSONObject jsonData;

    public JsonApiResult(int resultCode) {
        super(resultCode);
    }

}
