/*
 * Builds the user-center account-management dialog and keeps its three lists in step with the
 * signed-in user. show() creates an NBDialog from the layout, and its view callback runs
 * bindViews. bindViews reads the current user, subscribes to the stored account history and
 * rebuilds the phone/password rows, the third-party binding rows and the single link row. Row
 * clicks branch into the password dialogs, the unbind confirmation (which calls unbindAccount), or
 * the link auth and unlink flows. The link row is filled asynchronously through ILinkService,
 * gated by the companion-level needsLinkQuery flag that every instance shares.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.link.ILinkService
import com.bytedance.ttgame.module.account.link.LinkResult
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform
import com.bytedance.ttgame.sdk.module.ui.BaseDialog
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog

/**
 * View references and row lists are nullable vars because they are filled each time bindViews
 * runs, not at construction. Most methods dereference them with !!, so they assume bindViews has
 * already run for the current view.
 */
class AccountManagerDialog {
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var viewModel: AccountSwitchRepository? = null
    /**
     * Set to the first entry of the stored account history by onHistoryChanged. unbindAccount
     * edits and saves this record, and it skips the local update when the history is still empty.
     */
    private var selectedAccount: UserInfoData? = null
    private var dialog: NBDialog? = null
    private var activity: Activity? = null
    private var rootView: View? = null
    private var backImage: ImageView? = null
    /**
     * Kept so that onDismiss can remove historyObserver from the same LiveData that bindViews
     * subscribed to.
     */
    private var accountHistory: LiveData<List<UserInfoData>>? = null
    /**
     * Re-read from AccountResponseManager on every bindViews and after a successful unbind. Every
     * tracking call uses it with !!, so clicks need bindViews to have run first.
     */
    private var currentAccount: TTUserInfo? = null
    private var phoneList: RecyclerView? = null
    private var threePartyList: RecyclerView? = null
    private var linkTitleLayout: RelativeLayout? = null
    private var linkList: RecyclerView? = null
    private var customerServiceText: TextView? = null
    /**
     * Rows of the phone section, indexed by the adapter position that onPhoneItemClicked receives;
     * rebuilt on every setupLists when the user type is VALUE_TWO.
     */
    private var phoneItems: List<ValuePair>? = null
    private var threePartyItems: MutableList<ValuePair>? = null
    /**
     * Initialised only when at least one third-party row exists. unbindAccount can reach it only
     * through a click on such a row, so it is set by then.
     */
    private lateinit var loginThreeAdapter: AccountManageAdapter
    private lateinit var linkAdapter: AccountManageAdapter
    /**
     * Built once and then reused across rebinds, so a status written by setLinkStatus survives
     * later bindViews calls; only entry 0 is ever read or changed.
     */
    private var linkItems: List<ValuePair>? = null
    private var closeButton: ImageView? = null
    /**
     * Assigned in bindViews; unbindAccount dereferences it with !!, so an unbind needs a prior
     * bind.
     */
    private var accountApi: com.bytedance.sdk.account.api.l? = null
    /**
     * Evaluated on first read and cached, so a later change to the dialog bundle is not seen.
     * Example: bundle page_level 2 gives 3; no bundle, or no key, gives 0 + 1 = 1.
     */
    private val pageLevelLazy: Lazy<Int> = lazy {
        1 + (dialog?.bundle?.getInt("page_level") ?: 0)
    }

    private val pageLevel: Int
        get() = pageLevelLazy.value

    /**
     * Resolves strings through the application context from ICoreInternalService rather than the
     * activity; throws if that service is not registered.
     */
    private fun getString4(resId: Int): String {
        val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
        return coreInternalService!!.getAppContext().getString(resId)
    }

    private val pageSource = "usercenter_account_management"
    /**
     * Starts true and is only ever set to false (clean-app mode or the link type disabled). Once
     * false, refreshLinkInfo returns at once and setLinkStatus stops notifying the adapter.
     */
    private var showLinkSection = true


