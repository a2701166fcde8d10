/*
 * Connects host platform services to a user-growth data library and starts its device-info
 * collection once a remote JSON config is available. fetchSettingsAndInit subscribes to updates of
 * the "gsdk_ugdata_config" remote config, and each update calls initUGData when the config exists
 * and setup has not yet run. initUGData registers adapters in ComponentRegistry for feature
 * gating, the current activity, logging and event tracking, HTTP and background execution. It then
 * stores a DeviceInfoCollector in ServiceLocator, hands it the settings and the context, and sets
 * mIsInitialized. That flag is the only shared state and makes every later call a no-op once setup
 * has finished. Every method first calls PatchProxy.proxy, and when that returns a result the
 * method returns at once without running its own body.
 */
package com.bytedance.ttgame.channel.ugdata

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.common.utility.NetworkClientProvider
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.net.TTHttpApi
import com.bytedance.ttgame.module.compliance.api.permission.IPermissionService
import com.bytedance.usergrowth.data.common.ComponentRegistry
import com.bytedance.usergrowth.data.common.ServiceLocator
import com.bytedance.usergrowth.data.common.intf.ActivityProvider
import com.bytedance.usergrowth.data.common.intf.FeatureGate
import com.bytedance.usergrowth.data.common.intf.LogSink
import com.bytedance.usergrowth.data.common.intf.NetworkClient
import com.bytedance.usergrowth.data.common.intf.TaskExecutor
import com.bytedance.usergrowth.data.deviceinfo.DeviceInfoCollector
import com.bytedance.usergrowth.data.deviceinfo.DeviceInfoProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * 宽广数据采集初始化
 */
object UGDataHelper {

    /**
     * Log tag shared by the config listener and the LogSink adapter.
     */
    const val TAG = "UGDataHelper"

    /**
     * Set only as the last step of a successful initUGData. Null settings or an exception partway
     * through leave it false, so a later config update runs the whole setup again.
     */
    var mIsInitialized = false

