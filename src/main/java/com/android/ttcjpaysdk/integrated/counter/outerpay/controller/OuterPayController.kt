/*
 * Runs a full-screen loading and handoff screen for an outer payment request. It binds the
 * loading, avatar and nickname views inside rootView, reads launch parameters from the activity
 * intent, and uses the version property to choose between showing stored user info and a blocking
 * dialog. start() fixes the order bindViews, initData, checkVersion, so the views exist before any
 * user info is written to them. Results leave through the outer pay callback of
 * CJPayCallBackCenter as PayResult2 JSON, and the activity is then finished. The error and alert
 * paths share one dialog field, and loadStartTime, set in initData, times the loading reported in
 * analytics events.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.controller

import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import com.android.ttcjpaysdk.base.ktextension.dpToPxFloat
import com.android.ttcjpaysdk.base.ktextension.isActivityAlive
import com.android.ttcjpaysdk.base.ktextension.showDialogSafely
import com.android.ttcjpaysdk.base.statusbar.StatusBarUtils
import com.android.ttcjpaysdk.base.statusbar.SystemUiFlagUtils
import com.android.ttcjpaysdk.base.ui.dialog.CJPayDialog
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.ViewAnimUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayTracker
import com.android.ttcjpaysdk.integrated.counter.outerpay.PayResult2
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayUtils
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayUtils.OuterPayMethod
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * Subclasses supply getOuterPayParams and onError and may override getPayChannel, initData,
 * bindViews and showStoredUserInfo. A null activity or rootView turns most UI work into a no-op
 * rather than a crash, because every access is null-safe.
 */
abstract class OuterPayController(private val rootView: View?, private val activity: Activity?) {

    companion object {
        /**
         * Shared by all instances. When it is non-null, most methods first ask PatchProxy whether
         * a patch handles the call, and they return early when the result reports isSupported.
         */
        @JvmStatic
        var patchRedirect: ChangeQuickRedirect? = null
    }

    private var userInfoLayout: LinearLayout? = null
    private var avatarView: ImageView? = null
    private var nicknameView: TextView? = null
    private var loadingLayout: LinearLayout? = null
    /**
     * One dialog slot serves both showErrorDialog and showAlertDialog. Whichever dialog is built
     * first is reused until a caller sets this back to null.
     */
    private var dialog: CJPayDialog? = null
    /**
     * Holds the running dot animation so that hideLoadingAnimated can end it.
     */
    private var dotAnimator: ValueAnimator? = null
    /**
     * Stamped by initData and read by reportDyResult to compute loading_time.
     */
    private var loadStartTime: Long = 0

