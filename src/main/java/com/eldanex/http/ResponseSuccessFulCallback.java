/*
 * Adapts OkHttp call results into main-thread callbacks. A 2xx response with a non-empty body is
 * posted as a CallbackRunnable. Every other outcome goes through onFailure, which logs and posts a
 * FailureRunnable.
 */
package com.eldanex.http;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import app.http.CallbackRunnable;
import app.http.FailureRunnable;
import app.http.HttpUtils;

public abstract class ResponseSuccessFulCallback implements HttpCallBack {
    public final static String TAG = HttpUtils.wrapLogTag("Callback");

    public Type classType;

    public ResponseSuccessFulCallback() {
        try {
            // classType is set only when the concrete class's direct superclass is parameterized,
            // and it takes the first type argument. For a direct subclass of this class, the
            // superclass is a plain Class and classType stays null.
            Type type = getClass().getGenericSuperclass();
            if (type != null && type instanceof ParameterizedType) {
                Type[] param = ((ParameterizedType) type).getActualTypeArguments();
                classType = param[0];
            }
        } catch (
                RuntimeException e) {
            e.printStackTrace();
            Log.e("HttpCallBackImpl", e.getLocalizedMessage());
        }
    }

    public Type getClassType() {
        return classType;
    }

    @Override
    public void onFailure(Call call, int errcode, String errmsg) {
        String url = null;
        try {
            // Reading the URL is guarded so that a call without a usable request still reaches the
            // failure callback.
            url = call.request().url().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "onFailure,url=" + url + ",code=" + errcode + ",msg=" + errmsg);

        HttpUtils.runOnMain(new FailureRunnable(this, errcode, errmsg));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // isSuccessful covers codes 200 to 299; for example, a 404 goes to onFailure with errcode
        // 404.
        if (response.isSuccessful()) {
            String result = null;
            try {
                // A read error leaves result null, which the empty check reports as -1101.
                result = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(result)) {
                onFailure(call, -1101, "result string is null");
                return;
            }
            HttpUtils.runOnMain(new CallbackRunnable(this, call, result));
        } else {
            onFailure(call, response.code(), "response no successFul");
        }
    }

    public abstract void onFail(int resultCode, String errMsg);

    public abstract void onCallbackSuccess(Call call, String result);
}
