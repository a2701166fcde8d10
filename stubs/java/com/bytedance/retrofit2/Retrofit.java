// Stand-in for the forked retrofit library (outside code, not served): only the members the SDK calls; requests go out through okhttp 3.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.http.*;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ttnet.http.RequestContext;
import com.google.gson.Gson;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import org.json.JSONObject;

/** Builds service interfaces from their annotations and runs their calls through the interceptors and okhttp. */
public final class Retrofit {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    private final HttpUrl baseUrl;
    private final List<Interceptor> interceptors;
    private final List<CallAdapter.Factory> callAdapterFactories;

    public Retrofit(String baseUrl, List<Interceptor> interceptors, List<CallAdapter.Factory> callAdapterFactories) {
        this.baseUrl = HttpUrl.get(baseUrl);
        this.interceptors = interceptors;
        this.callAdapterFactories = callAdapterFactories;
    }

    public String baseUrl() {
        return baseUrl.toString();
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Type returnType = method.getGenericReturnType();
                if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
                    return new OkCall<>(method, args, ((ParameterizedType) returnType).getActualTypeArguments()[0]);
                }
                for (CallAdapter.Factory factory : callAdapterFactories) {
                    CallAdapter<Object> adapter = (CallAdapter<Object>) factory.get(returnType, method.getAnnotations(), Retrofit.this);
                    if (adapter != null) {
                        return adapter.adapt(new OkCall<>(method, args, adapter.responseType()));
                    }
                }
                throw new IllegalArgumentException("Unsupported return type " + returnType + " of " + method);
            }
        });
    }

    /** One call of a service method: the arguments turned into a Request when it runs. */
    private final class OkCall<T> implements Call<T> {
        private final Method method;
        private final Object[] args;
        private final Type responseType;
        private volatile boolean canceled;
        private volatile boolean executed;
        private volatile okhttp3.Call okCall;

        OkCall(Method method, Object[] args, Type responseType) {
            this.method = method;
            this.args = args == null ? new Object[0] : args;
            this.responseType = responseType;
        }

        @Override
        public SsResponse<T> execute() throws Exception {
            return run(null);
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final SsResponse<T> response = OkCall.this.run(callback);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(OkCall.this, response);
                            }
                        });
                    } catch (final Throwable t) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(OkCall.this, t);
                            }
                        });
                    }
                }
            });
        }

        private SsResponse<T> run(Callback<T> callback) throws Exception {
            executed = true;
            if (canceled) {
                throw new IOException("Canceled");
            }
            Request request = buildRequest();
            if (callback instanceof ExpandCallback) {
                ((ExpandCallback<T>) callback).onAsyncPreRequest(new RequestBuilder(request));
            }
            long start = System.currentTimeMillis();
            SsResponse<T> response;
            try {
                SsResponse<?> raw = new RealChain(0, request).proceed(request);
                response = convert(raw);
            } catch (Exception e) {
                NetworkParams.onApiError(request.getUrl(), e, start, new HttpRequestInfo());
                throw e;
            }
            NetworkParams.onApiOk(request.getUrl(), start, new HttpRequestInfo());
            if (callback instanceof ExpandCallback) {
                ((ExpandCallback<T>) callback).onAsyncResponse(this, response);
            }
            return response;
        }

        @SuppressWarnings("unchecked")
        private SsResponse<T> convert(SsResponse<?> raw) throws Exception {
            if (!raw.isSuccessful()) {
                return SsResponse.error(raw.errorBody() != null ? raw.errorBody() : (TypedInput) raw.body(), raw.raw());
            }
            Object body = raw.body();
            if (body instanceof TypedInput && responseType != TypedInput.class) {
                TypedInput input = (TypedInput) body;
                String text = new String(input instanceof TypedByteArray ? ((TypedByteArray) input).getBytes()
                        : okio.Okio.buffer(okio.Okio.source(input.in())).readByteArray(), StandardCharsets.UTF_8);
                if (responseType == String.class || responseType == Object.class) {
                    body = text;
                } else if (responseType == JSONObject.class) {
                    body = new JSONObject(text);
                } else {
                    body = GSON.fromJson(text, responseType);
                }
            }
            return SsResponse.success((T) body, raw.raw());
        }

        private Request buildRequest() {
            String httpMethod = method.isAnnotationPresent(POST.class) ? "POST" : "GET";
            String path = httpMethod.equals("POST") ? method.getAnnotation(POST.class).value()
                    : method.isAnnotationPresent(GET.class) ? method.getAnnotation(GET.class).value() : "";
            List<Header> headers = new ArrayList<>();
            Headers fixed = method.getAnnotation(Headers.class);
            if (fixed != null) {
                for (String line : fixed.value()) {
                    int colon = line.indexOf(':');
                    headers.add(new Header(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                }
            }
            boolean addCommon = false;
            int maxLength = 0;
            Object extra = null;
            TypedOutput body = null;
            FormBody.Builder form = method.isAnnotationPresent(FormUrlEncoded.class) ? new FormBody.Builder() : null;
            MultipartBody.Builder multipart = null;
            List<String[]> queries = new ArrayList<>();
            List<Boolean> encoded = new ArrayList<>();
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                for (Annotation a : annotations[i]) {
                    if (a instanceof Url) {
                        path = arg == null ? "" : String.valueOf(arg);
                    } else if (a instanceof Path) {
                        path = path.replace("{" + ((Path) a).value() + "}", String.valueOf(arg));
                    } else if (a instanceof Query) {
                        if (arg != null) {
                            queries.add(new String[]{((Query) a).value(), String.valueOf(arg)});
                            encoded.add(false);
                        }
                    } else if (a instanceof QueryMap) {
                        if (arg != null) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                                if (e.getValue() != null) {
                                    queries.add(new String[]{String.valueOf(e.getKey()), String.valueOf(e.getValue())});
                                    encoded.add(((QueryMap) a).encode());
                                }
                            }
                        }
                    } else if (a instanceof Field) {
                        if (form == null) {
                            form = new FormBody.Builder();
                        }
                        if (arg != null) {
                            form.add(((Field) a).value(), String.valueOf(arg));
                        }
                    } else if (a instanceof FieldMap) {
                        if (form == null) {
                            form = new FormBody.Builder();
                        }
                        if (arg != null) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                                if (e.getValue() != null) {
                                    form.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                                }
                            }
                        }
                    } else if (a instanceof Part || a instanceof PartMap) {
                        if (multipart == null) {
                            multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        }
                        if (arg instanceof MultipartBody.Part) {
                            multipart.addPart((MultipartBody.Part) arg);
                        } else if (arg instanceof Map) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                                TypedOutput part = (TypedOutput) e.getValue();
                                multipart.addFormDataPart(String.valueOf(e.getKey()), part.fileName(), toBody(part));
                            }
                        } else if (arg instanceof TypedOutput) {
                            TypedOutput part = (TypedOutput) arg;
                            multipart.addFormDataPart(((Part) a).value(), part.fileName(), toBody(part));
                        }
                    } else if (a instanceof Body) {
                        body = arg instanceof TypedOutput ? (TypedOutput) arg
                                : arg instanceof RequestBody ? fromBody((RequestBody) arg)
                                : new TypedByteArray("application/json; charset=UTF-8", GSON.toJson(arg).getBytes(StandardCharsets.UTF_8));
                    } else if (a instanceof HeaderList) {
                        if (arg != null) {
                            headers.addAll((List<Header>) arg);
                        }
                    } else if (a instanceof AddCommonParam) {
                        addCommon = Boolean.TRUE.equals(arg);
                    } else if (a instanceof ExtraInfo) {
                        extra = arg;
                    } else if (a instanceof MaxLength) {
                        maxLength = (Integer) arg;
                    }
                }
            }
            HttpUrl resolved = baseUrl.resolve(path);
            if (resolved == null) {
                throw new IllegalArgumentException("Bad url " + path + " for " + baseUrl);
            }
            HttpUrl.Builder url = resolved.newBuilder();
            for (int i = 0; i < queries.size(); i++) {
                if (encoded.get(i)) {
                    url.addEncodedQueryParameter(queries.get(i)[0], queries.get(i)[1]);
                } else {
                    url.addQueryParameter(queries.get(i)[0], queries.get(i)[1]);
                }
            }
            String full = url.build().toString();
            if (addCommon) {
                full = NetworkParams.addCommonParams(full, true);
            }
            if (form != null && body == null) {
                body = fromBody(form.build());
            } else if (multipart != null && body == null) {
                body = fromBody(multipart.build());
            }
            if (body == null && httpMethod.equals("POST")) {
                body = new TypedByteArray(null, new byte[0]);
            }
            return new Request(httpMethod, full, headers, body, maxLength, extra);
        }

        @Override
        public void cancel() {
            canceled = true;
            if (okCall != null) {
                okCall.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public Request request() {
            return buildRequest();
        }

        @Override
        public Call<T> clone() {
            return new OkCall<>(method, args, responseType);
        }

        /** Runs the interceptors in order, then the request itself. */
        private final class RealChain implements Interceptor.Chain {
            private final int index;
            private final Request request;

            RealChain(int index, Request request) {
                this.index = index;
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public SsResponse proceed(Request request) throws Exception {
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new RealChain(index + 1, request));
                }
                return send(request);
            }
        }

        private SsResponse<TypedInput> send(Request request) throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            for (Header header : request.getHeaders()) {
                builder.addHeader(header.getName(), header.getValue());
            }
            builder.method(request.getMethod(), request.getBody() == null ? null : toBody(request.getBody()));
            OkHttpClient client = CLIENT;
            if (request.getExtraInfo() instanceof RequestContext) {
                RequestContext context = (RequestContext) request.getExtraInfo();
                OkHttpClient.Builder timeouts = CLIENT.newBuilder();
                if (context.protect_timeout > 0) {
                    timeouts.callTimeout(context.protect_timeout, TimeUnit.MILLISECONDS);
                }
                long connect = Math.max(context.socket_connect_timeout, context.timeout_connect);
                long read = Math.max(context.socket_read_timeout, context.timeout_read);
                long write = Math.max(context.socket_write_timeout, context.timeout_write);
                if (connect > 0) {
                    timeouts.connectTimeout(connect, TimeUnit.MILLISECONDS);
                }
                if (read > 0) {
                    timeouts.readTimeout(read, TimeUnit.MILLISECONDS);
                }
                if (write > 0) {
                    timeouts.writeTimeout(write, TimeUnit.MILLISECONDS);
                }
                client = timeouts.build();
            }
            okCall = client.newCall(builder.build());
            try (okhttp3.Response response = okCall.execute()) {
                List<Header> headers = new ArrayList<>();
                for (int i = 0; i < response.headers().size(); i++) {
                    headers.add(new Header(response.headers().name(i), response.headers().value(i)));
                }
                MediaType type = response.body() == null ? null : response.body().contentType();
                TypedInput body = new TypedByteArray(type == null ? null : type.toString(),
                        response.body() == null ? new byte[0] : response.body().bytes());
                Response raw = new Response(request.getUrl(), response.code(), response.message(), headers, body);
                return response.isSuccessful() ? SsResponse.success(body, raw) : SsResponse.<TypedInput>error(body, raw);
            }
        }
    }

    private static RequestBody toBody(final TypedOutput output) {
        final MediaType type = MediaType.parse(output.mimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return output.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                output.writeTo(sink.outputStream());
            }
        };
    }

    private static TypedOutput fromBody(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return new TypedByteArray(String.valueOf(body.contentType()), buffer.readByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
