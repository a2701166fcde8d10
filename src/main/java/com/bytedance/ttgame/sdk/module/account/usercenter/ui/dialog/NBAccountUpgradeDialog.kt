/*
 * Shows a dialog that offers a visitor account a choice of platforms to bind to and reports every
 * click, success and failure to the account event loggers. show() stores the activity, builds the
 * dialog and waits for its view callback to wire the buttons and fill the platform grid. Picking a
 * platform goes through bindPlatform(), which either opens the phone bind dialog or runs a
 * platform login behind a loading dialog. On success the returned user info is saved and becomes
 * the current user, and the user center dialog may be opened.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.getAllDialogSize
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.bytedance.ttgame.sdk.module.ui.singleTask
import gsdk.impl.account.toutiao.AccountEventLogger
import gsdk.impl.account.toutiao.AccountEventPoster
import gsdk.impl.account.toutiao.AccountLoginRepository
import gsdk.impl.account.toutiao.AccountResponseManager
import gsdk.impl.account.toutiao.AccountServiceHolder
import gsdk.impl.account.toutiao.LoadingDialogHelper
import gsdk.impl.account.toutiao.PhoneBindDialog
import gsdk.impl.account.toutiao.PlatformAuthChecker
import gsdk.impl.account.toutiao.ResultType
import gsdk.impl.account.toutiao.UpgradeAdapter
import gsdk.impl.account.toutiao.UserCenterDialog
import gsdk.impl.account.toutiao.UserInfoCallback

class NBAccountUpgradeDialog {

    /**
     * Each view field is null until initViews() runs from the dialog's view callback.
     */
    private var closeImage: ImageView? = null
    private var backImage: ImageView? = null
    private var douyinButton: View? = null
    private var platformRecycler: RecyclerView? = null
    /**
     * Must be assigned in show() before any lazy value that reads it is first touched.
     */
    private lateinit var activity: Activity
    private var dialog: NBDialog? = null

    companion object {
        private const val TAG = "gsdk_account_upgrade_dialog"
    }

    /**
     * Read once on first use, one level deeper than the caller's page_level; a bundle with
     * page_level 2 gives 3, and a missing key gives 1.
     */
    private val pageLevel by lazy { 1 + (dialog?.bundle?.getInt("page_level") ?: 0) }
    private val source = "usercenter_visitor_upgrade"

    /**
     * True only when the experiment value is exactly "1" and the douyin authorize service exists
     * and reports the app as installed and able to authorize; any null along the way gives false.
     */
    private val douyinAuthorizable by lazy {
        if (upgradeExperiment != "1") false
        else ModuleManager.getService(
            IThirdAuthorizeService::class.java,
            "douyin"
        )?.isAppInstalledAndSupportAuthorization(activity) ?: false
    }

    /**
     * Grid with scrolling off in both directions, so the list is laid out as a fixed block inside
     * the dialog.
     */
    class UpgradeLayoutManager(context: Context?, spanCount: Int) :
        GridLayoutManager(context, spanCount) {
        override fun canScrollHorizontally(): Boolean {
            return false
        }

        override fun canScrollVertically() = false
    }

    /**
     * The experiment key comes from a string resource and is then looked up in the AB test
     * service; a missing service gives null, which keeps douyinAuthorizable false.
     */
    private val upgradeExperiment by lazy {
        val arg =
            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(
                R.string.ab_visitor_upgrade
            )
        ModuleManager.getService(IABTestService::class.java)?.getExperimentValue(arg)
    }

    /**
     * Mobile is always first; each other platform is added only if its config check passes. Aweme
     * is left out when the separate douyin button is shown, so it is not offered twice. Adapter
     * positions index this list, so its order is the click order.
     */
    private val platforms by lazy {
        val platforms =
            mutableListOf<Platform>()
        platforms.add(Platform.Mobile)
        if (!PlatformAuthChecker.isPlatformUnconfigured(4) && !douyinAuthorizable) {
            platforms.add(Platform.Aweme)
        }
        if (!PlatformAuthChecker.isPlatformUnconfigured(3)) {
            platforms.add(Platform.Toutiao)
        }
        if (!PlatformAuthChecker.isPlatformUnconfigured(16)) {
            platforms.add(Platform.TapTap)
        }
        platforms
    }

    fun show(ctx: Activity, args: Bundle = Bundle()) {
        // Set first, because the lazy values used by the callbacks below read activity.
        activity = ctx
        dialog = nbDialog {
            element {
                context = ctx
                layout = R.layout.nbdialog_usercenter_account_upgrade
                bundle = args
            }
            // initViews needs the inflated view, so all wiring waits for this callback.
            onViewShow = {
                initViews(it)
            }
            // A page view is logged only when the callback reports true.
            onDialogShow = {
                if (it)
                    AccountEventLogger.logPageView(pageLevel, source, 1)
            }

            screenOrientation =
                ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.screenOrientation

            // The views in initViews use the dialog itself as their click listener, so their
            // clicks arrive here and are passed on to onViewClicked.
            setOnClick {
                it?.let {
                    onViewClicked(it)
                }
            }

            // Posts the same login status error as the close button, but only when at most one
            // dialog is still open; the button click is logged either way.
            onBackPressed = {
                LoginLogger.d(TAG, "onBackPressed")
                if (getAllDialogSize() <= 1) {
                    AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
                }
                AccountEventLogger.logButtonClick(
                    pageLevel, source, "android_system_back",
                    AccountResponseManager.getInstance().currentUserInfo.userType
                )
                false
            }
        }
        dialog?.show()
    }

    private fun initViews(view: View) {
        closeImage = view.findViewById(R.id.img_close)
        // Registering the dialog, not a lambda, routes the click through setOnClick in show().
        closeImage!!.setOnClickListener(dialog)
        backImage = view.findViewById(R.id.img_back)
        backImage!!.setOnClickListener(dialog)
        douyinButton = view.findViewById(R.id.btn_upgrade_douyin)
        douyinButton!!.setOnClickListener(dialog)
        platformRecycler = view.findViewById(R.id.rv_list)
        // With the douyin button visible the list wraps its content and puts every platform in a
        // single row, one column each.
        if (douyinAuthorizable) {
            view.findViewById<LinearLayout>(R.id.rv_list_layout)!!.layoutParams.width =
                LinearLayout.LayoutParams.WRAP_CONTENT
            platformRecycler!!.layoutManager = UpgradeLayoutManager(activity, platforms.size)
        } else {
            douyinButton!!.visibility = View.GONE
            // Column count depends on how many platforms are offered
            if (platforms.size > 6) {
                platformRecycler!!.layoutManager = UpgradeLayoutManager(activity, 4)
            } else if (platforms.size > 4) {
                platformRecycler!!.layoutManager = UpgradeLayoutManager(activity, 3)
            } else {
                platformRecycler!!.layoutManager = UpgradeLayoutManager(activity, platforms.size)
            }
        }
        // The adapter gets the same list that the click handler below indexes, so the positions
        // match.
        val upgradeAdapter = UpgradeAdapter(activity, platforms, douyinAuthorizable)
        platformRecycler!!.adapter = upgradeAdapter
        upgradeAdapter.notifyDataSetChanged()
        upgradeAdapter.setItemClickListener { _, position ->
            val platform = platforms[position]
            // Names the platform in the click log; a platform outside these four is logged with an
            // empty key.
            val key = when (platform) {
                Platform.Mobile -> "phone"
                Platform.Aweme -> "douyin"
                Platform.Toutiao -> "toutiao"
                Platform.TapTap -> "taptap"
                else -> ""
            }
            AccountEventLogger.logButtonClick(
                pageLevel, source, key,
                AccountResponseManager.getInstance().currentUserInfo.userType
            )
            bindPlatform(platform)
        }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            // Close ends the whole flow: it posts the login status error and clears every open
            // dialog.
            R.id.img_close -> {
                AccountEventLogger.reportCardCloseClick("account_upgrade")
                AccountEventLogger.logButtonClick(
                    pageLevel, source, "close",
                    AccountResponseManager.getInstance().currentUserInfo.userType
                )
                AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
                clearAllDialog()
            }

            // Back only dismisses this dialog, leaving any others open.
            R.id.img_back -> {
                AccountEventLogger.reportCardBackClick("account_upgrade")
                AccountEventLogger.logButtonClick(
                    pageLevel, source, "back",
                    AccountResponseManager.getInstance().currentUserInfo.userType
                )
                dialog?.dismiss()
            }

            R.id.btn_upgrade_douyin -> {
                AccountEventLogger.logButtonClick(
                    pageLevel, source, "douyin",
                    AccountResponseManager.getInstance().currentUserInfo.userType
                )
                // The douyin button takes the same bind path as the Aweme grid item.
                bindPlatform(Platform.Aweme)
            }
        }
    }

    private fun bindPlatform(platform: Platform) {
        // Phone binding is handed to its own dialog, which gets the current level as its
        // page_level and so counts one level deeper; no loading dialog or bind events are used
        // here.
        if (platform == Platform.Mobile) {
            val bundle = Bundle()
            bundle.putString("source", "account_admin")
            bundle.putInt("page_level", pageLevel)

            PhoneBindDialog().show(activity, bundle)
            return
        }
        LoadingDialogHelper.showLoadingDialog(activity)
        // Start time for the durations sent with the bind success and bind fail events.
        val start = System.currentTimeMillis()
        AccountEventLogger.logBindStart(LoginPlatformUtil.getUserType(platform))
        AccountServiceHolder.getInstance().login(activity, platform, object : UserInfoCallback {

            override fun onSuccess(userInfoResponse: UserInfoResponse?) {
                // The loading dialog is closed even when the response is null; a null response
                // then triggers no other work.
                LoadingDialogHelper.dismissLoadingDialog()
                if (userInfoResponse != null) {
                    LoginLogger.d(TAG, "visitor upgrade success.")
                    val loginRepository = AccountLoginRepository()
                    loginRepository.saveUserInfo(userInfoResponse.data)
                    // The current user is replaced before userType is read, so the finish report
                    // carries the newly bound account's type.
                    AccountResponseManager.getInstance()
                        .setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(userInfoResponse.data))
                    val userType =
                        AccountResponseManager.getInstance().currentUserInfo.userType
                    AccountEventLogger.reportBindFinish(1, null, null, userType)
                    AccountEventLogger.reportThirdPartyBindResult(
                        true, 0, null,
                        LoginPlatformUtil.getPlatformNameByUserType(LoginPlatformUtil.getUserType(platform)), "bind"
                    )
                    AccountEventLogger.logBindSuccess(
                        System.currentTimeMillis() - start,
                        LoginPlatformUtil.getUserType(platform)
                    )
                    GAccountToast.newBuilder(
                        activity,
                        getAppString(R.string.gsdk_account_bind_operate)
                    )
                    AccountEventPoster.postLoginStatusUserInfo(getBindResultType(platform), 5, userInfoResponse)
                    // Opens the user center unless singleTask returns true for that dialog name.
                    if (!singleTask("NBUserCenterDialog")) {
                        UserCenterDialog().show(activity)
                    }
                }
            }

            override fun onError(error: GSDKError, isApiCalled: Boolean) {
                LoadingDialogHelper.dismissLoadingDialog()
                LoginLogger.d(
                    TAG, "visitor upgrade failed: "
                            + "error:" + error.code
                            + ", message:" + error.message + " "
                )
                // No user info was changed, so userType here is that of the account that was
                // current before the attempt.
                AccountEventLogger.reportBindFinish(
                    2, error.code.toString(), error.message,
                    AccountResponseManager.getInstance().currentUserInfo.userType
                )
                AccountEventLogger.reportThirdPartyBindResult(
                    false, error.code, error.message,
                    LoginPlatformUtil.getPlatformNameByUserType(LoginPlatformUtil.getUserType(platform)), "bind"
                )
                AccountEventLogger.logBindFail(
                    error, System.currentTimeMillis() - start,
                    LoginPlatformUtil.getUserType(platform), isApiCalled
                )
                GAccountToast.newBuilder(activity, error.message)
                // The failure result is posted with the same result type code as a success for
                // this platform.
                AccountEventPoster.postLoginStatusResult(getBindResultType(platform), 5, error)
            }
        })
    }

    private fun getAppString(arg: Int): String {
        // Reads from the app context held by the main service instead of the activity.
        return ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(arg)
    }

    /**
     * Maps a third-party platform to its bind result code; every other platform gives -1, and
     * Mobile never reaches this because bindPlatform returns early for it.
     */
    private fun getBindResultType(platform: Platform): Int {
        when (platform) {
            Platform.Aweme -> {
                return ResultType.BIND_DY_RESULT_TYPE.code
            }
            Platform.Toutiao -> {
                return ResultType.BIND_TT_RESULT_TYPE.code
            }
            Platform.TapTap -> {
                return ResultType.BIND_TAPTAP_RESULT_TYPE.code
            }
            else -> {
            }
        }
        return -1
    }
}