    /**
     * Stays null unless the launch intent carries a Uri. Otherwise it holds the map that
     * OuterPayUtils.parseUri returns.
     */
    var uriParams: Map<String, String>? = null
    /**
     * Sent to OuterPayTracker in initData, so it must be set before start() or showLoading() to
     * appear there. A patch may take over the assignment and leave the field unchanged.
     */
    var source: String = ""
        set(value) {
            if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, "0f8bbb963b41bd7ffdfb17445f2f97ff").isSupported) {
                return
            }
            field = value
        }
    var duration: Long = 0L
    var resultCode: String? = ""
    var pendingResult: Boolean = false
    /**
     * Read only by checkVersion. The empty default compares as 0, which leads to the stored user
     * info path.
     */
    var version: String = ""
        set(value) {
            if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, "a014369e0e1e76e1d6cdbc998a31c44e").isSupported) {
                return
            }
            field = value
        }
    /**
     * Used by showStoredUserInfo only when userNickname is empty.
     */
    var defaultNickname: String = ""
        set(value) {
            if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, "775ee14ea17a3f6029a335872ad8a894").isSupported) {
                return
            }
            field = value
        }
    var userNickname: String = ""
        set(value) {
            if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, "e9bc3fc0bb90cabcfcaa1d6587e48500").isSupported) {
                return
            }
            field = value
        }
    var userAvatarUrl: String = ""
        set(value) {
            if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, "7df560dfbb04921d233aaafd016ddfd0").isSupported) {
                return
            }
            field = value
        }

    /**
     * Runs from start() and again from showLoading(), so loadStartTime is reset on each of those
     * calls. Nothing happens when activity is null.
     */
    open fun initData() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "0817672a3ba7b463b6b4294fd53c9b94").isSupported) {
            return
        }
        activity?.let {
            loadStartTime = System.currentTimeMillis()
            // The extra is read as a Uri parcelable. A missing extra or intent gives null, and the
            // existing uriParams are then left untouched.
            val dataFromDy = it.intent?.getParcelableExtra<Uri>("tt_cj_pay_data_from_dy")
            val uri = if (dataFromDy is Uri) {
                dataFromDy
            } else {
                null
            }
            if (uri != null) {
                uriParams = OuterPayUtils.parseUri(uri)
            }
            // The tracker receives the subclass channel, which is empty by default, together with
            // the current source value.
            OuterPayTracker.setAppInfo(getPayChannel(), source)
        }
    }

    /**
     * The order matters. bindViews must run first because checkVersion can reach showUserInfo,
     * which writes to nicknameView and avatarView. If those were still null, the null-safe calls
     * would silently do nothing.
     */
    fun start() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "71b3af31990982cde0d2f9aa0030adfb").isSupported) {
            return
        }
        bindViews()
        initData()
        this.checkVersion()
    }

    /**
     * Views are looked up only when activity is non-null, but the status bar setup still runs
     * either way.
     */
    open fun bindViews() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "320a679a3afd7c2ceadedea7f79a33ad").isSupported) {
            return
        }
        activity?.let {
            rootView?.setBackgroundColor(it.resources.getColor(R.color.cj_pay_color_black_161823))
            userInfoLayout = rootView?.findViewById(R.id.ll_user_info)
            avatarView = rootView?.findViewById(R.id.iv_avatar)
            nicknameView = rootView?.findViewById(R.id.tv_nickname)
            loadingLayout = rootView?.findViewById(R.id.ll_dy_loading)
        }
        setupStatusBar()
    }

    private fun setupStatusBar() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "d9171dc4e31ec5ee264126df6b54784a").isSupported) {
            return
        }
        StatusBarUtils.applyStatusBarPaddingAndMode(activity?.window, rootView, false)
        // The flag value is passed to the helper as given.
        SystemUiFlagUtils.clearSystemUiFlags(activity, 8192)
    }

    /**
     * Supplied by each subclass. It is not called anywhere in this class.
     */
    abstract fun getOuterPayParams(): OuterPayMethod?

    open fun getPayChannel(): String = ""

    /**
     * initData runs again here, so a later reportDyResult measures loading_time from this call
     * rather than from start().
     */
    fun showLoading() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "d87c4149d1315cf6ccbc21a3bbb05384").isSupported) {
            return
        }
        this.initData()
        rootView?.visibility = View.VISIBLE
        startLoadingAnimation()
        reportLoadingShown()
    }

    /**
     * Hides the whole root immediately. Compare hideLoadingAnimated, which fades only the loading
     * layout.
     */
    fun hideLoading() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "3deabe3e95173a3dc2ec8c578f31f563").isSupported) {
            return
        }
        rootView?.visibility = View.GONE
    }

    /**
     * If dialog already exists, it is shown again exactly as first built, with the old title and
     * action. Callers that need new content clear dialog first, as notifyPayFailure and
     * handleDyFailure do. An empty errorMsg falls back to the network error string as the title.
     */
    fun showErrorDialog(errCode: String, errorMsg: String, styleRes: Int, action: () -> Unit) {
        val localPatchRedirect = patchRedirect
        if (localPatchRedirect != null && PatchProxy.proxy(arrayOf<Any>(errCode, errorMsg, Integer.valueOf(styleRes), action), this, localPatchRedirect, false, "5c329e89d34d350697c0b5181a4ed6fd").isSupported) {
            return
        }
        activity?.let {
            if (dialog == null) {
                dialog = DialogFactory.createDialog(
                    DialogFactory.newCommonBuilder(it)
                        .setTitle(if (TextUtils.isEmpty(errorMsg)) it.getString(R.string.cj_pay_network_error) else errorMsg)
                        .setSubTitle("").setCancelText("").setConfirmText("")
                        .setSingleText(it.getString(R.string.cj_pay_i_know))
                        .setCancelClickListener(null as View.OnClickListener?)
                        .setConfirmClickListener(null as View.OnClickListener?)
                        .setSingleClickListener(View.OnClickListener { view: View? ->
                            if (patchRedirect != null && PatchProxy.proxy(arrayOf<View?>(view), this, patchRedirect, false, "9f3dee9f80a8dbe95c974d10aac00e4f").isSupported) {
                                // Returning here skips both the dismiss and the action, leaving
                                // the dialog on screen.
                                return@OnClickListener
                            }
                            // The dialog is dismissed before the action runs, so an action that
                            // finishes the activity does not leave a showing dialog behind.
                            dialog?.dismiss()
                            action()
                        })
                        .setDialogWidth(0).setDialogHeight(0)
                        .setCancelTextColor(it.resources.getColor(R.color.cj_pay_color_gray_202)).setCancelBold(false)
                        .setConfirmTextColor(it.resources.getColor(R.color.cj_pay_color_new_blue)).setConfirmBold(false)
                        .setSingleTextColor(it.resources.getColor(R.color.cj_pay_color_new_blue)).setSingleBold(false)
                        .setDialogStyle(styleRes)
                )
            }
            dialog?.let { d ->
                d.showDialogSafely(it)
            }
        }
    }

    /**
     * This uses the same dialog slot as showErrorDialog. After an error dialog has been built,
     * this call shows that error dialog rather than a new alert, and the reverse also holds.
     * Unlike the error dialog, it has a fixed width of 280, a bold title and the layered style.
     */
    fun showAlertDialog(errorMsg: String, action: () -> Unit) {
        val localPatchRedirect = patchRedirect
        if (localPatchRedirect != null && PatchProxy.proxy(arrayOf<Any>(errorMsg, action), this, localPatchRedirect, false, "d142dad5a3c9e0b1bdc68326d6f43137").isSupported) {
            return
        }
        activity?.let {
            if (dialog == null) {
                dialog = DialogFactory.createDialog(
                    DialogFactory.newCommonBuilder(it)
                        .setTitle(if (TextUtils.isEmpty(errorMsg)) it.getString(R.string.cj_pay_network_error) else errorMsg)
                        .setTitleTextColor(it.resources.getColor(R.color.cj_pay_color_black_161823)).setTitleBold(true)
                        .setSubTitle("").setCancelText("").setConfirmText("")
                        .setSingleText(it.getString(R.string.cj_pay_i_know))
                        .setCancelClickListener(null as View.OnClickListener?)
                        .setConfirmClickListener(null as View.OnClickListener?)
                        .setSingleClickListener(View.OnClickListener { view: View? ->
                            if (patchRedirect != null && PatchProxy.proxy(arrayOf<View?>(view), this, patchRedirect, false, "62b3a5228770b76c68092a6c845f8d7e").isSupported) {
                                return@OnClickListener
                            }
                            dialog?.dismiss()
                            action()
                        })
                        .setDialogWidth(280).setDialogHeight(0).setSingleTextSize(15.0f)
                        .setSingleTextColor(it.resources.getColor(R.color.cj_pay_color_black_161823)).setSingleBold(true)
                        .setCustomBoldTypeface(true).setDialogStyle(R.style.CJ_Pay_Dialog_With_Layer)
                )
            }
            dialog?.let { d ->
                d.showDialogSafely(it)
            }
        }
    }

    /**
     * A tag of 1 marks each view that received content. showUserInfoView later reveals only tagged
     * views. Null or empty arguments leave the matching view untagged and unchanged.
     */
    fun showUserInfo(nickname: String?, avatarUrl: String?) {
        val localPatchRedirect = patchRedirect
        if (localPatchRedirect != null && PatchProxy.proxy(arrayOf<Any?>(nickname, avatarUrl), this, localPatchRedirect, false, "bd6c1994ebacc51264bdfc70b0f3a75f").isSupported) {
            return
        }
        if (!nickname.isNullOrEmpty()) {
            nicknameView?.tag = 1
            nicknameView?.text = nickname
        }
        if (!avatarUrl.isNullOrEmpty()) {
            avatarView?.tag = 1
            ImageLoader.instance.displayImage(activity, avatarUrl, avatarView)
        }
    }

    /**
     * Called with no argument, it reports the PayResult2.getParamError() pair. The callback is
     * skipped if none is registered, but the activity is finished in both cases.
     */
    fun notifyDYResult(pair: Pair<String, String> = PayResult2.getParamError()) {
        val localPatchRedirect = patchRedirect
        if (localPatchRedirect != null && PatchProxy.proxy(arrayOf<Any>(pair), this, localPatchRedirect, false, "e41f8732145fd9aaf4e695a3bfcf5a51").isSupported) {
            return
        }
        CJPayCallBackCenter.getInstance().getOuterPayCallback()?.onPayResult(PayResult2.toResultJson(pair))
        activity?.finish()
    }

    /**
     * When success is true, this only fades out the loading. When it is false, it replaces any
     * existing dialog with a fresh error dialog. Closing that dialog reports getOrderFailed and
     * finishes the activity. Unlike handleDyFailure, this runs on the caller's thread.
     */
    fun notifyPayFailure(success: Boolean, errorCode: String, errorMsg: String) {
        val localPatchRedirect = patchRedirect
        if (localPatchRedirect != null && PatchProxy.proxy(arrayOf<Any>(java.lang.Byte.valueOf(if (success) 1 else 0), errorCode, errorMsg), this, localPatchRedirect, false, "bfbe7ed034b7bd11b8e5c1714db3d5b5").isSupported) {
            return
        }
        hideLoadingAnimated()
        if (!success) {
            dialog?.dismiss()
            dialog = null
            this.showErrorDialog(errorCode, errorMsg, R.style.CJ_Pay_Dialog_Without_Layer) {
                CJPayCallBackCenter.getInstance().getOuterPayCallback()?.onPayResult(PayResult2.toResultJson(PayResult2.getOrderFailed()))
                activity?.finish()
            }
        }
    }

    /**
     * Work is posted with runOnUiThread, so this can be called from any thread. Nothing runs if
     * activity is null.
     */
    fun handleDyFailure(success: Boolean, errorCode: String, errorMsg: String) {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(java.lang.Byte.valueOf(if (success) 1 else 0), errorCode, errorMsg), this, patchRedirect, false, "84604e62cddeba6e619aed436bda96df").isSupported) {
            return
        }
        activity?.runOnUiThread {
            if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "79aee0896045398615a93313cb0ad38b").isSupported) {
                return@runOnUiThread
            }
            hideLoadingAnimated()
            if (success) {
                // On success, the tagged user info is revealed and a result event is recorded with
                // result "1" and empty error fields.
                showUserInfoView()
                reportDyResult("1", "", "")
            } else {
                dialog?.dismiss()
                dialog = null
                this.showErrorDialog(errorCode, errorMsg, R.style.CJ_Pay_Dialog_Without_Layer) {
                    CJPayCallBackCenter.getInstance().getOuterPayCallback()?.onPayResult(PayResult2.toResultJson(PayResult2.getOrderFailed()))
                    activity?.finish()
                }
            }
        }
    }

    /**
     * The loading fades first, and then an alert shows the tips. The failure event is recorded as
     * soon as the alert is requested. The button-click event is recorded only when the user
     * presses the single button.
     */
    fun showTips(tips: String) {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(tips), this, patchRedirect, false, "9f4f834013a50b06e18105d989546512").isSupported) {
            return
        }
        activity?.let { act ->
            act.runOnUiThread {
                if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "32b3651f7bd238527e5ad06618031644").isSupported) {
                    return@runOnUiThread
                }
                hideLoadingAnimated()
                this.showAlertDialog(tips) {
                    val confirm = act.getString(R.string.cj_pay_i_know)
                    reportButtonClick(confirm)
                }
                reportToastMsgLegacy(tips)
            }
        }
    }

    private fun reportToastMsgLegacy(toastMsg: String) {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(toastMsg), this, patchRedirect, false, "4639b05996bd71ec9e6741a6c224b750").isSupported) {
            return
        }
        // A failing put is swallowed, and the event is still sent with whatever fields were added.
        // The same pattern is used in the other report methods.
        val json = JSONObject()
        try {
            json.put("toast_msg", toastMsg)
        } catch (_: Exception) {
        }
        CounterUtils.counterOnEvent("wallet_payment_auth_fail_imp", json)
    }

    private fun reportButtonClick(buttonName: String) {
        val localPatchRedirect = patchRedirect
        if (localPatchRedirect != null && PatchProxy.proxy(arrayOf<Any>(buttonName), this, localPatchRedirect, false, "ffbfa3eca4354c079c4f779bcf0a0d5b").isSupported) {
            return
        }
        val json = JSONObject()
        try {
            json.put("button_name", buttonName)
        } catch (_: Exception) {
        }
        CounterUtils.counterOnEvent("wallet_payment_auth_fail_click", json)
    }

    private fun reportLoadingShown() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "a744c83fb511e4d6d0dc03c24dc1e6e5").isSupported) {
            return
        }
        val json = JSONObject()
        try {
            json.put("result", "0")
            json.put("douyin_version", DensityUtils.getVersionName(activity))
        } catch (_: Exception) {
        }
        CounterUtils.counterOnEvent("wallet_cashier_opendouyin_loading", json)
    }

    private fun reportDyResult(result: String, errorCode: String, errorMsg: String) {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(result, errorCode, errorMsg), this, patchRedirect, false, "56f00eb768e3fbbaaf5c5af169b22b95").isSupported) {
            return
        }
        val json = JSONObject()
        try {
            json.put("result", result)
            json.put("error_code", errorCode)
            json.put("error_message", errorMsg)
            json.put("douyin_version", DensityUtils.getVersionName(activity))
            // The elapsed time runs from the most recent initData. For example, with loadStartTime
            // at 1000 and the current time at 3500, it records 2500 ms.
            json.put("loading_time", System.currentTimeMillis() - loadStartTime)
        } catch (_: Exception) {
        }
        CounterUtils.counterOnEvent("wallet_cashier_douyincashier_result", json)
    }

    /**
     * Each branch depends on the tags set by showUserInfo. A nickname-only result shows the
     * nickname and the layout, and an avatar-only result shows the avatar and the layout. The
     * entrance animation runs only when the layout ended up visible.
     */
    fun showUserInfoView() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "d9a76911a5a4ae2cca1ef69eeb176f31").isSupported) {
            return
        }
        if (nicknameView?.tag == 1) {
            nicknameView?.visibility = View.VISIBLE
            userInfoLayout?.visibility = View.VISIBLE
        }
        if (avatarView?.tag == 1) {
            avatarView?.visibility = View.VISIBLE
            userInfoLayout?.visibility = View.VISIBLE
        }
        if (userInfoLayout?.visibility == View.VISIBLE) {
            animateUserInfoIn()
        }
    }

    private fun animateUserInfoIn() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "17d5540c4f6ab273e85950b2d75bf07b").isSupported) {
            return
        }
        // The activity must be alive because the offset below uses its screen metrics and dp
        // conversion.
        if (userInfoLayout == null || !isActivityAlive(activity)) {
            return
        }
        // The layout is measured here because it may not have been laid out yet, and the start
        // offsets below need its size.
        userInfoLayout?.measure(
            View.MeasureSpec.makeMeasureSpec(-2, 0),
            View.MeasureSpec.makeMeasureSpec(-2, 0)
        )
        // The start offset places the 0.8-scaled view at screen centre. With a 200 px width,
        // offsetX is 200 × 0.2 / 2 = 20. With a 2000 px screen, a 100 px height, a 100 px
        // navigation bar and 88 dp equal to 264 px, offsetY is 1000 − 40 − 100 − 264 = 596.
        val offsetX = userInfoLayout!!.measuredWidth * (1.0f - 0.8f) / 2.0f
        val offsetY = (DensityUtils.getScreenHeight(activity) / 2).toFloat() - (userInfoLayout!!.measuredHeight * 0.8f) / 2.0f - DensityUtils.getNavigationBarHeight(activity) - 88.0f.dpToPxFloat(activity!!)

        val translateAnim = TranslateAnimation(offsetX, 0f, offsetY, 0f).apply {
            duration = 300L
        }
        val scaleAnim = ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f).apply {
            duration = 300L
        }
        val alphaAnim = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300L
        }
        // The true argument makes the three animations share the set's interpolator. fillAfter
        // keeps the final full-size, opaque position after the 300 ms run.
        val animSet = AnimationSet(true).apply {
            addAnimation(scaleAnim)
            addAnimation(translateAnim)
            addAnimation(alphaAnim)
            ViewAnimUtils.getInterpolator()?.let { interpolator = it }
            fillAfter = true
        }
        userInfoLayout?.startAnimation(animSet)
    }

    private fun startLoadingAnimation() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "6187c4bad4e6319aa2959f0c273e0d43").isSupported) {
            return
        }
        if (rootView == null) {
            return
        }
        // The three dot views are required. A layout without them fails with a
        // NullPointerException here.
        val dotViews = mutableListOf<ImageView>()
        dotViews.add(rootView.findViewById<ImageView>(R.id.dy_brand_loading_dot_iv1)!!)
        dotViews.add(rootView.findViewById<ImageView>(R.id.dy_brand_loading_dot_iv2)!!)
        dotViews.add(rootView.findViewById<ImageView>(R.id.dy_brand_loading_dot_iv3)!!)
        activity?.let { act ->
            dotAnimator = ValueAnimator.ofInt(0, 3).apply {
                duration = 750L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { valueAnimator ->
                    if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(valueAnimator), this, patchRedirect, false, "83f8908ac4a3ae481c5a67b4041cd9c3").isSupported) {
                        return@addUpdateListener
                    }
                    // On each frame, every dot is reset to the plain drawable and the dot at the
                    // current value is turned white. When the value is 3, all dots stay plain.
                    dotViews.forEach { dot ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            dot.background = act.resources.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot)
                            val index = valueAnimator.animatedValue as Int
                            if (index in 0..2) {
                                val activeIndex = valueAnimator.animatedValue as Int
                                dotViews[activeIndex].background = act.resources.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot_white)
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            dot.setBackgroundDrawable(act.resources.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot))
                            val index = valueAnimator.animatedValue as Int
                            if (index in 0..2) {
                                val activeIndex = valueAnimator.animatedValue as Int
                                @Suppress("DEPRECATION")
                                dotViews[activeIndex].setBackgroundDrawable(act.resources.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot_white))
                            }
                        }
                    }
                }
                start()
            }
        }
    }

    fun hideLoadingAnimated() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "60ca00bfc39af4a7da556a23147c41b8").isSupported) {
            return
        }
        // The dot animation is stopped before the fade so that it does not keep updating hidden
        // views.
        dotAnimator?.end()
        val fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 200L
            ViewAnimUtils.getInterpolator()?.let { interpolator = it }
            setAnimationListener(object : Animation.AnimationListener {
                private var patchRedirect: ChangeQuickRedirect? = null

                override fun onAnimationStart(animation: Animation?) {}

                // The layout becomes GONE only after the 200 ms fade completes. Without this step,
                // the layout would reappear because the alpha animation does not keep its end
                // state.
                override fun onAnimationEnd(animation: Animation?) {
                    if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any?>(animation), this, patchRedirect, false, "bc4bf879a811037c274d24c455a33f9a").isSupported) {
                        return
                    }
                    loadingLayout?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        loadingLayout?.startAnimation(fadeOut)
    }

    fun checkVersion() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "094dc97be2403d57f47a34fdd3d985ee").isSupported) {
            return
        }
        // This compares dotted versions part by part as numbers. Up to "3" (an empty version
        // counts as 0) shows stored info; a newer one, such as "4" or "10", shows the version dialog.
        if (compareVersion(version, "3") <= 0) {
            showStoredUserInfo()
        } else {
            showErrorDialog("-99", "抖音版本过低，请升级后重试", R.style.CJ_Pay_Dialog_Without_Layer) {
                notifyDYResult(PayResult2.getVersionTooLow())
            }
        }
    }

    /**
     * Missing parts and parts that do not parse as integers count as 0. For example, "3.0" and "3"
     * give 0 after both parts are compared, "2.9.1" against "3" gives a negative result at the
     * first part, and "3.x" against "3" gives 0.
     */
    private fun compareVersion(a: String, b: String): Int {
        val x = a.split(".")
        val y = b.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            val p = x.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val q = y.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (p != q) return p.compareTo(q)
        }
        return 0
    }

    /**
     * Declared for subclasses. It is not called anywhere in this class.
     */
    abstract fun onError(code: Int, message: String)

    /**
     * Passes the stored nickname, or defaultNickname when it is empty, together with the avatar
     * URL. An empty URL loads no image, and an empty fallback nickname leaves the nickname view
     * untagged.
     */
    open fun showStoredUserInfo() {
        if (patchRedirect != null && PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, "a59d8d4a9a80f7d79f8f4ef209387a65").isSupported) {
            return
        }
        showUserInfo(if (userNickname.isEmpty()) defaultNickname else userNickname, userAvatarUrl)
    }
}
