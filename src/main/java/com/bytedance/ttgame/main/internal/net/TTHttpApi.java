package com.bytedance.ttgame.main.internal.net;

import java.util.Map;

public interface TTHttpApi extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    String doPost(IRetrofit iRetrofit, String str, Map<String, String> map, TTHttpApi.TTHttpBody tTHttpBody);

    String doPost(IRetrofit iRetrofit, String str, Map<String, String> map, TTHttpApi.TTHttpBody tTHttpBody, boolean z);

    String doPost(IRetrofit iRetrofit, String str, Map<String, String> map, Map<String, String> map2);

    String get(IRetrofit iRetrofit, boolean z, String str, Map<String, String> map, Map<String, String> map2, Object obj);

    byte[] postDataStream(IRetrofit iRetrofit, String str, Map<String, String> map, TTHttpApi.TTHttpBody tTHttpBody, boolean z);

    /** A request body: its MIME type and bytes. */
    class TTHttpBody {
        public final String type;
        public final byte[] data;

        public TTHttpBody(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
