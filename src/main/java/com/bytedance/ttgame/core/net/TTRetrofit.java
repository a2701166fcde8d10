/*
 * Builds one Retrofit per base url and hands service interfaces to it; the interceptor list is
 * taken from RetrofitUtils when the constructor runs.
 */
package com.bytedance.ttgame.core.net;

import androidx.lifecycle.LiveData;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttnet.utils.RetrofitUtils;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;

/**
 * A Retrofit on one base url with the interceptors TTRetrofitFactory installed. Service methods
 * return Call<T>, or LiveData<ApiResponse<T>> through TTLiveDataCallAdapter.
 */
public class TTRetrofit implements IRetrofit {
    /**
     * Returning null declines a return type, leaving it to Retrofit's own Call handling.
     */
    private static final CallAdapter.Factory LIVE_DATA = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (!(returnType instanceof ParameterizedType) || ((ParameterizedType) returnType).getRawType() != LiveData.class) {
                return null;
            }
            // For LiveData<ApiResponse<User>>, apiResponse is ApiResponse<User>.
            Type apiResponse = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            if (!(apiResponse instanceof ParameterizedType)) {
                // LiveData<String> fails here, since it has no inner type to decode.
                throw new IllegalArgumentException("LiveData must hold ApiResponse<T>: " + returnType);
            }
            // The adapter is given the innermost type, User in the example, as the body type.
            return new TTLiveDataCallAdapter(((ParameterizedType) apiResponse).getActualTypeArguments()[0]);
        }
    };

    private final Retrofit retrofit;

    public TTRetrofit(String baseUrl) {
        // LIVE_DATA holds no state, so one static instance serves every TTRetrofit.
        retrofit = new Retrofit(baseUrl, RetrofitUtils.getInterceptors(), Collections.singletonList(LIVE_DATA));
    }

    @Override
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
