/*
 * Presents an account-security dialog whose list holds a single account log-off entry, and reports
 * each user action to the account event loggers. show builds an NBDialog, and its view callback
 * binds the close and back icons and fills the RecyclerView. Clicks on the icons come back through
 * the dialog into onClick, while list taps go to onMenuItemClick. Choosing log-off opens a web
 * page; when that page exits with the log-off flag set, the local account and every open dialog
 * are cleared. show sets the dialog and activity fields, and they must be in place before any
 * callback runs.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.getAllDialogSize
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.LoginLogger
import org.greenrobot.eventbus.EventBus

/**
 * Each instance keeps its own dialog and views. Calling show again overwrites the stored dialog
 * and activity, but pageLevel stays fixed once it has been read.
 */
class AccountSecurityDialog {

    companion object {
        private const val LOG_TAG = "NBAccountSecruityDialog"
        /**
         * These test hosts replace the production gsdk and bsdk hosts when the core SDK config has
         * mIsBoe set.
         */
        private const val BOE_GSDK_HOST = "http://gsdk.test-gateway.example/"
        private const val BOE_BSDK_HOST = "http://bsdk.test-gateway.example/"
    }

    private var dialog: NBDialog? = null
    private var activity: Activity? = null
    private var closeView: ImageView? = null
    private var backView: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: SecurityAdapter? = null
    /**
     * Computed once, on first read, as the dialog bundle's page_level plus one. For example,
     * page_level 2 gives 3, and a missing key gives getInt's default 0, so 1. If it is first read
     * while dialog is still null, the value stays 1 for the life of this instance.
     */
    private val pageLevelLazy = lazy { 
        val params = dialog?.getBundle() 
        if (params != null) {
            1 + params.getInt("page_level")
        } else {
            1
        }
    }
    private val pageLevel: Int by pageLevelLazy
    private val scene = "usercenter_account_security"

    /**
     * Labels shown by the list. The adapter receives this same list, so index 0 here is position 0
     * in onMenuItemClick.
     */
    private val menuItems = ArrayList<String>()

    /**
     * args becomes the dialog bundle that pageLevel reads page_level from, so the default empty
     * Bundle yields level 1.
     */
    fun show(ctx: Activity, args: Bundle = Bundle()) {
        this.activity = ctx
        this.dialog = nbDialog {
            element {
                context = ctx
                layout = R.layout.fragment_account_security
                bundle = args
            }
            onViewShow = { view -> bindViews(ctx, view) }
            // The page view is logged only on the first show, not each time the dialog becomes
            // visible again.
            onDialogShow = { isFirstShow ->
                if (isFirstShow) {
                    AccountEventLogger.logPageView(
                        pageLevel,
                        scene,
                        AccountResponseManager.getInstance().currentUserInfo.userType,
                    )
                }
            }
            // Throws if the main internal service is not registered, as the other !! service
            // lookups in this class do.
            screenOrientation = ModuleManager.getService(IMainInternalService::class.java)!!
                .getSdkConfig().screenOrientation
            // bindViews sets the dialog itself as the click listener on the close and back icons,
            // so those clicks arrive here and go on to onClick.
            onClick = { view -> view?.let { this@AccountSecurityDialog.onClick(it) } }
            onDismiss = { onDismissed() }
            onBackPressed = { 
                LoginLogger.d(LOG_TAG, "onBackPressed")
                // 若不存在前一个弹窗, 关闭弹窗或者登录失败
                if (getAllDialogSize() <= 1) {
                    // Posted before the back-button click is logged, with the same error arguments
                    // the close button uses.
                    AccountEventPoster.postLoginStatusError(
                        -102801,
                        19,
                        5,
                        ""
                    )
                }
                AccountEventLogger.logButtonClick(
                    pageLevel,
                    scene,
                    "android_system_back",
                    AccountResponseManager.getInstance().currentUserInfo.userType,
                )
                false 
            }
        }
        // Called only after dialog is assigned, so the view and show callbacks, which read dialog,
        // see it as non-null.
        dialog?.show()
    }

    private fun bindViews(activity: Activity, view: View) {
        // findViewById with !! throws if the layout lacks img_close or img_back.
        closeView = view.findViewById<ImageView>(R.id.img_close)!!.apply {
            setOnClickListener(dialog)
        }

        backView = view.findViewById<ImageView>(R.id.img_back)!!.apply {
            setOnClickListener(dialog)
        }

        recyclerView = view.findViewById(R.id.recyclerview)
        setupRecyclerView()
        
    }

