package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import okhttp3.Headers

object OpenOkHttpHelper {

    /**
     * bdp header -> okhttp header
     */
    fun convertHeaders(bdpHeaders: OpenNetHeaders): Headers {
        val builder = Headers.Builder()
        bdpHeaders.headerList.forEach {
            // add appends, so repeated names stay as separate entries. OkHttp rejects invalid
            // header characters here with IllegalArgumentException.
            builder.add(it.name, it.value)
        }
        return builder.build()
    }

    fun convertHeaders(headers: Headers?): OpenNetHeaders {
        val builder = OpenNetHeaders.Builder()
        // A null input gives empty headers.
        headers ?: return builder.build()
        headers.names().forEach {
            // values(name) returns every value, so a multi-valued header keeps each value as its
            // own entry.
            headers.values(it).forEach { value ->
                builder.addHeader(it, value)
            }
        }
        return builder.build()
    }
}
