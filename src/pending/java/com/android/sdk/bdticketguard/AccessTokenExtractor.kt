/*
 * For token-info requests, returns the access_token value read from the request body; for every
 * other request, returns null.
 */
package com.android.sdk.bdticketguard

import com.bytedance.retrofit2.intercept.Interceptor
import java.io.IOException

object AccessTokenExtractor : TokenExtractor {
    @Throws(IOException::class)
    override fun extractToken(chain: Interceptor.Chain) = chain.request().run {
        // Other paths return null without parsing the body, so only this path can throw.
        if (path == "/passport/open/token_info/") {
            // 没有access_token参数时抛出NoSuchElementException
            getParamFromBody(this).first { it.first == "access_token" }.second
        } else null
    }
}
