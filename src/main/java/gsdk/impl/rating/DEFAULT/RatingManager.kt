/*
 * Runs a single rating prompt. show() replaces any earlier dialog, requests the prompt
 * configuration from the server, and shows the dialog only when that request answers. The manager
 * is the dialog's own callback and passes every event on to the caller's callback. Submit also
 * tries to open the store page. The activity, callback and dialog are shared state that each
 * show() call overwrites.
 */
package gsdk.impl.rating.DEFAULT

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import timber.log.Timber

class RatingManager : IRatingViewCallback {

    private val logTag = "gsdk_rating"
    private var activity: Activity? = null
    private var callback: IRatingViewCallback? = null
    private var dialog: RatingDialog? = null
    fun getDialog(): RatingDialog? {
        return dialog
    }

    fun show(activity: Activity, callback: IRatingViewCallback) {
        this.activity = activity
        this.callback = callback
        // this.callback already holds the new caller's callback. Clearing the old dialog's
        // callback stops its dismiss from sending onDismiss to that new caller.
        if (dialog != null) {
            dialog!!.setCallback(null)
            dialog!!.dismiss()
        }
        dialog = RatingDialog(activity)
        dialog!!.setCallback(this)
        // The dialog is not shown here; it is shown only from inside the request callbacks below.
        requestRatingConfig()
    }

    /**
     * 请求弹框配置
     */
    private fun requestRatingConfig() {
        ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(RatingApi::class.java).requestRating(true)
                .enqueue(object : Callback<RatingResponse?> {
                    override fun onResponse(
                            call: Call<RatingResponse?>?,
                            response: SsResponse<RatingResponse?>?
                    ) {
                        // The dialog is shown only when the HTTP call succeeds and the body
                        // reports isSuccess. In every other response case nothing is shown and no
                        // callback runs.
                        if (response != null && response.isSuccessful() && response.body()!!.isSuccess) {
                            val data: RatingData? = response.body()!!.data
                            // Falls back to "" when data or its title is null. An empty title
                            // keeps the default title from the dialog.
                            val title =
                                    if (data?.getTitle() != null) data?.getTitle() else ""
                            // 更新弹窗UI
                            if (!TextUtils.isEmpty(title)) {
                                getDialog()?.updateTitle(title!!)
                            }
                            // getDialog() reads the dialog at response time. If show() was called
                            // again while this request was pending, the newest dialog is the one
                            // shown.
                            getDialog()?.show()

                        }
                    }

                    override fun onFailure(
                        call: Call<RatingResponse?>?,
                        t: Throwable?
                    ) {
                        // 处理请求失败的情况
                        getDialog()?.show()
                    }
                })
    }

    fun dismiss() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        if (callback != null) {
            callback!!.onShow()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (callback != null) {
            callback!!.onDismiss()
        }
    }

    override fun onCancelBtnClick() {
        Timber.tag(logTag).i("Click Cancel Button")
        if (callback != null) {
            callback!!.onCancelBtnClick()
        }
    }

    /**
     * The caller is notified before the store page is opened. The dialog then dismisses itself
     * after this returns.
     */
    override fun onSubmitBtnClick() {
        Timber.tag(logTag).i("Click Submit Button")
        if (callback != null) {
            callback!!.onSubmitBtnClick()
        }
        jumpToMarket()
    }

    /**
     * 跳转到应用市场
     */
    private fun jumpToMarket() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
                Uri.parse("market://details?id=" + activity?.applicationContext?.packageName)
        val packageName: String? = RatingDefaults.getFallbackValue()
        // When the fallback value is non-empty, only that package may handle the intent. Otherwise
        // any store app that handles market URIs can.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }
        // 存在可处理软件，则跳转应用市场
        if (activity != null) {
            // Starting the activity only after it resolves avoids ActivityNotFoundException when
            // no store app is installed.
            if (canResolveIntent(activity!!, intent)) {
                Timber.tag(logTag).i("jump to app market. packageName: $packageName")
                activity!!.startActivity(intent)
            } else {
                Timber.tag(logTag).w("cannot ResolveIntent, so cannot jump to market. packageName: $packageName")
            }
        }
    }

    /**
     * 判断是否有可处理该Intent的应用
     */
    private fun canResolveIntent(context: Context, intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        var result = false
        try {
            // MATCH_DEFAULT_ONLY limits the match to activities that accept CATEGORY_DEFAULT,
            // which startActivity needs for implicit intents. Any throwable is logged and the
            // method returns false.
            val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.size > 0) {
                result = true
            }
        } catch (th: Throwable) {
            Timber.tag(logTag).w("queryIntentActivities has error, error: ${th.message}")
        }
        return result
    }
}
