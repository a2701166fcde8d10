/*
 * Opens the set-password guide page, preferring an app scheme and otherwise a server H5 page.
 * openPasswordGuide turns null ids and extra into empty strings and resolves which schema to use.
 * It then hands off to exactly one of the two private openers. The extra string only ever reaches
 * the H5 URL, and the scheme path falls back to H5 only when opening throws.
 */
package com.android.ttcjpaysdk.base.settings.utils

import android.content.Context
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils

/**
 * 设置密码引导页打开工具。
 *   - 若 schema 非空：拼接 merchant_id / app_id / caijing_disable_router_match=1 后通过
 *     CJPayCallBackCenter 触发 scheme opener，异常时降级到 H5。
 *   - 否则：从 CJPaySettingsManager.getMigrateH5Config().forgetpass_schema 取，
 *     命中即同 schema 逻辑；未命中直接打开 H5 引导页。
 */
object PasswordGuideOpener {

    private const val SETPASS_GUIDE_PATH = "/usercenter/setpass/guide"

    fun openPasswordGuide(
        appId: String?,
        merchantId: String?,
        context: Context?,
        extra: String? = "",
        schema: String? = ""
    ) {
        // A null context ends the call silently, since both routes below need a Context.
        if (context == null) return
        val safeAppId = appId.orEmpty()
        val safeMerchantId = merchantId.orEmpty()
        val safeExtra = extra.orEmpty()
        // A blank caller schema counts as absent. A missing config yields an empty string, which
        // the blank check below sends to H5.
        val resolvedSchema = if (!schema.isNullOrBlank()) {
            schema
        } else {
            CJPaySettingsManager.getInstance().getMigrateH5Config()?.forgetpass_schema.orEmpty()
        }

        if (resolvedSchema.isNullOrBlank()) {
            openH5Guide(safeAppId, safeMerchantId, context, safeExtra)
        } else {
            openSchemeOrFallback(resolvedSchema, safeAppId, safeMerchantId, context, safeExtra)
        }
    }

    private fun openSchemeOrFallback(
        schema: String,
        appId: String,
        merchantId: String,
        context: Context,
        extra: String = ""
    ) {
        val url = "$schema&merchant_id=$merchantId&app_id=$appId&caijing_disable_router_match=1"
        try {
            val callBackCenter: CJPayCallBackCenter = CJPayCallBackCenter.getInstance()
            // The context-aware opener wins when both are set. If neither is set, nothing opens
            // and no H5 fallback runs.
            if (callBackCenter.contextSchemeOpener != null) {
                callBackCenter.contextSchemeOpener.openScheme(context, url)
            } else if (callBackCenter.schemeOpener != null) {
                callBackCenter.schemeOpener.openScheme(url)
            }
        } catch (e: Exception) {
            openH5Guide(appId, merchantId, context, extra)
        }
    }

    private fun openH5Guide(
        appId: String,
        merchantId: String,
        context: Context,
        extra: String = ""
    ) {
        // extra is appended verbatim after app_id, so a value like "&from=x" adds one more query
        // parameter.
        val url = CJPayParamsUtils.getServerUrl() +
            SETPASS_GUIDE_PATH +
            "?merchant_id=" + merchantId +
            "&app_id=" + appId +
            extra

        val h5Service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
        val paramBuilder = H5ParamBuilder()
            .setContext(context)
            .setUrl(url)
            .setHostInfo(
                AppContextHolder.toJson(
                    AppContextHolder().apply {
                        // The host info carries only the merchant id, serialised through
                        // AppContextHolder.toJson.
                        this.merchantId = merchantId
                    }
                )
            )
        // When no H5 service is registered, the safe call makes this a no-op.
        h5Service?.startH5(paramBuilder)
    }
}
