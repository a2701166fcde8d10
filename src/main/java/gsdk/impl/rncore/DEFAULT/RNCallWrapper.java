/*
 * Adapts a Retrofit-style Call whose body is a String to the engine's NetworkCall<T>, turning the
 * raw text into T when the response arrives. enqueue() registers an anonymous Callback. It checks
 * the body and converts it with Gson unless T is String. It then hands the result and HTTP code,
 * or an exception, to the NetworkCallback, passing this wrapper as the call. The status and cancel
 * methods delegate to the wrapped call and treat a null call as never executed and never canceled.
 */
package gsdk.impl.rncore.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RNCallWrapper<T> implements NetworkCall<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; every method guards against that.
     */
    Call call;

    /**
     * Target type of the body conversion; String.class skips Gson and passes the raw text through
     * unchanged.
     */
    Class<T> responseType;

    public RNCallWrapper(Call call, Class<T> responseType) {
        this.call = call;
        this.responseType = responseType;
    }


    @Override
    public void enqueue(final NetworkCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
            "1ef2b7ee40f819bcef095690ab086fff") != null) {
            return;
        }
        // With a null call nothing is enqueued and the callback is never invoked.
        if (call != null) {
            call.enqueue(new Callback<String>() {
                // The anonymous class has its own redirect field, so its methods are redirected
                // independently of the outer class.
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false,
                        "86ce9325fe2e5fdf0e171a17a674561b") != null) {
                        return;
                    }
                    // A missing response or body is reported as a failure with "empty response
                    // body" rather than as a null result.
                    if (response == null || response.body() == null) {
                        callback.onFailure(RNCallWrapper.this, new Exception("empty response body"));
                        return;
                    }
                    T result = null;
                    String rawResult = response.body();
                    // Conversion and delivery share one try block, so an exception thrown by
                    // callback.onResponse itself is also passed to onFailure.
                    try {
                        if (responseType == String.class) {
                            result = (T) rawResult;
                        } else {
                            // Gson returns null for an empty body string, which then reaches
                            // onResponse as a null result with the response code.
                            result = new Gson().fromJson(rawResult, responseType);
                        }
                        callback.onResponse(RNCallWrapper.this, result, response.code());
                    } catch (Exception e) {
                        callback.onFailure(RNCallWrapper.this, e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false,
                        "14e647d554b13c0b98b31d08ea1e31ea") != null) {
                        return;
                    }
                    callback.onFailure(RNCallWrapper.this, throwable);
                }
            });
        }
    }

    @Override
    public boolean isExecuted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
            "5e7de114c293ac5b19c70726eaae477a");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return call != null? call.isExecuted():false;
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
            "5ab5d42aae96e1f20205edd45852d3ac") != null) {
            return;
        }
        // Any exception from cancelling is swallowed, so cancel() never throws.
        try {
            if (call!= null) {
                call.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isCanceled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
            "b4ce64d81ed30c157a6b7ca32ef6b98d");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return call != null? call.isCanceled():false;
    }
}
