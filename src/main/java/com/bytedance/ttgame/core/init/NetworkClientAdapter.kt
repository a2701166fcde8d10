/*
 * Puts the utility's get and post calls onto INetworkClient, passing on url, headers and body.
 */
package com.bytedance.ttgame.core.init

import com.bytedance.common.utility.NetworkClientProvider
import com.bytedance.ttgame.main.internal.net.INetworkClient

/** Lets the common utility's network calls (analytics uploads) go through the SDK's network client. */
class NetworkClientAdapter(private val client: INetworkClient) : NetworkClientProvider() {
    override fun get(url: String, headers: MutableMap<String, String>?, context: RequestContext?): String? =
        client.get(url, headers)

    override fun post(url: String, data: ByteArray?, compress: Boolean, contentType: String?, addCommonParams: Boolean): String? {
        val headers = HashMap<String, String>()
        // Content-Type is sent only when the caller named one; otherwise the headers map stays
        // empty.
        if (contentType != null) {
            headers["Content-Type"] = contentType
        }
        return client.post(url, data, headers)
    }
}
