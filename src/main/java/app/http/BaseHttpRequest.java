/*
 * Implements the request protocol on OkHttp. Each public overload normalises its input and funnels
 * into a shared GET, form, JSON or multipart path: query params are merged into the URL, form
 * params become RequestParam arrays, and maps are serialised to JSON. Each path builds a Request,
 * gets the client from the subclass's getOkHttpClient, and enqueues it asynchronously with a small
 * Callback adapter. The adapters route back into callbackSuccess or callbackError on OkHttp's
 * dispatcher threads. createOkHttpBuilder gives subclasses a builder preset with the TLS pieces
 * and optional logging.
 */
package app.http;

import com.eldanex.http.HttpCallBack;
import com.eldanex.http.HttpRequestProtocol;
import com.eldanex.storage.GsonUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @ClassName BaseHttpRequest
 * @Description 请求接口实现类
 *
 */

public abstract class BaseHttpRequest implements HttpRequestProtocol {
    @Override
    public void get(String url, HttpCallBack callBack) {
        this._getWithHeaders(url, null, callBack);
    }

    @Override
    public void get(String url, Map<String, String> params, HttpCallBack callBack) {
        // Query parameters are folded into the URL by HttpUtils.buildUrl, so the shared GET path
        // only ever receives a complete URL.
        this._getWithHeaders(HttpUtils.buildUrl(url, params), null, callBack);
    }

    @Override
    public void getWithHeaders(String url, Map<String, String> params, Map<String, String> headers, HttpCallBack callBack) {
        this._getWithHeaders(HttpUtils.buildUrl(url, params), headers, callBack);
    }

    @Override
    public void postParams(String url, Map<String, String> params, HttpCallBack callBack) {
        this._postParamsWithHeaders(url, HttpUtils.toNameValuePairs(params), null, callBack);
    }

    @Override
    public void postParamsWithHeaders(String url, Map<String, String> params, Map<String, String> headers, HttpCallBack callBack) {
        this._postParamsWithHeaders(url, HttpUtils.toNameValuePairs(params), headers, callBack);
    }

    @Override
    public void postParamsWithHeadersAndFiles(String url, String method, Map<String, String> params, Map<String, String> headers, Map<String, File> files, HttpCallBack callBack) {
        RequestParam[] array = HttpUtils.toNameValuePairs(params);

        Request request = HttpUtils.buildMultipartRequest(url, method, array, headers, files);

        getOkHttpClient()
                .newCall(request)
                .enqueue(new FormCallback(this, callBack));

    }

    @Override
    public void postJson(String url, Map<String, String> params, HttpCallBack callback) {
        // The map is serialised with GsonUtils and then follows exactly the same path as a
        // caller-supplied JSON string.
        String json = GsonUtils.toJSONString(params);
        this._postJsonWithHeaders(url, json, null, callback);
    }

    @Override
    public void postJsonWithHeaders(String url, Map<String, String> params, Map<String, String> headers, HttpCallBack callBack) {
        String json = GsonUtils.toJSONString(params);
        this._postJsonWithHeaders(url, json, headers, callBack);
    }

    @Override
    public void postJson(String url, String json, HttpCallBack callback) {
        this._postJsonWithHeaders(url, json, null, callback);
    }

    @Override
    public void postJsonWithHeaders(String url, String json, Map<String, String> headers, HttpCallBack callback) {
        this._postJsonWithHeaders(url, json, headers, callback);
    }

    @Override
    public void setOkHttpClient(OkHttpClient client) {
    }

    /**
     * Shared GET path; GetCallback is also given the Call so it can report that same object on
     * success.
     */
    private void _getWithHeaders(String url, Map<String, String> headers, HttpCallBack callback) {
        Request request = HttpUtils.newRequestBuilder(url, headers)
                .build();
        Call call = getOkHttpClient()
                .newCall(request);
        call.enqueue(new GetCallback(this, callback, call));
    }

    private void _postJsonWithHeaders(String url, String json, Map<String, String> headers, HttpCallBack callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // This is the static RequestBody.create reached through FormBody, so the result is a plain
        // JSON body, not a form-encoded one.
        RequestBody body = FormBody.create(mediaType, json);
        Request request = HttpUtils.newRequestBuilder(url, headers)
                .post(body)
                .build();
        getOkHttpClient()
                .newCall(request)
                .enqueue(new JsonCallback(this, callback));
    }

    private void _postParamsWithHeaders(String url, RequestParam[] params, Map<String, String> headers, HttpCallBack callBack) {
        Request request = HttpUtils.buildFormRequest(url, params, headers);

        getOkHttpClient()
                .newCall(request)
                .enqueue(new ParamsCallback(this, callBack));
    }

    /**
     * Success hook for all four adapters. The Response is passed on without its body being read or
     * closed here. A null HttpCallBack makes this a no-op.
     */
    final void callbackSuccess(Call call, HttpCallBack httpCallBack, final Response response) {
        //这里使用的是okhttp自带的线程池
        if (httpCallBack != null) {
            httpCallBack.onResponse(call, response);
        }
    }

    /**
     * Code starts at -1103 and becomes -1104 only for SocketTimeoutException; the message is
     * e.toString(), or "_null" when no exception is given. For example, a read timeout yields
     * -1104 plus the timeout's text, while a refused connection stays -1103.
     */
    final void callbackError(Call call, HttpCallBack httpCallBack, Exception e) {
        //这里使用的是okhttp自带的线程池
        if (httpCallBack != null) {
            int code = -1103;
            String msg = null;
            if (e == null) {
                msg = "_null";
            } else {
                msg = e.toString();
                if (e instanceof SocketTimeoutException) {
                    // 超时
                    code = -1104;
                }
            }
            httpCallBack.onFailure(call, code, msg);
        }
    }

    /**
     * Subclasses add timeouts and call build(). The trust manager passed alongside the socket
     * factory comes from a fresh createTrustManagers array, so it is a different
     * SystemTrustManager instance from the one inside the factory's SSLContext. The logging
     * interceptor is added only when HttpUtils.isDebug() is true.
     */
    public OkHttpClient.Builder createOkHttpBuilder(String tag) {
        TrustManager[] trustManagers = SslHelper.createTrustManagers();
        X509TrustManager tm = (X509TrustManager) trustManagers[0];

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.followSslRedirects(false)
                .hostnameVerifier(SslHelper.createHostnameVerifier())
                .sslSocketFactory(SslHelper.createSslSocketFactory(), tm);
        if (HttpUtils.isDebug()) {
            builder.addInterceptor(new LoggingInterceptor(tag));
        }
        return builder;
    }

}
