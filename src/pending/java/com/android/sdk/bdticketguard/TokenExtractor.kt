package com.android.sdk.bdticketguard

import com.bytedance.retrofit2.intercept.Interceptor
import java.io.IOException

/**
 * 职责：
 * 使用chain实体从Request中提取access_token
 */
interface TokenExtractor {
    /**
     * 提取Token
     */
    @Throws(IOException::class)
    fun extractToken(chain: Interceptor.Chain): String?
}
