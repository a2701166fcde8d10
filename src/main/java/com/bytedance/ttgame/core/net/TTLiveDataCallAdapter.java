/*
 * Turns a call from the HTTP client library into a LiveData that sends the request once, the first
 * time the LiveData gains an active observer, and then posts one ApiResponse built from the
 * result. A response from the server carries the status code, the body on success, or else the
 * error body text or status reason, along with the parsed link header map, the x-tt-logid header
 * value and the request URL. A failed call instead posts an ApiResponse wrapping the throwable and
 * the request URL.
 */
package com.bytedance.ttgame.core.net;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Create LiveData<ApiResponse<R>> from Call<R>
 */
public class TTLiveDataCallAdapter implements CallAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches entries such as <a>; rel="next", allowing whitespace around the semicolon: group 1
     * is the text inside the angle brackets and group 2 is the alphanumeric rel name.
     */
    static final Pattern LINK_PATTERN = Pattern.compile(
            "<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");
    private final Type responseType;

    public TTLiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call call) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false,
                "2c6eb14381ee378f7a2008d7f9b92a3f");
        if (result != null) {
            return result.result;
        }
        // Without a patch result, adapting always yields the LiveData built by adaptToLiveData.
        return adaptToLiveData(call);
    }

    public <R> LiveData<ApiResponse<?>> adaptToLiveData(final Call<R> call) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false,
                "2c6eb14381ee378f7a2008d7f9b92a3f");
        if (result != null) {
            return (LiveData) result.result;
        }

        return new LiveData<ApiResponse<?>>() {
            // Guards against enqueueing twice. onActive runs each time the observer count rises
            // from zero to one, and compareAndSet lets only the first run through, so a later
            // reactivation does not resend the request.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, SsResponse response) {
                            int code = response.code();
                            Object body = null;
                            String errorMessage = null;
                            Map<String, String> headers = new HashMap<>();

                            if (response.isSuccessful()) {
                                body = response.body();
                            } else {
                                String message = null;
                                if (response.errorBody() != null) {
                                    try (java.util.Scanner text = new java.util.Scanner(response.errorBody().in(), "UTF-8")) {
                                        // The \A delimiter matches only at the start of input, so
                                        // next() returns the whole error body as one UTF-8 token;
                                        // an empty body leaves message null.
                                        message = text.useDelimiter("\\A").hasNext() ? text.next() : null;
                                    } catch (IOException ignored) {
                                        Timber.e(ignored, "error while parsing response");
                                    }
                                }

                                // Example: a 404 whose error body is empty or only whitespace
                                // falls back to the reason phrase of the raw response.
                                if (message == null || message.trim().length() == 0) {
                                    message = response.raw().getReason();
                                }
                                errorMessage = message;
                            }

                            String linkHeader = null;
                            String logId = null;
                            List<Header> headerList = response.headers();
                            if (headerList != null && headerList.size() > 0) {
                                for (Header header : headerList) {
                                    // Names are compared exactly against lowercase strings, and
                                    // when a header repeats, its last value wins.
                                    if ("link".equals(header.getName())) {
                                        linkHeader = header.getValue();
                                    }
                                    if ("x-tt-logid".equals(header.getName())) {
                                        logId = header.getValue();
                                    }
                                }
                            }
                            Map<String, String> linkMap;
                            if (linkHeader == null) {
                                linkMap = Collections.emptyMap();
                            } else {
                                linkMap = new ArrayMap<>();
                                Matcher matcher = LINK_PATTERN.matcher(linkHeader);
                                // Each rel name becomes a key mapped to its bracketed text. A
                                // repeated rel keeps the text from its last match, and text the
                                // pattern does not match is skipped.
                                while (matcher.find()) {
                                    int count = matcher.groupCount();
                                    if (count == 2) {
                                        linkMap.put(matcher.group(2), matcher.group(1));
                                    }
                                }
                            }

                            ApiResponse apiResponse = new ApiResponse(code, body, errorMessage, linkMap,
                                    logId, call == null || call.request() == null ? null : call.request().getUrl());
                            // postValue, rather than setValue, lets this callback run on any
                            // thread; the value reaches observers on the main thread.
                            postValue(apiResponse);
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // No status code or body exists on this path, so the response carries
                            // only the throwable and the request URL.
                            ApiResponse apiResponse = new ApiResponse(t, call == null || call.request() == null ? null : call.request().getUrl());
                            postValue(apiResponse);
                        }
                    });
                }
            }
        };
    }
}
