/*
 * Shows a device-management dialog that lists the devices and game sessions signed in to the
 * current account and lets the user sign one out. show() builds an NBDialog whose callbacks drive
 * the rest: view creation binds widgets and starts a network query for devices, and each
 * successful reply rebuilds the list. A logout tap opens a confirm dialog, posts a logout request
 * through LogoutViewModelProvider and attaches a LogoutObserver that removes the row on success.
 * Both LiveData streams are observed with observeForever, so the dismiss callback detaches them,
 * and every analytics call expects currentAccount to be set by bindViews first.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.ApiResponse
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource
import com.bytedance.ttgame.main.internal.net.Resource
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse
import com.bytedance.ttgame.rocketapi.account.internal.DeviceInfoData
import com.bytedance.ttgame.sdk.module.account.api.AccountApi
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.meituan.robust.ChangeQuickRedirect
import java.util.Locale

/**
 * Keeps the dialog, its views and both request streams as mutable fields, so one instance serves
 * one shown dialog at a time.
 */
class DeviceManagerDialog {

    companion object{
        @JvmStatic
        var patchRedirect : ChangeQuickRedirect? = null
    }

    /**
     * Set in show(); pageLevel reads its bundle and showLogoutConfirm checks whether it is still
     * showing.
     */
    private var dialog: NBDialog? = null
    /**
     * Host activity used for toasts, the confirm dialog and the phone verification dialog; the
     * list's LayoutManager uses the application context instead.
     */
    private var activity: android.app.Activity? = null

    private var closeImage: ImageView? = null
    private var backImage: ImageView? = null
    private var deviceRecyclerView: RecyclerView? = null
    private var deviceAdapter: MultiDeviceAdapter? = null

    /**
     * Read in bindViews; the many currentAccount!! uses in click and logging paths throw if no
     * user is logged in.
     */
    private var currentAccount: TTUserInfo? = null
    /**
     * Public, so a caller can fill it before show(); onDevicesResult replaces it with each
     * successful server list.
     */
    var devices: List<DeviceInfoData>? = null
    /**
     * Flips to true the first time loadDevices sees a non-empty list, so the card-show report is
     * sent only once.
     */
    private var hasDevices: Boolean = false

    /**
     * Shared LiveData from LogoutViewModelProvider, fetched in bindViews; every logout request
     * reports through it.
     */
    private var logoutResult: LiveData<Resource<LogoutDeviceResponse>>? = null
    /**
     * Only the observer for the latest logout tap; it is swapped on each new tap and detached on
     * dismiss.
     */
    private var logoutObserver: LogoutObserver? = null

    /**
     * Replaced by observeDevices each time views are bound, so a value given through
     * setDevicesResult does not outlive bindViews.
     */
    private var devicesResult: LiveData<Resource<DevicesInfoResponse>>? = null

    private val tag = "NBMultiDeviceManagerDialog"

    /**
     * Lazy, so it is fixed at first use: a bundle with page_level 2 gives 3, and a missing key
     * reads as 0 and gives 1, as does a null dialog or bundle.
     */
    private val pageLevel by lazy {
        dialog?.bundle?.getInt("page_level")?.inc() ?: 1
    }
    private val pageName = "usercenter_login_management"

    /**
     * One list reused by every rebuild; buildDeviceItems clears and refills it and hands the same
     * instance to each new adapter.
     */
    private val deviceItems = mutableListOf<DeviceInfo2>()

    /**
     * The default empty Bundle means pageLevel falls back to 1 when no page_level is passed.
     */
    fun show(ctx: Activity, args: Bundle = Bundle()) {
        activity = ctx
        dialog = nbDialog {
            element {
                context = ctx
                layout = R.layout.fragment_multi_device
                this.bundle = args
            }

            // Runs when the layout is inflated; bindViews must run before any logging because it
            // sets currentAccount.
            setOnViewShow { view ->
                bindViews(ctx, view)
            }

            // Only a true flag triggers loadDevices, which logs the page view and possibly the
            // card-show report.
            setOnDialogShow { show ->
                if (show) loadDevices()
            }

            setOnClick { view ->
                view?.let { onViewClick(it) }
            }

            // Both observers were added with observeForever, so without this they would keep this
            // dialog and its views reachable after dismissal.
            setOnDismiss {
                removeObservers()
            }

            // Takes the orientation from the SDK config; the !! requires IMainInternalService to
            // be registered.
            screenOrientation = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.screenOrientation

            // Logs the system back press and returns false to the dialog.
            setOnBackPressed {
                LoginLogger.d(tag, "onBackPressed")
                AccountEventLogger.logButtonClick(pageLevel, pageName, "android_system_back", currentAccount!!.userType)
                false
            }
        }
        dialog?.show()
    }

