/*
 * Attaches guard headers to outgoing requests and handles what the server sends back. Each request
 * is classed by a tag or target header, or by the registered injectors, as provider, consumer or
 * passthrough. On the provider path a CSR or the stored cert is sent, then the Base64 JSON
 * server-data header is read to save a new cert and cache the ticket and ts_sign. On the consumer
 * path a cached ticket is looked up by target, signed with the private key together with path and
 * timestamp, and sent in client-data, cert and version headers. When a precondition fails, the
 * request still proceeds but without those headers.
 */
package com.android.sdk.bdticketguard

import android.util.Base64
import android.util.Log
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.intercept.Interceptor
import java.security.PrivateKey
import org.json.JSONObject

/**
 * TicketGuard interceptor.
 */
class TicketGuardInterceptor : Interceptor {
    companion object {
        /**
         * A non-empty value marks the request as a provider. It is checked before TARGET_HEADER,
         * so a request that carries both is treated as a provider.
         */
        const val TAG_HEADER = "bd-ticket-guard-tag"
        /**
         * A non-empty value selects the consumer path and is used as the cache lookup key. It is
         * removed before the request is sent.
         */
        const val TARGET_HEADER = "bd-ticket-guard-target"

        const val VERSION_HEADER = "bd-ticket-guard-version"
        const val CLIENT_CSR_HEADER = "bd-ticket-guard-client-csr"
        const val CLIENT_CERT_HEADER = "bd-ticket-guard-client-cert"
        const val CLIENT_DATA_HEADER = "bd-ticket-guard-client-data"

        const val TS_SIGN_HEADER = "ts_sign"
        const val REQ_CONTENT_KEY = "req_content"
        const val REQ_SIGN_KEY = "req_sign"
        const val TIMESTAMP_KEY = "timestamp"

        /**
         * Matched against response header names ignoring case.
         */
        const val SERVER_DATA_HEADER = "Bd-Ticket-Guard-Server-Data"
        const val TICKET_KEY = "ticket"
        const val TS_SIGN_KEY = "ts_sign"
        const val CLIENT_CERT_KEY = "client_cert"

        const val VERSION_VALUE = "1"

        private const val LOG_TAG = "TicketGuardInterceptor"
    }

