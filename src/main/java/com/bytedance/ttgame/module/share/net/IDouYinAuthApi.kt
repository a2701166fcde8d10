/*
 * Declares the two auth endpoints under /gsdk/video_record, and both return DouYinAuthResponse.
 */
package com.bytedance.ttgame.module.share.net

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap

interface IDouYinAuthApi {

    /**
     * Sends each map entry as a URL query parameter in a GET.
     */
    @GET("/gsdk/video_record/douyin_access_token")
    fun checkAuthStatus(@QueryMap fields: Map<String, String>?): Call<DouYinAuthResponse>

    /**
     * Sends each map entry as a form-encoded field in the POST body.
     */
    @FormUrlEncoded
    @POST("/gsdk/video_record/douyin_oauth")
    fun douyinAuth(@FieldMap fields: Map<String, String>?): Call<DouYinAuthResponse>
}
