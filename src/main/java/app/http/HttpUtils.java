/*
 * Static helpers for building OkHttp requests and for running work on the Android main thread.
 * They build query URLs, header-carrying request builders, url-encoded form posts and multipart
 * posts with files from maps or RequestParam arrays, and every builder drops headers whose key or
 * value is empty. toNameValuePairs turns a map into the RequestParam array that the form and
 * multipart builders take. runOnMain shares one static Handler bound to the main looper.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eldanex.http.HttpRequestFactory;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.util.LogBuilder;

public class HttpUtils {
    /**
     * Created once at class load and bound to the main looper, so every Runnable posted through it
     * runs on the main thread whichever thread posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Appends each entry as key=value& after url?, then drops the last character; e.g. url "a"
     * with {k=v} gives "a?k=v&" and then "a?k=v". An empty map only loses the "?", so url comes
     * back unchanged, and a null map returns url as passed.
     */
    public static String buildUrl(String url, Map<String, String> params) {

        StringBuilder builder = new StringBuilder();
        builder.append(url + "?");

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
            url = builder.toString().substring(0, builder.toString().length() - 1);
        }
        return url;
    }

    public static final String wrapLogTag(String tag) {
        return LogBuilder.begin("WL_Http[", tag, "]");
    }

    public static void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread; if so the
        // runnable runs at once and synchronously, otherwise it is queued and runs later.
        boolean isMain = Looper.getMainLooper() == Looper.myLooper();
        if (isMain) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 构建Request的Builder
     *
     * @param url     网络请求URL
     * @param headers header
     * @return Request builder
     */
    public static Request.Builder newRequestBuilder(String url, Map<String, String> headers) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                // Entries with a null or empty key or value are dropped rather than passed to
                // addHeader.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(key, value);
                }
            }
        }
        return requestBuilder;
    }

    /**
     * 构建Multiple Request
     *
     * @param url     网络请求URL
     * @param tag     okHttp请求Tag
     * @param texts   文本类型请求参数
     * @param headers header
     * @param files   文件类型请求参数
     * @return okHttp Request
     */
    public static Request buildMultipartRequest(final String url, final String tag,
                                                final RequestParam[] texts, final Map<String, String> headers,
                                                final Map<String, File> files) {
        // A null array means no text parts; null keys and values inside a part become empty
        // strings.
        RequestParam[] textParams = texts == null ? new RequestParam[0] : texts;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (RequestParam textPro : textParams) {
            // Each text part carries only a Content-Disposition header naming the field, and its
            // body is created with no media type.
            builder.addPart(Headers.of("Content-Disposition", LogBuilder.begin(LogBuilder.begin("form-data; name=\""),
                    textPro.key == null ? "" : textPro.key, "\"")),
                    RequestBody.create(null, textPro.value == null ? "" : textPro.value));
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                String key = entry.getKey();
                File cacheFile = entry.getValue();
                // A file is skipped when its key is empty or the File is null; the part's filename
                // is the file's own name, not the map key.
                if (!TextUtils.isEmpty(key) && cacheFile != null) {
                    String fileName = cacheFile.getName();
                    // The content type is looked up from the file name's extension in the platform
                    // file name map; with no match the generic binary type is used.
                    String fileType = URLConnection.getFileNameMap().getContentTypeFor(fileName);
                    if (fileType == null) {
                        fileType = "application/octet-stream";
                    }
                    RequestBody fileBody = RequestBody.create(MediaType.parse(fileType), cacheFile);
                    builder.addPart(Headers.of("Content-Disposition",
                            "form-data; name=\"" + key + "\"; filename=\"" + fileName + "\""), fileBody);
                }
            }
        }
        final MultipartBody body = builder.build();
        final Request.Builder requestBuilder = new Request.Builder().url(url)
                .post(body);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(key, value);
                }
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            requestBuilder.tag(tag);
        }
        return requestBuilder.build();
    }

    /**
     * 构建Request
     *
     * @param url        网络请求URL
     * @param formParams 文本类型请求参数
     * @param headers    header
     * @return okHttp Request
     */
    public static Request buildFormRequest(final String url,
                                           final RequestParam[] formParams, final Map<String, String> headers) {
        // Builds a url-encoded form body; unlike buildMultipartRequest no tag is set, and null
        // keys or values become empty strings.
        RequestParam[] textParams = formParams == null ? new RequestParam[0] : formParams;
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestParam textPro : textParams) {
            builder.add(textPro.key == null ? "" : textPro.key, textPro.value == null ? "" : textPro.value);
        }
        final FormBody body = builder.build();
        final Request.Builder requestBuilder = new Request.Builder().url(url)
                .post(body);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(key, value);
                }
            }
        }
        return requestBuilder.build();
    }

    public static RequestParam[] toNameValuePairs(final Map<String, String> params) {
        if (params == null) {
            return new RequestParam[0];
        } else {
            // The array is sized to the map and filled in the map's iteration order; a null map
            // gives an empty array, never null.
            RequestParam[] nvs = new RequestParam[params.size()];

            int index = 0;
            for (final Map.Entry<String, String> entry : params.entrySet()) {
                nvs[index] = new RequestParam(entry.getKey(), entry.getValue());
                index++;
            }

            return nvs;
        }
    }

    public static boolean isDebug() {
        // Reads the debug flag from the HttpRequestFactory singleton on every call.
        return HttpRequestFactory.getInstance().isDebugMode();
    }
}
