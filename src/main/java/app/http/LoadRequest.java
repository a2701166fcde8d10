/*
 * Supplies an OkHttp client with two-second connect, read and write timeouts, built lazily on the
 * first getOkHttpClient call from the base class's builder; setOkHttpClient replaces it but
 * ignores null.
 */
package app.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class LoadRequest extends BaseHttpRequest {
    public OkHttpClient client;

    @Override
    public OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = createOkHttpBuilder("ShortHttpRequest")
                    .connectTimeout(2, TimeUnit.SECONDS)
                    .readTimeout(2, TimeUnit.SECONDS)
                    .writeTimeout(2, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    @Override
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient != null) {
            client = okHttpClient;
        }
    }
}
