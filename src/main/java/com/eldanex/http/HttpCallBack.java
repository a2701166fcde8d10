/*
 * Receives either a failure with an error code and message, or the raw OkHttp response.
 */
package com.eldanex.http;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpCallBack {
    void onFailure(Call call, int errcode, String errmsg);

    void onResponse(Call call, Response response);
}
