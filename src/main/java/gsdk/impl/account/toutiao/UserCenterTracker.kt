/*
 * Holds one piece of state, the page's entry source, set through setEnterFrom and kept for the
 * process until it is set again. The one-line track methods forward to AccountEventLogger and
 * never see that source. The unbind-start, unbind-click, permit-error and account-result events
 * are built here and go through send, which adds the current source. To carry the right source,
 * setEnterFrom must run before these.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import org.json.JSONObject

/**
 * The account management page's events. Page, button and unbind-dialog events are the user
 * centre's own (AccountEventLogger); the unbind flow and its results are sent here, each event
 * carrying the page's entry source (setEnterFrom).
 */
object UserCenterTracker {
    /**
     * Every event built here reads this value. It is "" until setEnterFrom is first called.
     */
    private var enterFrom: String = ""

    fun setEnterFrom(from: String) {
        enterFrom = from
    }

    fun trackPageShow(pageLevel: Int, pageName: String, userType: Int) =
        AccountEventLogger.logPageView(pageLevel, pageName, userType)

    fun trackButtonClick(pageLevel: Int, pageName: String, button: String, userType: Int) =
        AccountEventLogger.logButtonClick(pageLevel, pageName, button, userType)

    fun trackLinkButtonClick(pageLevel: Int, pageName: String, button: String, userType: Int, associatedType: Int) =
        AccountEventLogger.logUserCenterButtonClickDetailed(pageLevel, pageName, button, userType, associatedType)

    fun trackBack(card: String) = AccountEventLogger.reportCardBackClick(card)

    fun trackClose(card: String) = AccountEventLogger.reportCardCloseClick(card)

    fun trackPasswordClick(isBound: Boolean) = AccountEventLogger.sendPasswordSetClick(isBound)

    fun trackUnbindDialogShow() = AccountEventLogger.reportThirdPartyUnbindAuthShow()

    fun trackUnbindDialogCancel() = AccountEventLogger.reportThirdPartyUnbindAuthShowCancel()

    fun trackUnbindDialogConfirm() = AccountEventLogger.reportThirdPartyUnbindAuthShowUnbind()

    fun trackUnbindSuccess(action: Int, userType: Int) = AccountEventLogger.logAdminBindFunctionSuccess(action, userType)

    fun trackUnbindFail(action: Int, userType: Int, error: GSDKError?, duration: Long) =
        AccountEventLogger.logAdminBindFunctionFail(action, userType, error, duration)

    /**
     * account_type is the platform name that LoginPlatformUtil gives for userType, not the raw
     * number.
     */
    fun trackUnbindStart(action: Int, userType: Int) = send("usercenter_unbind_start", JSONObject()
        .put("bind_action", action)
        .put("account_type", LoginPlatformUtil.getPlatformNameByUserType(userType)))

    /**
     * JSONObject.put with a null value removes the key, so a null platformName sends no
     * account_type.
     */
    fun trackUnbindClick(platformName: String?) = send("usercenter_unbind_click", JSONObject().put("account_type", platformName))

    /**
     * A null message leaves error_msg out of the event.
     */
    fun trackPermitError(code: Int, message: String?) = send("usercenter_permit_error", JSONObject()
        .put("error_code", code)
        .put("error_msg", message))

    /**
     * success becomes result 1 or 0. A null message or accountType drops that key, as put does
     * with null.
     */
    fun trackAccountResult(success: Boolean, code: Int, message: String?, accountType: String?, action: String) =
        send("usercenter_account_result", JSONObject()
            .put("result", if (success) 1 else 0)
            .put("error_code", code)
            .put("error_msg", message)
            .put("account_type", accountType)
            .put("action", action))

    /**
     * A null error gives error_code 0 and no error_msg. For example, trackAccountError(true, null,
     * null, "bind") sends result 1, error_code 0 and action "bind".
     */
    fun trackAccountError(success: Boolean, error: GSDKError?, accountType: String?, action: String) =
        trackAccountResult(success, error?.code ?: 0, error?.message, accountType, action)

    private fun send(event: String, params: JSONObject) {
        // Added last, so it overwrites any enter_from the caller put. If no main service is
        // registered, the event is dropped.
        params.put("enter_from", enterFrom)
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(event, params)
    }
}
