/*
 * Builds, on first use, a stricter client than BasicHttpRequest's. It has a one-second connect
 * timeout and does not retry on connection failure. It logs per-call events and bounds DNS
 * resolution with TimeoutDns at one second.
 */
package app.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @ClassName DefaultHttpRequest
 * @Description 默认的请求实现类
 *
 */
public class DefaultHttpRequest extends BaseHttpRequest {
    public OkHttpClient client;

    public DefaultHttpRequest() {
        HttpUtils.wrapLogTag("getIsp");
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        if (client == null) {
            // The client is kept in the public field and reused by every later request through
            // this instance.
            client = createOkHttpBuilder("DefaultRequest")
                    .connectTimeout(1, TimeUnit.SECONDS)
                    .readTimeout(2, TimeUnit.SECONDS)
                    .writeTimeout(2, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .eventListener(new LoggingEventListener())
                    .dns(new TimeoutDns(1, TimeUnit.SECONDS))
                    .build();
        }
        return client;
    }
}
