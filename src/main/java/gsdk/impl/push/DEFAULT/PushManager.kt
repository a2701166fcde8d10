/*
 * Connects the game SDK to a push library. One shared PushManager holds the PushConfig and the
 * callback list. initOnApplication stores the config, passes a PushConfiguration to the library
 * and registers extra receivers. initPushSettings installs the network client and, in the main
 * process only, lifecycle callbacks and red-badge settings; startPush starts delivery and sets a
 * process-wide started flag. PushConfiguration answers the library by reading back through the
 * manager or returning new handler objects, and PassThroughHandler shows pass-through messages
 * only when their aid matches the SDK app id.
 */
package gsdk.impl.push.DEFAULT

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.j
import com.bytedance.push.PushBody
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.core.init.NetworkClientAdapter
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PushManager private constructor(){
    /**
     * Null until initOnApplication runs; PushConfiguration.U reads it through getPushConfig and
     * falls back to true while it is null.
     */
    private var pushConfig: PushConfig? = null;
    private val pushCallbacks: MutableList<IPushCallback> = ArrayList()

    companion object {
        // The constructor is private, so callers get this one instance through getInstance.
        private val instance = SingletonHolder.getInstance()

        private val debugFlagKey = "debug_flag_open"
        // Kept in the companion, so it is shared by the whole process rather than held per
        // instance.
        private val started = AtomicBoolean(false)

        @JvmStatic
        fun getInstance() : PushManager {
            return instance
        }
    }

    private object SingletonHolder {
        private val instance : PushManager = PushManager()
        @JvmStatic
        fun getInstance() : PushManager {
            return instance;
        }
    }

    fun getPushConfig(): PushConfig? {
        return pushConfig;
    }

    /**
     * Returns the list field itself, not a copy, so callers add and remove callbacks on the shared
     * list.
     */
    fun getPushCallbacks() : MutableList<IPushCallback> {
        return pushCallbacks
    }

    /**
     * The context is cast to Application, so passing an Activity or other non-Application context
     * throws ClassCastException. The config must be stored before PushConfiguration is built,
     * because its methods read it back through the manager.
     */
    fun initOnApplication(context: Context, pushConfig: PushConfig){
        PushService.gLog.i("gsdk_push_service", "TTPushManager init -> start initOnApplication")
        this.pushConfig = pushConfig;

        if (this.isDebugMode(context)){
            Logger.setLogLevel(2)
        }

        val configuration = PushConfiguration(context, this, pushConfig)
        com.ss.android.message.AppProvider.initApp(context as Application?)
        com.bytedance.push.b.a().a(configuration)
        registerReceivers(context)
    }

    /**
     * Receivers are registered on the application context, so they outlive any single Activity.
     */
    private fun registerReceivers(context: Context) {
        if (PushHelper.isEnabled()) {
            com.ss.android.message.util.b.a(context, "com.xiaomi.push.service.receivers.PingReceiver", false)
        }
        if (isCnFlavor()) {
            // The receiver class is loaded reflectively, and any failure is printed and swallowed
            // so initialisation continues. Failures include a missing class or the lack of a
            // public no-argument constructor.
            try {
                val screenReceiverClazz: Class<*> = Class.forName("com.ss.android.push.window.oppo.ScreenReceiver")
                val obj: Any? = screenReceiverClazz.newInstance()
                if (obj is BroadcastReceiver) {
                    val filter = IntentFilter()
                    filter.addAction(Intent.ACTION_USER_PRESENT)
                    context.applicationContext.registerReceiver(obj, filter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * PushHelper.start runs on every call, but compareAndSet only moves the flag from false to
     * true once, and nothing here resets it.
     */
    fun startPush(context: Context) {
        PushService.gLog.d("gsdk_push_service", "init -> start push")
        PushHelper.start(context)
        started.compareAndSet(false, true)
    }

    fun isStarted(): Boolean {
        return started.get()
    }

    @Throws(JSONException::class)
    fun initPushSettings(context: Context, config: PushConfig) {
        PushService.gLog.v("gsdk_push_service", "start init push setting and MelveRen")
        val iNetworkClient = (ModuleManager.getService(INetService::class.java) as INetService?)!!.newTTLogNetworkClient(context)
        j.setDefault(NetworkClientAdapter(iNetworkClient))
        val isInMainProcess = ProcessUtils.isInMainProcess(context)
        if (isInMainProcess) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(PushActivityLifecycle())
            com.ss.android.pushmanager.client.b.a().b(context, true)
            com.ss.android.pushmanager.client.b.a().d(context, false)

            com.ss.android.newmedia.redbadge.setting.a_2.a(context).a(config.redBadgeShow)

            // With redMaxShowTime 0 and an empty redStrategy, the stored JSON is
            // {"query_waiting_duration":30,"max_show_times":4,"strategy":"default_strategy"}. With
            // redMaxShowTime 6 and redStrategy "s", it becomes max_show_times 6 and strategy "s".
            val jsonObject = JSONObject()
            jsonObject.put("query_waiting_duration", 30)

            if (config.redMaxShowTime != 0) {
                jsonObject.put("max_show_times", config.redMaxShowTime)
            } else {
                jsonObject.put("max_show_times", 4)
            }

            if (config.redStrategy.isEmpty()) {
                jsonObject.put("strategy", "default_strategy")
            } else {
                jsonObject.put("strategy", config.redStrategy)
            }

            com.ss.android.newmedia.redbadge.setting.a_2.a(context).a(jsonObject.toString())

            // Status 0 is reported here, once per main-process setup; PassThroughHandler reports 1
            // for each message received.
            PushService.trackUtil.monitorEvent("gsdk_push_status", 0)
        }
    }

    /**
     * Because isI18n always returns false, the domestic branch is the one taken: appDomesticHost,
     * or the built-in default when it is empty.
     */
    private fun resolveHost(config: PushConfig): String {
        val host =
                if (isI18n()) {
                    if (config.appOverseaHost.isEmpty()) {
                        I18nUtils.isAmerica()
                        ""
                    } else {
                        config.appOverseaHost
                    }
                } else {
                    if (config.appDomesticHost.isEmpty()) {
                        "https://host.example"
                    } else {
                        config.appDomesticHost
                    }
                }
        PushService.gLog.d("gsdk_push_service", "getHost -> current host:$host")
        return host
    }

    /**
     * The !! throws if ICoreInternalService is not registered. Debug mode is on if either the SDK
     * config flag or the stored debug_flag_open preference is true.
     */
    private fun isDebugMode(context: Context): Boolean {
        val iCoreInternalService: ICoreInternalService =
                (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)!!
        return iCoreInternalService.sdkConfig.mIsDebug || (SpUtil.getSharedPreferences(
                debugFlagKey,
                context,
                false
        ) as Boolean)
    }

    private fun isI18n(): Boolean {
        // flavor name fixed at build time
        return "cn".startsWith("i18n")
    }

    /**
     * Every query from the push library is answered here, either by reading back through the
     * manager or by returning a fixed value or a new handler object.
     */
    class PushConfiguration internal constructor(private val context: Context,
                                                 private val manager: PushManager,
                                                 private val pushConfig: PushConfig) :
            com.bytedance.push.configuration.a_2(context as Application?) {

        override fun U(): Boolean {
            val config = manager.getPushConfig()
            if (config != null) {
                return config.autoRequestPermission
            }
            return true
        }

        /**
         * The six values from PushAppInfoProvider go into the builder, and the result is combined
         * with the host chosen by resolveHost and the isI18n flag.
         */
        override fun g(): com.bytedance.push.configuration.b {
            val builder = com.bytedance.push.a_2()
            val pushSettingsProvider = PushAppInfoProvider(context)
            builder.a(pushSettingsProvider.c())
            builder.c(pushSettingsProvider.b())
            builder.b(pushSettingsProvider.e())
            builder.c(pushSettingsProvider.f())
            builder.b(pushSettingsProvider.g())
            builder.a(pushSettingsProvider.d())
            return com.bytedance.push.configuration.b(/* builder = */ builder,
                          /* host = */ manager.resolveHost(pushConfig),
                          /* isI18n = */ manager.isI18n())
        }

        override fun w(): com.bytedance.push.interfaze.z {
            return PushHandler()
        }

        override fun a(): com.bytedance.push.frontier.FrontierStrategy {
            return com.bytedance.push.frontier.FrontierStrategy.STRATEGY_NOT_USE
        }

        override fun b(): com.bytedance.push.frontier.interfaze.FrontierListener? {
            return null
        }

        /**
         * When PushHelper is enabled, this returns true unless the package name starts with
         * "com.zxgn.gsdk", in which case the superclass decides. When PushHelper is disabled, the
         * superclass always decides.
         */
        override fun S(): Boolean {
            if (PushHelper.isEnabled()) {
                if (this.context.packageName.startsWith("com.zxgn.gsdk")) {
                    return super.S()
                } else {
                    return true
                }
            } else {
                return super.S()
            }
        }

        override fun e(): Boolean {
            return false
        }

        override fun i(): Boolean {
            return manager.isDebugMode(context)
        }

        /**
         * The !! throws NullPointerException if ProcessUtils cannot determine the process name.
         */
        override fun h(): String {
            return ProcessUtils.getProcessName(context)!!
        }

        override fun L(): com.bytedance.push.interfaze.INotificationDepend {
            return NotificationHandler()
        }

        override fun q(): com.bytedance.push.interfaze.m {
            return PassThroughHandler()
        }

        override fun m(): List<com.ss.android.message.MessageProvider> {
            return mutableListOf<com.ss.android.message.MessageProvider>(com.ss.android.newmedia.redbadge.f())
        }

        override fun k(): com.ss.android.pushmanager.PushInfoProvider {
            return PushMetaDataProvider(context)
        }

        override fun n(): com.bytedance.push.interfaze.IMessageHandler {
            return MessageHandler()
        }

        override fun r(): com.bytedance.push.interfaze.NotificationFactory? {
            // The factory only logs and returns null; it never builds a notification itself.
            return com.bytedance.push.interfaze.NotificationFactory { context, from, data, bitmap ->
                PushService.gLog.d("gsdk_push_service", "withPushReceiveHandler.buildNotification -> from:${from} model:${data}")
                null
                }
        }
    }

    class PassThroughHandler : com.bytedance.push.interfaze.m {
        /**
         * This method always returns true, whether or not a notification was shown.
         */
        override fun a(context: Context?, from: Int, data: PushBody?): Boolean {
            PushService.trackUtil.d("onReceivePassThoughMsg", "from:${from} model:${data}")
            PushService.trackUtil.monitorEvent("gsdk_push_status", 1)

            PushService.gLog.d("gsdk_push_service", "onReceivePassThoughMsg, from:${from} model:${data}")

            try {
                // Calling toString on a null result yields the string "null". So if data, p or the
                // aid entry is missing, pushAid is "null", it never equals a real appId, and no
                // notification is shown.
                val pushAid = data?.p?.get("aid").toString()
                val appId: String? = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.sdkConfig?.appId
                PushService.gLog.d("gsdk_push_service", "pushAid: ${pushAid}, appId: ${appId}")
                if (pushAid == appId) {
                    PushService.gLog.d("gsdk_push_service", "show Notification, data: ${data}")
                    NotificationHelper.configAndShowNotification(context, data?.p?.toString(), from, data?.m)
                }
            } catch (e: Exception) {
                PushService.gLog.d("gsdk_push_service", "no aid set, directly show notification.")
                NotificationHelper.configAndShowNotification(context, data?.p?.toString(), from, data?.m)
                e.printStackTrace()
            }

            return true
        }
        override fun b(context: Context?, from: Int, data: PushBody?): Boolean {
            return false
        }
    }
}
