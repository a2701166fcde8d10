package com.bytedance.ttgame.module.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import com.bytedance.framwork.core.monitor.d
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.dao.ChannelDataMigrationManager
import com.bytedance.ttgame.channel.dao.NotifyOrderInfoData
import com.bytedance.ttgame.channel.event.PayAppLogEventUtils
import com.bytedance.ttgame.channel.event.payCall
import com.bytedance.ttgame.channel.event.payCreateOrder
import com.bytedance.ttgame.channel.event.payCreateOrderFail
import com.bytedance.ttgame.channel.event.payFailed
import com.bytedance.ttgame.channel.event.payStart
import com.bytedance.ttgame.channel.event.payStartCreateOrder
import com.bytedance.ttgame.channel.event.paySuccess
import com.bytedance.ttgame.channel.event.simulatorCall
import com.bytedance.ttgame.channel.pay.ActivityGoodsDataSource
import com.bytedance.ttgame.channel.pay.NoticeServer
import com.bytedance.ttgame.channel.pay.OrderDataSource
import com.bytedance.ttgame.channel.pay.PayInnerTools
import com.bytedance.ttgame.channel.pay.RocketPayCallbackWrapper
import com.bytedance.ttgame.channel.pay.entity.NoticeServerResponse
import com.bytedance.ttgame.channel.pay.monitor.CreateOrderMonitor
import com.bytedance.ttgame.channel.utils.pay.CryptUtils
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.IChannelPay
import com.bytedance.ttgame.channelapi.SmallUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.account.api.OrderParams
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayListener
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.gameprotect.api.ISecureService
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.module.pay.api.OrderResponse
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams
import com.bytedance.ttgame.rocketapi.pay.RocketGoods
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import java.util.HashMap
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Every public entry point is wrapped in moduleApiMonitor.onApiEnter/onApiExit with the same
 * interface, class and signature strings, and each early return in pay calls onApiExit before
 * leaving.
 */
class PayService : IPayService {
    /**
     * sendPayEvent copies the event map into its JSON only when this is non-null.
     */
    private var paramMap: Map<String, Any>? = null
    /**
     * Filled by initChannelAdapterPay through reflection and stays null when the adapter class
     * cannot be loaded, so every use either checks for null or uses a safe call.
     */
    var channelAdapterPay: IChannelPay? = null
    lateinit var app: Context
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * Wraps the game's callback for one BSDK payment; it is replaced on each accepted BSDK pay,
     * and CreateOrderCallback delivers every final result through it.
     */
    private var mCallbackWrapper: RocketPayCallbackWrapper? = null

    //是否支付中，支付中的话拒绝其余支付请求
    @Volatile
    private var mIsPaying = false
    /**
     * Created per BSDK order to time order creation; CreateOrderCallback reports the success or
     * the failure code and message to it.
     */
    private var mCreateOrderMonitor: CreateOrderMonitor? = null
    /**
     * Wall-clock time of the last accepted BSDK pay. With MIN_INTERVAL_MS at 1000, a pay at 10_000
     * followed by one at 10_700 gives 700 < 1000, so the second call is dropped with no callback.
     */
    private var mLastPayMillis: Long = 0
    /**
     * New UUID for each accepted BSDK pay, attached as purchase_id to every analytics event for
     * that purchase; on the non-BSDK route it keeps its previous value, empty at first.
     */
    private var mPurchaseId = ""
    /**
     * Token for the order now in flight: pay sets it before creating the order,
     * CreateOrderCallback compares it with the id it was built with, and the callback resets it to
     * null once handled.
     */
    var mCurrentSessionId: String? = null
    /**
     * Looked up once at construction and may be null; isCloudRuntime and the cloud payment branch
     * both check it.
     */
    private val mTTZennoRioPayService: ITTCloudGamePayService?

    init {
        // The adapter lookup runs at construction so channelAdapterPay can be ready before init;
        // the later call in initRealChannel does nothing once it is set, because of its null
        // check.
        mTTZennoRioPayService =
            ModuleManager.getService(ITTCloudGamePayService::class.java) as ITTCloudGamePayService?
        initChannelAdapterPay()
    }

    /**
     * 渠道包初始化fuc
     *
     * @param app 上下文
     */
    override fun init(app: Context?, extra: String?) {
        moduleApiMonitor.onApiEnter(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "init",
            arrayOf("android.content.Context", "java.lang.String"),
            "void"
        )
        Timber.tag(PAY_TAG).d("PayService start init")
        // No caller callback is passed, so ChannelInitCallback is built with null.
        initRealChannel(app, null)
        CryptUtils.initTpsClient()
        moduleApiMonitor.onApiExit(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "init",
            arrayOf("android.content.Context", "java.lang.String"),
            "void"
        )
    }

