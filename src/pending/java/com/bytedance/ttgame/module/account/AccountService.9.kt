package com.bytedance.ttgame.module.account

import android.app.Activity
import android.text.TextUtils
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.ui.BaseDialog
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

// Device-ID initialisation (remote and local), the loading indicator, mapping
// failures to GSDKError, and the object-to-string/boolean helpers.
// Members used here but declared elsewhere in the class:
//   private val gsdkAccountInitTimeout: Long
//   private val gsdkChannelPanelCanBeClosed: Boolean
class AccountService : IAccountService {

    /**
     * Guards getDeviceIdWithUI against re-entry. It is cleared on local success, on remote success
     * and when the user cancels the retry dialog. A retry keeps it set.
     */
    private var mDidIsLoading = false

    @Volatile
    private var mProgressDialog: LoadingView? = null

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun releaseGuest(callback: ICallback<ReleaseResult>) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                IAccountService::class.java.name,
                AccountService::class.java.name,
                "releaseGuest", arrayOf(ICallback::class.java.name), "void")
        // The !! throws if no IUserCenterService is registered.
        ModuleManager.getService(IUserCenterService::class.java)!!.releaseGuest(callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                IAccountService::class.java.name,
                AccountService::class.java.name,
                "releaseGuest", arrayOf(ICallback::class.java.name), "void")
    }

    private fun getDeviceIdWithUI(activity: Activity, callback: IInitDeviceIdCallbackWithUI) {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI start")

        if (mDidIsLoading) {
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI is duplicate and blocked")
            return
        }

        mDidIsLoading = true
        getDeviceIdWithUIReally(activity, callback)
    }

    private fun getDeviceIdWithUIReally(activity: Activity, callback: IInitDeviceIdCallbackWithUI) {

        AppLogEventUtils.sendLoginAccountInitStart()

        // Start of the duration reported with each success or failure event. On the local path
        // this duration is close to 0 ms.
        val startTime = System.currentTimeMillis()
        // A non-blank device ID already held by the core service skips the network fetch and the
        // loading dialog. A null service, a null ID or a blank ID all fall through to the fetch.
        if ((ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.
                deviceId?.let { it.isNotBlank() } == true) {
            AppLogEventUtils.sendLoginAccountInitSuccess(
                    "local", System.currentTimeMillis() - startTime)
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by local")
            mDidIsLoading = false
            callback.onSuccess()
            return
        }
        showLoading(activity)
        RocketCn.getInstance().fetchDeviceInfo(gsdkAccountInitTimeout,
                object : GSDKDeviceInfoUpdateCallback {
                    override fun onSuccess(did: String?, iid: String?) {
                        // Dismissed before the retry dialog is shown, so the two dialogs never
                        // stack.
                        dismissLoading(activity)
                        AppLogEventUtils.sendLoginAccountInitSuccess(
                                "remote", System.currentTimeMillis() - startTime)
                        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by remote")
                        mDidIsLoading = false
                        callback.onSuccess()
                        return
                    }

                    override fun onFail(code: Int, message: String?) {
                        dismissLoading(activity)
                        val gsdkError = getDeviceIdError(code, message)
                        AppLogEventUtils.sendLoginAccountInitFail(
                                gsdkError, System.currentTimeMillis() - startTime)
                        LoginLogger.d("gsdk_account_init",
                                "getDeviceIdWithUI succeed by failed: $gsdkError")

                        // Without the cancel option the only button is retry, so on this path the
                        // callback never gets onFailure. It only gets onSuccess once a fetch
                        // succeeds.
                        if (gsdkChannelPanelCanBeClosed) {
                            BaseDialogCancelable(activity).show(
                                    gsdkError.message,
                                    ModuleManager.getAppContext()?.getString(
                                            R.string.gsdk_account_device_register_retry_dialog_btn_ok),
                                    ModuleManager.getAppContext()?.getString(
                                            R.string.gsdk_account_device_register_retry_dialog_btn_cancel),
                                    OnClickListener {
                                        // Calls the inner method directly because mDidIsLoading is
                                        // still true, and the public entry would block the retry.
                                        getDeviceIdWithUIReally(activity, callback)
                                    },
                                    OnClickListener {
                                        // Cleared before onFailure so the callback, or a later
                                        // call, can start a new attempt.
                                        mDidIsLoading = false
                                        callback.onFailure(gsdkError)
                                    })
                        } else {
                            BaseDialog(activity).show(
                                    gsdkError.message,
                                    ModuleManager.getAppContext()?.getString(
                                            R.string.gsdk_account_device_register_retry_dialog_btn_ok),
                                    OnClickListener {
                                        getDeviceIdWithUIReally(activity, callback)
                                    })
                        }
                    }
                })
    }

    /**
     * There is no re-entry guard here. Each call without a local ID starts its own fetch and gets
     * its own callback.
     */
    private fun getDeviceIdWithoutUI(callback: IInitDeviceIdCallbackWithoutUI) {
        AppLogEventUtils.sendLoginAccountInitStart()

        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI start")
        val startTime = System.currentTimeMillis()
        if ((ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.
                deviceId?.let { it.isNotBlank() } == true) {
            AppLogEventUtils.sendLoginAccountInitSuccess(
                    "local", System.currentTimeMillis() - startTime)
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI succeed by local")
            callback.onSuccess()
            return
        }
        RocketCn.getInstance().fetchDeviceInfo(gsdkAccountInitTimeout,
                object : GSDKDeviceInfoUpdateCallback {
                    override fun onSuccess(did: String?, iid: String?) {
                        AppLogEventUtils.sendLoginAccountInitSuccess(
                                "remote", System.currentTimeMillis() - startTime)
                        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI succeed by remote")
                        callback.onSuccess()
                        return
                    }

                    override fun onFail(code: Int, message: String?) {
                        val gsdkError = getDeviceIdError(code, message)
                        AppLogEventUtils.sendLoginAccountInitFail(
                                gsdkError, System.currentTimeMillis() - startTime)
                        LoginLogger.d("gsdk_account_init",
                                "getDeviceIdWithoutUI succeed by failed: $gsdkError")

                        callback.onFailure(gsdkError)
                    }
                })
    }

    // Maps a device registration failure code to an error with a localized message
    private fun getDeviceIdError(code: Int, message: String?) =
            when (code) {
                -902004 -> {
                    // Every code maps to -105026, and only the message differs. The raw code and
                    // message are kept as the extra fields. With no app context the message is
                    // null.
                    GSDKError(
                            -105026,
                            ModuleManager.getAppContext()?.getString(
                                    R.string.gsdk_account_device_register_not_configured)
                            , code, message)
                }
                -902002 -> {
                    GSDKError(
                            -105026,
                            ModuleManager.getAppContext()?.getString(
                                    R.string.gsdk_account_device_register_time_out)
                            , code, message)
                }
                else -> {
                    GSDKError(
                            -105026,
                            ModuleManager.getAppContext()?.getString(
                                    R.string.gsdk_account_device_register_fail)
                            , code, message)
                }
            }

    private fun showLoading(activity: Activity) {
        // Dialog work must run on the UI thread, and fetch callbacks may arrive on another thread.
        activity.runOnUiThread {
            try {
                // One LoadingView is created lazily and reused until dismissLoading clears it. The
                // back key can close it, but a touch outside cannot.
                if (mProgressDialog == null) {
                    mProgressDialog = LoadingView(activity, R.style.loading_material_dialog_style).apply {
                        setCancelable(true)
                        setCanceledOnTouchOutside(false)
                    }
                }
                // Nothing is shown on a finishing activity or when the dialog is already visible,
                // so repeated calls are harmless.
                if (!activity.isFinishing && mProgressDialog?.isShowing == false) {
                    mProgressDialog?.show()
                }
            } catch (e: java.lang.Exception) {
                LoginLogger.e("gsdk_account_service", "An exception occurred when running showLoading function: ${e.message}")
            }

        }
    }

    private fun dismissLoading(activity: Activity) {
        activity.runOnUiThread {
            try {
                // The reference is dropped only after a real dismiss. If the activity is finishing
                // or the dialog is hidden, the instance is kept.
                if (!activity.isFinishing && mProgressDialog?.isShowing == true) {
                    mProgressDialog?.dismiss()
                    mProgressDialog = null
                }
            } catch (e: java.lang.Exception) {
                LoginLogger.e("gsdk_account_service", "An exception occurred when running dismissLoading function: ${e.message}")
            }
        }
    }

    private fun objectToString(obj: Any?): String? {
        return objectToString(obj, null)
    }

    private fun objectToString(obj: Any?, defaultValue: String?): String? {
        return if (obj == null) {
            defaultValue
        } else {
            obj.toString()
        }
    }

    private fun objectToBoolean(obj: Any?): Boolean {
        return objectToBoolean(obj, false)
    }

    private fun objectToBoolean(obj: Any?, defaultValue: Boolean): Boolean {
        return if (obj == null) {
            defaultValue
        } else {
            // String.toBoolean is true only for "true" in any letter case. For example "TRUE"
            // gives true, while "1" and "yes" give false.
            obj.toString().toBoolean()
        }
    }

    companion object {

        @JvmStatic
        fun convertJSONToGSDKError(authorizationCodeInfo: String?, baseErrorCode: Int)
                : GSDKError {
            // This is the fallback when the text is null, empty or not valid JSON. The raw text
            // becomes the message and the code is baseErrorCode.
            var gsdkError: GSDKError = GSDKError(baseErrorCode, authorizationCodeInfo)
            if (!TextUtils.isEmpty(authorizationCodeInfo)) {
                try {
                    val obj = JSONObject(authorizationCodeInfo)
                    // Missing keys take defaults. For example '{"message":"x"}' with base 5 gives
                    // code 5, message "x", extraErrorCode 0 and empty extra strings.
                    gsdkError = GSDKError(
                            obj.optInt("code", baseErrorCode),
                            obj.optString("message", ""),
                            obj.optInt("extraErrorCode", 0),
                            obj.optString("extraErrorMessage", ""),
                            obj.optString("additionalInfo", ""))
                } catch (e: JSONException) {
                    // A parse failure is only printed, and the fallback error from above is
                    // returned.
                    e.printStackTrace()
                }
            }
            return gsdkError
        }
    }

}
