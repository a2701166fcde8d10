/*
 * Decides whether third-party login for platform numbers 3, 4 or 16 should be treated as
 * unavailable. A platform is unavailable if cleanApp is set, if no IThirdAuthorizeService is
 * registered under its variant name, or if its platform id in AccountConstants.AuthConfig is
 * empty. isAllPlatformsUnconfigured is true only when all three platforms fail these checks.
 * Global config is read on every call, so results follow config changes.
 */
package gsdk.impl.account.toutiao

import android.text.TextUtils

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

import kotlin.jvm.JvmStatic

/**
 * 平台 authorize 模块未初始化检测工具类
 *
 * 统一检测登录平台的授权模块是否已初始化。
 */
object PlatformAuthChecker {

    /**
     * 检测指定平台的授权模块是否未初始化
     *
     * 检测逻辑：
     * 1. 获取登录平台对应的 variant 名称
     * 2. cleanApp 模式下直接视为未初始化
     * 3. 尝试获取 IThirdAuthorizeService，如果为 null 则表示未初始化
     * 4. 进一步检测平台对应的 PlatformId 是否已配置（toutiao/douyin/taptap）
     *
     * @param loginPlatform 登录平台类型（3/4/16）
     * @return true 表示未初始化/未配置，不应尝试调用第三方接口
     */
    @JvmStatic
    fun isPlatformUnconfigured(loginPlatform: Int): Boolean {
        // The variant name is the key for looking up the platform's authorize service
        // implementation.
        val className = LoginPlatformUtil.getThirdVariantName(loginPlatform)
        // 检测1：cleanApp 模式及 authorize 模块是否存在
        if (ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.cleanApp == true) {
            return true
        } else if (ModuleManager.getService(IThirdAuthorizeService::class.java, className) == null) {
            return true
        }
        // 检测2：平台ID是否已配置
        return when (loginPlatform) {
            3 -> TextUtils.isEmpty(AccountConstants.AuthConfig.sToutiaoPlatformId)
            4 -> TextUtils.isEmpty(AccountConstants.AuthConfig.sAwemePlatformId)
            16 -> TextUtils.isEmpty(AccountConstants.AuthConfig.sTaptapPlatformId)
            else -> true // 不支持的平台视为未配置
        }
    }

    /**
     * 检测所有登录平台（toutiao/douyin/taptap）是否都未初始化
     *
     * @return true 表示所有第三方登录平台均未初始化
     */
    @JvmStatic
    fun isAllPlatformsUnconfigured(): Boolean {
        // all() stops at the first configured platform and returns false; an empty vararg would
        // return true.
        return areAllUnconfigured(
            3,
            4,
            16
        )
    }

    /**
     * 检测指定的平台是否全部视为未初始化
     *
     * @param platforms 平台类型
     * @see isPlatformUnconfigured
     */
    @JvmStatic
    private fun areAllUnconfigured(vararg platforms: Int): Boolean =
        platforms.all { isPlatformUnconfigured(it) }
}
