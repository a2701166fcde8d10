/*
 * Shared constants for the counter code: pre-pay labels, request paths, source and theme keys,
 * payment channel and pay type names, pay style numbers, parameter keys and scene codes. Result
 * code strings sit in the nested ResultCodes class. Most members are static final, so they are
 * compile-time constants, but a few are plain mutable statics that any code can overwrite.
 */
package com.android.ttcjpaysdk.integrated.counter;

public class CounterConstants {

    /**
     * Five pre-pay labels, one per funding source: bank card, credit, new card, balance and
     * income.
     */
    public static final String prePayBankCard              = "Pre_Pay_BankCard";
    public static final String prePayCredit                = "Pre_Pay_Credit";
    public static final String prePayNewCard               = "Pre_Pay_NewCard";
    public static final String prePayBalance               = "Pre_Pay_Balance";
    public static final String prePayIncome                = "Pre_Pay_Income";

    /**
     * Relative paths without a host, so a caller has to put a base address in front of them.
     */
    public static final String unbindCardPath              = "/usercenter/cards/unbind";
    public static final String nationalityOptionsPath = "/cardbind/options/nationality";

    public static final String dypaySource                 = "dypay";
    public static final String invokeFrom                  = "invoke_from";

    public static final String themeDark                   = "dark";
    public static final String themeLight                  = "light";

    /**
     * Neither static nor final alone makes this a constant: it starts empty, it is not final, and
     * the whole process shares one value, so a write from any code shows up everywhere.
     */
    public static String pendingValue = "";

    /**
     * The first three names are channels. The pay type names follow, grouped with addcard and
     * qrcode below.
     */
    public static final String channelWx = "wx";
    public static final String channelAlipay = "alipay";
    public static final String channelCmbNet = "cmb_net";
    public static final String payTypeBalance = "balance";
    public static final String payTypeQuickpay = "quickpay";
    public static final String payTypeCreditPay = "creditpay";
    public static final String payTypeIncome = "income";

    public static final String payTypeCombine = "combinepay";
    public static final String payTypeAddCard = "addcard";
    public static final String payTypeQrcode = "qrcode";

    /**
     * None of these five ints is final. payStyle starts at 0 and can be reassigned at runtime. The
     * numbered fields hold 1 to 4, but they can be changed too.
     */
    public static int payStyle = 0;
    public static int payStyleOne = 1;
    public static int payStyleTwo = 2;
    public static int payStyleThree = 3;
    public static int payStyleFour = 4;

    /**
     * Key names under which the signing-and-withholding flag, token and info are passed.
     */
    public static final String paramIsSignWithholding = "param_is_sign_withholding";

    public static final String paramSignWithholdingToken = "param_sign_withholding_token";

    public static final String paramSignWithholdingInfo = "param_sign_withholding_info";

    public static final String paramDyOuterType        = "param_dy_outer_type";
    public static final String paramDyOuterAppId       = "param_dy_outer_app_id";
    public static final String paramDyOuterTimestamp   = "param_dy_outer_timestamp";

    /**
     * Scene code strings, kept as text and not as ints.
     */
    public static final String sceneCode1128           = "1128";
    public static final String sceneCode2329           = "2329";

    public static final String paramEnterFromDyOuter   = "param_checkout_counter_enter_from_dy_outer";

    /**
     * Even as an inner class that is not static, it may declare these fields, because static final
     * Strings with literal values are compile-time constants.
     */
    public class ResultCodes {
        public static final String codeCa0000 = "CA0000";
        public static final String codeCa3005 = "CA3005";
        public static final String codeCa3006 = "CA3006";

        public static final String codeCd002001 = "CD002001";

        public static final String codeCd005002 = "CD005002";
        public static final String codeCd005006 = "CD005006";
        public static final String codeCd005008 = "CD005008";

        public static final String codeCd005022 = "CD005022";

        public static final String codeCd005102 = "CD005102";
        public static final String codeCd005103 = "CD005103";
        public static final String codeCd005104 = "CD005104";
        public static final String codeCd005105 = "CD005105";
        public static final String codeCd005111 = "CD005111";
        public static final String codeCd005112 = "CD005112";
        public static final String codeCd005113 = "CD005113";
        public static final String codeCd005114 = "CD005114";

        public static final String codeGw400008 = "GW400008";
        public static final String codeGw400009 = "GW400009";

        public static final String codeCd001001 = "CD001001";
    }
}
