/*
 * Module API for HTTP calls made through a caller-supplied IRetrofit: posts of a typed body or of
 * a string map, a GET with separate query params and headers, and a body post that answers with
 * raw bytes instead of a String.
 */
package com.bytedance.ttgame.main.internal.net;

import java.util.Map;

public interface TTHttpApi extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    String doPost(IRetrofit iRetrofit, String url, Map<String, String> headers, TTHttpApi.TTHttpBody body);

    String doPost(IRetrofit iRetrofit, String url, Map<String, String> headers, TTHttpApi.TTHttpBody body, boolean addCommonParams);

    String doPost(IRetrofit iRetrofit, String url, Map<String, String> headers, Map<String, String> map);

    String get(IRetrofit iRetrofit, boolean addCommonParams, String url, Map<String, String> params, Map<String, String> headers, Object extra);

    byte[] postDataStream(IRetrofit iRetrofit, String url, Map<String, String> headers, TTHttpApi.TTHttpBody body, boolean addCommonParams);

    /** A request body: its MIME type and bytes. */
    class TTHttpBody {
        public final String type;
        public final byte[] data;

        /**
         * The bytes are kept as given, not copied.
         */
        public TTHttpBody(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
