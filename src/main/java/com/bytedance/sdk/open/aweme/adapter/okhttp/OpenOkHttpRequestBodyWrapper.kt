/*
 * Adapts an OpenRequestBody to OkHttp's RequestBody by forwarding its content type and length, and
 * by writing it through the sink's output stream.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

internal class OpenOkHttpRequestBodyWrapper(private val requestBody: OpenRequestBody) : RequestBody() {

  override fun contentType(): MediaType? {
    // MediaType.parse gives null for a type it cannot read, and the body then has no content type.
    return MediaType.parse(requestBody.contentType())
  }

  override fun contentLength(): Long {
    return requestBody.length()
  }

  override fun writeTo(sink: BufferedSink) {
    requestBody.writeTo(sink.outputStream())
  }
}
