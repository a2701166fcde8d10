/*
 * Turns one payment request into a JSON string and opens DyPayEntranceActivity with it.
 * Constructing the task stores the result callback in the registry. launch passes pay_source, then
 * builds params: outer BDPay requests gain mchid, a token and fixed source and version fields.
 * Every request also gains package name, app label and app id. A missing activity yields empty
 * strings.
 */
package com.ss.android.dypay.core

import android.app.Activity
import android.content.pm.PackageManager
import com.ss.android.dypay.activity.DyPayEntranceActivity
import com.ss.android.dypay.api.DyPayConstant
import com.ss.android.dypay.api.IDyPayResultCallback
import com.ss.android.dypay.utils.toJsonObject
import java.net.URLEncoder

internal class PayTask2(private val activity: Activity?,
                        private val payInfo: Map<String, String>?,
                        callback: IDyPayResultCallback?,
                        private val isShowLoading: Boolean,
                        private val isOuterBDPay: Boolean = false) {
    /**
     * This runs at construction, before launch, and replaces the global callback.
     */
    init {
        DyPayRegistry.resultCallback = callback
    }

    fun launch() {
        // This reads the caller's own pay_source, not the "outer_bdpay" value written only into
        // the params map.
        passPaySource()
        DyPayEntranceActivity.launchEntranceWithLoading(activity, buildCommonParams().toJsonObject().toString(), isShowLoading)
    }

    private fun buildCommonParams(): Map<String, String> {
        // Works on a copy, so the caller's map is left unchanged. A null payInfo skips both
        // blocks, so an empty map is sent.
        var paramMap: MutableMap<String, String>? = payInfo?.toMutableMap()
        if (isOuterBDPay) {
            try {
                paramMap?.run {
                    this["mchid"] = get("partnerid") ?: ""
                    // The token is built from the original payInfo, so it lacks the fields added
                    // here.
                    this[DyPayConstant.KEY_TOKEN] = buildSignParam()
                    this["pay_source"] = "outer_bdpay"
                    this["dypay_version"] = "5"
                }
            } catch (e: Exception) {
            }
        }
        paramMap?.run {
            this["pkgName"] = getPackageName()
            this["appName"] = getAppName()
            this["appId"] = DyPayRegistry.appId ?: ""
        }
        return paramMap ?: mutableMapOf()
    }

    private fun buildSignParam(): String {
        return payInfo?.toMutableMap()?.run {
            // For example, sign "a+b" becomes "a%2Bb". A missing sign passes null to encode, which
            // throws; the caller's catch then leaves mchid set and the other fields unset.
            this["sign"] = URLEncoder.encode(this["sign"], "UTF-8")
            toJsonObject().toString()
        } ?: ""
    }

    private fun getPackageName(): String {
        return activity?.let { return@let it.packageName } ?: ""
    }

    private fun getAppName(): String {
        return try {
            activity?.let {
                // Reads this app's label from the package manager; any lookup failure gives "".
                return@let it.packageManager.getApplicationLabel(it.packageManager.getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA)).toString()
            } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    // 将支付信息中的pay_source传给入口页
    private fun passPaySource() {
        DyPayEntranceActivity.setPayType(payInfo?.get("pay_source") ?: "")
    }
}