    /**
     * Order matters: currentAccount is read before observeDevices so the token goes into the query
     * params, and the close and back buttons route clicks to the dialog, which forwards them to
     * onViewClick.
     */
    private fun bindViews(activity: Activity, view: View) {
        currentAccount = AccountResponseManager.getInstance().currentUserInfo
        observeDevices()
        closeImage = view.findViewById(R.id.img_close)
        closeImage!!.setOnClickListener(dialog)
        backImage = view.findViewById(R.id.img_back)
        backImage!!.setOnClickListener(dialog)
        deviceRecyclerView = view.findViewById(R.id.ry_list)
        // Builds the list from whatever devices holds now, which may be null and give an empty
        // list until the query returns.
        setupRecyclerView()
        val service = LogoutViewModelProvider.getInstance()
        logoutResult = service?.logoutResult
    }

    /**
     * Close posts a login status error with fixed arguments and clears every dialog, while back
     * dismisses only this one.
     */
    private fun onViewClick(view: View) {
        val id = view.id
        if (id == R.id.img_close) {
            AccountEventLogger.reportCardCloseClick("login_manage")
            AccountEventLogger.logButtonClick(pageLevel, pageName, "close", currentAccount!!.userType)
            AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
            clearAllDialog()
        } else if (id == R.id.img_back) {
            AccountEventLogger.reportCardBackClick("login_manage")
            AccountEventLogger.logButtonClick(pageLevel, pageName, "back", currentAccount!!.userType)
            dialog?.dismiss()
        }
    }

    /**
     * Logs a page view on every call but reports the card show with the first device's name only
     * when a non-empty list is present.
     */
    private fun loadDevices() {
        AccountEventLogger.logPageView(pageLevel, pageName, currentAccount!!.userType)
        devices?.let {
            if (it.isNotEmpty()) {
               hasDevices = true
                AccountEventLogger.reportLoginManageCardShow(devices!![0].name)
            }
        }
    }

