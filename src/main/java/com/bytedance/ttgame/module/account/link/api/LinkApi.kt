/*
 * Declares three account-link HTTP endpoints for the Retrofit-style client. Authorize and release
 * send their map as form fields in a POST, while info sends the same kind of map as query
 * parameters in a GET. Each request carries the same fixed header, takes a flag for whether common
 * parameters are added, and yields a Call of LinkResponse.
 */
package com.bytedance.ttgame.module.account.link.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Headers
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import gsdk.impl.account.DEFAULT.LinkResponse

/**
 * Each method only builds a Call; nothing reaches the network until the caller executes or
 * enqueues it.
 */
interface LinkApi {

    /**
     * 账号联合授权
     */
    @FormUrlEncoded
    @Headers("bd-ticket-guard-tag:1")
    @POST("/gsdk/account/link/authorize")
    fun linkAuthorize(
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap map: Map<String, Any>
    ): Call<LinkResponse>

    /**
     * 取消账号联合
     */
    @FormUrlEncoded
    @Headers("bd-ticket-guard-tag:1")
    @POST("/gsdk/account/link/release")
    fun linkRelease(
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap map: Map<String, Any>
    ): Call<LinkResponse>

    /**
     * 账号联合基础信息查询
     */
    @GET("/gsdk/account/link/info")
    @Headers("bd-ticket-guard-tag:1")
    fun queryLinkInfo(
        @AddCommonParam addCommonPara: Boolean,
        @QueryMap map: Map<String, Any>
    ): Call<LinkResponse>
}
