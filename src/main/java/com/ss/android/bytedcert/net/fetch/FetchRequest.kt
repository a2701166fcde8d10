/*
 * Describes one fetch request built from nullable constructor arguments. On construction it stores
 * url and ignorePrefetch in FetchRequestBase and splits the url with HostResolver into parsedHost
 * and parsedPath. getUrl returns a full URL that UrlKeyBuilder builds from this request on the
 * first call.
 */
package com.ss.android.bytedcert.net.fetch

class FetchRequest(url: String?,
                   ignorePrefetch: Boolean? = false,
                   method: String?,
                   requestType: String? = null,
                   headerMap: String? = null,
                   queryMapStr: String? = null,
                   postData: String? = null,
                   needCommonParams: Boolean? = false,
                   timeout: Long? = -1) : FetchRequestBase() {

    val method: String? = method

    val requestType: String? = requestType

    val headerMap: String? = headerMap

    val queryMap: String? = queryMapStr

    val postData: String? = postData

    val needCommonParams: Boolean? = needCommonParams

    val timeout: Long? = timeout

    val parsedHost: String

    val parsedPath: String

    // prefetch flag
    var prefetched: Boolean = false

    init {
        this.url = url
        // ignorePrefetch defaults to false, and an explicit null is also turned into false.
        this.ignorePrefetch = ignorePrefetch ?: false
        val hostResolver = HostResolver(url)
        val parsedHostPathResult = hostResolver.parse()
        parsedHost = parsedHostPathResult.getHost()
        parsedPath = parsedHostPathResult.getPath()
    }

    /**
     * The full URL is computed on the first access and then reused, so buildFullUrl runs at most
     * once per request and sees the request as it is at that moment.
     */
    private val lazyFullUrl: Lazy<String> = lazy {
        UrlKeyBuilder.Companion.buildFullUrl(this)
    }

    private fun safeGetFullUrl(): String {
        return lazyFullUrl.value
    }

    override fun getUrl(): String {
        return safeGetFullUrl()
    }
}
