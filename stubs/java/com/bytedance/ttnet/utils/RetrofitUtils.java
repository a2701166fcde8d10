// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Service interfaces on a base url; every one shares the interceptors added here. */
public class RetrofitUtils {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static List<Interceptor> getInterceptors() {
        return INTERCEPTORS;
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return new Retrofit(baseUrl, INTERCEPTORS, Collections.<CallAdapter.Factory>emptyList()).create(service);
    }

    /** The okhttp-backed variant; both go through okhttp here. */
    public static <S> S createOkService(String baseUrl, Class<S> service) {
        return createSsService(baseUrl, service);
    }
}
