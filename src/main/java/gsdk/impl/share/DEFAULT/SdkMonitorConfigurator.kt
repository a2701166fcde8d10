/*
 * Implements the share SDK's dependency interface by routing its callbacks into SDKMonitorUtils
 * and IMainInternalService. One a overload passes entity data and an extra JSON to SDKMonitorUtils
 * for the given aid. Another hands SDKMonitorUtils setting URLs, report URLs, version data and
 * SdkMonitorCommonParams. The remaining two forward events and log lines to the internal service.
 * In the international flavor, the caller's URLs are replaced by ones built from two fixed domains
 * chosen by region.
 */
package gsdk.impl.share.DEFAULT

import android.content.Context
import android.util.Log
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class SdkMonitorConfigurator : com.bytedance.ug.sdk.share.api.depend.e {

    /**
     * Used as the URL base only in the international flavor when I18nUtils.isAmerica() is true;
     * domainOversea serves every other region.
     */
    private val domainCn = "https://metrics-us.example"
    private val domainOversea = "https://metrics-global.example"

    override fun a(aid: String, entity: com.bytedance.ug.sdk.share.api.entity.k?) {
        // A non-null proxy result here simply ends the call, since the method returns nothing.
        if (PatchProxy.proxy(arrayOf<Any?>(aid, entity), this, changeQuickRedirect, false, "06e12943cb101b49e4fe86d9214f8c3b") != null) {
            return
        }
        if (entity == null) {
            return
        }
        // An existing extra from entity.b() is used untouched. Only when it is null is one built,
        // from entity.d() as category and entity.e() as metric, with each key skipped when its
        // value is null.
        var extra = entity.b()
        if (extra == null) {
            extra = JSONObject()
            try {
                if (entity.d() != null) {
                    extra.put("category", entity.d())
                }
                if (entity.e() != null) {
                    extra.put("metric", entity.e())
                }
            } catch (e: JSONException) {
                Timber.e("share config error:" + e.message)
            }
        }
        SDKMonitorUtils.a(aid).a(entity.c(), entity.f(), null, extra)
    }

    override fun a(context: Context, aid: String, params: JSONObject?, configUrls: List<String>, reportUrls: List<String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, aid, params, configUrls, reportUrls), this, changeQuickRedirect, false, "dcb5d27d7df21431aeaa711bb5ef7cb3") != null) {
            return
        }
        // When the caller passes params, that same object gets app_version and update_version_code
        // written into it; otherwise a fresh object is used.
        val extraJson = params ?: JSONObject()

        try {
            extraJson.put("app_version", AppInfoUtil.getAppVersionName(context))
            extraJson.put("update_version_code", AppInfoUtil.getAppVersionCode(context))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Both lists stay empty unless the build is the international flavor; then each holds one
        // URL, e.g. for America the settings URL is domainCn plus /monitor/appmonitor/v2/settings.
        var settingUrl = listOf<String>()
        var reportUrl = listOf<String>()
        if (isI18nFlavor()) {
            settingUrl = mutableListOf(if (I18nUtils.isAmerica()) "$domainCn/monitor/appmonitor/v2/settings" else "$domainOversea/monitor/appmonitor/v2/settings")
            reportUrl = mutableListOf(if (I18nUtils.isAmerica()) "$domainCn/monitor/collect/" else "$domainOversea/monitor/collect/")
        }

        // Non-international builds pass the caller's configUrls and reportUrls through unchanged;
        // the two URL calls come before the call that passes context, extra JSON and common
        // params.
        SDKMonitorUtils.a(aid, if (isI18nFlavor()) settingUrl else configUrls)
        SDKMonitorUtils.c(aid, if (isI18nFlavor()) reportUrl else reportUrls)
        SDKMonitorUtils.a(context, aid, extraJson, SdkMonitorCommonParams())
    }

    override fun a(event: String?, extra: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, extra), this, changeQuickRedirect, false, "b7c7dedb2da5443bbedc28a1bebdaecb") != null) {
            return
        }
        // If the internal service is not registered, the event is silently dropped.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(event, extra)
    }

    /**
     * Supplies a common-parameter map that holds oversea = 0 in every region and flavor, and no
     * session id.
     */
    class SdkMonitorCommonParams : com.bytedance.framwork.core.sdkmonitor.k.c {
        override fun getCommonParams(): Map<String, String>? {
            val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "399192a04f1eda966b16e6a2fc7f988f")
            if (proxyResult != null) {
                @Suppress("UNCHECKED_CAST")
                return proxyResult.result as Map<String, String>?
            }
            val result: MutableMap<String, String> = LinkedHashMap()
            result.put("oversea", "0")
            return result
        }

        override fun getSessionId(): String? {
            return null
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun a(priority:Int, tag: String, msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(priority, tag, msg), this, changeQuickRedirect, false, "c762580cc12fa90bed572041a2cfade4") != null) {
            return
        }
        // Maps android.util.Log priorities to internal log levels; VERBOSE, ASSERT and any other
        // value fall back to DEBUG, e.g. Log.VERBOSE logs as DEBUG.
        val level = when(priority) {
            Log.DEBUG -> IMainInternalService.LogLevel.DEBUG
            Log.INFO -> IMainInternalService.LogLevel.INFO
            Log.WARN -> IMainInternalService.LogLevel.WARN
            Log.ERROR -> IMainInternalService.LogLevel.ERROR
            else -> IMainInternalService.LogLevel.DEBUG
        }
        // Unlike the event method, this one throws NullPointerException when the internal service
        // is missing.
        ModuleManager.getService(IMainInternalService::class.java)!!.alog(level, tag, msg)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
