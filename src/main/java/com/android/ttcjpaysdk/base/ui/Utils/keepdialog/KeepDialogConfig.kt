/*
 * Holds the inputs for a retain dialog and decides which dialog type to show. computeRetainType
 * checks the retain info objects against the open feature switches in a fixed priority and returns
 * one of the companion constants. Subclasses change the result by overriding those switches. The
 * fields are mutable, so the type should be computed after they are set.
 */
package com.android.ttcjpaysdk.base.ui.Utils.keepdialog

import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.data.RetainInfo
import com.android.ttcjpaysdk.base.ui.data.RetainInfoV2
import com.android.ttcjpaysdk.base.ui.data.RetainType

open class KeepDialogConfig(
    var tradeNo: String = "",
    var retainInfo: RetainInfo? = null,
    var bonusEnabled: Boolean = false,
    var textEnabled: Boolean = false,
    var actionListener: KeepDialogActionListener = EmptyKeepDialogActionListener(),
    var retainInfoV2: RetainInfoV2? = null) {
    /**
     * Theme resource for the dialog; subclasses override it to supply another theme.
     */
    open fun getStyleResId(): Int = R.style.CJ_Pay_Dialog_With_Layer

    // Only positive values are accepted
    var style: Int = 0
        set(value) {
            // Zero or negative assignments are dropped and the previous value stays, which starts
            // at 0.
            if (value > 0) {
                field = value
            }
        }

    /**
     * {@value #TYPE_TEXT_RETAIN} = 文案保持弹窗
     * {@value #TYPE_BONUS_RETAIN} = 利益保持弹窗
     * {@value #TYPE_FACE_VERIFY} = FACE弹窗
     * {@value #TYPE_CHANGE_PAY_METHOD} = 切换支付方式弹窗
     */
    open fun computeRetainType(): Int {
        // Branches are checked in order and the first match wins. When new style and text retain
        // both hold, only the list fields count. Otherwise only the single-message fields
        // retain_msg_bonus and retain_msg_text apply. Example: new style, text enabled and empty
        // bonus and text lists give TYPE_NONE, because the last two branches are excluded.
        return when {
            isChangePayMethodRetain() -> TYPE_CHANGE_PAY_METHOD
            // Face verify needs all four conditions, including the subclass reporting face-verify
            // style.
            retainInfo?.isFaceVerifyKeepDialog() == true && retainInfo?.isNewStyleWithContent() == true && this.isTextRetainEnabled() && isFaceVerifyStyle() -> TYPE_FACE_VERIFY
            retainInfo?.isNewStyle() == true && this.isTextRetainEnabled() && this.isBonusRetainEnabled() && this.bonusEnabled && (retainInfo?.retain_msg_bonus_list?.isNotEmpty() == true) -> TYPE_BONUS_RETAIN
            retainInfo?.isNewStyle() == true && this.isTextRetainEnabled() && (retainInfo?.retain_msg_text_list?.isNotEmpty() == true) -> TYPE_TEXT_RETAIN
            !(retainInfo?.isNewStyle() == true && this.isTextRetainEnabled()) && this.isBonusRetainEnabled() && this.bonusEnabled && (retainInfo?.retain_msg_bonus?.isNotEmpty() == true) -> TYPE_BONUS_RETAIN
            !(retainInfo?.isNewStyle() == true && this.isTextRetainEnabled()) && (retainInfo?.retain_msg_text?.isNotEmpty() == true) -> TYPE_TEXT_RETAIN
            else -> TYPE_NONE
        }
    }

    private fun isChangePayMethodRetain(): Boolean {
        // Face-verify style turns this path off, so TYPE_CHANGE_PAY_METHOD never arises in that
        // style.
        if (isFaceVerifyStyle()) return false

        return RetainType.findByType(retainInfoV2?.unput_pwd_retain_info?.type) == RetainType.CHANGE_PAY_METHOD
    }

    open fun isCancelOnTouchOutside(): Boolean = false

    open fun isTextRetainEnabled(): Boolean = true

    open fun isBonusRetainEnabled(): Boolean = true

    open fun isCloseButtonVisible(): Boolean = true

    open fun isStyleSupported(style: Int): Boolean = true

    open fun isFaceVerifyStyle(): Boolean = false


    companion object {
        const val TYPE_INVALID = -1
        const val TYPE_NONE = 0
        const val TYPE_TEXT_RETAIN = 1
        const val TYPE_BONUS_RETAIN = 2
        const val TYPE_FACE_VERIFY = 3
        const val TYPE_CHANGE_PAY_METHOD = 4

        /**
         * True only for TYPE_TEXT_RETAIN and TYPE_BONUS_RETAIN. Face verify, change pay method,
         * none and invalid all return false.
         */
        fun isTextOrBonusType(type: Int): Boolean {
            val list = listOf(TYPE_TEXT_RETAIN, TYPE_BONUS_RETAIN)
            return list.contains(type)
        }
    }
}
