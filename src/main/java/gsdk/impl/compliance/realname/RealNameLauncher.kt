/*
 * Starts a real-name verification flow: the caller's request is copied into a params map with an
 * added "theme" entry, and an RN bridge listener built on that map is registered with the RN
 * engine service. When an activity is given, it and the callback are registered with
 * RealNameBridge. When a request is given, a dynamic module is then opened by name with that
 * request, and its events are relayed to the caller's listener. If the dynamic service or the
 * activity is missing, onDegrade(null) is reported instead.
 */
package gsdk.impl.compliance.realname

import android.app.Activity
import android.util.Log
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.dynamic.api.IDynamicService
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.module.rn.api.model.UnityMessage
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig

internal class RealNameLauncher {

    companion object {
        private const val rnModuleName: String = "gsdk_compliance_realname_rn"

        fun open(
            activity: Activity?, request: Map<String, Any>?,
            callback: IRealNameCallback?,
            dynamicListener: IDynamicListener?
        ) {
            // This is a fresh copy, so adding "theme" leaves the caller's map unchanged; the RN
            // bridge sees this copy, while the dynamic module later receives the original request
            // without "theme".
            val params: MutableMap<String, Any> = mutableMapOf()
            request?.let {
                params.putAll(it)
            }
            // Any skin color other than "red", including null, yields "purple".
            params.put("theme", if ("red" == SkinConfig.color) "red" else "purple")
            //registerRN
            ModuleManager.getService(IRNEngineService::class.java)
                ?.registerRNAPI(RnBridgeListener(params))
            // With a null activity, bridge registration is skipped, and openDynamicModule below
            // then degrades.
            activity?.let {
                RealNameBridge.register(it, callback)
            }
            //open module
            request?.let {
                openDynamicModule(activity, it, dynamicListener)
            }
        }
        /**
         * 动态化加载实名认证模块
         */
        private fun openDynamicModule(
            activity: Activity?,
            request: Map<String, Any>?,
            dynamicListener: IDynamicListener?
        ) {

            // The service is checked before the activity, so a missing service degrades even when
            // an activity is present.
            val dynamicService = ModuleManager.getService(IDynamicService::class.java)
            if (dynamicService == null) {
                dynamicListener?.onDegrade(null)
                return
            }

            // 降级
            if (activity == null) {
                dynamicListener?.onDegrade(null)
                return
            }

            dynamicService.openModuleByName(
                activity,
                "dynamic_gsdk_compliance_realname",
                request,
                ForwardingDynamicListener(dynamicListener)
            )
        }

        /**
         * Each getCommonBridge call builds a new RealNameBridge over the same shared params map.
         */
        internal class RnBridgeListener(val request: MutableMap<String, Any>) :
            ICommonBridgeListener {
            override fun getCommonBridge(): ICommonBridgeInterface {
                return RealNameBridge(request)
            }
        }

        /**
         * Relays each event unchanged to the wrapped listener, which may be null; only onFailed
         * also writes an error log.
         */
        private class ForwardingDynamicListener(private val dynamicListener: IDynamicListener?) :
            IDynamicListener {

            override fun onWindowCreated(id: String) {
                dynamicListener?.onWindowCreated(id)
            }

            override fun onPageCreated() {
                dynamicListener?.onPageCreated()
            }

            override fun onFailed(message: String) {
                Log.e("complaincedynamic", "onFailed: $message")
                dynamicListener?.onFailed(message)
            }

            override fun onDegrade(degradeInfo: HashMap<String, Any>?) {
                dynamicListener?.onDegrade(degradeInfo)
            }

            override fun onError(error: GSDKError) {
                dynamicListener?.onError(error)
            }

            override fun onMessage(message: UnityMessage) {
                dynamicListener?.onMessage(message)
            }

        }
    }
}
