/*
 * Supplies the base logic with a client built on first use, using the shared TLS setup and
 * two-second connect, read and write timeouts.
 */
package app.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @ClassName BasicHttpRequest
 * @Description 默认的请求实现类
 *
 */
public class BasicHttpRequest extends BaseHttpRequest {
    public OkHttpClient client;

    @Override
    public OkHttpClient getOkHttpClient() {
        // A client assigned to the public field beforehand is returned as is and never rebuilt.
        if (client == null) {
            client = createOkHttpBuilder("DefaultRequest")
                    .connectTimeout(2, TimeUnit.SECONDS)
                    .readTimeout(2, TimeUnit.SECONDS)
                    .writeTimeout(2, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
