/*
 * Adapts TTHttpApi calls onto a Retrofit-style service. Each request method builds a
 * TTHttpRetrofitApi from the caller's IRetrofit, copies the header map into a list of Header
 * objects, runs the call synchronously, and returns the body as a String, or as a byte array for
 * postDataStream. Each overridden method and getInstance first hand their arguments to PatchProxy,
 * and a non-null proxy result is returned instead of the normal work. On the normal path
 * moduleApiMonitor gets an enter event before the request and an exit event after the result is in
 * hand. A single shared instance is served from SingletonHolder through the companion's
 * getInstance.
 */
package com.bytedance.ttgame.core.net

import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.TTHttpApi
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TTHttpApiImpl : TTHttpApi {
    /**
     * Each instance owns one monitor. Every enter and exit call passes the same tag, the interface
     * and class names, the method name, its parameter type names and its return type name, so
     * overloads of doPost can be told apart by their parameter lists.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()


    /**
     * The url, params and extra are passed to the service unchanged; addCommonParams is forwarded
     * as is, and only the proxy argument array turns it into a byte, 1 for true and 0 for false.
     */
    override fun get(
        retrofit: IRetrofit,
        addCommonParams: Boolean,
        url: String?,
        params: MutableMap<String, String>?,
        headers: MutableMap<String, String>?,
        extra: Any?
    ): String {
        // Robust hot-patch hook: a non-null result replaces the method body
        val proxy = PatchProxy.proxy(
            arrayOf(
                retrofit,
                (if (addCommonParams) 1 else 0).toByte(),
                url,
                params,
                headers,
                extra,
            ),
            this,
            changeQuickRedirect,
            false,
            "a5b13b91d7d66eb16c6c802bb1596fcd"
        )
        if (proxy != null) {
            return proxy.result as String
        }
        // Exit is reported only when the request returns normally; an exception from create,
        // execute or the cast leaves the enter event without a matching exit.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.Object"), "java.lang.String")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java) as TTHttpRetrofitApi
        val headerList = mutableListOf<Header>()
        // A null header map gives an empty list. Each map entry becomes one Header in the map's
        // iteration order, so {"A":"1","B":"2"} becomes [Header(A,1), Header(B,2)].
        headers?.forEach { entry ->
            val key = entry.key
            val value = entry.value
            headerList.add(Header(key, value))
        }
        // execute() runs the request on the calling thread and blocks until the response arrives.
        val body = retrofitApi.get(addCommonParams, url, params, headerList, extra).execute().body()
        // A null body fails this cast with an exception rather than returning null, so callers
        // always get a String or an exception.
        val result = body as String
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.Object"), "java.lang.String")
        return result
    }

    /**
     * This overload forwards map to the service's doPost as a separate argument, with no body
     * conversion and no addCommonParams flag.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headers: MutableMap<String, String>?,
        map: MutableMap<String, String>?
    ): String {
        // Each method passes its own distinct string to PatchProxy, so a patch can target one
        // overload without touching the others.
        val proxy = PatchProxy.proxy(
            arrayOf(
                retrofit,
                url,
                headers,
                map,
            ),
            this,
            changeQuickRedirect,
            false,
            "c444b526c83ad497e20a35ba10e8e78b"
        )
        if (proxy != null) {
            return proxy.result as String
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "java.util.Map"), "java.lang.String")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java) as TTHttpRetrofitApi
        val headerList = mutableListOf<Header>()
        headers?.forEach { entry ->
            val key = entry.key
            val value = entry.value
            headerList.add(Header(key, value))
        }
        val body = retrofitApi.doPost(url, headerList, map).execute().body()
        val result = body as String
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "java.util.Map"), "java.lang.String")
        return result
    }

    /**
     * The caller's body is wrapped in a TypedByteArray built from its type and data, so the bytes
     * go out as given with that type attached.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headers: MutableMap<String, String>?,
        body: TTHttpApi.TTHttpBody
    ): String {
        val proxy = PatchProxy.proxy(
            arrayOf(
                retrofit,
                url,
                headers,
                body,
            ),
            this,
            changeQuickRedirect,
            false,
            "6adcdd4ff1877cc39da8c92606cb92d4"
        )
        if (proxy != null) {
            return proxy.result as String
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody"), "java.lang.String")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java) as TTHttpRetrofitApi
        val headerList = mutableListOf<Header>()
        headers?.forEach { entry ->
            val key = entry.key
            val value = entry.value
            headerList.add(Header(key, value))
        }
        val responseBody = retrofitApi.doPost(url, headerList, TypedByteArray(body.type, body.data)).execute().body()
        val result = responseBody as String
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody"), "java.lang.String")
        return result
    }

    /**
     * Same as the TTHttpBody overload above, except that addCommonParams is passed on to the
     * service call. It is also encoded as 1 or 0 in the proxy arguments.
     */
    override fun doPost(
        retrofit: IRetrofit,
        url: String?,
        headers: MutableMap<String, String>?,
        body: TTHttpApi.TTHttpBody,
        addCommonParams: Boolean
    ): String {
        val proxy = PatchProxy.proxy(
            arrayOf(
                retrofit,
                url,
                headers,
                body,
                (if (addCommonParams) 1 else 0).toByte(),
            ),
            this,
            changeQuickRedirect,
            false,
            "9f14bcf86dee81370180c6d976d4ddc2"
        )
        if (proxy != null) {
            return proxy.result as String
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody", "boolean"), "java.lang.String")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java) as TTHttpRetrofitApi
        val headerList = mutableListOf<Header>()
        headers?.forEach { entry ->
            val key = entry.key
            val value = entry.value
            headerList.add(Header(key, value))
        }
        val responseBody = retrofitApi.doPost(url, headerList, TypedByteArray(body.type, body.data), addCommonParams).execute().body()
        val result = responseBody as String
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody", "boolean"), "java.lang.String")
        return result
    }

    /**
     * Unlike the other methods, this one reads the raw response stream instead of taking a
     * converted String body.
     */
    override fun postDataStream(
        retrofit: IRetrofit,
        url: String?,
        headers: MutableMap<String, String>?,
        body: TTHttpApi.TTHttpBody,
        addCommonParams: Boolean
    ): ByteArray {
        val proxy = PatchProxy.proxy(
            arrayOf(
                retrofit,
                url,
                headers,
                body,
                (if (addCommonParams) 1 else 0).toByte(),
            ),
            this,
            changeQuickRedirect,
            false,
            "996d7603ced9f6f419ce0aa43c95539f"
        )
        if (proxy != null) {
            return proxy.result as ByteArray
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody", "boolean"), "byte[]")
        val retrofitApi = retrofit.create(TTHttpRetrofitApi::class.java) as TTHttpRetrofitApi
        val headerList = mutableListOf<Header>()
        headers?.forEach { entry ->
            val key = entry.key
            val value = entry.value
            headerList.add(Header(key, value))
        }
        // The !! throws if the response has no body, so a missing body surfaces as an exception
        // rather than an empty array.
        val inputStream =
            retrofitApi.postDataStream(url, headerList, TypedByteArray(body.type, body.data), addCommonParams)
                .execute().body()!!.`in`()
        // readBytes loads the whole response into memory, and use closes the stream even if
        // reading fails.
        val result = inputStream.use { it.readBytes() }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", arrayOf("com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.main.internal.net.TTHttpApi\$TTHttpBody", "boolean"), "byte[]")
        return result
    }

    /**
     * The holder instance is created when this object is first initialized. JVM class
     * initialization runs once and is serialized, so every caller gets the same TTHttpApiImpl.
     */
    object SingletonHolder {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val holder = TTHttpApiImpl()
        fun getHolder() = holder
    }

    /**
     * The companion's changeQuickRedirect is the one getInstance passes to PatchProxy, and the
     * instance methods also read it through the class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Initializing the companion reads the holder, so the shared instance exists from the
         * first use of the companion onward.
         */
        @JvmStatic
        private val instance = SingletonHolder.getHolder()
        /**
         * Unless a patch supplies a different object, every call returns the same instance taken
         * from SingletonHolder.
         */
        fun getInstance() : TTHttpApiImpl{
            val proxy = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "3d20556413f0dc8e1a616718d06f255f"
            )
            if (proxy != null) {
                return proxy.result as TTHttpApiImpl
            }
            return instance
        }
    }
}
