/*
 * Runs one OpenHostRequest through OkHttp and turns the outcome into an OpenHostResponse. The
 * constructor derives a client with the request's timeouts, converts the headers and body, and
 * creates a single Call. Both execute and cancel act on that Call, so each instance serves exactly
 * one request.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import com.bytedance.sdk.open.aweme.core.net.OpenResponseBody
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 基于 OkHttp 的网络请求实现
 */
internal class OpenOkHttpNetCall(okHttpClient: OkHttpClient, private val mOpenRequest: OpenHostRequest) : IOpenHostNetCall {

  private val TAG = "OpenOkHttpNetCall"
  /**
   * newBuilder shares the given client's pool and settings without changing that client; the
   * request's timeouts are read as milliseconds.
   */
  private val mClient = okHttpClient.newBuilder()
      .connectTimeout(mOpenRequest.connectTimeOut.toLong(), TimeUnit.MILLISECONDS)
      .readTimeout(mOpenRequest.readTimeOut.toLong(), TimeUnit.MILLISECONDS)
      .writeTimeout(mOpenRequest.writeTimeOut.toLong(), TimeUnit.MILLISECONDS)
      .build()
  private val mOkHttpRequest: Request
  private val mCall: Call
  private val mOkRequestBody: OpenOkHttpRequestBodyWrapper?

  init {
    mOkRequestBody = mOpenRequest.requestBody?.run {
      OpenOkHttpRequestBodyWrapper(this)
    }
    // OkHttp's Request.Builder throws when a method that requires a body, such as POST, gets a
    // null body, so that error comes from this constructor rather than from execute.
    mOkHttpRequest = Request.Builder()
        .url(mOpenRequest.url)
        .headers(OpenOkHttpHelper.convertHeaders(mOpenRequest.headers))
        .method(mOpenRequest.method, mOkRequestBody)
        .build()
    mCall = mClient.newCall(mOkHttpRequest)
  }

  override fun execute(): OpenHostResponse {
    return try {
      val response = mCall.execute()
      val responseBody = response?.body()?.let {
        OpenResponseBody(it.contentType()?.toString(), it.contentLength(), it.byteStream())
      }
      // The URL comes from the request that produced the response, which can differ from
      // mOpenRequest.url after OkHttp follows redirects.
      OpenHostResponse(
          response.code(),
          response.message(),
          response.request().url().toString(),
          OpenOkHttpHelper.convertHeaders(response.headers()),
          responseBody,
          null
      )
    } catch (cause: Throwable) {
      // Any failure, including one caused by cancel or by a second execute on the same Call,
      // becomes a response with code -1 and the cause attached instead of being thrown.
      OpenHostResponse(
          -1,
          cause.message ?: "unknown",
          mOkHttpRequest.url().toString(),
          OpenNetHeaders.empty,
          null,
          cause
      )
    }
  }

  override fun getRequest(): OpenHostRequest {
    return mOpenRequest
  }

  override fun cancel() {
    mCall.cancel()
  }
}
