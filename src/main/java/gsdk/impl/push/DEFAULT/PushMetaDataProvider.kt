/*
 * Reads push vendor keys from the app's manifest meta-data and hands them to the push library as
 * pairs and a triple. The ApplicationInfo is fetched once, at construction. Each getter pulls
 * strings from its metaData bundle through getMetaDataString, which turns any missing value into
 * an empty string. Every method first runs the PatchProxy.proxy check and returns its cast result
 * when that result is non-null.
 */
package gsdk.impl.push.DEFAULT

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Pair
import com.bytedance.ttgame.module.push.PushService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PushMetaDataProvider(context: Context?) : com.ss.android.pushmanager.PushInfoProvider {
    /**
     * 128 is PackageManager.GET_META_DATA; without it metaData is not filled in. With a null
     * context appInfo is null and every lookup gives an empty string.
     */
    private val appInfo: ApplicationInfo? =
        context?.packageManager?.getApplicationInfo(context.packageName, 128)

    private fun getMetaDataString(name: String): String {
        val redirectResult = PatchProxy.proxy(
            arrayOf<Any>(name),
            this,
            patchRedirect,
            false,
            "9039a2fd86fe326f91eddb9313107a42"
        )
        if (redirectResult != null) {
            return redirectResult.result as String
        }
        var str: String
        str =
            if (appInfo != null && appInfo.metaData != null) appInfo.metaData.getString(
                name
            ) ?: "" else ""
        // Each lookup logs the name and its value twice, under two different tags.
        PushService.gLog.i("getMetaDataString", "name: $name value: $str")
        PushService.gLog
            .i("gsdk_push_service", "getMetaDataString, name: $name value: $str")
        return str
    }

    override fun getIdPair(): Pair<String, String> {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "26404ecb68ec3d400a31c24afb5eb44b"
        )
        if (redirectResult != null) {
            return redirectResult.result as Pair<String, String>
        }
        // Mi app id first, key second; either part is empty when its entry is missing.
        return Pair(
            getMetaDataString("ttgame_push_mi_app_id"),
            getMetaDataString("ttgame_push_mi_app_key")
        )
    }

    override fun getExtraPair(): com.ss.android.push.Triple<String, String, String> {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "b13517cffb405b0aad36c16487ea6839"
        )
        if (redirectResult != null) {
            return redirectResult.result as com.ss.android.push.Triple<String, String, String>
        }
        // The third element is always the literal "umeng"; only the key and secret come from
        // meta-data.
        val triple: com.ss.android.push.Triple<String, String, String> = com.ss.android.push.Triple.of(
            getMetaDataString("ttgame_push_umeng_app_key"),
            getMetaDataString("ttgame_push_umeng_app_secret"), "umeng"
        )
        return triple
    }

    override fun getDevicePair(): Pair<String, String> {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "9bc02e32c2efbbfec26d8b7431711138"
        )
        if (redirectResult != null) {
            return redirectResult.result as Pair<String, String>
        }
        // Meizu app id first, key second.
        return Pair(
            getMetaDataString("ttgame_push_meizu_app_id"),
            getMetaDataString("ttgame_push_meizu_app_key")
        )
    }

    override fun getUserPair(): Pair<String, String> {
        val redirectResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            patchRedirect,
            false,
            "a966c1bc8baef2fffbcf2ce0d43bdcc2"
        )
        if (redirectResult != null) {
            return redirectResult.result as Pair<String, String>
        }
        // Oppo app key first, secret second.
        return Pair(
            getMetaDataString("ttgame_push_oppo_app_key"),
            getMetaDataString("ttgame_push_oppo_app_secret")
        )
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
