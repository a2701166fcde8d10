/*
 * Holds string constants: the fully qualified class name that MSReporter probes for by reflection,
 * and event names for the security SDK's report call.
 */
package com.android.ttcjpaysdk.base.serverevent.mssdk

class CaijingEventNames {
    companion object {
        /**
         * Must match the real class name; if Class.forName cannot find it, MSReporter disables all
         * reporting for the rest of the process.
         */
        const val MS_MANAGER_CLASS_NAME = "com.bytedance.mobsec.metasec.ml.MSManagerUtils"

        // 初始化
        const val INIT_EVENT = "caijing_initialization"

        // 收银台请求
        const val CASHDESK_REQUEST_EVENT = "caijing_cashdesk_request"

        // 支付请求
        const val PAY_REQUEST_EVENT = "caijing_pay_request"

        // 提现请求
        const val WITHDRAW_REQUEST_EVENT = "caijing_withdraw_request"

        const val TWO_ELEMENTS_VALIDATION_EVENT = "caijing_two_elements_validation"

        const val TWO_ELEMENTS_FAST_SIGN_EVENT = "caijing_two_elements_fast_sign"

        const val RISK_SIGN_SMS_CHECK_EVENT = "caijing_risk_sign_sms_check_request"

        const val RISK_FAST_SIGN_EVENT = "caijing_risk_fast_sign_request"

        const val RISK_SET_PAY_PWD_EVENT = "caijing_risk_set_pay_pwd_request"

        const val FORGET_PAY_PWD_EVENT = "caijing_forget_pay_pwd_request"

        // 风控身份验证
        const val RISK_USER_VERIFY_RESULT_EVENT = "caijing_risk_user_verify_result"

        const val RISK_BIND_UNIONPAY_EVENT = "caijing_risk_bind_unionpay_request"

        const val RISK_UNIONPAY_BIND_CARD_EVENT = "caijing_risk_unionpay_bind_card_request"
    }
}