    /**
     * 渠道初始化fuc
     *
     * @param app      上下文
     * @param callback 接口callback
     */
    private fun initRealChannel(
        app: Context?,
        callback: IChannelCallback<String>?
    ) {
        // Any exception here, including a failed service cast, is rethrown as a RuntimeException
        // carrying the cause, so a failed channel setup aborts init instead of passing silently.
        try {
            initChannelAdapterPay()

            val iMainService =
                ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService
            val channelConfig = iMainService.channelConfig

            // The channel config is serialised to JSON for the adapter, together with whether the
            // current process is the main process.
            channelAdapterPay?.init(
                app, ProcessUtils.isInMainProcess(app), Gson().toJson(
                    channelConfig
                ), ChannelInitCallback(callback)
            )
        } catch (ex: Exception) {
            val runtimeException = RuntimeException("渠道初始化失败，请检查。", ex)
            throw runtimeException
        }
    }

    /**
     * Recomputed on every read from two services: true only when the main SDK config flags a BSDK
     * channel and the core config's payChannel is empty. For example, payChannel "" with the flag
     * set gives true, while any non-empty payChannel gives false whatever the flag says.
     */
    private val isBsdkChannel: Boolean
        get() {
            val iMainService =
                ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService
            val sdkPayChannel = iMainService.sdkConfig.payChannel
            var result = TextUtils.isEmpty(sdkPayChannel)

            val mainInternalService =
                ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService
            if (mainInternalService.getSdkConfig().isBsdkChannel && result) {
                result = true
            } else {
                result = false
            }
            return result
        }

    /**
     * 登录时通知服务器补发发货
     */
    override fun loginNotifyServerOrderInfo(sdkOpenId: String) {
        moduleApiMonitor.onApiEnter(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "loginNotifyServerOrderInfo",
            arrayOf("java.lang.String"),
            "void"
        )

        var extraDataStorage: JSONObject? = null
        // A missing cache service or absent gsdk_data_storage entry both fall back to an empty
        // JSONObject, so the migration settings always receive a non-null object.
        val cacheService = ModuleManager.getService(ICacheService::class.java) as ICacheService?

        //拿到数据存储配置
        extraDataStorage = cacheService?.optJsonObject("gsdk_data_storage")

        if (extraDataStorage == null) {
            extraDataStorage = JSONObject()
        }

        Timber.tag(PAY_TAG)
            .d("loginNotifyServerOrderInfo: settings delivery configuration:$extraDataStorage")

        //异步加载订单
        val finalJsonObjectConfig: JSONObject = extraDataStorage
            // The work runs on AsyncTask's shared pool, so this method returns and logs onApiExit
            // before any stored order is read or sent.
            AsyncTask.THREAD_POOL_EXECUTOR.execute {
                //初始化补单配置，并开始渠道迁移数据task
                ChannelDataMigrationManager.initDataStorageSettings(finalJsonObjectConfig)
                ChannelDataMigrationManager.startChannelMigrateData()
                val userOrderList =
                    ChannelDataMigrationManager.getAllFailedNotifyData(sdkOpenId)
                // A null or empty list ends the task with nothing sent.
                if (userOrderList == null || userOrderList.isEmpty()) {
                    return@execute
                }

                var notifyOrderData: NotifyOrderInfoData? = null
                // Null entries are skipped; each record's own sdkOpenId is used rather than the
                // parameter, and notifyServer starts a separate background task per order.
                for (i in userOrderList.indices) {
                    notifyOrderData = userOrderList[i]
                    if (notifyOrderData == null) {
                        continue
                    }
                    val tempSdkOpenId = notifyOrderData.sdkOpenId
                    val orderId = notifyOrderData.orderId
                    //通知下服务端
                    notifyServer(tempSdkOpenId, orderId)
                }
            }
        moduleApiMonitor.onApiExit(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "loginNotifyServerOrderInfo",
            arrayOf("java.lang.String"),
            "void"
        )

    }

    override fun onActivityResult(
        activity: Activity?, requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        moduleApiMonitor.onApiEnter(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "onActivityResult",
            arrayOf("android.app.Activity", "int", "int", "android.content.Intent"),
            "void"
        )

        if (channelAdapterPay != null) {
            channelAdapterPay!!.onActivityResult(activity, requestCode, resultCode, data)
        }
        moduleApiMonitor.onApiExit(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "onActivityResult",
            arrayOf("android.app.Activity", "int", "int", "android.content.Intent"),
            "void"
        )
    }