    /**
     * 请求拦截
     * [1] 识别出请求类型（先看 header，再看注入方）
     * [2] 按照识别结果，进行相应的逻辑处理（包括provider/consumer的header构建等）
     */
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        // [0] 获取 原始请求
        val originRequest = chain.request()
        TicketGuardManager.log2("intercept: req.path=${originRequest.path}")
        // [1] 识别请求类型     Provider / Consumer
        val originHeaders = originRequest.headers.toHeaderMap()
        // Only this result decides the path. Passthrough forwards the original request untouched.
        val requestType = resolveRequestType(chain, originHeaders)
        TicketGuardManager.log2("intercept: request type=$requestType")
        // [2] 根据不同请求类型，进行不同逻辑封装，返回最终链接
        return when (requestType) {
            is RequestType.Passthrough -> chain.proceed(originRequest)
            is RequestType.ProviderType -> handleProvider(chain, requestType.type)
            is RequestType.ConsumerType -> handleConsumer(chain, requestType.target)
        }
    }

    /** convert headers(List<Header>) to Map<String, Header> **/
    private fun List<Header>?.toHeaderMap(): Map<String, Header> = mutableMapOf<String, Header>().also {
        // A later header with the same name overwrites an earlier one, so the map keeps the last
        // value for each name. Lookups need the exact, case-sensitive name.
        if (!this.isNullOrEmpty()) {
            for (header in this) {
                it[header.name] = header
            }
        }
    }

    /**
     * 获取请求类型(请求使用的guard type)，默认 [RequestType.Passthrough]
     * [1] tag header
     * [2] target header
     */
    private fun resolveRequestType(chain: Interceptor.Chain, headers: Map<String, Header>): RequestType {
        // [1] 获取 tag
        val tag = headers[TAG_HEADER]?.value.let { headerValue ->
            if (!headerValue.isNullOrEmpty()) {
                headerValue
            } else {
                // Used only when the header is absent or empty. Injectors are asked in order, the
                // first non-empty ticket wins, and the injectors after it are not called.
                TicketGuardManager.getProviderInjectors().firstNotNullOfOrNull { providerInjector ->
                    providerInjector.resolveTicket(chain).takeIf { tagValue -> !tagValue.isNullOrEmpty() }
                }
            }
        }
        // Example: tag header "x" plus target header "y" gives ProviderType("x"), and the consumer
        // injectors are never asked.
        if (!tag.isNullOrEmpty()) {
            return RequestType.ProviderType(tag)
        }
        // [2] 获取 target
        val target = headers[TARGET_HEADER]?.value.let { headerValue ->
            if (!headerValue.isNullOrEmpty()) {
                headerValue
            } else {
                // Same fallback as for the tag: the first consumer injector whose extractToken is
                // non-empty supplies the target.
                TicketGuardManager.getConsumerInjectors().firstNotNullOfOrNull { consumerInjector ->
                    consumerInjector.extractToken(chain).takeIf { tokenValue -> !tokenValue.isNullOrEmpty() }
                }
            }
        }
        if (!target.isNullOrEmpty()) {
            return RequestType.ConsumerType(target)
        }
        // [3] 均为空
        return RequestType.Passthrough
    }

    /**
     * 当前请求，作为服务方, 生命周期如下：
     * [1] 构造：添加csr/cert、ticketguard-version header
     * [2] 结果：从 server-data header 中获取 到 client_cert、ticket、ts_sign
     * [3] 保存：如果是用csr请求的，保存返回的 client_cert
     * [4] 缓存：缓存 ticket 和 ts_sign，用于下次请求构造
     * @param type 业务请求类型
     */
    private fun handleProvider(chain: Interceptor.Chain, type: String): SsResponse<*> {
        TicketGuardManager.log2("handleProvider: start")
        // [1] 业务方原始请求
        val request = chain.request()
        // A copy, so the added headers do not change request.headers. The tag header stays in the
        // list.
        var builder = request.headers.toMutableList()
        builder.add(Header(VERSION_HEADER, VERSION_VALUE))
        // [2] 加入cert、csr header
        var needUpdateCert = false
        val cert = TicketGuardManager.getCert()
        // With no stored cert, a CSR is sent so that a cert can come back. needUpdateCert records
        // that the response's cert must then be saved.
        if (cert.isNullOrEmpty()) {
            TicketGuardManager.log2("handleProvider: cert is empty")
            // Cert为空，构造csr
            val csr: String? = TicketGuardManager.getToken()
            if (csr.isNullOrEmpty()) {
                TicketGuardManager.log2("handleProvider: gen csr fail")
                // 构造csr失败，退化返回
                return chain.proceed(request)
            }
            TicketGuardManager.log2("handleProvider: gen csr success")
            // 构造csr
            val encodeCsr = Base64.encodeToString(
                csr.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
            // Base64 with NO_WRAP keeps the CSR on one header line.
            builder.add(Header(CLIENT_CSR_HEADER, encodeCsr))
            needUpdateCert = true
            TicketGuardManager.log2("handleProvider: add csr success, csr=$csr")
        } else {
            TicketGuardManager.log2("handleProvider: cert is not empty")
            // Cert不为空，直接添加
            val privateKey: PrivateKey? = TicketGuardManager.getTicketGuardHelper().getPrivateKey()
            TicketGuardManager.log2("handleProvider: load private key, privateKey==null? ${privateKey == null}")
            // The cert is sent only if the private key loads. Otherwise the original request goes
            // out without even the version header.
            if (privateKey == null) {
                // 如果 privateKey 为空，退化返回
                return chain.proceed(request)
            } else {
                // 如果 privateKey 非空，添加 cert header
                builder.add(Header(CLIENT_CERT_HEADER, cert))
                TicketGuardManager.log2("handleProvider: add cert success, cert=$cert")
            }
        }
        // [3] 发送请求, 获取 response
        val start = System.currentTimeMillis()
        // headers(builder) replaces the whole header list with the copy plus the added entries.
        val responseV2: SsResponse<*> = chain.proceed(request.newBuilder().headers(builder).build())
        // Times only the downstream call. It is reported below with whether a cert was requested
        // and received.
        val cost = System.currentTimeMillis() - start
        TicketGuardManager.log2("handleProvider: provider request respond.")

        // [4] 处理 相应信息中关于 safety meta-data 数据
        val serverDataHeader =
            (responseV2.headers() as List<Header>).firstOrNull { header -> SERVER_DATA_HEADER.equals(header.name, true) }?.run {
                // The value is Base64 of JSON text. If the header is absent, nothing is saved or
                // cached and the response is returned as is.
                String(Base64.decode(value.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
            } ?: return responseV2

        // server data 含 ticket，不打印内容
        TicketGuardManager.log2("handleProvider: serverData received, length=${serverDataHeader.length}")

        // [5] 解析处理 data
        val json = JSONObject(serverDataHeader)
        // optString gives "" for a missing key, so the reported "received" flag is then false.
        val newCert = json.optString(CLIENT_CERT_KEY)
        TicketReporter.reportProviderResult(cost, needUpdateCert, newCert.isNullOrEmpty() == false)
        // 保存新cert
        if (needUpdateCert) {
            // Saved only when this request carried a CSR. A response to a cert-carrying request
            // never replaces the stored cert.
            TicketGuardManager.saveCert(newCert)
        }

        val ticket = json.optString(TICKET_KEY)
        val sign = json.optString(TS_SIGN_KEY)
        // 提取key
        val key = Base64.encodeToString("${request.path}_${type}".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // 缓存 ticket 和 ts_sign
        val ticketData = TicketData(key, ticket, sign)
        // The cache key is Base64(NO_WRAP) of "path_type". For example, path "/a" and type "t"
        // give "/a_t", which encodes to "L2FfdA==".
        TicketGuardManager.updateTicketData(ticketData)
        return responseV2
    }

    /**
     * 当前请求，作为调用方, 生命周期如下：
     * [1] 清除：移除原始请求的 target header
     * [2] 构造：从cache中提取ticket，签名后添加client-data、cert、version header
     */
    private fun handleConsumer(chain: Interceptor.Chain, target: String): SsResponse<*> {
        TicketGuardManager.log2("handleConsumer: start")
        // [0] 业务方原始请求
        val originRequest = chain.request()
        // Used only as the source of the copy below.
        val builder = originRequest.headers.toMutableList()

        // [1] 【清除】 原始请求 TARGET_HEADER
        val clearTargetHeaderBuilder = builder.toMutableList()
        // Removes every entry named exactly TARGET_HEADER, so the routing header is not sent on
        // any outcome, including a signing failure.
        with(clearTargetHeaderBuilder.iterator()) {
            while (hasNext()) {
                if (next().name == TARGET_HEADER) {
                    remove()
                }
            }
        }

        // [2] 尝试【构造】用于注册到 Header 中的 ClientDataString 数据
        TicketGuardManager.log2("buildClientData: start")
        // Looked up by the target value. Null means nothing is cached for it.
        val ticketData = TicketGuardManager.getTicketData(target)
        if (ticketData == null) {
            TicketGuardManager.log2("buildClientData: failed, for cache is empty")
            // Codes 4000 to 4003 show which step failed. In each case the request still proceeds
            // with only the target header removed.
            TicketReporter.reportSignResult(4001, "empty cached server_data", 0L)
        } else {
            val privateKey: PrivateKey? = TicketGuardManager.getTicketGuardHelper().getPrivateKey()
            if (privateKey == null) {
                TicketGuardManager.log2("buildClientData: failed, for private key is empty")
                TicketReporter.reportSignResult(4002, "empty private key", 0L)
            } else if (TicketGuardManager.getCert().isNullOrEmpty()) {
                TicketGuardManager.log2("buildClientData: failed, for cert is empty")
                TicketReporter.reportSignResult(4000, "empty client cert", 0L)
            } else {
                // 时间戳，单位秒
                val timestamp = System.currentTimeMillis() / 1000
                // The field order must match the "ticket,path,timestamp" list sent as req_content.
                // For example: "ticket=T&path=/a&timestamp=12345".
                val contentToSign = "ticket=${ticketData.ticket}&path=${originRequest.path}&timestamp=$timestamp"
                // 待签内容含 ticket，不打印内容
                TicketGuardManager.log2("content=ticket,path,timestamp, path=${originRequest.path}, timestamp=$timestamp")
                val signedContent: ByteArray
                try {
                    val signStart = System.currentTimeMillis()
                    val helper = TicketGuardManager.getTicketGuardHelper()
                    // Signs the UTF-8 bytes of contentToSign. Timestamp is in seconds, e.g.
                    // 12345678 ms gives 12345.
                    signedContent = helper.sign(privateKey, contentToSign.toByteArray(Charsets.UTF_8))
                    TicketReporter.reportSignResult(0, null, System.currentTimeMillis() - signStart)
                } catch (e: Throwable) {
                    TicketGuardManager.log2("buildClientData: failed, for signing error, exception=" + Log.getStackTraceString(e))
                    // Throwable is caught, so any error from the helper leads to the fallback
                    // request below rather than out of intercept.
                    TicketReporter.reportSignResult(4003, e.message, 0L)
                    // 签名失败，退化返回
                    return chain.proceed(
                        originRequest.newBuilder()
                            .headers(clearTargetHeaderBuilder)
                            .build()
                    )
                }
                // The signature bytes become a single-line string for the JSON field.
                val base64SignedContent = Base64.encodeToString(signedContent, Base64.NO_WRAP)
                // "ticket,path,timestamp" names the fields in the order they were signed, so the
                // receiver can rebuild the same string.
                val clientData = buildClientDataJson(ticketData.tsSign, "ticket,path,timestamp", base64SignedContent, timestamp)
                // [2.1] 添加 clientData header（除此之外，需要添加 2个 header）
                clearTargetHeaderBuilder.add(Header(CLIENT_DATA_HEADER, clientData))
                // [2.2] 添加 clientCert header
                clearTargetHeaderBuilder.add(Header(CLIENT_CERT_HEADER, TicketGuardManager.getCert()))
                // [2.3] 添加 VersionHeader
                clearTargetHeaderBuilder.add(Header(VERSION_HEADER, VERSION_VALUE))
                TicketGuardManager.log2("buildClientData: success")
            }
        }
        // Reached both after success and after a missing-cache, missing-key or missing-cert
        // failure. Only the success branch has added guard headers.
        return chain.proceed(
            originRequest.newBuilder()
                .headers(clearTargetHeaderBuilder)
                .build()
        )
    }

    /**
     * 构造最终需要添加到 Header 中的 ClientData 数据，具体格式为 Base64(NO_WRAP) 编码的：
     * {
     *       "ts_sign": SERVER_DATA_TS_SIGN, // String
     *       "req_content": REQ_CONTENT, // String，签名内容的字段组合，如 "ticket,path,timestamp"
     *       "req_sign": REQ_SIGN, // String
     *       "timestamp": 秒,
     *   }
     */
    private fun buildClientDataJson(
        tsSign: String,
        reqContent: String,
        reqSign: String,
        timestamp: Long
    ): String {
        // Builds the client-data value from ts_sign, the field list, the signature and the
        // timestamp in seconds.
        val json = JSONObject()
        json.put(TS_SIGN_KEY, tsSign)
        json.put(REQ_CONTENT_KEY, reqContent)
        json.put(REQ_SIGN_KEY, reqSign)
        // Stored as a JSON number, not a string.
        json.put(TIMESTAMP_KEY, timestamp)
        val jsonString = json.toString()
        // The whole JSON text is Base64 with NO_WRAP, so the header value has no line breaks.
        val encodedString =
            Base64.encodeToString(jsonString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return encodedString
    }
}
