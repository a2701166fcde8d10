package app.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Requests with short timeouts (1 s connect, 1 s read/write), used for quick checks.
 */
public class ShortTimeoutHttpClient extends BaseHttpRequest {
    public OkHttpClient client;

    @Override
    public OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = createOkHttpBuilder("ShortTimeoutRequest")
                    .connectTimeout(1, TimeUnit.SECONDS)
                    .readTimeout(1, TimeUnit.SECONDS)
                    .writeTimeout(1, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
