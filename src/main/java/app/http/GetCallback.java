/*
 * Completes GET requests. Unlike the other adapters, it stores the Call it was created for and
 * reports that stored Call on success, while failures use the Call OkHttp passes in.
 */
package app.http;

import com.eldanex.http.HttpCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GetCallback implements Callback {

    public final HttpCallBack callback;
    public final BaseHttpRequest requester;
    public final Call call;

    public GetCallback(BaseHttpRequest baseRequest, HttpCallBack callback, Call call) {
        this.requester = baseRequest;
        this.callback = callback;
        this.call = call;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        requester.callbackError(call, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The stored Call is the one enqueued in _getWithHeaders, which is the object OkHttp hands
        // to this method.
        requester.callbackSuccess(this.call, callback, response);
    }

}