    /**
     * 通知服务器，加入子线程
     */
    fun notifyServer(sdkOpenId: String, orderId: String) {
        // When the adapter is missing or gives no notice URL, nothing is stored or sent.
        if (TextUtils.isEmpty(channelAdapterPay?.noticeServerUrl())) {
            return
        }

        // The order is stored before the server is contacted, so a failed or unanswered request
        // leaves the record in place for the next login's replay in loginNotifyServerOrderInfo.
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            //新增当前第一次通知服务器产生的补单数据
            val notifyOrderInfoData = NotifyOrderInfoData()
            notifyOrderInfoData.sdkOpenId = sdkOpenId
            notifyOrderInfoData.orderId = orderId
            ChannelDataMigrationManager.insertNotifyOrder(notifyOrderInfoData)

            //拿到通知服务器参数
            val params: HashMap<String, String> =
                HashMap()
            // The request carries only the order id and the access token from the game SDK config
            // service.
            params["order_id"] = orderId
            val accountService =
                ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService

            params["access_token"] = accountService.accessToken
            val noticeServer = NoticeServer()
            noticeServer.noticeServer(
                channelAdapterPay?.noticeServerUrl(),
                params,
                object : ICallback<NoticeServerResponse> {
                    override fun onSuccess(data: NoticeServerResponse?) {
                        val response = data as NoticeServerResponse?
                        onNoticeSuccess(response)
                    }

                    override fun onFailed(data: NoticeServerResponse?) {
                        val response = data as NoticeServerResponse?
                        onNoticeFailed(response)
                    }

                    // A null response or null data keeps the stored record. Deletion happens on
                    // another pool task only when need_re_notify is false.
                    fun onNoticeSuccess(response: NoticeServerResponse?) {
                        if (response == null || response.data == null) {
                            return
                        }
                        //这个need_re_notify就是服务端返回的，如果没返回这个就代表已经正常通知成功
                        if (!response.data.need_re_notify) {
                            //通知成功，删除数据
                            AsyncTask.THREAD_POOL_EXECUTOR.execute {
                                ChannelDataMigrationManager.deleteOrderInfo(orderId)
                            }
                        }
                    }

                    // Failure does nothing, so the stored record stays for a later retry.
                    fun onNoticeFailed(response: NoticeServerResponse?) {}
                })
        }
    }

    // 判断用户是否已经登录,false表示未登录
    private val isLogin: Boolean
        get() {
            val accountService: IAccountService? =
                ModuleManager.getService(IAccountService::class.java)
            return if (accountService != null) {
                accountService.isLogin
            } else {
                false
            }
        }

    /**
     * Checks run in order: login, then SDK config, then the route. On the BSDK route it throttles,
     * sets the purchase and session state and creates the order itself; otherwise the channel
     * adapter creates the order. Every failure before order creation goes to payResultICallback
     * directly, which must then be non-null.
     */
    override fun pay(
        activity: Activity?,
        rocketPayInfo: RocketPayInfo?,
        payResultICallback: IPayCallback<RocketPayResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "pay",
            arrayOf(
                "android.app.Activity",
                "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"
            ),
            "void"
        )

        val result: RocketPayResult
        // Not logged in: fails with -399800 and the product id, or an empty string when the info
        // is null.
        if (!isLogin) {
            result = RocketPayResult()
            result.setGameProductId(rocketPayInfo?.getProductId() ?: "")
            result.gsdkError = GSDKError(-399800, "please login.")
            payResultICallback!!.onFailed(result)
            moduleApiMonitor.onApiExit(
                "pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                "com.bytedance.ttgame.module.pay.PayService",
                "pay",
                arrayOf(
                    "android.app.Activity",
                    "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                    "com.bytedance.ttgame.rocketapi.pay.IPayCallback"
                ),
                "void"
            )
            return
        }
        val iMainService =
                ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService
        val mainConfig = iMainService.getSdkConfig()
        // A null SDK config fails with -390002 before any throttle or order state is touched.
        if (mainConfig == null) {
            result = RocketPayResult()
            result.gsdkError = GSDKError(
                -390002,
                "config.json exception"
            )
            result.setGameProductId(rocketPayInfo?.getProductId() ?: "")
            payResultICallback!!.onFailed(result)
            moduleApiMonitor.onApiExit(
                "pay:impl:DEFAULT",
                "com.bytedance.ttgame.module.pay.api.IPayService",
                "com.bytedance.ttgame.module.pay.PayService",
                "pay",
                arrayOf(
                    "android.app.Activity",
                    "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                    "com.bytedance.ttgame.rocketapi.pay.IPayCallback"
                ),
                "void"
            )
            return
        }

        // BSDK route: throttle, then check the in-progress flag, then open a new purchase.
        if (isBsdkChannel) {
            if (System.currentTimeMillis() - mLastPayMillis < MIN_INTERVAL_MS) {
                Timber.tag(PAY_TAG).i("you are pay too frequently.")
                moduleApiMonitor.onApiExit(
                    "pay:impl:DEFAULT",
                    "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService",
                    "pay",
                    arrayOf(
                        "android.app.Activity",
                        "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                        "com.bytedance.ttgame.rocketapi.pay.IPayCallback"
                    ),
                    "void"
                )
                return
            }
            // When the flag is set, a pay-call event with exist_unfinished "1" and the current
            // purchase id is logged, and the call returns with no callback; rocketPayInfo must be
            // non-null.
            if (mIsPaying) {
                Timber.tag(PAY_TAG).e("The last is paying")
                var jObj = JSONObject()
                jObj.put("exist_unfinished", "1")
                jObj.put("purchase_id", mPurchaseId)
                payCall(rocketPayInfo!!, jObj)
                moduleApiMonitor.onApiExit(
                    "pay:impl:DEFAULT",
                    "com.bytedance.ttgame.module.pay.api.IPayService",
                    "com.bytedance.ttgame.module.pay.PayService",
                    "pay",
                    arrayOf(
                        "android.app.Activity",
                        "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                        "com.bytedance.ttgame.rocketapi.pay.IPayCallback"
                    ),
                    "void"
                )
                return
            }
            // A fresh purchase id is created and logged with exist_unfinished "0" before the order
            // is requested.
            mPurchaseId = UUID.randomUUID().toString()
            var jObj = JSONObject()
            jObj.put("exist_unfinished", "0")
            jObj.put("purchase_id", mPurchaseId)
            payCall(rocketPayInfo!!, jObj)
            Timber.tag(PAY_TAG).i(
                "begin to pay, params: %s",
                Gson().toJson(rocketPayInfo)
            )
            mLastPayMillis = System.currentTimeMillis()
            // The session id and wrapper are set before the order request so CreateOrderCallback
            // can match its session and find the game's callback.
            mCurrentSessionId = UUID.randomUUID().toString()
            mCallbackWrapper = RocketPayCallbackWrapper(payResultICallback)
        } else {
            // Non-BSDK route: only the pay-call event is logged; no purchase id, session id or
            // wrapper is set.
            payCall(rocketPayInfo!!)
        }
        mIsPaying = false
        var jObj = JSONObject()
        jObj.put("purchase_id", mPurchaseId)
        // Marks the start of order creation, tagged with the purchase id; on the non-BSDK route
        // this is whatever id is left from before.
        payStartCreateOrder(rocketPayInfo, jObj)

        val orderDataSource = OrderDataSource()

        val mIMainService =
                ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService
        // The packet channel is sdkConfig.channel unless payChannel is non-empty, in which case
        // payChannelOp is used.
        var packetChannel = mIMainService.sdkConfig.channel
        if (!TextUtils.isEmpty(
                (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).sdkConfig.payChannel
            )
        ) {
            packetChannel = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).sdkConfig.payChannelOp
        }
        val orderParams = OrderParams(
                packetChannel,
                rocketPayInfo,
                (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).deviceId
            )
        // isBsdkChannel is read again here, so the route is decided twice from the same config.
        if (isBsdkChannel) {
            orderParams.setPurchaseId(mPurchaseId)
            orderParams.setPurchaseScene("normal")
            // Order-creation timing starts here; success or failure is reported from
            // CreateOrderCallback.
            mCreateOrderMonitor =
                CreateOrderMonitor(orderParams.getProductId(), orderParams.getSdkOpenId())
            mCreateOrderMonitor?.beginMonitorCreateOrder()

            Timber.tag("gsdk").e("start check isEmulator, " + System.currentTimeMillis())
            simulatorCall()
            val startTime = System.currentTimeMillis()

            val paramsSub = JSONObject()
            // The cloud value pass_emulator_payment is cast straight to Boolean. When it is false,
            // order creation is handed to EmulatorCheckCallback, which receives everything needed
            // to create the order after the check; when it is true, the order is created at once.
            val value = (ModuleManager
                .getService(ICloudService::class.java) as ICloudService)
                .fetchValue("pass_emulator_payment") as Boolean
            Timber.tag("gsdk").w("pass_emulator_payment value: $value")
            if (!value) {
                RocketCn.getInstance().isEmulator(
                    EmulatorCheckCallback(
                        orderParams,
                        orderDataSource,
                        activity,
                        this,
                        rocketPayInfo,
                        paramsSub,
                        startTime
                    )
                )
            } else {
                // The non-null assertion holds because mCurrentSessionId was set earlier in this
                // same call.
                orderDataSource.createOrder(
                    activity,
                    orderParams,
                    CreateOrderCallback(
                        mCurrentSessionId!!,
                        rocketPayInfo,
                        activity
                    )
                )
            }
        } else {
            // The adapter-aware createOrder receives the game's callback directly through
            // CreateOrderWithChannelCallback, not through mCallbackWrapper.
            orderDataSource.createOrder(
                activity,
                orderParams,
                channelAdapterPay,
                CreateOrderWithChannelCallback(
                    rocketPayInfo,
                    payResultICallback,
                    this,
                    activity
                )
            )
        }
        // The risk report runs after the order request has been issued, on both routes, and is
        // skipped when the secure service is absent.
        val mISecureService =
            ModuleManager.getService(ISecureService::class.java) as ISecureService?
        mISecureService?.reportRiskInfo("pay")
        moduleApiMonitor.onApiExit(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "pay",
            arrayOf(
                "android.app.Activity",
                "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"
            ),
            "void"
        )
    }

    override fun queryGoods(
        context: Context?, params: QueryGoodsParams?,
        callback: IPayCallback<RocketGoods?>?
    ) {
        moduleApiMonitor.onApiEnter(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "queryGoods",
            arrayOf(
                "android.content.Context",
                "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"
            ),
            "void"
        )
        // Delegates to ActivityGoodsDataSource with null as the third argument and adapts the
        // game's callback through QueryGoodsCallback.
        val dataSource = ActivityGoodsDataSource()
        dataSource.queryActivityGoods(
            context, params, null,
            QueryGoodsCallback(callback)
        )
        moduleApiMonitor.onApiExit(
            "pay:impl:DEFAULT",
            "com.bytedance.ttgame.module.pay.api.IPayService",
            "com.bytedance.ttgame.module.pay.PayService",
            "queryGoods",
            arrayOf(
                "android.content.Context",
                "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"
            ),
            "void"
        )
    }

    /**
     * 平台代码内防风控校验
     */
    fun isLocalSharkBlock(orderObject: String?): Boolean {
        // True means block. The order JSON's exts string must itself parse as JSON with non-empty
        // sdk_open_id and device_id; device_id must equal this device's id and sdk_open_id must
        // equal getsUniqueIdLast. Empty input, an exts field that is missing or does not parse,
        // any mismatch, or any parse error all return true. Example: exts with device_id "A" when
        // the device id is "B" gives true.
        var bShark: Boolean
        if (TextUtils.isEmpty(orderObject)) {
            return true
        }
        try {
            val orderJsonCallback = JSONObject(orderObject)
            val ext = orderJsonCallback.optString("exts")
            val extObject = JSONObject(ext)
            val sdkOpenid = extObject.optString("sdk_open_id")
            val deviceId = extObject.optString("device_id")
            bShark = TextUtils.isEmpty(sdkOpenid) || TextUtils.isEmpty(deviceId)
            if (bShark) {
                return true
            }

            val iMainService =
                ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService
            bShark = !TextUtils.equals(iMainService.deviceId, deviceId)
            if (bShark) {
                return true
            }

            val gameSdkConfigService =
                ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
            bShark = !TextUtils.equals(gameSdkConfigService.getsUniqueIdLast(), sdkOpenid)
            return bShark
        } catch (e: JSONException) {
            Timber.tag("TTPayDelegate").e(" parse to json error:" + e.localizedMessage)
        }
        return true
    }

    /**
     * Sends the same service name, status and extra data to the monitor and, when present, to the
     * SDK monitor log service with no duration.
     */
    private fun setPayMonitor(serviceName: String, status: Int, logExtr: JSONObject?) {
        Timber.tag(PAY_TAG)
            .d("onPayMonitor:$serviceName,status:$status,logExtr:$logExtr")
        d.a(serviceName, status, logExtr)
        val sdkMonitorLogService =
            ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService?
        sdkMonitorLogService?.monitorStatusAndDuration(serviceName, status, null, logExtr)
    }

    /**
     * Logs the pay-start event with the order id and purchase id; JSON errors are only logged.
     */
    private fun logStartPay(rocketPayInfo: RocketPayInfo?, orderId: String?) {
        try {
            val jObj = JSONObject()
            jObj.put("order_id", orderId)
            jObj.put("purchase_id", mPurchaseId)
            payStart(rocketPayInfo!!, jObj)
        } catch (e: JSONException) {
            Timber.tag(PAY_TAG).e(e.localizedMessage)
        }
    }

    /**
     * pay_type comes from the channel's extra info: "wx" becomes "wechat", other values pass
     * through, and a missing map or key gives "". The event always marks the order as not a
     * replacement.
     */
    private fun logPaySuccess(payInfo: ChannelPayResult, rocketPayInfo: RocketPayInfo?) {
        try {
            val jObj = JSONObject()
            jObj.put("order_id", payInfo.orderId)

            var payType: String?
            if (payInfo.extraInfo == null) {
                payType = ""
            } else {
                payType = payInfo.extraInfo["pay_type"]
            }
            if ("wx" == payType) {
                payType = "wechat"
            }
            jObj.put("pay_type", if (payType == null) "" else payType)

            jObj.put("real_pay_amount", payInfo.realAmount)
            jObj.put("real_pay_currency", payInfo.currency)
            jObj.put("purchase_id", mPurchaseId)
            jObj.put("is_replacement_order", "0")
            paySuccess(rocketPayInfo!!, jObj)

        } catch (e: JSONException) {
            Timber.tag(PAY_TAG).e(e.localizedMessage)
        }
    }

    private fun logPayFail(payInfo: ChannelPayResult?, rocketPayInfo: RocketPayInfo?) {
        try {
            val jObj = JSONObject()
            jObj.put("order_id", payInfo!!.orderId)
            var payType: String?
            if (payInfo.extraInfo == null) {
                payType = ""
            } else {
                payType = payInfo.extraInfo["pay_type"]
            }
            if ("wx" == payType) {
                payType = "wechat"
            }
            jObj.put("pay_type", if (payType == null) "" else payType)

            // The channel code is sent as a string.
            jObj.put("error_code", payInfo.channelCode.toString() + "")
            jObj.put("error_msg", payInfo.channelMsg)
            jObj.put("purchase_id", mPurchaseId)
            payFailed(rocketPayInfo!!, jObj)
        } catch (e: JSONException) {
            Timber.tag(PAY_TAG).e(e.localizedMessage)
        }
    }

    /**
     * Each event is logged locally, mirrored as text to cj_pay_log, then sent through the main
     * service with params_for_special added; JSON errors are ignored and the log call is skipped
     * when the main service is absent.
     */
    private fun sendPayEvent(action: String, map: Map<String, String>) {
        Timber.tag(PAY_TAG).d("onPayEvent:$action,$map")
        sendCjPayLog("onPayEvent:$action,$map")

        var params = JSONObject()
        try {
            if (paramMap != null) {
                for ((key, value) in map) {
                    params.put(key, value)
                }
            }
            params.put("params_for_special", "xuanwu")
        } catch (e: JSONException) {
        }
        val iMainService =
            ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?
        iMainService?.sendLog(false, action, params)
    }

    /**
     * The message is wrapped as {"message": ...} under the cj_pay_log key.
     */
    private fun sendCjPayLog(message: String) {
        var params = JSONObject()
        try {
            params.put("message", message)
        } catch (e: JSONException) {
        }
        val logService =
            ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService?
        logService?.monitorCommonLog("cj_pay_log", params)
    }

    /**
     * False when the cloud-game pay service is absent.
     */
    fun isCloudRuntime(): Boolean {
        if (mTTZennoRioPayService != null) {
            return mTTZennoRioPayService.isCloudRuntime
        }
        return false
    }

    /**
     * 通过反射方法获取对象，没有引入对应IChannelPay实现类模块，就不会进行调用
     */
    private fun initChannelAdapterPay() {
        // The null check makes repeated calls cheap; any reflection failure only prints the stack
        // trace and leaves channelAdapterPay null.
        try {
            if (channelAdapterPay == null) {
                val clazz = Class.forName("com.bytedance.ttgame.channel.adapter.ChannelAdapterPay")
                val ob = clazz.getConstructor().newInstance()
                channelAdapterPay = ob as IChannelPay
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建订单回调
     */
    inner class CreateOrderCallback(
        private val sessionId: String,
        private val rocketPayInfo: RocketPayInfo,
        private var activity: Activity?
    ) : ICallback<OrderResponse> {
        /**
         * Being an inner class, the callback reads and clears the outer payment state; both
         * outcomes funnel into the two handlers below.
         */
        override fun onSuccess(data: OrderResponse?) {
            val response = data as OrderResponse?
            handleCreateOrderSuccess(response)
        }

        override fun onFailed(data: OrderResponse?) {
            val response = data as OrderResponse?
            handleCreateOrderFailure(response)
        }

        private fun handleCreateOrderSuccess(response: OrderResponse?) {
            // A result from an older or finished session is ignored here, with no state cleared.
            if (!TextUtils.equals(mCurrentSessionId, sessionId)) {
                return
            }

            // A null response is turned into failure -397000, which goes through the failure
            // handler and its state reset.
            if (response == null) {
                handleCreateOrderFailure(
                    OrderResponse()
                        .setCode(-397000)
                        .setMessage("success, but OrderResponse is null")
                )
                return
            }

            if (mCreateOrderMonitor != null) {
                mCreateOrderMonitor?.monitorCreateOrderSuccess()
            }
            // payInfo is Base64 text of a JSON object that holds total_amount and out_order_no.
            val totalAmount = response.payInfo
            val decodedPayInfo = SmallUtils.decodeBase64(totalAmount)

            // If parsing fails, amount stays -1 and outOderNo stays null, and -1 is still stored
            // on the pay info.
            var amount = -1L
            var outOderNo: String? = null
            try {
                val payInfo = JSONObject(decodedPayInfo)
                amount = payInfo.getLong("total_amount")
                outOderNo = payInfo.getString("out_order_no")

            } catch (e: JSONException) {
                Timber.tag(PAY_TAG).e("CreateOrderCallback json error: $e")
            }
            rocketPayInfo.setAmount(amount)
            //添加Gsdk防风控限制
            if (isLocalSharkBlock(decodedPayInfo)) {
                var jObj = JSONObject()
                try {
                    jObj.put("error_code", "-4005")
                    jObj.put("error_msg", "local shark block")
                    jObj.put("purchase_id", mPurchaseId)
                } catch (e: JSONException) {
                }
                payCreateOrderFail(rocketPayInfo, jObj)
                val result = RocketPayResult()
                result.gsdkError = PayInnerTools.convertOrderError(-4005, "local shark block")
                result.setGameOrderId(outOderNo)
                mIsPaying = false
                if (mCallbackWrapper != null) {
                    mCallbackWrapper!!.notifyFailed(result)
                }
                Timber.tag("GSDK_pay").e("local shark block")
                return
            }
            try {
                val jObj = JSONObject()
                jObj.put("order_id", outOderNo)
                jObj.put("purchase_id", mPurchaseId)
                payCreateOrder(rocketPayInfo, jObj)
            } catch (e: JSONException) {
                Timber.tag(PAY_TAG).e(e.localizedMessage)
            }

            // The start-pay event is logged only when an order number was parsed.
            if (outOderNo != null) {
                logStartPay(rocketPayInfo, outOderNo)
            }
            // Uptime, not wall time, is used so the measured payment duration is not affected by
            // clock changes.
            val timeNow = SystemClock.uptimeMillis()
            // The cloud-game payment is used only when running in the cloud runtime; otherwise the
            // channel adapter pays.
            if (isCloudRuntime() && mTTZennoRioPayService != null) {
                mTTZennoRioPayService.zennoRioPay(
                    activity, response,
                    rocketPayInfo,
                    object : ITTCloudGamePayListener {
                        override fun onPayResult(payCode: Int, msg: String, payInfo: String) {
                            rocketPayInfo.setDuration((SystemClock.uptimeMillis() - timeNow).toInt())
                            var payResultStatus: Int
                            // Any non-zero cloud pay code is treated as failure.
                            if (payCode == 0) {
                                payResultStatus = 0
                            } else {
                                payResultStatus = 1
                            }
                            Timber.tag(PAY_TAG)
                                .d("channel pay return, code: $payResultStatus")
                            var currentCPId = getRocketPayInfo().getProductId() ?: ""

                            var gameOrderId = ""
                            val outOrderNo: String
                            val totalAmount: String
                            val currency: String

                            try {
                                // The order is decoded again here and needs out_order_no,
                                // total_amount and currency; if any is missing, the game gets
                                // -398000 with the pay code, the exception text and an empty order
                                // id.
                                val payInfoObjTotal =
                                    JSONObject(String(Base64.decode(response.payInfo, Base64.DEFAULT)))
                                outOrderNo = payInfoObjTotal.getString("out_order_no")
                                totalAmount = payInfoObjTotal.getString("total_amount")
                                currency = payInfoObjTotal.getString("currency")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                val result = RocketPayResult()
                                result.gsdkError = GSDKError(
                                    -398000,
                                    "JSONException."
                                    , payCode, e.toString()
                                )
                                result.setGameOrderId(gameOrderId)
                                result.setGameProductId(currentCPId)

                                mIsPaying = false
                                if (mCallbackWrapper != null) {
                                    mCallbackWrapper!!.notifyFailed(result)
                                }
                                return
                            }

                            try {
                                // Only "wx" is mapped, to "wechat"; any other pay_type is sent as
                                // "". If pay_type is absent, the exception goes to the catch
                                // below, which only logs.
                                val channelPayInfo = JSONObject(payInfo)
                                var payType = ""
                                if ("wx" == channelPayInfo.getString("pay_type")) payType = "wechat"

                                val jObj = JSONObject()
                                jObj.put("pay_type", payType)
                                jObj.put("order_id", outOrderNo)
                                // Success reports the decoded amount and currency and returns the
                                // out_order_no as the game order id.
                                if (0 == payResultStatus) {
                                    jObj.put("real_pay_amount", totalAmount)
                                    jObj.put("real_pay_currency", currency)
                                    paySuccess(getRocketPayInfo(), jObj)

                                    gameOrderId = outOrderNo
                                    val result = PayInnerTools.newPayResult(
                                        0,
                                        "pay success.", gameOrderId
                                    )
                                    result.setGameProductId(currentCPId)
                                    mIsPaying = false
                                    if (mCallbackWrapper != null) {
                                        mCallbackWrapper!!.notifySuccess(result)
                                    }
                                } else {
                                    // Failure sends the raw cloud pay code and message in the
                                    // event and inside a -398000 error.
                                    jObj.put("error_code", payCode)
                                    jObj.put("error_msg", msg)
                                    payFailed(getRocketPayInfo(), jObj)
                                    val result = RocketPayResult()
                                    result.gsdkError = GSDKError(
                                        -398000,
                                        "pay failed.", payCode, msg
                                    )
                                    gameOrderId = outOrderNo
                                    result.setGameOrderId(gameOrderId)
                                    result.setGameProductId(currentCPId)

                                    mIsPaying = false
                                    if (mCallbackWrapper != null) {
                                        mCallbackWrapper!!.notifyFailed(result)
                                    }
                                }
                            } catch (e: JSONException) {
                                Timber.tag(PAY_TAG).e(e.localizedMessage)
                            }
                        }

                        // Cloud payment events and monitor records are forwarded to the same
                        // helpers used for the adapter.
                        override fun onPayEvent(action: String, map: Map<String, String>) {
                            sendPayEvent(action, map)
                        }

                        override fun onPayMonitor(
                            serviceName: String,
                            status: Int,
                            logExtr: JSONObject
                        ) {
                            setPayMonitor(serviceName, status, logExtr)
                        }
                    })
            } else {
                // With no adapter, only a warning is logged and the safe call below skips payment,
                // so no result reaches the game.
                if (channelAdapterPay == null) {
                    Timber.tag(PAY_TAG).w("channelAdapterPay is null")
                }
                channelAdapterPay?.pay(
                    activity, response.payInfo,
                    rocketPayInfo.getProductId(), rocketPayInfo.getExtraInfo()
                ) { code: Int, payInfo: ChannelPayResult? ->
                    rocketPayInfo.setDuration((SystemClock.uptimeMillis() - timeNow).toInt())
                    Timber.tag(PAY_TAG).d("channel pay return, code: $code")
                    var currentCPId = getRocketPayInfo().getProductId() ?: ""
                    //校验渠道返回
                    if (payInfo != null) {
                        if (code == 0) {
                            logPaySuccess(payInfo, rocketPayInfo)
                            mIsPaying = false
                            val result = PayInnerTools.newPayResult(
                                0,
                                "pay success", payInfo.orderId
                            )
                            result.setGameProductId(currentCPId)
                            if (mCallbackWrapper != null) {
                                mCallbackWrapper!!.notifySuccess(result)
                            }
                        } else {
                            logPayFail(payInfo, rocketPayInfo)
                            mIsPaying = false
                            val result = PayInnerTools.newPayResult(
                                payInfo.channelCode, payInfo.channelMsg,
                                payInfo.orderId
                            )
                            result.setGameProductId(currentCPId)
                            if (mCallbackWrapper != null) {
                                mCallbackWrapper!!.notifyFailed(result)
                            }
                        }
                    } else {
                        // With no channel result, failure -1 is reported, and the paying flag is
                        // cleared only when a wrapper exists.
                        val result = PayInnerTools.newPayResult(
                            -1,
                            "pay failed", ""
                        )
                        result.setGameProductId(currentCPId)
                        if (mCallbackWrapper != null) {
                            mIsPaying = false
                            mCallbackWrapper!!.notifyFailed(result)
                        }
                    }
                }
            }
            // Cleared as soon as payment starts, before its asynchronous result arrives; the
            // result handlers use only captured values, and a repeated order callback for this
            // session no longer matches because TextUtils.equals(null, id) is false.
            mCurrentSessionId = null
            activity = null
        }

        private fun handleCreateOrderFailure(response: OrderResponse?) {
            // On a mismatch the current session id and activity are cleared before returning.
            if (!TextUtils.equals(mCurrentSessionId, sessionId)) {
                mCurrentSessionId = null
                activity = null
                return
            }

            // A null response becomes code -390001 with a fixed message.
            val code = response?.code ?: -390001
            val msg = if (response == null) "failed, OrderResponse is null" else response.msg

            if (mCreateOrderMonitor != null) {
                mCreateOrderMonitor?.monitorCreateOrderFail(code, msg)
            }
            val result = RocketPayResult()
            result.gsdkError = PayInnerTools.convertOrderError(code, msg)
            mIsPaying = false
            // The two anti-addiction codes additionally send an alert event; every case then
            // reports failure through the wrapper when one exists.
            when (code) {
                CODE_PAY_MINOR_LIMIT -> {
                    PayAppLogEventUtils.sendAntiAddictionAlert(code, false, msg)

                    if (mCallbackWrapper != null) {
                        mCallbackWrapper!!.notifyFailed(result)
                    }
                }
                CODE_PAY_NEED_VERIFY -> {
                    PayAppLogEventUtils.sendAntiAddictionAlert(code, false, msg)

                    if (mCallbackWrapper != null) {
                        mCallbackWrapper!!.notifyFailed(result)
                    }
                }
                else -> {
                    if (mCallbackWrapper != null) {
                        mCallbackWrapper!!.notifyFailed(result)
                    }
                }
            }
            // The failure event sends the code as a string together with the purchase id.
            var jObj = JSONObject()
            try {
                jObj.put("error_code", code.toString())
                jObj.put("error_msg", msg)
                jObj.put("purchase_id", mPurchaseId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            payCreateOrderFail(rocketPayInfo, jObj)
            mCurrentSessionId = null
            activity = null
        }

        /**
         * Lets the anonymous listener and the lambda read the pay info captured for this order.
         */
        private fun getRocketPayInfo(): RocketPayInfo {
            return rocketPayInfo
        }
    }

    companion object {
        /**
         * Timber tag shared by this class's log lines.
         */
        const val PAY_TAG = "{PayService}"
        const val CODE_PAY_NEED_VERIFY: Int = -2022
        const val CODE_PAY_MINOR_LIMIT: Int = -2023

        /**
         * Minimum gap between accepted BSDK pay calls, compared against mLastPayMillis.
         */
        const val MIN_INTERVAL_MS = 1000L
    }
}
