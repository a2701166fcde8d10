/*
 * Holds the catalogue of A/B experiments as ExperimentValue objects, each built from a string key,
 * the String class and a default string. Public read-only properties hand out the private
 * instances, and @JvmStatic lets Java callers reach them as static getters. Eighteen of the
 * twenty-one fields also carry a CJPaySettingPanel annotation with a label and an option list.
 * experimentSettings takes the current value of twelve of them and puts it into a key-to-value map
 * each time it is read.
 */
package com.android.ttcjpaysdk.base.settings.abtest

object AbTestConfig {
    /**
     * Every getter in this block returns its private field's reference, so all callers share one
     * ExperimentValue per experiment. Adding an experiment means a private field below plus a
     * getter of this shape; it appears in experimentSettings only if it is also listed there.
     */
    @JvmStatic
    val lynxBindCard: ExperimentValue<String>
        get() = LYNX_BIND_CARD

    @JvmStatic
    val bindcardNativeOrLynx: ExperimentValue<String>
        get() = BINDCARD_NATIVE_OR_LYNX

    @JvmStatic
    val inpayNoPwdGuide: ExperimentValue<String>
        get() = INPAY_NO_PWD_GUIDE

    @JvmStatic
    val passwordKeyboardWithInsurance: ExperimentValue<String>
        get() = PASSWORD_KEYBOARD_WITH_INSURANCE

    @JvmStatic
    val quickbindStyle: ExperimentValue<String>
        get() = QUICKBIND_STYLE

    @JvmStatic
    val noPwdKeepDialogOptimization: ExperimentValue<String>
        get() = NO_PWD_KEEP_DIALOG_OPTIMIZATION

    @JvmStatic
    val bindcardFaceRecog: ExperimentValue<String>
        get() = BINDCARD_FACE_RECOG

    @JvmStatic
    val bindcardPromotion: ExperimentValue<String>
        get() = BINDCARD_PROMOTION

    @JvmStatic
    val verificationCodeInputOptimization: ExperimentValue<String>
        get() = VERIFICATION_CODE_INPUT_OPTIMIZATION

    @JvmStatic
    val ocrIdCard: ExperimentValue<String>
        get() = OCR_ID_CARD

    @JvmStatic
    val bizAuth: ExperimentValue<String>
        get() = BIZ_AUTH

    @JvmStatic
    val identityStyle: ExperimentValue<String>
        get() = IDENTITY_STYLE

    @JvmStatic
    val bioAndNopwdOpen: ExperimentValue<String>
        get() = BIO_AND_NOPWD_OPEN

    @JvmStatic
    val bioAndNopwdClose: ExperimentValue<String>
        get() = BIO_AND_NOPWD_CLOSE

    @JvmStatic
    val bioAndNopwdRetain: ExperimentValue<String>
        get() = BIO_AND_NOPWD_RETAIN

    @JvmStatic
    val closeNopwdSafety: ExperimentValue<String>
        get() = CLOSE_NOPWD_SAFETY

    @JvmStatic
    val requestCombine: ExperimentValue<String>
        get() = REQUEST_COMBINE

    @JvmStatic
    val unionCard: ExperimentValue<String>
        get() = UNION_CARD

    @JvmStatic
    val cardbinPageVoucher: ExperimentValue<String>
        get() = CARDBIN_PAGE_VOUCHER

    @JvmStatic
    val bindcardFontSize: ExperimentValue<String>
        get() = BINDCARD_FONT_SIZE

    @JvmStatic
    val notRealnameApiOpt: ExperimentValue<String>
        get() = NOT_REALNAME_API_OPT

