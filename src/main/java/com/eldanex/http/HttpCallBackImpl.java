package com.eldanex.http;

import android.util.Log;

import com.eldanex.storage.GsonUtils;

import okhttp3.Call;

/**
 * Parses a successful response body into the type argument T and hands it to onSuccess when the
 * envelope reports success; a failed request, an unparsable body or a failure envelope goes to
 * onFail on the main thread.
 */
public abstract class HttpCallBackImpl<T> extends ResponseSuccessFulCallback {

    public abstract void onSuccess(T result);

    @Override
    public void onCallbackSuccess(Call call, String result) {
        T parsed;
        try {
            parsed = GsonUtils.parseObject(result, getClassType());
        } catch (Exception e) {
            Log.e(TAG, "parse response fail: " + e);
            onFail(-1102, "parse response fail: " + result);
            return;
        }
        if (parsed == null) {
            onFail(-1102, "parse response fail: " + result);
        } else if (parsed instanceof WLHttpBase && !((WLHttpBase) parsed).isResponseSuccess()) {
            onFail(((WLHttpBase) parsed).code, ((WLHttpBase) parsed).msg);
        } else {
            onSuccess(parsed);
        }
    }
}
