package com.bytedance.geckox.net;

import okhttp3.OkHttpClient;

/** The name the game SDK uses for {@link OkHttpNetworkClient}; its client is the field c. */
public class b extends OkHttpNetworkClient {
    protected OkHttpClient c = httpClient;

    @Override
    protected OkHttpClient client() {
        return c;
    }
}