    /**
     * For each annotated field, the first option's text before the colon equals the default passed
     * to ExperimentValue. For example, LYNX_BIND_CARD lists "0" first and defaults to "0", and
     * BINDCARD_FACE_RECOG lists "liveproduct_b" first and defaults to it. Keep that pairing when
     * editing either side.
     */
    @CJPaySettingPanel(value = "聚合收银台和本地生活绑卡lynx实验", option = arrayOf("0: 对照组native流程", "1: 实验组lynx流程"))
    private val LYNX_BIND_CARD = ExperimentValue("cjpay_ab_lynx_bind_card_6.6.0", String::class.java, "0")
    @CJPaySettingPanel(value = "电商绑卡lynx实验", option = arrayOf("0: 对照组native流程", "1: 实验组lynx流程"))
    private val BINDCARD_NATIVE_OR_LYNX = ExperimentValue("cjpay_ab_bindcard_native_or_lynx_6.4.9", String::class.java, "0")
    /**
     * These three fields have no panel annotation, so no option list is declared for them here.
     * Only INPAY_NO_PWD_GUIDE defaults to "0"; the other two default to "disable" and "old".
     */
    private val INPAY_NO_PWD_GUIDE = ExperimentValue("cjpay_inpay_no_pwd_guide", String::class.java, "0")
    private val PASSWORD_KEYBOARD_WITH_INSURANCE = ExperimentValue("cjpay_password_keyboard_view_with_insurance", String::class.java, "disable")
    private val QUICKBIND_STYLE = ExperimentValue("cjpay_quickbind_style", String::class.java, "old")
    @CJPaySettingPanel(value = "免密关闭挽留优化", option = arrayOf("0: 线上流程", "1: 挽留弹窗优化流程"))
    private val NO_PWD_KEEP_DIALOG_OPTIMIZATION = ExperimentValue("cjpay_no_pwd_keep_dialog_optimization", String::class.java, "0")
    @CJPaySettingPanel(value = "绑卡接入静默活体", option = arrayOf("liveproduct_b: 对照组", "liveproduct_a: 实验组"))
    private val BINDCARD_FACE_RECOG = ExperimentValue("cjpay_ab_bindcard_face_recog_6.3.3", String::class.java, "liveproduct_b")
    @CJPaySettingPanel(value = "银行卡管理绑卡营销", option = arrayOf("default: 线上流程，全native流程", "native: 点击添加银行卡，绑卡走native，结果页面是lynx", "lynx: 点击添加银行卡，绑卡走lynx"))
    private val BINDCARD_PROMOTION = ExperimentValue("cjpay_bindcard_promotion", String::class.java, "default")
    @CJPaySettingPanel(value = "卡号绑卡中短信验证码输入优化", option = arrayOf("old: 自定义键盘+不具备EditText能力的验证码view", "new: 系统键盘+具备EditText能力的验证码view"))
    private val VERIFICATION_CODE_INPUT_OPTIMIZATION = ExperimentValue("cjpay_ab_bindcard_verification_code_input_optimization_6.3.8", String::class.java, "old")
    /**
     * This is the only field that declares four options, "0" through "3"; its default "0" is the
     * first of them.
     */
    @CJPaySettingPanel(value = "身份证扫描上传", option = arrayOf("0: 对照组", "1: OCR图片 100KB", "2: OCR图片 150KB", "3: OCR图片 200KB"))
    private val OCR_ID_CARD = ExperimentValue("cjpay_ab_ocr_id_card_6.3.5", String::class.java, "0")
    @CJPaySettingPanel(value = "二要素授权降噪实验", option = arrayOf("0: 对照组", "1: 降噪组", "2: 实名静默组"))
    private val BIZ_AUTH = ExperimentValue("cjpay_ab_bindcard_biz_auth_6.3.8", String::class.java, "0")
    @CJPaySettingPanel(value = "二要素实名样式实验", option = arrayOf("0: 对照组", "1: 实验组新样式"))
    private val IDENTITY_STYLE = ExperimentValue("cjpay_ab_bindcard_identity_6.3.8", String::class.java, "0")
    @CJPaySettingPanel(value = "抖音支付阵地页/支付管理页开通指纹、面容、免密流程优化实验", option = arrayOf("enable_old: 线上开通流程", "enable_new: 优化后的开通流程"))
    private val BIO_AND_NOPWD_OPEN = ExperimentValue("cjpay_ab_bio_and_nopwd_open_6.3.7", String::class.java, "enable_old")
    @CJPaySettingPanel(value = "抖音支付阵地页/支付管理页关闭指纹、面容、免密流程优化实验", option = arrayOf("disable_old: 线上关闭流程", "disable_new: 优化后的关闭流程"))
    private val BIO_AND_NOPWD_CLOSE = ExperimentValue("cjpay_ab_bio_and_nopwd_close_6.3.7", String::class.java, "disable_old")
    @CJPaySettingPanel(value = "抖音支付阵地页/支付管理页开通指纹、面容、免密流程中密码页是否展示挽留弹窗", option = arrayOf("retain_hide: 线上不展示", "retain_show 展示"))
    private val BIO_AND_NOPWD_RETAIN = ExperimentValue("cjpay_ab_bio_and_nopwd_retain_6.3.7", String::class.java, "retain_hide")
    @CJPaySettingPanel(value = "免密支付关闭时提示优化", option = arrayOf("0: 对照组", "1: 更换设备验证身份样式"))
    private val CLOSE_NOPWD_SAFETY = ExperimentValue("cjpay_ab_common_close_nopwd_safety_6.4.1", String::class.java, "0")
    @CJPaySettingPanel(value = "进入绑卡首页接口合并优化", option = arrayOf("0: 不合并", "1: 合并"))
    private val REQUEST_COMBINE = ExperimentValue("cjpay_ab_bindcard_request_combine_6.4.2", String::class.java, "0")
    @CJPaySettingPanel(value = "云闪付绑卡固定入口", option = arrayOf("0: 对照组", "1: 绑卡首页展示云闪付入口"))
    private val UNION_CARD = ExperimentValue("cjpay_ab_union_card_6.4.5", String::class.java, "0")
    /**
     * Unlike every other field, this one passes an extra string, "promotion_experiment_tag",
     * between the key and the type, so it uses a different ExperimentValue constructor.
     */
    @CJPaySettingPanel(value = "绑卡首页营销标签展示体验对齐", option = arrayOf("0: 营销标签场景对齐", "1: 立减和后返 叠加", "2: 后返>立减"))
    private val CARDBIN_PAGE_VOUCHER = ExperimentValue("cjpay_ab_cardbin_page_voucher_6.5.0", "promotion_experiment_tag", String::class.java, "0")
    @CJPaySettingPanel(value = "绑卡流程取消大字号", option = arrayOf("0: 对照组", "1: 实验组"))
    private val BINDCARD_FONT_SIZE = ExperimentValue("cjpay_ab_bindcard_font_size_6.5.7", String::class.java, "0")
    @CJPaySettingPanel(value = "未实名用户绑卡接口精简优化", option = arrayOf("0: 对照组", "1: 实验组"))
    private val NOT_REALNAME_API_OPT = ExperimentValue("cjpay_ab_bindcard_not_realname_api_opt_6.5.8", String::class.java, "0")
    val experimentSettings: Map<String, Any>
        get() = mapOf(
            BINDCARD_NATIVE_OR_LYNX.key to BINDCARD_NATIVE_OR_LYNX.getValue(false),
            QUICKBIND_STYLE.key to QUICKBIND_STYLE.getValue(false),
            NO_PWD_KEEP_DIALOG_OPTIMIZATION.key to NO_PWD_KEEP_DIALOG_OPTIMIZATION.getValue(false),
            OCR_ID_CARD.key to OCR_ID_CARD.getValue(false),
            BIZ_AUTH.key to BIZ_AUTH.getValue(false),
            IDENTITY_STYLE.key to IDENTITY_STYLE.getValue(false),
            BIO_AND_NOPWD_OPEN.key to BIO_AND_NOPWD_OPEN.getValue(false),
            BIO_AND_NOPWD_CLOSE.key to BIO_AND_NOPWD_CLOSE.getValue(false),
            BIO_AND_NOPWD_RETAIN.key to BIO_AND_NOPWD_RETAIN.getValue(false),
            BINDCARD_FACE_RECOG.key to BINDCARD_FACE_RECOG.getValue(false),
            CLOSE_NOPWD_SAFETY.key to CLOSE_NOPWD_SAFETY.getValue(false),
            REQUEST_COMBINE.key to REQUEST_COMBINE.getValue(false)
        )
}
