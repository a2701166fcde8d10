/*
 * Builds small JSON payloads for SDK launch and initialization milestones and hands each one to
 * the main internal service's sendLog under a fixed event name. Every entry point is a static
 * companion method, so callers need no instance and the methods share no state. Services are
 * looked up through ModuleManager on each call, and when the main internal service is absent the
 * safe-call skips sending without any error. The initialization methods build their payload inside
 * a try block, so a failing lookup or put only prints a stack trace instead of reaching the
 * caller.
 */
package com.bytedance.ttgame.channel

import android.app.Activity
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import gsdk.impl.main.DEFAULT.InitHelper
import gsdk.impl.main.DEFAULT.SdkInitializer
import org.json.JSONObject

class EventUtil {

    companion object{
        @JvmStatic
        fun onLaunchEvent(activity: Activity) {
            val params = JSONObject()
            try {
                // A launch with no intent, or an intent without a data URI, counts as a plain
                // launcher start; otherwise the URI is recorded along with its gd_label query
                // value, which defaults to an empty string so the key is still present.
                if (activity.intent == null || activity.intent.data == null) {
                    params.put("launch_method", "enter_launch")
                } else {
                    val data = activity.intent.data!!
                    val gleam = data.getQueryParameter("gd_label")
                    params.put("deep_link", data)
                    params.put(
                        "gd_label", gleam ?: ""
                    )
                }
            } catch (e: Exception) {
            }
            // The log is sent even if reading the intent threw, in which case params may be empty
            // or only partly filled.
            ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
                "launch_log",
                params
            )
        }


        @JvmStatic
        fun sendGsdkIntializationFail(errorCode: String?, errorMsg: String?) {
            // This error log is written before the try block, so it is recorded even when building
            // the payload below fails.
            ModuleManager.getService(IGLogService::class.java)?.e("gsdk_init", GLogPathData.Builder("sendGsdkIntializationFail")
                .setCurrentClass(this::class.java.simpleName)
                .setCurrentMethod("sendGsdkIntializationFail")
                .build())
            try {
                val jsonObject = JSONObject()
                jsonObject.put("error_code", errorCode)
                jsonObject.put("error_msg", errorMsg)
                jsonObject.put("net_type", InitHelper.getConnectionTypes())
                // launch_count falls back to 0 when the cache service is not registered or holds
                // no stored count.
                jsonObject.put(
                    "launch_count", ModuleManager.getService(ICacheService::class.java)
                        ?.getInt("launch_count", "count", 0) ?: 0
                )
                jsonObject.put("success_before", SdkInitializer.isLocalDidLoaded())
                // The non-null assertion throws when the config service is not registered; the
                // catch below swallows it, so no failure event is sent in that case.
                jsonObject.put(
                    "login_id",
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.getLoginId()
                )
                val netService = ModuleManager.getService(INetService::class.java)
                // Proxy and VPN state both default to false when the network service is
                // unavailable.
                var usingProxy =
                    netService?.isUsingProxy(ModuleManager.getAppContext())
                        ?: false
                var vpnOn = netService?.isVpnOn(ModuleManager.getAppContext())
                    ?: false
                jsonObject.put("using_proxy", usingProxy)
                jsonObject.put("vpn_on", vpnOn)
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("gsdk_initialization_fail", jsonObject)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @JvmStatic
        fun sendGsdkInitialzationStart(launchCount: Int) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("launch_count", launchCount)
                // As in the failure event, a missing config service throws here and the start
                // event is not sent.
                jsonObject.put(
                    "login_id",
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.getLoginId()
                )
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("gsdk_initialization_start", jsonObject)
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }

        @JvmStatic
        fun sendGsdkInitAccountStart(channel: String) {
            // An empty channel name skips the event entirely, with no log and no exception.
            if (TextUtils.isEmpty(channel)) return
            try {
                val jsonObject = JSONObject()
                jsonObject.put("channel", channel)
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("init_channel_start", jsonObject)
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }


        @JvmStatic
        fun sendGsdkInitAccountEnd(channel: String, success: Boolean) {
            if (TextUtils.isEmpty(channel)) return
            try {
                val jsonObject = JSONObject()
                jsonObject.put("channel", channel)
                // success is encoded as 1 or 0 rather than a JSON boolean; for example, false
                // sends {"success":0}.
                jsonObject.put("success", if (success) 1 else 0)
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("init_channel_end", jsonObject)
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }

        @JvmStatic
        fun sendGsdkInitPay(success: Boolean) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("success", if (success) 1 else 0)
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("init_pay_end", jsonObject)
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }

        @JvmStatic
        fun onGetContactPermissionAction(action:String?) {
            // The caller's action string becomes the event name itself, and the payload is an
            // empty object.
            ModuleManager.getService(IMainInternalService::class.java)
                ?.sendLog(action, JSONObject())
        }

    }
}
