/*
 * Sends this SDK's update-check and upload traffic through one shared OkHttp client. The client
 * has two-second timeouts, an interceptor that retries on socket timeouts, and a network
 * interceptor that adds a close-connection header. request builds a form of app, device and APK
 * fields in buildRequestBody, posts it in fetchHunterResponse, parses the JSON into
 * HunterResponse, notifies the stage callbacks and hands the outcome to reportMonitor.
 * uploadEntryInfos posts an EntryInfo map as JSON inside a form and parses an
 * UploadEntryInfosResponse. The generic get and post helpers run on a thread pool and report to a
 * ResultCallback2 on the main thread, and common params set beforehand through setCommonParams are
 * appended to both kinds of form.
 */
package com.bytedance.thanos.hunter.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.remote.zipdiff.EntryInfo;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.NumberParser;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.hunter.HunterException;
import com.bytedance.thanos.hunter.HunterGlobals;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.hunter.bean.UploadEntryInfosResponse;
import com.bytedance.thanos.hunter.callback.StageCallback;
import com.bytedance.thanos.hunter.constant.HotUpdateConfig;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.util.BundleBuilder;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Singleton with a private constructor, so getInstance is the only way to get one, and every
 * caller shares the same OkHttp client, Gson instance and common params.
 */
public class HunterNetworkClient {
    private static final String TAG = "HunterNetwork.TAG";
    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread cannot see
     * the reference before the constructor has finished.
     */
    private static volatile HunterNetworkClient instance = null;

