package com.android.sdk.bdticketguard

import com.bytedance.retrofit2.intercept.Interceptor

/**
 * 职责：
 * 从chain中解析ticket
 */
interface TicketResolver {
    /**
     * 解析ticket
     */
    fun resolveTicket(chain: Interceptor.Chain): String?
}
