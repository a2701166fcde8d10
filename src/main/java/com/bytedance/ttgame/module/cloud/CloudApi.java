/*
 * Declarations for one cloud-request endpoint, offered under two paths (gsdk/account and
 * v3/account). Each path comes in two return shapes: a LiveData-wrapped ApiResponse to observe, or
 * a Call. Parameters travel as a query map.
 */
package com.bytedance.ttgame.module.cloud;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import java.util.Map;

public interface CloudApi {
    @GET("gsdk/account/request_cloud")
    LiveData<ApiResponse<RequestCloudResponse>> requestCloud(@QueryMap Map<String, String> params);

    @GET("v3/account/request_cloud")
    LiveData<ApiResponse<RequestCloudResponse>> requestCloudPrivatization(@QueryMap Map<String, String> params);

    /**
     * Same path as requestCloud, but the caller gets a Call to execute or enqueue itself.
     */
    @GET("gsdk/account/request_cloud")
    Call<RequestCloudResponse> requestCloudWithCall(@QueryMap Map<String, String> params);

    @GET("v3/account/request_cloud")
    Call<RequestCloudResponse> requestCloudWithCallPrivatization(@QueryMap Map<String, String> params);
}
