/*
 * Registers four A/B experiments with the AB test service. Each experiment key comes from a string
 * resource when a context is given, and falls back to a fixed default when the resource value is
 * empty or there is no context. Any exception raised along the way is logged, and init never
 * throws it.
 */
package gsdk.impl.account.toutiao

import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.account.platform.api.DyAbType

/**
 * 初始化和AB实验相关
 */
object AbTestRegistrar {

    private const val TAG = "gsdk_account_task"

    fun init(context: Context?) {
        LoginLogger.d(TAG, "start init")
        // Anything thrown while reading resources or registering, such as a missing string
        // resource, only produces an error log.
        try {
            registerAbTestExperiments(context)
        } catch (e: Exception) {
            LoginLogger.e(TAG, "init failed: ${e.message}")
        }
    }

    /**
     * 实验名称从字符串资源读取，为空时使用默认名称
     */
    private fun registerAbTestExperiments(context: Context?) {
        val abTestService = ModuleManager.getService(IABTestService::class.java)
        val abDouyinOnekey: String
        val abPhoneOnekeyRequestTimeout: String
        val abVisitorUpgrade: String
        val abOneClickMoreLoginTypeShow: String
        // A null context leaves all four strings empty, and the next block treats that the same as
        // an empty resource value.
        if (context != null) {
            abDouyinOnekey = context.resources.getString(R.string.ab_douyin_onekey)
            abPhoneOnekeyRequestTimeout = context.resources.getString(R.string.ab_phone_one_click_request_timeout)
            abVisitorUpgrade = context.resources.getString(R.string.ab_visitor_upgrade)
            abOneClickMoreLoginTypeShow = context.resources.getString(R.string.ab_oneclick_more_logintype_show)
        } else {
            abDouyinOnekey = ""
            abPhoneOnekeyRequestTimeout = ""
            abVisitorUpgrade = ""
            abOneClickMoreLoginTypeShow = ""
        }
        // Example: with a null context, abVisitorUpgrade is "", so visitorUpgrade becomes
        // "gsdk_visitor_upgrade". A non-empty resource value always wins over the default.
        val douyinOnekey = if (TextUtils.isEmpty(abDouyinOnekey)) "gsdk_douyin_onekey_login_test" else abDouyinOnekey
        val phoneOnekeyRequestTimeout = if (TextUtils.isEmpty(abPhoneOnekeyRequestTimeout)) "GSDK_mobile_oneclick_request_opt" else abPhoneOnekeyRequestTimeout
        val visitorUpgrade = if (TextUtils.isEmpty(abVisitorUpgrade)) "gsdk_visitor_upgrade" else abVisitorUpgrade
        val oneClickMoreLoginTypeShow = if (TextUtils.isEmpty(abOneClickMoreLoginTypeShow)) "more_logintype_show" else abOneClickMoreLoginTypeShow

        // Without the service, nothing is registered and nothing is logged. Each call passes a
        // key, a description, an empty third argument and a default value: DyAbType's default for
        // the Douyin test, "3" for the request timeout, and "0" for the other two.
        if (abTestService != null) {
            abTestService.registerExperiment(
                douyinOnekey, "抖音一键登录a/b实验", "", DyAbType.getDefaultValue()
            )
            abTestService.registerExperiment(phoneOnekeyRequestTimeout, "GSDK手机号一键登录取号优化", "", "3")
            abTestService.registerExperiment(visitorUpgrade, "游客升级时的UI样式", "", "0")
            abTestService.registerExperiment(oneClickMoreLoginTypeShow, "一键登录面板是否展示更多登录方式", "", "0")
        }
    }
}