    /*
     * 拉取配置
     */
    fun fetchSettingsAndInit(context: Context) {
        // A non-null result replaces this method's body. A null result means the normal path runs.
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            "89cc14635b5c345bf152ed9f556c29b0"
        )
        if (patchProxyResult != null) {
            return
        }
        // Nothing is subscribed if the cache service is absent, and initialization then never
        // starts from this method. The listener object keeps a reference to the passed context so
        // it can use it later.
        ModuleManager.getService(ICacheService::class.java)?.addRemoteUpdateListener("gsdk_ugdata_config", object :IRemoteConfigListener{

            override fun onUpdate() {
                // Inside the anonymous listener, `this` is the listener, while changeQuickRedirect
                // resolves to the field of the enclosing object.
                val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    "c42525808d9accc5b2a409912b04a69d"
                )
                if (patchProxyResult != null) {
                    return
                }
                // Reads back the same key the listener was registered for. The value is null if
                // the service is missing or the key holds no JSON object.
                val settings = ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_ugdata_config")
                // Updates that arrive after setup, or that carry no config, are ignored.
                // initUGData checks the flag again itself.
                if(settings != null && !mIsInitialized){
                    Log.d(TAG,settings.toString())
                    initUGData(context, settings)
                }
            }
        })

    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /*
     * 初始化
     */
    fun initUGData(context: Context, settings: JSONObject?) {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf(
                context,
                settings
            ),
            this,
            changeQuickRedirect,
            false,
            "3f7bd76ff74a36e7a845a4318e1b732a"
        )
        if (patchProxyResult != null) {
            return
        }
        // If settings is null, nothing is registered and the flag stays false.
        if (mIsInitialized) {
            return
        } else if (settings != null) {
            // 注册
            ComponentRegistry.register(FeatureGate::class.java, object : FeatureGate {
                // Gating follows the app-list permission agreement. It falls back to true when the
                // permission service is not available.
                override fun isEnabled(): Boolean {
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        "519cf046714fd6418c57a7145fb01092"
                    )
                    if (patchProxyResult != null) {
                        // The returned result is unboxed as a Boolean and replaces the computed
                        // value.
                        return patchProxyResult.result as Boolean
                    }
                    return ModuleManager.getService(IPermissionService::class.java)
                        ?.isAgreeeApplistPermission()
                        ?: true
                }

                // Uses the same rule as isEnabled, so both methods always agree.
                override fun isAvailable(): Boolean {
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        "becfb277bb7bc9b46b1641dad6fa05f8"
                    )
                    if (patchProxyResult != null) {
                        return patchProxyResult.result as Boolean
                    }
                    return ModuleManager.getService(IPermissionService::class.java)
                        ?.isAgreeeApplistPermission()
                        ?: true
                }
            })

            ComponentRegistry.register(ActivityProvider::class.java,
                object : ActivityProvider {
                    override fun getActivity(): Activity {
                        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                            arrayOfNulls(0),
                            this,
                            changeQuickRedirect,
                            false,
                            "1e0e84997ec293b21ba7bc80bcc4db58"
                        )
                        if (patchProxyResult != null) {
                            return patchProxyResult.result as Activity
                        }
                        // Each `!!` throws NullPointerException if the lifecycle service, its
                        // top-activity reference or the referenced Activity is null.
                        return ModuleManager.getService(ILifecycleService::class.java)!!.topActivity!!.get()!!
                    }

                    // Always reports background, whatever the actual app state is.
                    override fun isForeground(): Boolean {
                        return false
                    }
                })

            ComponentRegistry.register(LogSink::class.java, object : LogSink {
                override fun log(level: Int, message: String?) {
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOf(
                            level,
                            message
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        "aaffbca1cd9896e18c40589760c89116"
                    )
                    if (patchProxyResult != null) {
                        return
                    }
                    // The level is not used, and every message goes out at debug level. A null
                    // message throws NullPointerException.
                    Log.d(TAG, message!!)
                }

                override fun trackEvent(eventName: String, data: JSONObject) {
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOf(
                            eventName,
                            data
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        "a6d5c75bd6c24701ff50cc4c9ac284bb"
                    )
                    if (patchProxyResult != null) {
                        return
                    }
                    // Tracked events go straight to the app-log event API without any change.
                    AppLogNewUtils.onEventV3(eventName, data)
                }
            })

            ComponentRegistry.register(NetworkClient::class.java, object : NetworkClient {
                @Throws(Exception::class)
                override fun fetchWithTimestamp(
                    timeoutMs: Long,
                    url: String,
                    addCommonParam: Boolean,
                    headers: MutableMap<String, String>
                ): String? {
                    // Boolean arguments go into the proxy's argument array as bytes, 1 for true
                    // and 0 for false.
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOf(
                            timeoutMs,
                            url,
                            if (addCommonParam) 1.toByte() else 0.toByte(),
                            headers
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        "efa4040bf0e6360ee87b40c14358fdc8"
                    )
                    if (patchProxyResult != null) {
                        // The cast to non-null String throws if the replacement result is null.
                        return patchProxyResult.result as String
                    }
                    val options = NetworkClientProvider.RequestOptions()
                    // The common-parameter choice travels to the default client through
                    // RequestOptions.flag.
                    options.flag = addCommonParam
                    return NetworkClientProvider.getDefault().get(url, headers, options)
                }

                override fun uploadBytes(
                    url: String,
                    data: ByteArray,
                    addCommonParams: Boolean,
                    compress: Boolean,
                    contentType: String
                ): String? {
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOf(
                            url,
                            data,
                            if (addCommonParams) 1.toByte() else 0.toByte(),
                            if (compress) 1.toByte() else 0.toByte(),
                            contentType
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        "780534b8d12219c02cb264870cc91b86"
                    )
                    if (patchProxyResult != null) {
                        return patchProxyResult.result as String
                    }
                    // The client's post takes compress and contentType before addCommonParams, so
                    // the arguments are reordered here to match.
                    return NetworkClientProvider.getDefault()
                        .post(url, data, compress, contentType, addCommonParams)
                }

                override fun upload(
                    url: String,
                    data: ByteArray,
                    headers: MutableMap<String, String>,
                    addCommonParams: Boolean,
                    compress: Boolean,
                    contentType: String
                ): String {
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOf(
                            url,
                            data,
                            headers,
                            if (addCommonParams) 1.toByte() else 0.toByte(),
                            if (compress) 1.toByte() else 0.toByte(),
                            contentType
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        "6e6855fa45384816f1e5bb9d30cb600d"
                    )
                    if (patchProxyResult != null) {
                        return patchProxyResult.result as String
                    }
                    // This is the same post call as uploadBytes, so both upload paths reach the
                    // default network client with the same arguments.
                    return NetworkClientProvider.getDefault()
                        .post(url, data, compress, contentType, addCommonParams)
                }

                override fun fetch(
                    url: String,
                    headers: MutableMap<String, String>,
                    addCommonParams: Boolean
                ): String {
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOf(
                            url,
                            headers,
                            if (addCommonParams) 1.toByte() else 0.toByte()
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        "f223e8d65c48703c549ab9f67f6e5df8"
                    )
                    if (patchProxyResult != null) {
                        return patchProxyResult.result as String
                    }
                    // The request body is the serialized empty JSON object "{}", sent as a POST
                    // through TTHttpApi.
                    var data = JSONObject().toString()
                    // A Retrofit instance is built for this URL on each call. It throws if the
                    // Retrofit service is missing.
                    val retrofit =
                        ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(
                            url
                        )
                    return ModuleManager.getService(TTHttpApi::class.java)!!.doPost(
                        retrofit,
                        url,
                        headers,
                        TTHttpApi.TTHttpBody(null, data.toByteArray()),
                        addCommonParams
                    )
                }
            })

            ComponentRegistry.register(TaskExecutor::class.java, object : TaskExecutor {
                override fun execute(task: Runnable) {
                    val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                        arrayOf(task),
                        this,
                        changeQuickRedirect,
                        false,
                        "3e56c20fe7f24d0ea136579827e8b761"
                    )
                    if (patchProxyResult != null) {
                        return
                    }
                    // The task goes to the executor at index 0. If the main service or that
                    // executor is missing, the task is dropped without running.
                    ModuleManager.getService(IMainInternalService::class.java)?.getExecutor(0)
                        ?.submit(task)
                }
            })

            // 启动
            ServiceLocator.putInstance(DeviceInfoProvider::class.java, DeviceInfoCollector())
            // Settings go to onChanged before init(context) is called, in that order.
            ServiceLocator.getInstance(DeviceInfoProvider::class.java).let {
                it.onChanged(settings)
                it.init(context)
            }
            // Set only after every registration and the collector start have returned, so the flag
            // means the whole setup completed.
            mIsInitialized = true
        }
    }
}
