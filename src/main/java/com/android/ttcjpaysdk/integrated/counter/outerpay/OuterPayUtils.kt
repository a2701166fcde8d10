package com.android.ttcjpaysdk.integrated.counter.outerpay

import android.net.Uri

/**
 * What the outer-pay controllers share: how the pay request came in, and its link's parameters.
 */
object OuterPayUtils {

    /** Where an outer pay request came from: a web page, or another app through the pay SDK. */
    enum class OuterPayMethod {
        TYPE_BROWSER,
        TYPE_THIRD_APP
    }

    /** The query parameters of the link that opened the outer pay, by name (the first value of each). */
    @JvmStatic
    fun parseUri(uri: Uri): Map<String, String> {
        val params = HashMap<String, String>()
        for (name in uri.queryParameterNames) {
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        return params
    }
}