    /**
     * The default empty Bundle means pageLevel resolves to 1. The args bundle is also where a
     * caller passes page_level to nest this page under another.
     */
    @JvmOverloads
    fun show(ctx: Activity, args: Bundle = Bundle()) {
        activity = ctx
        val newBuilder = nbDialog {
            element {
                tag = TAG
                context = ctx
                bundle = args
                layout = R.layout.fragment_usercenter_account_management
            }

            screenOrientation = ModuleManager.getService(IMainInternalService::class.java)!!
                .getSdkConfig().screenOrientation

            // Keeps the inflated root so refresh and unbindAccount can rebind the same views
            // later.
            onViewShow = {
                rootView = it
                bindViews(ctx, it)
            }

            onDismiss = {
                this@AccountManagerDialog.onDismiss()
            }
            // Refreshes only when the flag passed in is true. refresh dereferences currentAccount,
            // which bindViews (from onViewShow) must already have set.
            onDialogShow = {
                if (it) {
                    refresh()
                }
            }

            // Only logs and tracks; the false result is returned to NBDialog unchanged.
            onBackPressed = {
                LoginLogger.d(TAG, "onBackPressed")
                UserCenterTracker.trackButtonClick(pageLevel, pageSource, "android_system_back", currentAccount!!.getUserType())
                false
            }

        }
        // Assigned after the builder returns, so pageLevelLazy can read the bundle once dialog is
        // non-null.
        dialog = newBuilder
        dialog?.show()

        // Trigger link query
        needsLinkQuery = true
        // Setting the shared flag right before the call forces one link query per show().
        // refreshLinkInfo clears the flag again, so later refresh calls query only if someone
        // calls setNeedsLinkQuery(true).
        refreshLinkInfo()
    }

    /**
     * Tracks the page view, then rebinds all views and lists from current state. It does nothing
     * further when the activity or root view is missing.
     */
    private fun refresh() {
        UserCenterTracker.trackPageShow(pageLevel, pageSource, currentAccount!!.getUserType())
        val context = activity
        val container = rootView
        if (null != context && null != container) {
            bindViews(context, container)

            // Re-query link status
            refreshLinkInfo()
        }
    }

    /**
     * Rebinds everything from scratch: click handlers, current user, history subscription and the
     * lists. It is called from onViewShow, refresh and a successful unbind, so each step must
     * tolerate running again on the same views.
     */
    private fun bindViews(activity: Activity, view: View) {
        backImage = view.findViewById(R.id.img_back)
        backImage!!.setOnClickListener { v -> onBackClicked(v) }
        closeButton = view.findViewById(R.id.img_close)
        closeButton!!.setOnClickListener { v -> onCloseClicked(v) }
        currentAccount = AccountResponseManager.getInstance().currentUserInfo
        viewModel = AccountSwitchRepository()
        viewModelFactory = AccountViewModelFactory2(viewModel!!)
        // Cleared before re-subscribing, because onHistoryChanged appends rather than replaces;
        // without this, each rebind would add the history entries again.
        historyList.clear()
        phoneList = view.findViewById(R.id.ry_list_login_phone)
        threePartyList = view.findViewById(R.id.ry_list_login_three)
        linkTitleLayout = view.findViewById(R.id.rl_link_title)
        linkTitleLayout!!.setOnClickListener { v -> onLinkTitleClicked(v) }
        linkList = view.findViewById(R.id.ry_list_link)
        customerServiceText = view.findViewById(R.id.tv_customer_service)
        setupCustomerService()
        UserCenterTracker.setEnterFrom("sdk")
        accountApi = com.bytedance.sdk.account.impl.k.a()
        val databaseService = ModuleManager.getService(IDatabaseService::class.java)
        val history = databaseService!!.getUserInfoDao().getHistoryAccount()
        // observeForever has no lifecycle owner, so removal in onDismiss is the only point where
        // observation stops.
        history.observeForever(historyObserver)
        accountHistory = history
        setupLists(activity)
    }

    /**
     * Removes the observer from the most recently stored history LiveData only.
     */
    private fun onDismiss() {
        LoginLogger.d(TAG, "onDismiss")
        accountHistory?.removeObserver(historyObserver)
    }

    /**
     * The list must be non-null (!!) and must hold no null entries; an empty list leaves
     * historyList and selectedAccount unchanged. The newest emission is appended after any earlier
     * ones, so selectedAccount is index 0 of the accumulated list.
     */
    private fun onHistoryChanged(list: List<UserInfoData?>?) {
        if (list!!.isNotEmpty()) {
            historyList.addAll(list.map { it!! })
            selectedAccount = historyList[0]
        }
    }