    public static HunterNetworkClient getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HunterNetworkClient.class) {
                if (instance == null) {
                    instance = new HunterNetworkClient();
                }
            }
        }
        return instance;
    }

    /**
     * Retries a call only when it fails with SocketTimeoutException. Any other IOException or
     * runtime exception from chain.proceed leaves the loop at once and reaches the caller
     * unchanged.
     */
    private static class RetryInterceptor implements Interceptor {
        private final int maxRetries;

        RetryInterceptor(int maxRetries) {
            // A count of zero or less falls back to 3. The shared client passes 5.
            if (maxRetries > 0) {
                this.maxRetries = maxRetries;
            } else {
                this.maxRetries = 3;
            }
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            return proceedWithRetry(chain);
        }

        private Response proceedWithRetry(Chain chain) throws IOException {
            SocketTimeoutException timeoutException = null;
            // The loop runs maxRetries + 1 times because of the <= bound. With 5, a request that
            // keeps timing out is tried six times before the last timeout is thrown.
            for (int i = 0; i <= maxRetries; i++) {
                try {
                    return chain.proceed(chain.request());
                } catch (SocketTimeoutException exception) {
                    timeoutException = exception;
                    exception.printStackTrace();
                }
            }

            // Reached only after every attempt has timed out, so timeoutException holds the
            // exception from the final attempt and is never null here.
            throw timeoutException;
        }
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to that map show up in
     * every form built afterwards by buildRequestBody and buildUploadBody.
     */
    public void setCommonParams(Map<String, String> params) {
        commonParams = params;
    }

    private Map<String, String> commonParams = null;
    /**
     * Pretty printing affects every toJson call here, including the entry_infos form field and the
     * logged response, so the JSON sent contains line breaks and indentation.
     */
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * retryOnConnectionFailure lets OkHttp retry route failures on its own, beneath the
     * application-level RetryInterceptor. NO_PROXY makes every call go direct, whatever the
     * device's proxy settings are.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .writeTimeout(2, TimeUnit.SECONDS)
            .addInterceptor(new RetryInterceptor(5))
            .addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    try {
                        Request request = chain.request();
                        // Runs as a network interceptor, so the close-connection header is added
                        // on each real network attempt, and the server is asked not to keep the
                        // socket alive afterwards.
                        Request newRequest = request.newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(newRequest);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        if (throwable instanceof IOException) {
                            throw (IOException) throwable;
                        }
                        if (throwable instanceof RuntimeException) {
                            throw (RuntimeException) throwable;
                        }
                        if (throwable instanceof Error) {
                            throw (Error) throwable;
                        }
                    }
                    return null;
                }
            })
            .proxy(Proxy.NO_PROXY)
            .build();

    private HunterNetworkClient() {
    }

    /**
     * Returns the response body as a string, or null with a reason appended to errDetail. The HTTP
     * status is not checked, so a 404 or 500 with a body still returns that body and leaves
     * errDetail empty.
     */
    private String executeGet(String url, Map<String, String> headers, Map<String, String> params, StringBuilder errDetail) {
        if (TextUtils.isEmpty(url)) {
            errDetail.append("url is empty");
            return null;
        }

        Request.Builder builder = new Request.Builder();

        // build headers
        if (headers != null) {
            // Entries with a null key or value are skipped rather than sent, in headers and query
            // parameters alike.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        // Query parameters are appended to any query string the url already has, and existing
        // parameters are kept.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

        // build params
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String key = e.getKey();
                String value = e.getValue();
                if (key != null && value != null) {
                    urlBuilder.addQueryParameter(key, value);
                }

            }
        }
        builder.url(urlBuilder.build());

        Request request = builder.build();

        Response response = null;
        ResponseBody body = null;
        try {
            response = httpClient.newCall(request).execute();
            body = response.body();
            // The body is read in full before the finally block runs, so closing the body and
            // response afterwards does not cut off the returned string.
            return body.string();
        } catch (Throwable e) {
            if (errDetail != null) {
                errDetail.append("execute http get failed: ").append(e.toString());
            }

        } finally {
            FileUtils2.closeQuietly(body);
            FileUtils2.closeQuietly(response);
        }

        return null;
    }

    /**
     * Unlike executeGet, the params become url-encoded form fields in the request body rather than
     * query parameters. The built form is then sent by executeBodyPost.
     */
    private String executePost(String url, Map<String, String> headers, Map<String, String> params, StringBuilder errDetail) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String key = e.getKey();
                String value = e.getValue();
                if (key != null && value != null) {
                    builder.add(key, value);
                }

            }
        }

        return executeBodyPost(url, headers, builder.build(), errDetail);
    }

    /**
     * Posts formBody as the request body and puts params into the url's query string.
     * uploadEntryInfos relies on this split: its device-field map travels as query parameters
     * while the entry data travels in the form.
     */
    private String executeFormPost(String url, Map<String, String> headers, Map<String, String> params,
                                   FormBody formBody, StringBuilder errDetail) {
        if (TextUtils.isEmpty(url)) {
            errDetail.append("url is empty");
            return null;
        }

        Request.Builder builder = new Request.Builder();

        // build headers
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

        // build params
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String key = e.getKey();
                String value = e.getValue();
                if (key != null && value != null) {
                    urlBuilder.addQueryParameter(key, value);
                }

            }
        }
        builder.post(formBody);
        builder.url(urlBuilder.build());

        Request request = builder.build();

        Response response = null;
        ResponseBody body = null;
        try {
            response = httpClient.newCall(request).execute();
            body = response.body();
            String resp = body.string();
            // This log line uses the upload wording for every caller of the method, whatever the
            // request was.
            HunterLogger.warn("upload entry infos response.body: " + resp);
            return resp;
        } catch (Throwable e) {
            if (errDetail != null) {
                errDetail.append("execute http post failed: ").append(e.toString());
            }
        } finally {
            FileUtils2.closeQuietly(body);
            FileUtils2.closeQuietly(response);
        }

        return null;
    }

    /**
     * Same flow as executeFormPost, except the url is used exactly as given and no query
     * parameters are added.
     */
    private String executeBodyPost(String url, Map<String, String> headers, FormBody formBody, StringBuilder errDetail) {
        if (TextUtils.isEmpty(url)) {
            errDetail.append("url is empty");
            return null;
        }

        Request.Builder builder = new Request.Builder();

        // build headers
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        builder.post(formBody);
        builder.url(url);

        Request request = builder.build();

        Response response = null;
        ResponseBody body = null;
        try {
            response = httpClient.newCall(request).execute();
            body = response.body();
            String resp = body.string();
            HunterLogger.warn("upload entry infos response.body: " + resp);
            return resp;
        } catch (Throwable e) {
            if (errDetail != null) {
                errDetail.append("execute http post failed: ").append(e.toString());
            }
        } finally {
            FileUtils2.closeQuietly(body);
            FileUtils2.closeQuietly(response);
        }

        return null;
    }

    /**
     * When the listener is null or the url is empty, the method only logs and returns, and the
     * listener is never called, unlike doHttpPostAsync, which reports an empty url.
     */
    public void doHttpGetAsync(final String url, final Map<String, String> headers,
                               final Map<String, String> queryParams, final ResultCallback2 listener) {
        HunterLogger.warnPair(TAG, "start doHttpGetAsync, \n\turl: "
                + url + "\n\theaders: " + headers + "\n\tqueryParams: " + queryParams + "\n\tlistener: " + listener);
        if (listener == null || TextUtils.isEmpty(url)) {
            HunterLogger.warnPair(TAG, "doHttpGetAsync failed, listener == null or url is empty");
            return;
        }

        ThreadUtils.getThreadPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        final StringBuilder err = new StringBuilder();
                        // executeGet blocks, so it runs on a pool thread. err stays empty unless
                        // the url is empty or the call throws.
                        final String result = executeGet(url, headers, queryParams, err);
                        HunterLogger.warnPair(TAG,"httpGetFinished: \n\turl: " + url
                                + "\n\theaders: " + headers + "\n\tqueryParams: " + queryParams
                                + "\n\tresult: " + result + "\n\terrDetail: " + err);
                        // Results are posted to the main thread. success is simply "err is empty",
                        // so an HTTP error status that still returns a body counts as success with
                        // that body as the result.
                        ThreadUtils.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                String errStr = err.toString();
                                listener.onResult(TextUtils.isEmpty(errStr), result, errStr);
                            }
                        });
                    }
                });
    }

    public void doHttpPostAsync(final String url, final Map<String, String> headers,
                                final Map<String, String> params, final ResultCallback2 listener) {
        HunterLogger.warnPair(TAG, "start doHttpPostAsync, \n\turl: "
                + url + "\n\theaders: " + headers + "\n\tparams: " + params + "\n\tlistener: " + listener);
        if (listener == null) {
            HunterLogger.warnPair(TAG, "doHttpPostAsync failed, listener == null");
            return;
        }
        // An empty url is still reported to the listener, as failure with the message "url is
        // empty", posted to the main thread.
        if (!TextUtils.isEmpty(url)) {
            ThreadUtils.getThreadPool()
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            final StringBuilder err = new StringBuilder();
                            final String result = executePost(url, headers, params, err);
                            HunterLogger.warnPair(TAG,"httpPostFinished: \n\turl: " + url
                                    + "\n\theaders: " + headers + "\n\tparams: " + params
                                    + "\n\tresult: " + result + "\n\terrDetail: " + err);
                            ThreadUtils.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    String errStr = err.toString();
                                    listener.onResult(TextUtils.isEmpty(errStr), result, errStr);
                                }
                            });
                        }
                    });
        } else {
            ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, null, "url is empty");
                }
            });
        }
    }

    /**
     * Always invoked on the main thread by the async helpers. success is true exactly when
     * errDetail is empty.
     */
    public interface ResultCallback2 {
        /**
         * get response result or error info
         * @param result response body string, null when the request failed
         * @param errDetail when !errDetail.isEmpty(), request is failed
         */
        void onResult(boolean success, String result, String errDetail);
    }

    /**
     * Uploads the entry map and returns the parsed reply, or a locally built response. Local
     * responses use code Integer.MIN_VALUE (-2147483648) when the inputs or APK info are missing,
     * and -Integer.MAX_VALUE (-2147483647) when the network call or the parsing fails, so callers
     * can tell the two cases apart.
     */
    public UploadEntryInfosResponse uploadEntryInfos(Map<String, EntryInfo> entryInfoMap, Context context) {
        if (entryInfoMap == null || context == null) {
            return new UploadEntryInfosResponse(Integer.MIN_VALUE, "entryInfoMap == null or context == null");
        }

        FormBody body = buildUploadBody(entryInfoMap, context);
        Map<String, String> headers = new HashMap<>();


        // Looked up again here, apart from the lookup in buildUploadBody. When it is null the APK
        // headers are left out, but body is then null as well, so the method returns at the
        // null-body check.
        ApkInfo apkInfo = HotUpdateFiles.getApkInfo(context);


        // Despite its name, this map is passed as the params argument of executeFormPost, so these
        // fields go out as url query parameters rather than HTTP headers. Any null value is
        // skipped there.
        headers.put("aid", HunterGlobals.getAppInfo().getAid());
        headers.put("brand", Build.BRAND);
        headers.put("channel", HunterGlobals.getAppInfo().getChannel());
        headers.put("device_id", HunterGlobals.getAppInfo().getDid());
        headers.put("os_api", String.valueOf(Build.VERSION.SDK_INT));

        if (apkInfo != null) {
            headers.put("version_code", String.valueOf(apkInfo.versionCode));
            headers.put("base_version_code", String.valueOf(apkInfo.baseVersionCode));
            headers.put("package_name", apkInfo.packageName);
            headers.put("build_time", apkInfo.buildTime);
            headers.put("base_build_time", apkInfo.baseBuildTime);
            headers.put("apk_identity", apkInfo.apkIdentity);
            headers.put("base_apk_identity", apkInfo.baseApkIdentity);
        }


        headers.put("model", Build.MODEL);
        headers.put("device_platform", "android");
        headers.put("sdk_version", HotUpdateConfig.sdkVersionName);
        headers.put("language", context.getResources().getConfiguration().locale.getLanguage());
        headers.put("country", context.getResources().getConfiguration().locale.getCountry());
        headers.put("cpu", Build.CPU_ABI);

        // The check comes after the map is filled, but a null body still ends the call before any
        // network request is made.
        if (body == null) {
            return new UploadEntryInfosResponse(Integer.MIN_VALUE, "build upload entryinfos failed");
        }

        String url = HotUpdateConfig.getUploadEntryInfosUrl();
        StringBuilder err = new StringBuilder();
        // No real HTTP headers are sent (null), and the device fields go into the query string,
        // while the form carries the body fields plus entry_infos.
        String result = executeFormPost(url, null, headers, body, err);

        // Counts as failure when the body is empty or err holds any text. The message includes the
        // decoded form fields to help diagnosis.
        if (TextUtils.isEmpty(result) || !TextUtils.isEmpty(err.toString())) {
            return new UploadEntryInfosResponse(-Integer.MAX_VALUE, "upload entryInfos to server failed, url: "
                    + HotUpdateConfig.getUploadEntryInfosUrl()
                    + ", params: "
                    + formBodyToString(body) + ", err: "
                    + err
                    + ", response: "
                    + result);
        }

        try {
            // Any parse failure, including a malformed JSON body, becomes a -Integer.MAX_VALUE
            // response rather than an exception.
            return gson.fromJson(result, UploadEntryInfosResponse.class);
        } catch (Throwable t) {
            return new UploadEntryInfosResponse(-Integer.MAX_VALUE, "parse reponse failed: "
                    + t + ", url: "
                    + url + ", params: "
                    + formBodyToString(body) + ", response: "
                    + result);
        }
    }

    /**
     * Used only to build error messages. A HashMap loses field order, and a field name that
     * appears twice keeps only its last value. Values are shown decoded, because name(i) and
     * value(i) are used.
     */
    private static String formBodyToString(FormBody body) {
        if (body == null) {
            return "{}";
        }

        Map<String, String> tmp = new HashMap<>();
        for (int i = 0, N = body.size(); i < N; i++) {
            tmp.put(body.name(i), body.value(i));
        }
        return tmp.toString();
    }

    /**
     * Returns null when no APK info is found, which uploadEntryInfos turns into a failure
     * response. The device id is sent under both "did" and "device_id", and entry_infos is the
     * whole map serialized as pretty-printed JSON.
     */
    private FormBody buildUploadBody(Map<String, EntryInfo> entryInfoMap, Context context) {
        ApkInfo apkInfo = HotUpdateFiles.getApkInfo(context);
        if (apkInfo == null) {
            return null;
        }

        FormBody.Builder builder = new FormBody.Builder()
                .add("aid", HunterGlobals.getAppInfo().getAid())
                .add("brand", Build.BRAND)
                .add("channel", HunterGlobals.getAppInfo().getChannel())
                .add("did", HunterGlobals.getAppInfo().getDid())
                .add("device_id", HunterGlobals.getAppInfo().getDid())
                .add("os_api", String.valueOf(Build.VERSION.SDK_INT))
                .add("version_code", String.valueOf(apkInfo.versionCode))
                .add("base_version_code", String.valueOf(apkInfo.baseVersionCode))
                .add("package_name", apkInfo.packageName)
                .add("build_time", apkInfo.buildTime)
                .add("base_build_time", apkInfo.baseBuildTime)
                .add("apk_identity", apkInfo.apkIdentity)
                .add("base_apk_identity", apkInfo.baseApkIdentity)
                .add("model", Build.MODEL)
                .add("device_platform", "android")
                .add("sdk_version", HotUpdateConfig.sdkVersionName)
                .add("language", context.getResources().getConfiguration().locale.getLanguage())
                .add("country", context.getResources().getConfiguration().locale.getCountry())
                .add("cpu", Build.CPU_ABI)
                .add("entry_infos", gson.toJson(entryInfoMap));

        // Common params are added after the fixed fields with add, not replaced, so a key that
        // matches a fixed field such as "aid" produces a second field with that name.
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Runs a blocking check and tells the callbacks about the REQUEST stage in this order:
     * notifyStageEnd first, then notifyStageTask with the exception on failure or notifyStageStart
     * on success. The outcome is reported through reportMonitor either way. stageCallbacks must
     * not be null because it is iterated directly.
     */
    public HunterResponse request(Context context, boolean uploadEntryInfos, ApkInfo apkInfo,
                                  int gameServer, boolean reportMonitor,  List<StageCallback> stageCallbacks) {
        for (StageCallback callback : stageCallbacks) {
            callback.notifyStageEnd(StageCallback.Stage.REQUEST, BundleBuilder.createBundle());
        }

        HunterException e = null;
        HunterResponse response = null;
        try {
            // userRequest is always false on this path, and it is passed on to
            // UploadEntryInfosTask if the server asks for an upload.
            response = fetchHunterResponse(context, false, uploadEntryInfos, apkInfo, gameServer);
        } catch (HunterException exception) {
            e = exception;
        }

        if (response == null) {
            // A null response can also come from Gson returning null with no exception, so e can
            // be null here and the callbacks then receive null.
            HunterLogger.warn("request failed:" + (e != null ? e.toString() : ""));
            for (StageCallback callback : stageCallbacks) {
                callback.notifyStageTask(StageCallback.Stage.REQUEST, e);
            }
        } else {
            HunterLogger.warn("request success:\n" + gson.toJson(response));
            for (StageCallback callback : stageCallbacks) {
                callback.notifyStageStart(StageCallback.Stage.REQUEST);
            }
        }

        reportMonitor(apkInfo, response, reportMonitor, e);
        return response;
    }

    /**
     * Posts the check form and returns the parsed reply with its log id attached. Every failure is
     * thrown as a HunterException: code 10003 for a non-2xx status or a missing body, and 10001,
     * 10002 or 10000 from errorCode for IO, JSON syntax or other failures.
     */
    public HunterResponse fetchHunterResponse(Context context,
                                              boolean userRequest, boolean uploadEntryInfos, ApkInfo apkInfo,
                                              int gameServer) throws HunterException {
        // buildRequestBody reads apkInfo without a null check, so callers must pass a non-null
        // apkInfo.
        FormBody body = buildRequestBody(context, uploadEntryInfos, apkInfo, gameServer);
        String url = HotUpdateConfig.getValidUrl();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = null;
        try {
            logRequest(body, request);
            response = httpClient.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {

                String strResponse = response.body().string();
                HunterResponse hunterResponse = gson.fromJson(strResponse, HunterResponse.class);
                if (hunterResponse != null) {
                    hunterResponse.logId = response.header("x-tt-logid");
                    // When the server sets needUploadEntryInfos, the upload task is flagged and
                    // started, and a monitor event records the current version code, the APK
                    // identity and the first package's version code.
                    if (hunterResponse.data != null && hunterResponse.data.needUploadEntryInfos) {
                        UploadEntryInfosTask.setNeedUploadFlag(userRequest);
                        UploadEntryInfosTask.uploadIfNeeded(userRequest);
                        int versionCode = apkInfo.versionCode;
                        String identity = apkInfo.apkIdentity;
                        String channel = HunterGlobals.getAppInfo().getChannel();
                        // Only the first package is used. An empty or missing list gives -1 as the
                        // patch version code.
                        HunterResponse.Package patch = hunterResponse.data.packages != null && !hunterResponse.data.packages.isEmpty() ? hunterResponse.data.packages.get(0) : null;
                        int patchVersionCode = patch == null ? -1 : patch.versionCode;
                        MonitorReporter.reportMarkNeedUploadEntryInfos(versionCode, identity, patchVersionCode, channel, null);
                    }
                }
                return hunterResponse;
            } else {
                // For example, a 404 reply with message "Not Found" becomes "Not Found code is
                // 404" with code 10003.
                throw new HunterException(response.message() + " code is " + response.code(), 10003);
            }
        } catch (HunterException e) {
            // Caught and rethrown as it is. Without this clause, the Throwable catch below would
            // wrap the HunterException again and replace its 10003 code.
            throw e;
        } catch (Throwable e) {
            throw new HunterException(e.getMessage(), errorCode(e));
        } finally {
            // Closing the response also releases its body, including on the success path after the
            // body string has been read.
            FileUtils2.closeQuietly(response);
        }
    }

    /**
     * Reduces a check outcome to one monitor event. The current version code is -1 without APK
     * info, and success requires a non-null response whose code is 0. The event gets 0 for success
     * and 1 for failure, and the error code is parsed from the exception's errorCode, or 0 when
     * there is no exception.
     */
    public void reportMonitor(ApkInfo apkInfo, HunterResponse response,
                              boolean reportMonitor, HunterException throwable) {
        int currentVersionCode = apkInfo == null ? -1 : apkInfo.versionCode;
        String hunterResponses = packageVersionCodes(response == null || response.data == null ? null : response.data.packages);
        String downloadType = packageDownloadTypes(response == null || response.data == null ? null : response.data.packages);
        String packType = packageTypes(response == null || response.data == null ? null : response.data.packages);

        // At most one response is checked per call, so the count is 0 or 1.
        int totalHunterResponses = response == null ? 0 : 1;
        boolean success = !(response == null || response.code != 0);
        int code = throwable == null ? 0 : NumberParser.toInt(throwable.errorCode);
        String message = throwable == null ? "" : throwable.getMessage();

        MonitorReporter.reportUpdateCheckFinishEvent(currentVersionCode, hunterResponses, totalHunterResponses,
                success ? 0 : 1, downloadType, packType, reportMonitor, code, message);
    }

    /**
     * Joins each package's download type with underscores. For example, types 1 and 2 give "1_2",
     * while a null or empty list gives "-1".
     */
    private String packageDownloadTypes(List<HunterResponse.Package> packages) {
        if (packages != null && !packages.isEmpty()) {
            StringBuilder codes = new StringBuilder();
            for (HunterResponse.Package aPackage : packages) {
                codes.append(aPackage.downloadType).append("_");
            }
            // Removes the trailing underscore. The length is always at least one here because the
            // list is known to be non-empty.
            codes = new StringBuilder(codes.substring(0, codes.length() - 1));
            return codes.toString();
        } else {
            return "-1";
        }
    }

    /**
     * Same joining as packageDownloadTypes, applied to packType, with "-1" for a missing or empty
     * list.
     */
    private String packageTypes(List<HunterResponse.Package> packages) {
        if (packages != null && !packages.isEmpty()) {
            StringBuilder codes = new StringBuilder();
            for (HunterResponse.Package aPackage : packages) {
                codes.append(aPackage.packType).append("_");
            }
            codes = new StringBuilder(codes.substring(0, codes.length() - 1));
            return codes.toString();
        } else {
            return "-1";
        }
    }

    /**
     * Joins package version codes the same way, but a missing or empty list gives "0" rather than
     * "-1". For example, codes 12 and 13 give "12_13".
     */
    private String packageVersionCodes(List<HunterResponse.Package> packages) {
        if (packages != null && !packages.isEmpty()) {
            StringBuilder codes = new StringBuilder();
            for (HunterResponse.Package aPackage : packages) {
                codes.append(aPackage.versionCode).append("_");
            }
            codes = new StringBuilder(codes.substring(0, codes.length() - 1));
            return codes.toString();
        } else {
            return "0";
        }
    }

    /**
     * Maps a failure to an error code: any IOException, including the SocketTimeoutException left
     * by the retry interceptor, gives 10001, Gson's JsonSyntaxException gives 10002, and anything
     * else gives 10000.
     */
    private int errorCode(Throwable e) {
        if (e instanceof IOException) {
            return 10001;
        } else if (e instanceof JsonSyntaxException) {
            return 10002;
        } else {
            return 10000;
        }
    }

    /**
     * Logs encodedName and encodedValue, so the logged fields appear in their percent-encoded
     * form, as they are sent.
     */
    private void logRequest(FormBody body, Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append("start request:\n");
        sb.append("url:").append(request.url().toString()).append("\n");
        sb.append("requestBody->\n");
        for (int index = 0; index < body.size(); index++) {
            sb.append("\t").append(body.encodedName(index)).append(":").append(body.encodedValue(index)).append("\n");
        }
        HunterLogger.warn(sb.toString());
    }

    /**
     * Builds the check form from app, device and APK fields. dispatch_type is "2" when an entry
     * upload is wanted and "1" otherwise, and gameServer is sent as its decimal string. Unlike the
     * upload form, the device id is sent only under "did".
     */
    private FormBody buildRequestBody(Context context, boolean uploadEntryInfos, ApkInfo apkInfo, int gameServer) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("aid", HunterGlobals.getAppInfo().getAid())
                .add("brand", Build.BRAND)
                .add("channel", HunterGlobals.getAppInfo().getChannel())
                .add("did", HunterGlobals.getAppInfo().getDid())
                .add("os_api", String.valueOf(Build.VERSION.SDK_INT))
                .add("version_code", String.valueOf(apkInfo.versionCode))
                .add("base_version_code", String.valueOf(apkInfo.baseVersionCode))
                .add("package_name", apkInfo.packageName)
                .add("build_time", apkInfo.buildTime)
                .add("base_build_time", apkInfo.baseBuildTime)
                .add("apk_identity", apkInfo.apkIdentity)
                .add("base_apk_identity", apkInfo.baseApkIdentity)
                .add("model", Build.MODEL)
                .add("device_platform", "android")
                .add("dispatch_type", uploadEntryInfos ? "2" : "1")
                .add("sdk_version", HotUpdateConfig.sdkVersionName)
                .add("language", context.getResources().getConfiguration().locale.getLanguage())
                .add("country", context.getResources().getConfiguration().locale.getCountry())
                .add("cpu", Build.CPU_ABI)
                .add("game_server", String.valueOf(gameServer));

        // As in buildUploadBody, common params are appended after the fixed fields, so a duplicate
        // key is sent twice rather than overriding the fixed value.
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
