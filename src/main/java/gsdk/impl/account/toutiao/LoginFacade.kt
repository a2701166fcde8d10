/*
 * Provides one entry point per login way. Each writes the login type, login way or activation
 * source to IGameSdkConfigService before handing off to the matching LoginHelper call, so those
 * settings are in place when the login starts. loginByUserType also reports a click and measures
 * the time since the login page was first shown. loginFromHome only reports the click and checks
 * whether a password is set.
 */
package gsdk.impl.account.toutiao

import android.app.Activity

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

object LoginFacade {

    /** 自动登录 */
    fun loginAuto(callback: ICallback<UserInfoResponse?>?, isAutoLogin: Boolean) {
        // Only the login type is set here; isAutoLogin is passed through to LoginHelper.autoLogin
        // unchanged.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("auto")
        LoginHelper.autoLogin(callback, isAutoLogin)
    }

    /** 登录历史账号 */
    fun loginHistory(uuid: Long, callback: ICallback<UserInfoResponse?>?) {
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("history")
        // History login sets the login type and activation source, but no login way, before
        // switchAccount.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setSourceToActivation("history")
        LoginHelper.switchAccount(uuid, callback)
    }

    /** 按账号类型登录 */
    fun loginByUserType(
        activity: Activity, page: String, accountType: Int, loginType: String,
        loginWayPosition: String, callback: ICallback<UserInfoResponse?>?
    ) {
        // The login way is derived from accountType through getPlatformNameByUserType. The click
        // is reported before requestTime is measured.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(accountType))
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType(loginType)
        AccountEventLogger.reportLoginWayClick(page)

        // requestTime is the number of milliseconds since getFirstLoginShowTime; for example, now
        // 10500 and a show time of 10000 give 500. It is passed to whichever helper is chosen
        // below.
        val requestTime = System.currentTimeMillis() - ModuleManager.getService(
            IGameSdkConfigService::class.java)!!.getFirstLoginShowTime()
        // account type 1 has its own login path
        if (accountType == 1) {
            LoginHelper.visitorLogin(activity, page, loginWayPosition, requestTime, callback)
        } else {
            LoginHelper.platformLogin(activity, page, accountType, loginWayPosition, requestTime, true, callback)
        }
    }

    /** 首页点击登录 */
    fun loginFromHome(page: String?, clickTime: Long, callback: ICallback<PasswordHasSetResponse?>?) {
        // The delay is measured from the caller's clickTime, so a click at 2000 reported at 2300
        // gives 300. This method sets no login type or login way.
        AccountEventLogger.reportLoginWayClick(false, "home", System.currentTimeMillis() - clickTime)
        LoginHelper.checkPasswordHasSet(page, callback)
    }

    /** 验证码登录 */
    fun loginByVerificationCode(
        activity: Activity?, page: String?, mobile: String?, sec_mobile_id: Long, callback: ICallback<UserInfoResponse?>?
    ) {
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("verification_code")
        // Verification-code, password and password-reset logins all use
        // getPlatformNameByUserType(2) as the login way.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(2))
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setSourceToActivation("message")
        LoginHelper.verificationCodeLogin(activity, page, mobile, sec_mobile_id, callback)
    }

    /** 密码登录 */
    fun loginByPassword(
        activity: Activity?, page: String?, loginAccountId: String?, sec_mobile_id: Long, callback: ICallback<UserInfoResponse?>?
    ) {
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("account_password")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(2))
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setSourceToActivation("password")
        LoginHelper.passwordLogin(activity, page, loginAccountId, sec_mobile_id, callback)
    }
    /** 密码找回登录 */
    fun loginForPasswordReset(
        activity: Activity?, page: String?, loginAccountId: String?, sec_mobile_id: String?, callback: ICallback<UserInfoResponse?>?
    ) {
        // Unlike the other phone-based entries, this one sets no activation source, takes
        // sec_mobile_id as a String and goes through quickLogin.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(2))
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("password_reset")
        LoginHelper.quickLogin(activity, page, loginAccountId, sec_mobile_id, callback)
    }


}