    /**
     * Makes only the for_click substring of the customer-service text clickable.
     * LinkMovementMethod routes taps on that span to onCustomerServiceClicked.
     */
    private fun setupCustomerService() {
        val content = getString4(R.string.gsdk_account_account_management_customer_service_content)
        val forClick = getString4(R.string.gsdk_account_account_management_customer_service_for_click)
        val spannableString = Spannable.Factory.getInstance().newSpannable(content)
        val clickListener = View.OnClickListener { v -> onCustomerServiceClicked(v) }
        val color = ModuleManager.getService(ICoreInternalService::class.java)!!
            .getAppContext().resources.getColor(R.color.gsdk_base_color_86909C)
        // The for_click string must occur inside the content string. Otherwise indexOf returns -1
        // and the span range starts below zero.
        spannableString.setSpan(
            HyperlinkClickableSpan(clickListener, color),
            content.indexOf(forClick),
            content.indexOf(forClick) + forClick.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        customerServiceText?.text = spannableString
        customerServiceText?.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight removes the default tap highlight on the span.
        customerServiceText?.highlightColor = ModuleManager.getService(IMainInternalService::class.java)!!
            .getAppContext().resources.getColor(android.R.color.transparent)
    }

    /**
     * Builds the three sections in order. Phone rows appear only for user type VALUE_TWO.
     * Clean-app mode returns early, hiding the third-party and link sections. The link section
     * appears only when type 4 is not disabled.
     */
    private fun setupLists(activity: Activity) {
        // phone section
        if (currentAccount!!.getUserType() == VALUE_TWO) {
            val phoneItems = ArrayList<ValuePair>()

            val mobileLabel = getString4(R.string.gsdk_account_phone_num)
            val maskedMobile = getMaskedMobile(currentAccount)
            phoneItems.add(ValuePair(mobileLabel, maskedMobile))

            val passwordStatus: String
            // The password row shows gsdk_account_set only when isPhoneBound() and hasPassword()
            // are both true. The user-type test repeats the enclosing one, so every other case
            // shows not_set.
            if (!isPhoneBound()) {
                passwordStatus = getString4(R.string.gsdk_account_not_set)
            } else if (currentAccount!!.getUserType() == VALUE_TWO && hasPassword()) {
                passwordStatus = getString4(R.string.gsdk_account_set)
            } else
                passwordStatus = getString4(R.string.gsdk_account_not_set)

            val passwordLabel = getString4(R.string.gsdk_account_password)
            phoneItems.add(ValuePair(passwordLabel, passwordStatus))

            this.phoneItems = phoneItems
            val adapter = AccountManageAdapter(phoneItems)
            adapter.clickListener = OnItemClickListener2 { v, position -> onPhoneItemClicked(v, position) }
            phoneList!!.layoutManager = LinearLayoutManager(activity)
            // Adds the divider only on the first bind, because the same RecyclerView is reused and
            // each rebind would otherwise stack another decoration.
            if (phoneList!!.itemDecorationCount == 0) {
                phoneList!!.addItemDecoration(InsetDividerDecoration(activity))
            }
            phoneList!!.adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            phoneList!!.visibility = View.GONE
        }

        // Check if clean app mode
        if (ModuleManager.getService(IMainInternalService::class.java)!!.getSdkConfig().cleanApp) {
            threePartyList!!.visibility = View.GONE
            linkTitleLayout!!.visibility = View.GONE
            linkList!!.visibility = View.GONE
            // Disables the link section for this instance and skips the third-party and link setup
            // below.
            showLinkSection = false
            return
        }

        // three party section
        val threePartyItems = ArrayList<ValuePair>()
        // Each platform row needs its login type enabled and a non-empty bound name. Types 4, 3
        // and 16 pair with the aweme, toutiao and taptap names, the same codes unbindAccount
        // clears.
        if (!LoginTypeChecker.isDisabled(4)) {
            if (!TextUtils.isEmpty(currentAccount!!.awemeName)) {
                val label = getString4(R.string.gsdk_account_bind_douyin)
                threePartyItems.add(ValuePair(label, currentAccount!!.awemeName))
            }
        }
        if (!LoginTypeChecker.isDisabled(3)) {
            if (!TextUtils.isEmpty(currentAccount!!.toutiaoName)) {
                val label = getString4(R.string.gsdk_account_bind_toutiao)
                threePartyItems.add(ValuePair(label, currentAccount!!.toutiaoName))
            }
        }
        if (!LoginTypeChecker.isDisabled(16)) {
            if (!TextUtils.isEmpty(currentAccount!!.getTaptapName())) {
                val label = getString4(R.string.gsdk_account_bind_taptap)
                threePartyItems.add(ValuePair(label, currentAccount!!.getTaptapName()))
            }
        }

        this.threePartyItems = threePartyItems
        // With no rows the list is hidden and loginThreeAdapter stays as it was.
        if (threePartyItems.isNotEmpty()) {
            // isFullyLinked() is passed as the adapter's second argument. For a VALUE_TWO user it
            // is true only when all three bound names are blank, and for any other user type it is
            // always true.
            loginThreeAdapter = AccountManageAdapter(threePartyItems, isFullyLinked())
            loginThreeAdapter.clickListener = OnItemClickListener2 { v, position -> onUnbindClicked(v, position) }
            threePartyList!!.layoutManager = LinearLayoutManager(activity)
            if (threePartyList!!.itemDecorationCount == 0) {
                threePartyList!!.addItemDecoration(InsetDividerDecoration(activity))
            }
            threePartyList!!.adapter = loginThreeAdapter
            loginThreeAdapter.notifyDataSetChanged()
        } else {
            threePartyList!!.visibility = View.GONE
        }

        // Link section
        if (!LoginTypeChecker.isDisabled(4)) {
            // The inner check repeats the outer one, so a new list always holds exactly one row:
            // the douyin label with gsdk_account_not_link.
            if (linkItems == null) {
                val items = ArrayList<ValuePair>()
                if (!LoginTypeChecker.isDisabled(4)) {
                    items.add(ValuePair(getString4(R.string.gsdk_account_bind_douyin), getString4(R.string.gsdk_account_not_link)))
                }
                linkItems = items
            }
            // A new adapter is built on each rebind but over the same linkItems list, so statuses
            // set earlier still show.
            linkAdapter = AccountManageAdapter(linkItems)
            linkAdapter.clickListener = OnItemClickListener2 { v, position -> onLinkItemClicked(activity, v, position) }
            linkList!!.layoutManager = LinearLayoutManager(activity)
            linkList!!.adapter = linkAdapter
            if (showLinkSection && ::linkAdapter.isInitialized) {
                linkAdapter.notifyDataSetChanged()
            }
        } else {
            // Same effect as clean-app mode for the link section: it is hidden and further link
            // queries are off.
            showLinkSection = false
            linkTitleLayout!!.visibility = View.GONE
            linkList!!.visibility = View.GONE
        }
    }

    /**
     * Only checks userInfo for null; the number itself always comes from currentAccount. Numbers
     * already containing "*" are returned as they are. Anything empty, or failing the rule below,
     * shows gsdk_account_not_bound.
     */
    private fun getMaskedMobile(userInfo: TTUserInfo?): String {
        if (userInfo != null) {
            val maskedMobile = currentAccount?.mobile
            if (!maskedMobile.isNullOrEmpty()) {
                if (maskedMobile.contains("*")) {
                    return maskedMobile
                }
                // Masks index 3 to 6 of an all-digit number longer than 7 characters, e.g.
                // "12345678901" becomes "123****8901". A 7-digit number is not masked and falls
                // through to not_bound.
                if (maskedMobile.length > 7 && TextUtils.isDigitsOnly(maskedMobile)) {
                    val sb = StringBuilder(maskedMobile)
                    sb.replace(3, 7, "****")
                    return sb.toString()
                }
            }
        }
        return getString4(R.string.gsdk_account_not_bound)
    }

    /**
     * Declared as a field so the same instance is passed to observeForever and removeObserver; a
     * fresh lambda would not match on removal.
     */
    private val historyObserver = Observer<List<UserInfoData>> { data -> onHistoryChanged(data) }

    private val historyList: MutableList<UserInfoData> = ArrayList()

    /**
     * thirdToken is the dkey chosen in showUnbindDialog, code is the login user type (3, 4 or 16
     * select which name is cleared), and codeForUbas is the ResultType code used for event
     * posting. The loading dialog shown by the caller is dismissed here on both branches.
     */
    private fun unbindAccount(
        position: Int,
        thirdToken: String?,
        code: Int,
        codeForUbas: Int
    ) {
        // Start time for the duration reported by trackUnbindFail.
        val start = System.currentTimeMillis()
        UserCenterTracker.trackUnbindStart(1, code)
        accountApi!!.a(thirdToken,
            object : com.bytedance.sdk.account.api.call.a_2() {
                override fun a(apiCall: com.bytedance.sdk.account.api.call.b?) {
                    if (apiCall == null) {
                        return
                    }
                    // On the d branch, the local record is edited only when selectedAccount
                    // exists; the loading dialog is dismissed and the views rebound either way.
                    if (apiCall.d) {
                        if (selectedAccount != null) {
                            val currentTimeMillis = System.currentTimeMillis()
                            val thirdPartyUserInfo = selectedAccount
                            // The stored record always loses awemeSecPlatformUid, whatever
                            // platform is unbound. Then only the name field matching the user type
                            // is blanked; other codes leave the names as they are.
                            thirdPartyUserInfo!!.awemeSecPlatformUid = ""
                            when (code) {
                                3 -> thirdPartyUserInfo.toutiaoName = ""
                                4 -> thirdPartyUserInfo.awemeName = ""
                                16 -> thirdPartyUserInfo.taptapName = ""
                            }
                            AccountLoginRepository().saveUserInfo(thirdPartyUserInfo)
                            // Saves the edited record, then makes it the current user, so the
                            // following rebind and isPhoneBound checks see the removed binding.
                            AccountResponseManager.getInstance().setCurrentUserInfo(AccountResponseManager.getInstance().toTTUserInfo(thirdPartyUserInfo))
                            currentAccount = AccountResponseManager.getInstance().currentUserInfo
                            GAccountToast.newBuilder(activity, getString4(R.string.gsdk_account_permit_unbind_three_account_success))
                            AccountEventPoster.postLoginStatusError(0, codeForUbas, 5, "unbind success")
                            UserCenterTracker.trackAccountResult(true, 0, "success", LoginPlatformUtil.getPlatformNameByUserType(code), "unbind")
                            UserCenterTracker.trackUnbindSuccess(1, code)
                            // position comes from the clicked row; the bindViews call below
                            // rebuilds threePartyItems anyway, so this removal is only briefly
                            // visible.
                            threePartyItems!!.removeAt(position)
                            loginThreeAdapter.notifyDataSetChanged()
                        }
                        LoadingDialogHelper.dismissLoadingDialog()
                        val context = activity
                        val container = rootView
                        if (null != context && null != container) {
                            // Rebinding rebuilds the lists from the updated currentAccount and
                            // subscribes to history again.
                            bindViews(context, container)
                        }
                    } else {
                        // Converts the response through ITTAccountErrorHandleService when present.
                        // With no service, log is null, so the tracking gets null and the toast
                        // message is null.
                        LoadingDialogHelper.dismissLoadingDialog()
                        val log = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                            ?.convertPassportError(apiCall)
                        UserCenterTracker.trackAccountError(false, log, LoginPlatformUtil.getPlatformNameByUserType(code), "unbind")
                        UserCenterTracker.trackUnbindFail(1, code, log, System.currentTimeMillis() - start)
                        GAccountToast.newBuilder(activity, log?.message)
                        AccountEventPoster.postLoginStatusApiError(-100999, codeForUbas, 5, apiCall)
                    }
                }
            })
    }

    /**
     * Back dismisses only this dialog, unlike close below.
     */
    private fun onBackClicked(view: View) {
        UserCenterTracker.trackBack("account_manage")
        UserCenterTracker.trackButtonClick(pageLevel, pageSource, "back", currentAccount!!.getUserType())
        dialog?.dismiss()
    }

    /**
     * Close posts an event and then calls clearAllDialog instead of dismissing just this dialog.
     */
    private fun onCloseClicked(view: View) {
        UserCenterTracker.trackClose("account_manage")
        UserCenterTracker.trackButtonClick(pageLevel, pageSource, "close", currentAccount!!.getUserType())
        AccountEventPoster.postLoginStatusError(-102801, 19, 5, "")
        clearAllDialog()
    }

    /**
     * Rows are told apart by comparing the key with the localized label strings, so keys must be
     * exactly the strings setupLists put in.
     */
    private fun onPhoneItemClicked(view: View, position: Int) {
        val item = phoneItems!![position]
        when (item.key) {
            getString4(R.string.gsdk_account_phone_num) -> {
                // the phone number row has no action
            }
            getString4(R.string.gsdk_account_password) -> {
                UserCenterTracker.trackPasswordClick(isPhoneBound())
                // The tracked button name follows the row's shown status: gsdk_account_set means
                // modify, anything else means set.
                val button = if (item.value == getString4(R.string.gsdk_account_set)) "modify_password" else "set_password"
                UserCenterTracker.trackButtonClick(pageLevel, pageSource, button, currentAccount!!.getUserType())
                performLinkAuth()
            }
        }
    }

    /**
     * Maps the clicked row's label back to a Platform and asks for confirmation before any unbind.
     */
    private fun onUnbindClicked(view: View, position: Int) {
        val key = threePartyItems!![position].key
        // The keys in threePartyItems are only the three labels matched below, so platform is
        // assigned before it is read.
        lateinit var platform: Platform
        when (key) {
            getString4(R.string.gsdk_account_bind_douyin) -> platform = Platform.Aweme
            getString4(R.string.gsdk_account_bind_toutiao) -> platform = Platform.Toutiao
            getString4(R.string.gsdk_account_bind_taptap) -> platform = Platform.TapTap
        }
        UserCenterTracker.trackUnbindClick(platform.platformName)
        UserCenterTracker.trackButtonClick(pageLevel, pageSource, "unbind", currentAccount!!.getUserType())
        showUnbindDialog(platform, position)
    }

    /**
     * Does nothing unless this dialog is still showing. The confirmation page is tracked one level
     * deeper than this page.
     */
    private fun showUnbindDialog(platform: Platform, position: Int) {
        val dialog = this.dialog
        if (dialog != null && dialog.isShowing) {
            UserCenterTracker.trackUnbindDialogShow()
            // Defaults used if the platform is none of the three: code 0, the platform's own name
            // as dkey, and an empty identifier.
            var platformCode: Int = 0
            var dkey: String = platform.platformName
            val loginName = LoginPlatformUtil.getLoginName(platform)
            var identifier: String = ""
            when (platform) {
                Platform.Toutiao -> {
                    identifier = currentAccount!!.toutiaoName
                    platformCode = ResultType.UNBIND_TT_RESULT_TYPE.code
                    dkey = "toutiao_v2"
                }
                Platform.Aweme -> {
                    identifier = currentAccount!!.awemeName
                    platformCode = ResultType.UNBIND_DY_RESULT_TYPE.code
                    dkey = "aweme_v2"
                }
                Platform.TapTap -> {
                    identifier = currentAccount!!.getTaptapName() ?: ""
                    platformCode = ResultType.UNBIND_TAPTAP_RESULT_TYPE.code
                    dkey = "taptap"
                }
                else -> {
                }
            }
            // Captured once so the page view and both button callbacks report the same level.
            val p = pageLevel + 1
            UserCenterTracker.trackPageShow(p, "usercenter_account_management_unbind", currentAccount!!.getUserType())
            val cancelable = BaseDialogCancelable(activity!!)
            cancelable.show(
                String.format(getString4(R.string.gsdk_account_permit_unbind_three_account_title), loginName),
                String.format(
                    getString4(R.string.gsdk_account_permit_unbind_remind),
                    identifier,
                    loginName,
                    loginName
                ),
                getString4(R.string.gsdk_account_permit_unbind_three_account_confirm),
                getString4(R.string.gsdk_account_cancel),
                object: OnClickListener {
                    // Shows the loading dialog. The guarded path, the unbind callback and the
                    // error callback each dismiss it.
                    override fun onClicked() {
                        UserCenterTracker.trackButtonClick(p, "usercenter_account_management_unbind", "unbind", currentAccount!!.getUserType())
                        LoadingDialogHelper.showLoadingDialog(activity!!)
                        UserCenterTracker.trackUnbindDialogConfirm()
                        // When guarded, the unbind runs only from the g callback of loginGuarded,
                        // keyed by the passport uid.
                        if (AccountSdkHolder.Companion.isGuarded()) {
                            // verify the account before the real unbind
                            AccountSdkHolder.Companion.loginGuarded(
                                currentAccount!!.getPassportUid().toString(),
                                object : com.bytedance.sdk.account.api.callback.ah() {
                                    override fun g(accountApiResponse: com.bytedance.sdk.account.api.response.aj?) {
                                        unbindAccount(position, dkey, LoginPlatformUtil.getUserType(platform), platformCode)
                                    }


                                    // Ends the flow without unbinding. It dismisses loading, shows
                                    // the error and reports the failed unbind with the response's
                                    // g value, or 0 when there is no response.
                                    override fun a(accountApiResponse: com.bytedance.sdk.account.api.response.aj?, id: Int) {
                                        LoadingDialogHelper.dismissLoadingDialog()
                                        var originError = accountApiResponse?.i
                                        // When g is -1005 and i is empty, the toast falls back to
                                        // the network-error string.
                                        val accountNetWorkError = accountApiResponse != null && accountApiResponse.g == -1005
                                        if (accountNetWorkError && TextUtils.isEmpty(originError)) {
                                            originError = getString4(R.string.gsdk_account_network_error)
                                        }
                                        GAccountToast.newBuilder(activity, originError)
                                        AccountEventPoster.postLoginStatusApiError(-100999, platformCode, 5, accountApiResponse)
                                        UserCenterTracker.trackAccountResult(
                                            false,
                                            accountApiResponse?.g ?: 0,
                                            originError,
                                            LoginPlatformUtil.getPlatformNameByPassportPlatformName(platform.platformName),
                                            "unbind"
                                        )
                                    }
                                })
                        } else {
                            unbindAccount(position, dkey, LoginPlatformUtil.getUserType(platform), platformCode)
                        }
                    }
                },
                object: OnClickListener {
                    // Cancel only tracks; the confirmation dialog handles its own closing.
                    override fun onClicked() {
                        UserCenterTracker.trackUnbindDialogCancel()
                        UserCenterTracker.trackButtonClick(p, "usercenter_account_management_unbind", "cancel", currentAccount!!.getUserType())
                    }
                })
        }
    }

    /**
     * Shows the link tip dialog as a page one level deeper and tracks its confirm button.
     */
    private fun onLinkTitleClicked(view: View) {
        UserCenterTracker.trackButtonClick(pageLevel, pageSource, "link_tip", currentAccount!!.getUserType())
        val level = pageLevel + 1
        UserCenterTracker.trackPageShow(level, "usercenter_account_management_link_tip", currentAccount!!.getUserType())
        BaseDialog(activity!!).show(
            getString4(R.string.gsdk_account_account_management_link_tips),
            getString4(R.string.gsdk_account_confirm),
            object : OnClickListener {
                override fun onClicked() {
                    UserCenterTracker.trackButtonClick(
                        level,
                        "usercenter_account_management_link_tip",
                        "confirm",
                        currentAccount!!.getUserType()
                    )
                }
            })
    }

    /**
     * Opens the customer-service page in a web view only when IWebViewService is registered;
     * otherwise the tap only tracks.
     */
    private fun onCustomerServiceClicked(view: View) {
        UserCenterTracker.trackButtonClick(pageLevel, pageSource, "customer_service", currentAccount!!.getUserType())
        val service = ModuleManager.getService(IWebViewService::class.java)
        if (service != null) {
            service.showWebView(
                activity,
                ModuleManager.getAppContext()!!.resources.getString(R.string.gsdk_account_customer_service),
                "https://customer-service.example"
            )
        }
    }

    /**
     * Only the douyin row reacts. checked, set through setLinkStatus, decides between the unlink
     * detail and a new link auth.
     */
    private fun onLinkItemClicked(activity: Activity, view: View, position: Int) {
        val item = linkItems!![position]
        if (item.key == getString4(R.string.gsdk_account_bind_douyin)) {
            // Passes this instance, the shown nickname and the current page level to
            // DouyinUnlinkDialog.
            if (item.checked) {
                UserCenterTracker.trackLinkButtonClick(pageLevel, pageSource, "open_link_detail", currentAccount!!.getUserType(), 4)
                val detailDialog = DouyinUnlinkDialog()
                val host = this.activity!!
                val bundle = Bundle().apply {
                    putString("nickname", item.value)
                    putInt("page_level", pageLevel)
                }
                detailDialog.show(host, this, bundle)
            } else {
                UserCenterTracker.trackLinkButtonClick(pageLevel, pageSource, "link_auth", currentAccount!!.getUserType(), 4)
                LoadingDialogHelper.showLoadingDialog(activity)
                System.currentTimeMillis()
                val service = ModuleManager.getService(ILinkService::class.java)
                // The loading dialog shown above is dismissed in onLinkAuthResult.
                service?.linkAuth(this.activity, null, { result -> onLinkAuthResult(result) }, true)
            }
        }
    }

    /**
     * Dismisses loading first, then on success updates the link row from the first returned link
     * entry. The event is posted for both outcomes with the error's code and message.
     */
    private fun onLinkAuthResult(result: LinkResult) {
        LoadingDialogHelper.dismissLoadingDialog()
        if (result.gsdkError.isSuccess) {
            val tips = getString4(R.string.gsdk_account_permit_link_auth_three_account_success)
            GAccountToast.newBuilder(activity, tips)
            val linkInfoList = result.linkInfo
            // No nickname means no status change, even though the success toast was shown.
            linkInfoList?.get(0)?.nickname?.let {
                setLinkStatus(it, true)
            }
        } else {
            GAccountToast.newBuilder(activity, result.gsdkError.message)
        }
        AccountEventPoster.postLoginStatusError(result.gsdkError.code, ResultType.LINK_DOUYIN.code, 5, result.gsdkError.message)
    }

    /**
     * Needs a bound phone, otherwise it shows a toast, tracks and stops. When guarded, the
     * password page opens only after the g callback of loginGuarded; the a callback just shows an
     * error.
     */
    private fun performLinkAuth() {
        if (!isPhoneBound()) {
            GAccountToast.newBuilder(activity, getString4(R.string.gsdk_account_please_bind_phone_first_for_permit))
            UserCenterTracker.trackPermitError(-200001, getString4(R.string.gsdk_account_please_bind_phone_first_for_permit))
            return
        }
        LoadingDialogHelper.showLoadingDialog(activity!!)
        if (AccountSdkHolder.Companion.isGuarded()) {
            AccountSdkHolder.Companion.loginGuarded(
                currentAccount!!.getPassportUid().toString(),
                object : com.bytedance.sdk.account.api.callback.ah() {
                    override fun g(accountApiResponse: com.bytedance.sdk.account.api.response.aj?) {
                        LoadingDialogHelper.dismissLoadingDialog()
                        openPasswordPage()
                    }

                    override fun a(accountApiResponse: com.bytedance.sdk.account.api.response.aj?, id: Int) {
                        LoadingDialogHelper.dismissLoadingDialog()
                        var originError = accountApiResponse?.i
                        val accountNetWorkError = accountApiResponse != null && accountApiResponse.g == -1005
                        if (accountNetWorkError && TextUtils.isEmpty(originError)) {
                            originError = getString4(R.string.gsdk_account_network_error)
                        }
                        GAccountToast.newBuilder(activity, originError)
                    }
                })
        } else {
            LoadingDialogHelper.dismissLoadingDialog()
            openPasswordPage()
        }
    }

    /**
     * 打开修改密码入口。
     */
    private fun openPasswordPage() {
        //If you don't have a password set, open the password setting page
        if (hasPassword()) {
            // hasPassword chooses ChangePasswordDialog, with the phone and is_setpassword=true, or
            // PasswordSetDialog. Both get the current pageLevel, not a deeper one.
            activity?.let {
                val dialog = ChangePasswordDialog()
                val bundle = Bundle()
                bundle.putInt("page_level",pageLevel)
                // The stored mobile is passed without masking.
                bundle.putString("phone", if (currentAccount != null) currentAccount!!.mobile else "")
                bundle.putBoolean("is_setpassword",true)
                dialog.show(it, bundle)
            }
        } else {
            activity?.let {
                val passwordSetDialog = PasswordSetDialog()
                val bundle = Bundle()
                bundle.putInt("page_level", pageLevel)
                passwordSetDialog.show(it, bundle)
            }
        }

    }

    /**
     * For a VALUE_TWO user this is true only when aweme, toutiao and taptap names are all blank;
     * any other type returns true.
     */
    private fun isFullyLinked(): Boolean {
        if (currentAccount!!.getUserType() == VALUE_TWO) {
            return currentAccount!!.awemeName.isBlank() &&
                currentAccount!!.toutiaoName.isBlank() &&
                currentAccount!!.getTaptapName().isNullOrBlank()
        }
        return true
    }

    /**
     * Checked in order. An unbound VALUE_TWO user returns true. For types 4, 3 or 16, a non-empty
     * mobile returns true. Otherwise isBound decides, and a null user returns false.
     */
    private fun isPhoneBound(): Boolean {
            currentAccount?.run {
                if (!isBound && getUserType() == VALUE_TWO) {
                    return true
                }
                if ((getUserType() == 4 || getUserType() == 3 || getUserType() == 16) && !TextUtils.isEmpty(this.mobile)) {
                    return true
                }
                return isBound
            }
            return false
    }

    /**
     * False when there is no current user.
     */
    private fun hasPassword(): Boolean {
        currentAccount?.run {
            return hasPwd
        }
        return false
    }

    /**
     * With no arguments it resets the row to not linked and unchecked. It updates entry 0 of
     * linkItems in place, and does nothing when linkItems was never built.
     */
    fun setLinkStatus(status: String = getString4(R.string.gsdk_account_not_link), linked: Boolean = false) {
        linkItems?.get(0)?.value = status
        linkItems?.get(0)?.checked = linked
        if (showLinkSection && ::linkAdapter.isInitialized) {
            linkAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs at most once per setting of needsLinkQuery and only while the link section is shown.
     * Without ILinkService, it dismisses the loading dialog at once.
     */
    private fun refreshLinkInfo() {
        if (!showLinkSection) return
        if (!needsLinkQuery) return
        needsLinkQuery = false
        System.currentTimeMillis()
        activity?.let { LoadingDialogHelper.showLoadingDialog(it) }
        val service = ModuleManager.getService(ILinkService::class.java)
        if (service != null) {
            service.queryLinkInfo(false, { result -> onLinkInfoResult(result) }, true)
        } else {
            LoadingDialogHelper.dismissLoadingDialog()
        }
    }

    /**
     * Success with no entries resets the row. Otherwise the first entry's nickname, or "" when
     * null, is shown as linked. A failed query only shows a toast and leaves the row as it was.
     */
    private fun onLinkInfoResult(result: LinkResult) {
        if (result.gsdkError.isSuccess) {
            val linkInfoList = result.linkInfo
            if (linkInfoList == null || linkInfoList.isEmpty()) {
                setLinkStatus()
            } else {
                result.linkInfo?.get(0)?.let {
                    val nickname = it.nickname ?: ""
                    setLinkStatus(nickname, true)
                }
            }
        } else {
            GAccountToast.newBuilder(
                activity,
                getString4(R.string.gsdk_account_permit_link_info_query_fail)
            )
        }
        // Dismissed on every outcome, matching the show in refreshLinkInfo.
        LoadingDialogHelper.dismissLoadingDialog()
    }

    /**
     * VALUE_TWO is the user type compared against getUserType throughout.
     */
    companion object {
        const val VALUE_ONE = 1
        const val VALUE_TWO = 2
        const val TAG = "gsdk_account_account_manager_dialog"

        /**
         * Lives in the companion object, so it is shared by every instance of this dialog rather
         * than kept per dialog.
         */
        private var needsLinkQuery = false

        /**
         * Lets other code ask the next refresh of any instance to query the link info again.
         */
        fun setNeedsLinkQuery(value: Boolean) {
            needsLinkQuery = value
        }

        fun getNeedsLinkQuery(): Boolean = needsLinkQuery
    }
}
