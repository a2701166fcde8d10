/*
 * Decides whether a "keep" (retain) dialog may be shown when a payment is being left, then builds
 * its texts from server retain-window info or local string resources, shows it and records it per
 * trade. The main path runs tryShowKeepDialog, then canShowKeepDialog (Activity, keep type, server
 * flag, cache), then showKeepDialog. That builds a RetainDialogInfo, picks a dialog kind by keep
 * type, saves the cache record, sends a tracking JSON and shows the dialog. The only shared state
 * is RetainCacheManager, keyed by the encrypted trade number, so the cache check must run before
 * showKeepDialog writes the record. Separate helpers build a URL for the retain popup page and
 * compare pay types for a credit-pay switch.
 */
package com.android.ttcjpaysdk.base.ui.Utils.keepdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import com.android.ttcjpaysdk.base.CJPayCashDeskConfig
import com.android.ttcjpaysdk.base.CJPayEventBus
import com.android.ttcjpaysdk.base.encrypt.util.TradeNoEncryptor
import com.android.ttcjpaysdk.base.json.CJPayJsonParser
import com.android.ttcjpaysdk.base.ktextension.showSafely
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.theme.CJPayThemeManager
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.data.PayTypeRetainInfo
import com.android.ttcjpaysdk.base.ui.data.RetainCacheManager
import com.android.ttcjpaysdk.base.ui.data.RetainWindowInfo
import com.android.ttcjpaysdk.base.ui.data.VoucherMsgItem
import com.android.ttcjpaysdk.base.ui.dialog.DialogBuilder
import com.android.ttcjpaysdk.base.ui.dialog.VoucherRetainDialog
import com.android.ttcjpaysdk.base.utils.CJPayPaymentLauncher
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Singleton with no fields of its own; every value that outlives a call is stored through
 * RetainCacheManager or returned to the caller.
 */
object RetainDialogHelper {

    /**
     * Shows the retain dialog if the config allows it.
     */
    fun tryShowKeepDialog(
        context: Context?,
        cjPayKeepDialogConfig: KeepDialogConfig
    ): Boolean {
        // Returns false without side effects, so the caller can fall back to its normal exit when
        // no dialog is allowed.
        if (!canShowKeepDialog(context, cjPayKeepDialogConfig)) {
            return false
        }

        (context as? Activity)?.run {
            // This cast cannot fail here, because canShowKeepDialog already returned false for a
            // null or non-Activity context; true is returned once showKeepDialog has run, even for
            // type 4, which shows no dialog of its own.
            showKeepDialog(this, cjPayKeepDialogConfig.getKeepType(), cjPayKeepDialogConfig)
        }
        return true
    }

    fun canShowKeepDialog(
        context: Context?,
        cjPayKeepDialogConfig: KeepDialogConfig
    ): Boolean {
        val act = context as? Activity
        val keepType = cjPayKeepDialogConfig.getKeepType()
        // A keep type of -1 always blocks the dialog, as does any context that is not an Activity.
        if (act == null || keepType == -1) {
            return false
        }

        // Types other than 0 and 4 need the server to allow the retain window
        if (keepType != 0 && keepType != 4) {
            val retainWindowInfo = cjPayKeepDialogConfig.getRetainWindowInfo()
            // A null RetainWindowInfo blocks these types too, since the safe call yields null and
            // null is not true.
            if (retainWindowInfo?.show_retain_window != true) {
                return false
            }
        }

        // A disabled keep type allows the dialog without checking the cache. An enabled type
        // allows it only when no cache record exists for the trade. showKeepDialog saves that
        // record, so a later check for the same trade returns false.
        if (!cjPayKeepDialogConfig.isKeepTypeEnabled(keepType)) {
            return true
        }

        // needRemove is false, so this check only reads the record and leaves it for later checks.
        return !checkKeepCache(
            tradeNo = cjPayKeepDialogConfig.getTradeNo(),
            needRemove = false
        )
    }