    private fun setupRecyclerView() {
        val rv = recyclerView!!
        val context = ModuleManager.getService(IMainInternalService::class.java)!!
            .getAppContext()
        rv.layoutManager = LinearLayoutManager(context)

        // Items must be loaded before the adapter is created, because the adapter is given the
        // list at construction.
        loadMenuItems()
        
        adapter = SecurityAdapter(menuItems)
        recyclerView!!.adapter = adapter
        adapter!!.setItemClickListener { view, position ->
            onMenuItemClick(view, position)
        }
    }

    private fun onMenuItemClick(view: View, pos: Int) {
        // Only position 0 is handled; taps on any other position do nothing.
        when (pos) {
            0 -> {
                // 注销
                AccountEventLogger.logButtonClick(
                    pageLevel,
                    scene,
                    "logoff",
                    AccountResponseManager.getInstance().currentUserInfo.userType,
                )
                // The web view opens only while the dialog is showing and show has stored an
                // activity. That activity is passed as the web view host.
                if (dialog?.isShowing == true) {
                    activity?.also {
                        val ctx = ModuleManager.getService(IMainInternalService::class.java)!!
                            .getAppContext()
                        val token = ModuleManager.getService(ITTAccountService::class.java)!!
                            .getUserInfo().token
                        val appName = ModuleManager.getService(IMainInternalService::class.java)!!.getSdkConfig().appName
                        // The URL is built by plain concatenation, for example host +
                        // "h5/account_logoff?token=T&app_name=A&version_code=V". The host is
                        // chosen first by needMergeAccountHost and then by mIsBoe.
                        val url = if (ModuleManager.getService(IRetrofitService::class.java)!!.needMergeAccountHost()) {
                            val isBoe = ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()?.mIsBoe == true
                            // 合服场景下使用 gsdk 域名
                            (if (isBoe) BOE_GSDK_HOST else ChannelConstants.GSDK_SERVER_URL) +
                                    "h5/account_logoff?token=" + token + "&app_name=" + appName + "&version_code=" +
                                AppInfoUtil.getAppVersionCode(ctx)
                        } else {
                            val isBoe = ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()?.mIsBoe == true
                            // b服场景下使用 bsdk 域名
                            (if (isBoe) BOE_BSDK_HOST else "https://bsdk.example/") +
                                    "h5/account_logoff?token=" + token + "&app_name=" + appName + "&version_code=" +
                                AppInfoUtil.getAppVersionCode(ctx)
                        }
                        
                        val bundle = Bundle().apply {
                            this.putInt("orientation", 2)
                        }
                        ModuleManager.getService(IWebViewService::class.java)?.run { 
                            showWebViewWithCallback(it, "账号注销", url, bundle, object : IExitWebViewCallback {
                                override fun onExit() {
                                    // Local cleanup happens only if the log-off flag is set when
                                    // the page exits; otherwise closing the page leaves the
                                    // account and dialogs as they were. The flag is reset first so
                                    // a later exit does not repeat the cleanup.
                                    if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.isLogoff) {
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setIsLogoff(false)
                                        ModuleManager.getService(ITTAccountService::class.java)!!.clearLocalAccount()
                                        clearAllDialog()
                                        EventBus.getDefault().post(LoginStatusEvent(null, 9))
                                    }
                                }

                            })
                        }

                    }
                }
                // Reported on every tap of position 0, even when the dialog is not showing or no
                // web view service is available.
                AccountEventReporter.reportUserDeleteStart()
            }
        }
    }

    private fun loadMenuItems() {
        // Clearing first keeps repeated setup from duplicating the entry.
        menuItems.clear()
        menuItems.add(
            ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                .getString(R.string.gsdk_account_log_off)
        )
    }

    private fun onClick(view: View) {
        when(view.id) {
            R.id.img_close -> {
                AccountEventLogger.reportCardCloseClick("account_security")
                AccountEventLogger.logButtonClick(
                    pageLevel,
                    scene,
                    "close",
                    AccountResponseManager.getInstance().currentUserInfo.userType,
                )
                // Closing always posts the login-status error. The system back path posts it only
                // when this is the last dialog.
                AccountEventPoster.postLoginStatusError(
                    -102801,
                    19,
                    5,
                    ""
                )
                // Closes every open dialog, whereas the back icon dismisses only this one.
                clearAllDialog()
            }
            R.id.img_back -> {
                AccountEventLogger.reportCardBackClick("account_security")
                AccountEventLogger.logButtonClick(
                    pageLevel,
                    scene,
                    "back",
                    AccountResponseManager.getInstance().currentUserInfo.userType,
                )
                dialog?.dismiss()
            }
            else -> {}
        }
    }

    private fun onDismissed() {

    }

}
