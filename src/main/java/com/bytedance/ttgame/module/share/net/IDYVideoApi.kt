/*
 * Declares the two video endpoints as Retrofit-style calls that each return a Call for the caller
 * to run. Both take open_id and access_token as query parameters, which are the values DYAuthInfo
 * carries.
 */
package com.bytedance.ttgame.module.share.net

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.Headers
import com.bytedance.retrofit2.http.Multipart
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Part
import com.bytedance.retrofit2.http.Query

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface IDYVideoApi {

    /**
     * The header fixes a JSON content type, so the RequestBody passed as createVideoParams must
     * hold JSON for the request to match it.
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST("/video/create")
    fun createVideo(@Query("open_id") userOpenId: String?,
                    @Query("access_token") accessToken: String?,
                    @Body createVideoParams: RequestBody?): Call<DouYinVideoResponse<DYVidoeCreateData>>

    /**
     * Sent as a multipart request whose single part is the file, and the reply's
     * DYVideoUploadData.video holds the resulting video_id.
     */
    @Multipart
    @POST("/video/upload")
    fun uploadVideo(@Query("open_id") userOpenId: String?,
                    @Query("access_token") accessToken: String?,
                    @Part file: MultipartBody.Part?): Call<DouYinVideoResponse<DYVideoUploadData>>
}