    fun showKeepDialog(
        activity: Activity,
        keepType: Int,
        cjPayKeepDialogConfig: KeepDialogConfig
    ) {
        // The Ref is handed to the listeners before the dialog is built, so they can read the
        // dialog once element is assigned below.
        val dialogRef = Ref.ObjectRef<Dialog?>().apply { element = null }
        val retainWindowInfo = cjPayKeepDialogConfig.getRetainWindowInfo()
        val changeInfo = cjPayKeepDialogConfig.getOpenMethodChangeInfo()
        val dialogStyle = cjPayKeepDialogConfig.getDialogStyle()

        val dialogInfo = buildDialogInfo(
            activity, keepType, retainWindowInfo, cjPayKeepDialogConfig
        )

        // Only a positive width replaces the -1 default of RetainDialogInfo; a null or zero width
        // keeps -1, and the generic branch then leaves the builder width alone.
        cjPayKeepDialogConfig.getDialogWidth()?.let { width ->
            if (width > 0) {
                dialogInfo.setWidth(width)
            }
        }

        // Type 4 builds no dialog: it only invokes the open-method change callback, and dialogRef
        // stays null, so tracking and showing below are skipped while the cache record is still
        // saved.
        when (keepType) {
            4 -> {
                changeInfo?.openMethodChangeDialog?.invoke()
            }
            1, 2, 3 -> {
                // Types 1 to 3 use the voucher dialog, whose texts come from the server fields
                // chosen in buildDialogInfo.
                val voucherDialog = VoucherRetainDialog(activity, dialogStyle)
                    .setTitle(dialogInfo.getTitle())
                    .setButton(dialogInfo.getButtonText())
                    .setChoicePwdButton(dialogInfo.getAnotherVerify())
                    .setNewStyle(retainWindowInfo?.isNewVoucherType() ?: false)
                    .setContentStr(dialogInfo.getContent())
                // The listener gets both the dialog and the Ref, so its button handlers can act on
                // the dialog that was just built.
                voucherDialog.setDialogListener(
                    VoucherDialogListener(
                        voucherDialog, dialogInfo, dialogRef, activity, dialogStyle,
                        retainWindowInfo, cjPayKeepDialogConfig, keepType, dialogInfo
                    )
                )
                dialogRef.element = voucherDialog
            }
            else -> {
                // Type 0 and any other type outside 1 to 4 land here; buildDialogInfo gives them
                // the default discount or no-discount title, and the buttons use fixed cancel and
                // keep strings.
                val builder = DialogBuilder.DialogBuilderImpl(activity, dialogStyle)
                    .setTitle(dialogInfo.getTitle())

                if (dialogInfo.getWidth() > 0) {
                    builder.setWidth(dialogInfo.getWidth())
                }

                dialogRef.element = builder
                    .setShowDoubleButton(true)
                    .setCancelButtonText(activity.resources.getString(R.string.cj_pay_keep_window_cancel))
                    .setKeepButtonText(activity.resources.getString(R.string.cj_pay_keep_window_keep))
                    .setKeepButtonBold(true)
                    .setPrimaryButtonColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.cj_pay_color_black_161823
                        )
                    )
                    .setSecondaryButtonColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.cj_pay_color_gray_161823_opacity_50
                        )
                    )
                    .setKeepButtonListener(
                        KeepButtonClickListener(
                            dialogInfo, dialogRef, activity, dialogStyle,
                            cjPayKeepDialogConfig, dialogInfo, keepType, retainWindowInfo
                        )
                    )
                    .setCancelButtonListener(
                        CancelButtonClickListener(
                            dialogInfo, dialogRef, activity, dialogStyle,
                            cjPayKeepDialogConfig, dialogInfo, keepType, retainWindowInfo
                        )
                    )
                    .build()
            }
        }

        // The record is saved for every type, before showing, so an enabled keep type fails
        // canShowKeepDialog for the same trade afterwards.
        saveKeepCache(cjPayKeepDialogConfig.getTradeNo(), keepType)

        val dialog = dialogRef.element
        dialog?.run {
            // A dialog that is already showing is neither tracked again nor shown again.
            if (!isShowing) {
                cjPayKeepDialogConfig.getTracker().trackRetainDialog(
                    dialogInfo.hasVoucher(),
                    keepType,
                    buildVoucherJson(
                        dialogInfo.isDoubleButtonVisible(),
                        dialogInfo.hasVoucher(),
                        retainWindowInfo,
                        keepType,
                        dialogInfo.getButtonText(),
                        dialogInfo.getAnotherVerify(),
                        dialogInfo.getTitle()
                    )
                )
                this.showSafely(activity)
            }
        }
    }

    /**
     * Holds the texts of one dialog. content is a String in the old style and the server message
     * list in the new style. Defaults are hasVoucher true and width -1, where -1 means no width
     * was set.
     */
    class RetainDialogInfo(
        private val title: String = "",
        private val content: Any = "",
        private val btnTxt: String = "",
        private val anotherVerify: String = "",
        private val hasVoucher: Boolean = true,
        private val isDoubleButtonVisible: Boolean = true,
        private val isExchangeDoubleBtn: Boolean = false,
        private var width: Int = -1
    ) {
        fun getTitle(): String = title
        fun getContent(): Any = content
        fun getButtonText(): String = btnTxt
        fun getAnotherVerify(): String = anotherVerify
        fun hasVoucher(): Boolean = hasVoucher
        fun isDoubleButtonVisible(): Boolean = isDoubleButtonVisible
        fun isExchangeDoubleBtn(): Boolean = isExchangeDoubleBtn

        fun setWidth(width: Int) {
            this.width = width
        }

        fun getWidth(): Int = width
    }

    /**
     * Server texts are used only when retainWindowInfo is non-null and the type is 1 to 3. Every
     * other case returns the default info, whose title depends only on isDiscount.
     */
    private fun buildDialogInfo(
        activity: Activity,
        keepType: Int,
        retainWindowInfo: RetainWindowInfo?,
        config: KeepDialogConfig
    ): RetainDialogInfo {
        if (retainWindowInfo != null) {
            // Only voucher types 1..3 use the server texts
            if (keepType != 1 && keepType != 2 && keepType != 3) {
                return buildDefaultDialogInfo(config, activity)
            }

            // mainVerify becomes the primary button text and anotherVerify the secondary
            // choice-password text.
            var mainVerify = retainWindowInfo.retain_button_text
            var anotherVerify = retainWindowInfo.choice_pwd_check_way_title
            // Both the local switch and the server flag must be set; the result also decides
            // whether the second button is reported as visible.
            val canChoicePwdVerify = config.isChoicePwdCheckEnabled() &&
                    retainWindowInfo.show_choice_pwd_check_way

            // Swap the two verify button texts when requested
            val isSwapVerify = canChoicePwdVerify && config.isSwapPwdCheckWay()
            // Example: with retain_button_text "A" and choice_pwd_check_way_title "B", a swap
            // gives a main button "B" and a second button "A".
            if (isSwapVerify) {
                mainVerify = retainWindowInfo.choice_pwd_check_way_title
                anotherVerify = retainWindowInfo.retain_button_text
            }
            // Type 3 overwrites both texts with the face-verify texts after any swap, so a swap
            // changes nothing here except the isExchangeDoubleBtn flag.
            if (keepType == 3) {
                val recommendFaceVerifyInfo = retainWindowInfo.recommend_face_verify_info
                mainVerify = recommendFaceVerifyInfo.top_retain_button_text
                anotherVerify = recommendFaceVerifyInfo.bottom_retain_button_text
            }

            var title = ""
            // Voucher dialogs use the face-verify title for type 3 and the fixed voucher title
            // otherwise. Non-voucher dialogs use the server title unless it is blank.
            if (config.isVoucherDialog()) {
                title = if (keepType == 3) {
                    retainWindowInfo.recommend_face_verify_info.title
                } else {
                    activity.getString(R.string.cj_pay_keep_window_title_voucher)
                }
            } else {
                title = if (retainWindowInfo.title.isNotBlank()) {
                    retainWindowInfo.title
                } else {
                    activity.getString(R.string.cj_pay_keep_window_title_voucher)
                }
            }

            var buttonText = mainVerify
            // Only an empty text falls back to the keep string; a text of spaces is kept as it is.
            if (buttonText.isEmpty()) {
                buttonText = activity.getString(R.string.cj_pay_keep_window_keep)
            }

            // Both maps are keyed by keep type; types 2 and 3 share the bonus data, and type 1
            // uses the text data.
            val dialogContentList = mapOf(
                1 to retainWindowInfo.retain_msg_text_list,
                2 to retainWindowInfo.retain_msg_bonus_list,
                3 to retainWindowInfo.retain_msg_bonus_list
            )
            val dialogContent = mapOf(
                1 to retainWindowInfo.retain_msg_text,
                2 to retainWindowInfo.retain_msg_bonus,
                3 to retainWindowInfo.retain_msg_bonus
            )
            // The list content is used only when the server style and the local switch both allow
            // the new style; otherwise a single message is used.
            val isNewStyle = retainWindowInfo.isNewStyle() && config.isNewStyleEnabled()
            val contentData: Any = if (isNewStyle) {
                dialogContentList[keepType] ?: ""
            } else {
                dialogContent[keepType] ?: ""
            }

            return RetainDialogInfo(
                title = title,
                content = contentData,
                btnTxt = buttonText,
                anotherVerify = anotherVerify,
                hasVoucher = true,
                isDoubleButtonVisible = canChoicePwdVerify,
                isExchangeDoubleBtn = isSwapVerify
            )
        }
        return buildDefaultDialogInfo(config, activity)
    }

    private fun buildDefaultDialogInfo(
        cjPayKeepDialogConfig: KeepDialogConfig,
        activity: Activity
    ): RetainDialogInfo {
        // hasVoucher follows isDiscount, so the tracking field is_discount matches the title that
        // was picked.
        var title = if (cjPayKeepDialogConfig.isDiscount()) {
            activity.getString(R.string.cj_pay_keep_window_title_discount)
        } else {
            activity.getString(R.string.cj_pay_keep_window_title_no_discount)
        }

        return RetainDialogInfo(title = title, hasVoucher = cjPayKeepDialogConfig.isDiscount())
    }

    /**
     * Returns whether a retain record exists for the trade, optionally removing it.
     */
    fun checkKeepCache(
        tradeNo: String,
        needRemove: Boolean = false
    ): Boolean {
        // The encrypted trade number is the cache key; an empty result is treated as having no
        // record and is never removed.
        val encryptTradeNo = TradeNoEncryptor.encrypt(tradeNo)
        if (encryptTradeNo.isNotEmpty()
            && RetainCacheManager.hasCache(encryptTradeNo)
        ) {
            if (needRemove) {
                RetainCacheManager.removeCache(encryptTradeNo)
            }
            return true
        }
        return false
    }

    private fun saveKeepCache(tradeNo: String, keepType: Int) {
        // The keep type indexes the list of cache types. Example: a type of -1, or one at or past
        // the list size, stores an empty cache type.
        val keepTypeList = RetainCacheManager.getKeepCacheList()
        val cacheType = if (keepType >= 0 && keepType < keepTypeList.size) {
            keepTypeList[keepType]
        } else {
            ""
        }
        val encryptTradeNo = TradeNoEncryptor.encrypt(tradeNo)
        RetainCacheManager.saveCache(
            encryptTradeNo,
            RetainCacheManager.getCacheTypes()[1],
            cacheType
        )
    }

    /**
     * Builds the tracking payload for the shown dialog. Any exception from put is swallowed, so
     * the fields written before the failure are still returned.
     */
    private fun buildVoucherJson(
        isChoicePwdCheckEnabled: Boolean,
        isDiscount: Boolean,
        retainWindowInfo: RetainWindowInfo?,
        keepType: Int,
        mainVerify: String,
        anotherVerify: String,
        title: String
    ): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("title", title)
            jsonObject.put("voucher_style", retainWindowInfo?.style ?: "")
            jsonObject.put("is_discount", if (isDiscount) 1 else 0)
            // New-style windows report voucher counts; old-style windows report the label taken
            // from between '$' signs.
            retainWindowInfo?.run {
                if (isNewStyle()) {
                    val voucherJson = buildVoucherNumJson(
                        this,
                        keepType
                    )
                    jsonObject.put("num", voucherJson.optInt("num"))
                    jsonObject.put("now", voucherJson.optString("now"))
                    jsonObject.put("next", voucherJson.optString("next"))
                } else {
                    val activityLabel = extractActivityLabel(
                        this,
                        keepType
                    )
                    jsonObject.put(
                        "activity_label", activityLabel
                    )
                }
            }

            // The verify texts are added only when the second button is visible.
            if (isChoicePwdCheckEnabled) {
                jsonObject.put("main_verify", mainVerify)
                jsonObject.put("other_verify", anotherVerify)
            }
        } catch (e: Exception) {
        }
        return jsonObject
    }

    /**
     * Same payload as buildVoucherJson plus button_name, which is 1 when the buttons were swapped,
     * and button_verify when the second button is visible.
     */
    private fun buildRetainInfoJson(
        isChoicePwdCheckEnabled: Boolean,
        isExchangeDoubleBtn: Boolean,
        isDiscount: Boolean,
        retainWindowInfo: RetainWindowInfo?,
        keepType: Int,
        mainVerify: String,
        anotherVerify: String,
        buttonVerify: String,
        title: String
    ): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("title", title)
            jsonObject.put("voucher_style", retainWindowInfo?.style ?: "")
            jsonObject.put("button_name", if (isExchangeDoubleBtn) 1 else 0)
            jsonObject.put("is_discount", if (isDiscount) 1 else 0)
            retainWindowInfo?.run {
                if (isNewStyle()) {
                    val voucherJson = buildVoucherNumJson(this, keepType)
                    jsonObject.put("num", voucherJson.optInt("num"))
                    jsonObject.put("now", voucherJson.optString("now"))
                    jsonObject.put("next", voucherJson.optString("next"))
                } else {
                    val activityLabel = extractActivityLabel(this, keepType)
                    jsonObject.put("activity_label", activityLabel)
                }
            }
            if (isChoicePwdCheckEnabled) {
                jsonObject.put("main_verify", mainVerify)
                jsonObject.put("other_verify", anotherVerify)
                jsonObject.put("button_verify", buttonVerify)
            }
        } catch (e: Exception) {
        }
        return jsonObject
    }

    /**
     * Only types 1 and 2 pick a list, so type 3 or a null info yields an empty object, which the
     * callers read as num 0 and empty now/next. When several items share a voucher_type, the last
     * one wins. Example: an item of type 1 with left "a" and right "b" gives now "a_b".
     */
    private fun buildVoucherNumJson(
        retainWindowInfo: RetainWindowInfo?,
        keepType: Int
    ): JSONObject {
        val jsonObject = JSONObject()
        try {
            var dialogContent: ArrayList<VoucherMsgItem>? = null
            retainWindowInfo?.run {
                when (keepType) {
                    1 -> {
                        dialogContent = retain_msg_text_list
                    }

                    2 -> {
                        dialogContent = retain_msg_bonus_list
                    }
                }
                dialogContent?.let {
                    jsonObject.put("num", it.size)
                    it.forEach { voucherMsgItem ->
                        when (voucherMsgItem.voucher_type) {
                            1 -> {
                                jsonObject.put("now", "${voucherMsgItem.left_msg}_${voucherMsgItem.right_msg}")
                            }

                            2 -> {
                                jsonObject.put("next", "${voucherMsgItem.left_msg}_${voucherMsgItem.right_msg}")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return jsonObject
    }

    /**
     * Returns the text between the first and the last '$' of the retain message.
     */
    private fun extractActivityLabel(
        retainWindowInfo: RetainWindowInfo?,
        keepType: Int
    ): String {
        var label = ""
        retainWindowInfo?.run {
            var dialogContent = ""
            when (keepType) {
                1 -> {
                    dialogContent = retain_msg_text
                }
                2 -> {
                    dialogContent = retain_msg_bonus
                }
            }

            val dollarIndex1 = dialogContent.indexOf('$')
            val dollarIndex2 = dialogContent.lastIndexOf('$')

            if (dollarIndex1 != -1 && dollarIndex1 < dollarIndex2) {
                label = dialogContent.substring(dollarIndex1 + 1, dollarIndex2)
            }
        }
        return label
    }

    private fun buildRetainPopupUrl(
        retainInfo: PayTypeRetainInfo,
        config: CJPayCashDeskConfig
    ): String {
        // The page address comes from the settings schema; the query values are added with
        // Uri.Builder, which encodes them, so the retain info can travel as a raw JSON string.
        val schema = CJPaySettingsManager.getInstance()
            .lynxSchemaConfig
            .retain_popup

        val theme = CJPayThemeManager.getInstance().getThemeMode()
        // Any theme other than "light" gets a black status bar.
        val statusBarColor = if (theme == "light") "white" else "black"
        val contentJson = CJPayJsonParser.toJsonObject(retainInfo).toString()
        val builder = Uri.parse(schema).buildUpon()
            .appendQueryParameter("theme", theme)
            .appendQueryParameter("status_bar_color", statusBarColor)
            .appendQueryParameter("recommend_pay_type_retain_info", contentJson)
            .appendQueryParameter("merchant_id", config.merchantId)
            .appendQueryParameter("app_id", config.appId)

        // trace_id and scene are added only when the event bus has a non-empty value; otherwise
        // the parameter is left out.
        CJPayEventBus.getInstance()?.traceJson?.optString("trace_id", "")?.ifEmpty { null }?.let {
            builder.appendQueryParameter("trace_id", it)
        }
        CJPayEventBus.getInstance()?.traceJson?.optString("scene", "")?.ifEmpty { null }?.let {
            builder.appendQueryParameter("scene", it)
        }

        return builder.toString()
    }

    /**
     * Opens the retain popup page for the recommended pay type.
     */
    fun openRetainPopup(
        context: Context?,
        config: CJPayCashDeskConfig?,
        retainInfo: PayTypeRetainInfo?,
        onExit: () -> Unit,
        onChangePaymentMethod: (String) -> Unit
    ) {
        // Missing input ends the call silently, and neither callback is invoked.
        if (context == null || retainInfo == null || config == null) return
        val url = buildRetainPopupUrl(retainInfo, config)
        val bankCardId = retainInfo.bank_card_id.ifEmpty { null }
        // The context must be an Activity here; any other context makes the cast throw.
        CJPayPaymentLauncher.openLynxPage(
            context as Activity,
            url,
            config,
            PaymentCallback(onChangePaymentMethod, bankCardId.orEmpty(), onExit)
        )
    }

    /**
     * True only when both pay types are non-empty and exactly one of them is "credit_pay".
     * Example: "credit_pay" to "bank_card" gives true, "credit_pay" to "credit_pay" gives false,
     * and null or "" gives false.
     */
    fun isCreditPayChanged(
        oldPayType: String?,
        newPayType: String?
    ): Boolean {
        val creditPay = "credit_pay"

        return oldPayType != null && newPayType != null
                && oldPayType.isNotEmpty() && newPayType.isNotEmpty()
                && ((oldPayType == creditPay && newPayType != creditPay)
                || (newPayType == creditPay && oldPayType != creditPay))
    }
}
