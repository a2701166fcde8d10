/*
 * Completes multipart requests by forwarding OkHttp's failure and response events, with the Call
 * OkHttp supplies, to BaseHttpRequest's shared hooks.
 */
package app.http;

import com.eldanex.http.HttpCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FormCallback implements Callback {
    public final HttpCallBack callback;
    public final BaseHttpRequest requester;

    public FormCallback(BaseHttpRequest baseRequest, HttpCallBack callback) {
        this.requester = baseRequest;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The IOException becomes a -1103 or -1104 code inside callbackError.
        requester.callbackError(call, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        requester.callbackSuccess(call, callback, response);
    }
}