    /**
     * Recreates the adapter on every call, so each server reply replaces the whole list rather
     * than updating rows.
     */
    private fun setupRecyclerView() {
        deviceRecyclerView!!.layoutManager = LinearLayoutManager(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
        val deviceItems = buildDeviceItems()
        // Padding is in dp converted to pixels with rounding: 30 dp at density 2.0 is 60.5, cast
        // to 60 px on left and right; 7 dp at density 3.0 is 21.5, giving 21 px on top only.
        if (deviceItems.isNotEmpty() && !TextUtils.isEmpty(deviceItems[0]?.appName)) {
            val padding = (30 * ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.displayMetrics.density + 0.5f).toInt()
           deviceRecyclerView!!.setPadding(padding, 0, padding, 0)
        } else {
            val padding = (7 * ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.displayMetrics.density + 0.5f).toInt()
            deviceRecyclerView!!.setPadding(0, padding, 0, 0)
        }
        deviceAdapter = MultiDeviceAdapter(deviceItems)
        deviceRecyclerView!!.adapter = deviceAdapter
        deviceAdapter!!.notifyDataSetChanged()
        // Each row click passes the clicked view, whose tags carry the device data used by the
        // logout flow.
        deviceAdapter!!.setItemClickListener { view -> onLogoutClick(view) }
    }

    /**
     * Relies on tags the adapter sets on the row view; a missing device_id_key, login_app_id,
     * device_name or last_login_time tag makes the cast throw, and the view must be a TextView.
     */
    private fun onLogoutClick(view: View) {
        AccountEventLogger.logButtonClick(pageLevel, pageName, "logout",currentAccount!!.userType)
        val deviceId = view.getTag(R.id.device_id_key) as String
        val appId = view.getTag(R.id.login_app_id) as Int
        showLogoutConfirm(deviceId, appId, view as TextView)
        AccountEventLogger.reportUnauthClick(view.getTag(R.id.device_name) as String, view.getTag(R.id.last_login_time) as String)
    }

    /**
     * Returns an empty list when no account is set or devices is null or empty; otherwise each
     * DeviceInfoData becomes one DeviceInfo2 with text formatted from string resources.
     */
    private fun buildDeviceItems(): List<DeviceInfo2> {
        deviceItems.clear()
        currentAccount?.let {
            // The lambda's deviceItems is the devices list; this.deviceItems below is the shared
            // field being filled.
            devices?.let { deviceItems ->
                if (deviceItems.isNotEmpty()) {
                    val iterator: Iterator<DeviceInfoData> = deviceItems.iterator()
                    while (iterator.hasNext()) {
                        val deviceInfoData: DeviceInfoData = iterator.next()
                        val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
                        val deviceName = context.resources.getString(R.string.gsdk_account_multi_device_title)
                        val formatDeviceName = String.format(deviceName, deviceInfoData.name)
                        // An empty appName marks a plain device: the current one gets a true
                        // current flag and the current-location string, others get false and the
                        // not-current string.
                        if (TextUtils.isEmpty(deviceInfoData.appName)) {
                            if (!deviceInfoData.is_current) {
                                //其他设备
                                val location = context.resources.getString(R.string.gsdk_account_multi_device_location_not_current)
                                val formatLocation = String.format(location, deviceInfoData.location)
                                val lastLoginTime =
                                    context.resources.getString(R.string.gsdk_account_multi_device_last_login_time)
                                // Login times are formatted with Locale.ENGLISH whatever the
                                // device locale.
                                val formatLastLoginTime = String.format(
                                    lastLoginTime,
                                    DateUtils2.formatDateTime(deviceInfoData.login_time, Locale.ENGLISH)
                                )
                                this.deviceItems.add(
                                    DeviceInfo2(
                                        formatDeviceName, formatLastLoginTime, formatLocation, deviceInfoData.device_id, false
                                    )
                                )
                            } else {
                                //当前设备
                                val location = context.resources.getString(R.string.gsdk_account_multi_device_location)
                                val formatLocation = String.format(location, deviceInfoData.location)
                                val lastLoginTime =
                                    context.resources.getString(R.string.gsdk_account_multi_device_last_login_time)
                                val formatLastLoginTime = String.format(
                                    lastLoginTime,
                                    DateUtils2.formatDateTime(deviceInfoData.login_time, Locale.ENGLISH)
                                )
                                this.deviceItems.add(
                                    DeviceInfo2(
                                        formatDeviceName, formatLastLoginTime, formatLocation, deviceInfoData.device_id, true
                                    )
                                )
                            }
                        } else {
                            //游戏设备
                            val location = context.resources.getString(R.string.gsdk_account_multi_device_location_not_current)
                            val formatLocation = String.format(location, deviceInfoData.location)
                            // An item with an appName is a game session: it uses the not-current
                            // location and time strings, keeps is_current from the server and adds
                            // the game text and appId needed for logout.
                            val lastLoginTime = context.resources.getString(R.string.gsdk_account_multi_device_last_login_time_not_current)
                            val formatLastLoginTime = String.format(
                                lastLoginTime,
                                DateUtils2.formatDateTime(deviceInfoData.login_time, Locale.ENGLISH)
                            )
                            val loginGame = context.resources.getString(R.string.gsdk_account_multi_device_login_game)
                            val formatLoginGame = String.format(loginGame, deviceInfoData.appName)
                            this.deviceItems.add(
                                DeviceInfo2(
                                    formatDeviceName,
                                    formatLastLoginTime,
                                    formatLocation,
                                    deviceInfoData.device_id,
                                    deviceInfoData.is_current,
                                    formatLoginGame,
                                    deviceInfoData.appId
                                )
                            )
                        }
                    }
                }
            }
        }
        // The same mutable field is returned, so later rebuilds change the list a previous adapter
        // was given.
        return this.deviceItems
    }

    /**
     * Does nothing if the dialog is gone or no activity is held, so a late tap cannot open a
     * confirm over a dismissed dialog.
     */
    private fun showLogoutConfirm(deviceId: String, appId: Int, view: TextView) {
        if (dialog != null && dialog!!.isShowing && activity != null) {
            // The confirm page is logged one level deeper; with pageLevel 3 it is logged as level
            // 4.
            val nextPageLevel = pageLevel.inc()
            AccountEventLogger.logPageView(nextPageLevel, "usercenter_login_management_logout", currentAccount!!.userType)
            val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            // Confirm starts the logout and reports the device name and time; cancel only logs and
            // reports.
            BaseDialogCancelable(activity!!).show(context.getString(R.string.gsdk_account_multi_other_device_cancel),
                context.getString(R.string.gsdk_account_confirm), context.getString(R.string.gsdk_account_cancel), {
                AccountEventLogger.logButtonClick(nextPageLevel, "usercenter_login_management_logout", "confirm", currentAccount!!.userType)
                logoutDevice(deviceId, appId, view)
                AccountEventLogger.reportUnauthConfirmClick(view.getTag(R.id.device_name) as String, view.getTag(R.id.last_login_time) as String)
            }, {
                AccountEventLogger.logButtonClick(nextPageLevel, "usercenter_login_management_logout", "cancel", currentAccount!!.userType)
                AccountEventLogger.reportUnauthCancelClick()
            })
            AccountEventLogger.reportUnauthConfirmCardShow()
        }
    }

    /**
     * The request is posted only when an account exists, but the observer is attached either way.
     */
    private fun logoutDevice(deviceId: String, appId: Int, view: TextView) {
        currentAccount?.let {
            val logoutVm = LogoutViewModelProvider.getInstance()
            // Sends the account token, the chosen device id, the login way, a fixed 1 and the
            // row's appId.
            logoutVm?.postLogout(it.token, deviceId, it.loginWay, 1, appId)
        }
        // Detaching the previous observer first keeps only one LogoutObserver on the shared
        // LiveData, so an earlier row is not updated by a later result.
        logoutObserver?.let { logoutResult?.removeObserver(it) }
        logoutObserver = LogoutObserver(view)
        logoutResult?.observeForever(logoutObserver!!)
    }

    /**
     * Public accessor pair; bindViews overwrites this value when it calls observeDevices.
     */
    fun setDevicesResult(devicesResult: LiveData<Resource<DevicesInfoResponse>>?) {
        this.devicesResult = devicesResult
    }

    fun getDevicesResult(): LiveData<Resource<DevicesInfoResponse>>? {
        return devicesResult
    }

    /**
     * Builds a network-only resource whose call queries device info with the token; with no
     * account the params map is sent empty.
     */
    private fun observeDevices() {
        val params = HashMap<String, Any>()
        currentAccount?.let { params["token"] = it.token }
        // The !! chain requires the retrofit service, the account retrofit and the API call to be
        // non-null, else createCall throws.
        devicesResult = object : NetworkOnlyBoundResource<DevicesInfoResponse>() {
            override fun createCall(): LiveData<ApiResponse<DevicesInfoResponse>> {
                return ModuleManager
                    .getService(IRetrofitService::class.java)!!
                    .createAccountBsdkRetrofit()?.create(AccountApi::class.java)
                    ?.queryDeviceInfo(true, params)!!
            }
        }.asLiveData()
        devicesResult?.observeForever(devicesObserver)
    }

    /**
     * Stored once as a field so the same instance given to observeForever can be passed to
     * removeObserver.
     */
    private val devicesObserver: Observer<Resource<DevicesInfoResponse>> =
        Observer{ resource ->
            onDevicesResult(resource)
        }

    /**
     * Exposes the same instance, so an outside caller can detach it.
     */
    fun getDevicesObserver(): Observer<Resource<DevicesInfoResponse>> {
        return devicesObserver
    }

    /**
     * Loading and other statuses are ignored, as is a SUCCESS with null data.
     */
    private fun onDevicesResult(resource: Resource<DevicesInfoResponse>) {
        if (resource.status === Resource.Status.SUCCESS) {
            if (resource.data != null) {
                if (resource.data.code == 0) {
                    devices = resource.data.devicesInfo.devices
                    setupRecyclerView()
                    // Reports the card show now if onDialogShow ran before the list arrived.
                    if (!hasDevices) loadDevices()
                } else {
                    // A server message is shown as a toast; without one, the code is mapped by
                    // LoginErrorMessages, then the failure is reported with source bsdk_fail.
                    if (resource.data.message != null)
                        GAccountToast.newBuilder(activity, resource.data.message)
                    else
                        LoginErrorMessages.showErrorToast(activity, resource.data.code, resource.data.message)
                    AccountReportHelper.reportBindPhoneFailure(
                        resource.data.code, resource.data.message, "bsdk_fail"
                    )
                }
            }
        } else if (resource.status === Resource.Status.ERROR) {
            // Any transport error shows the generic network error string.
            GAccountToast.newBuilder(activity, ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.
            getString(R.string.gsdk_account_network_error))
        }
    }

    /**
     * Called on dismiss; both are safe with null fields thanks to the safe calls.
     */
    private fun removeObservers() {
        devicesResult?.removeObserver(devicesObserver)
        logoutObserver?.let { logoutResult?.removeObserver(it) }
    }

    /**
     * Inner class so it can reach the outer activity, deviceAdapter and currentAccount; it holds
     * the tapped row view to know which item to remove.
     */
    inner class LogoutObserver(private val textView: TextView) : Observer<Resource<LogoutDeviceResponse>?> {
        override fun onChanged(resource: Resource<LogoutDeviceResponse>?){
            onLogoutResult(resource!!)
        }

        fun getTextView(): TextView {
            return textView
        }

        /**
         * On SUCCESS with code 0 it toasts, removes the row at the device_index tag and reports
         * result "1"; non-zero codes and ERROR report "0".
         */
        fun onLogoutResult(resource: Resource<LogoutDeviceResponse>) {
            if (resource.status === Resource.Status.SUCCESS) {
                if (resource.data != null) {
                    if (resource.data.code == 0) {
                        GAccountToast.newBuilder(
                            activity,
                            ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_account_multi_device_logout)
                        )
                        if (textView != null) {
                            // The index comes from the row's tag, so it must still match the
                            // adapter position when the result arrives.
                            if (deviceAdapter != null) deviceAdapter!!.removeItem(textView.getTag(R.id.device_index) as Int)
                            AccountEventLogger.reportUnauthResult(
                                textView.getTag(R.id.device_name) as String,
                                textView.getTag(R.id.last_login_time) as String,
                                "1",
                                resource.data.code.toString(), resource.data.message
                            )
                        }
                    } else {
                        // Converts the server body into an error object; with no handler
                        // registered, error is null and the report's code becomes the string
                        // "null".
                        val handleService: ITTAccountErrorHandleService? = ModuleManager.getService(
                            ITTAccountErrorHandleService::class.java
                        )
                        val error = handleService?.convertServerError(resource.data)
                        if (textView != null){
                            AccountEventLogger.reportUnauthResult(
                                textView.getTag(R.id.device_name) as String,
                                textView.getTag(R.id.last_login_time) as String,
                                "0",
                                error?.extraErrorCode.toString(), error?.message
                            )
                        }
                        // Error code -101015 with a known account opens MobileVerificationDialog
                        // carrying the account phone and the error message instead of a toast.
                        if (error != null && error.code == -101015 && currentAccount != null){
                            val mobileBundle = Bundle()
                            mobileBundle.putString("phone", currentAccount!!.mobile)
                            mobileBundle.putString("error_msg", error.message)
                            if (activity != null){
                                val bindPhoneModel = MobileVerificationDialog()
                                bindPhoneModel.show(activity!!, mobileBundle)
                            }
                        }
                        else if (error != null && error.message != null) {
                            // Otherwise a message on the error is shown directly; with none,
                            // LoginErrorMessages maps the extra code, or 0 when error is null.
                            GAccountToast.newBuilder(
                                activity,
                                error.message
                            )
                        } else {
                            LoginErrorMessages.showErrorToast(
                                activity,
                                if (error != null) error.extraErrorCode else 0, if (error != null) error.message else null
                            )
                        }
                    }
                }
            } else if (resource.status === Resource.Status.ERROR) {
                //上报
                if (textView != null){
                    // Builds the error from the thrown exception through the network error helper
                    // so its code and message can be reported.
                    var handleService: IAccountErrorHandleService? = ModuleManager.getService(
                        IAccountErrorHandleService::class.java
                    )
                    val networkError = handleService?.networkError
                    val error = networkError?.createGSDKError(resource.throwable)
                    AccountEventLogger.reportUnauthResult(
                        textView.getTag(R.id.device_name) as String,
                        textView.getTag(R.id.last_login_time) as String,
                        "0",
                        error?.extraErrorCode?.toString(), error?.extraErrorMessage
                    )
                }
                // The network error toast is shown even when no error object could be built.
                GAccountToast.newBuilder(activity, ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_account_network_error))
            }
        }
    }

}
