// Stand-in for the forked retrofit library (outside code, not served): only the members the SDK calls; requests go out through okhttp 3.
package com.bytedance.retrofit2;

/** A callback that also hears of the request before it goes and of the response on the worker thread. */
public interface ExpandCallback<T> extends Callback<T> {
    void onAsyncPreRequest(RequestBuilder requestBuilder);

    void onAsyncResponse(Call<T> call, SsResponse<T> response);
}
