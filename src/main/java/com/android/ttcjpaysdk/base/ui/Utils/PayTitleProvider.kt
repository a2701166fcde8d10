/*
 * Supplies page titles from the brand promotion settings, falling back to a default that the
 * caller passes in. Each getter reads one string field of brandPromotionConfig at call time, so a
 * settings change shows up on the next call. An empty configured string counts as unset, and the
 * default, which may itself be null, is returned instead.
 */
package com.android.ttcjpaysdk.base.ui.Utils

import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager

class PayTitleProvider {

    companion object {

        //半屏输入密码
        fun getHalfInputPasswordTitle(defaultValue: String?): String? {
            // takeIf turns an empty setting into null so the elvis operator falls through: ""
            // returns defaultValue, while "Pay" returns "Pay".
            return CJPaySettingsManager.getInstance().brandPromotionConfig.half_input_password_title.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

        //聚合收银台页title
        fun getCashierTitle(defaultValue: String?): String? {
            return CJPaySettingsManager.getInstance().brandPromotionConfig.cashier_title.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

        //新卡绑卡
        fun getAddCardTitle(): String {
            // Takes no default, because an empty setting falls back to "". So this returns the
            // configured string unchanged and never returns null.
            return CJPaySettingsManager.getInstance().brandPromotionConfig.add_card_title.takeIf { it.isNotEmpty() }
                ?: ""
        }

        /**
         * Heading for the new-card page, with the same empty-means-default rule.
         */
        fun getAddCardH1(defaultValue: String?): String? {
            return CJPaySettingsManager.getInstance().brandPromotionConfig.add_card_h1.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

        //全屏弹窗-验证密码
        fun getFullVerifyPasswordTitle(defaultValue: String?): String? {
            return CJPaySettingsManager.getInstance().brandPromotionConfig.full_verify_password_title.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

        //全屏弹窗-设置密码首次设置
        fun getFullSetPasswordTitle(defaultValue: String?): String? {
            return CJPaySettingsManager.getInstance().brandPromotionConfig.full_set_password_title.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

        //全屏弹窗-设置密码再次设置
        fun getFullSetPasswordTitleAgain(defaultValue: String?): String? {
            return CJPaySettingsManager.getInstance().brandPromotionConfig.full_set_password_title_again.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

        //全屏弹窗-设置密码2.0首次设置
        fun getFullSafeSetPasswordTitle(defaultValue: String?): String? {
            return CJPaySettingsManager.getInstance().brandPromotionConfig.full_safe_set_password_title.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

        //全屏弹窗-设置密码2.0再次设置
        fun getFullSafeSetPasswordTitleAgain(defaultValue: String?): String? {
            return CJPaySettingsManager.getInstance().brandPromotionConfig.full_safe_set_password_title_again.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

        //一键快捷收银台title
        fun getOneKeyQuickCashierTitle(defaultValue: String?): String? {
            return CJPaySettingsManager.getInstance().brandPromotionConfig.one_key_quick_cashier_title.takeIf {
                it.isNotEmpty()
            } ?: defaultValue
        }

    }
}
