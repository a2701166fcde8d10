/*
 * Fills a payment result screen from the cashier query data held by the wrapper base
 * (counterData): status text and amount, background and tip images, an action button, a voucher
 * line, detail rows that can be collapsed, and dynamic cards built by the H5 service. Rendering
 * starts in onStop, which passes status 1 to renderResult, and renderResult runs the render steps
 * in a fixed order. onPause installs a scroll listener that fades in the title bar background that
 * renderTitleBar set to alpha 0. A button tap routes on the action and the URL prefix, then
 * reports the button text through textCallback, after 500 ms when a jump was launched. Card events
 * set the expanded flag that isScrollExpanded reads, and releaseLynxCards hands each child of the
 * card layout back to the H5 service.
 */
package com.android.ttcjpaysdk.integrated.counter.wrapper

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.imageloader.ImageLoader
import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.base.ktextension.dpToPxDefault
import com.android.ttcjpaysdk.base.ktextension.runDelayedOnMain
import com.android.ttcjpaysdk.base.ktextension.setMargins
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ktextension.viewGone
import com.android.ttcjpaysdk.base.ktextension.viewInvisible
import com.android.ttcjpaysdk.base.ktextension.viewVisible
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJExternalEventCenterCallback
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder
import com.android.ttcjpaysdk.base.statusbar.StatusBarUtils
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.widget.InsuranceTipsView
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse
import org.json.JSONObject

/**
 * pageId is also the value getStatusCode returns, so each page instance reports the id it was
 * built with.
 */
class CounterResultPage(contentView: View, private val pageId: Int) :
    CounterPageWrapper(contentView, pageId) {

    /**
     * Each view lookup uses !!, so a content view that lacks any of these ids throws a
     * NullPointerException while the page is being constructed.
     */
    private val titlebarLayout: RelativeLayout = contentView.findViewById<RelativeLayout>(R.id.layout_titlebar)!!
    private val rightTopText: TextView = contentView.findViewById<TextView>(R.id.tv_right_top)!!
    private val scrollView: NestedScrollView = contentView.findViewById<NestedScrollView>(R.id.page_scroll_view)!!
    private val scrollInnerLayout: RelativeLayout = contentView.findViewById<RelativeLayout>(R.id.scroll_inner_root)!!
    private val backgroundImage: ImageView = contentView.findViewById<ImageView>(R.id.iv_background)!!
    private val iconImage: ImageView = contentView.findViewById<ImageView>(R.id.iv_icon)!!
    private val statusText: TextView = contentView.findViewById<TextView>(R.id.tv_status)!!
    private val totalValueLayout: RelativeLayout = contentView.findViewById<RelativeLayout>(R.id.layout_total_value)!!
    private val totalValueText: TextView = contentView.findViewById<TextView>(R.id.cj_pay_total_value)!!
    private val totalUnitText: TextView = contentView.findViewById<TextView>(R.id.cj_pay_total_unit)!!
    private val discountInfoText: TextView = contentView.findViewById<TextView>(R.id.tv_discount_info)!!
    private val detailInfoLayout: LinearLayout = contentView.findViewById<LinearLayout>(R.id.layout_detail_info)!!
    /**
     * Holds the dynamic cards and the 12dp spacers placed between them, which is every child that
     * releaseLynxCards walks.
     */
    private val lynxCardLayout: LinearLayout = contentView.findViewById<LinearLayout>(R.id.layout_lynx_card)!!
    private val bottomButton: Button = contentView.findViewById<Button>(R.id.btn_bottom)!!
    private val bottomInsuranceView: InsuranceTipsView = contentView.findViewById<InsuranceTipsView>(R.id.bottom_insurance_view)!!

    /**
     * Set to true only by a card event named cj_component_action, and this class never sets it
     * back to false.
     */
    private var expanded: Boolean = false

    override fun getStatusCode(): Int = pageId

    override fun bindEvents() {

    }

    override fun unbindEvents() {

    }

    override fun showTitle(errorCode: String) {}

    override fun setLoading(loading: Boolean) {}

    override fun showContent() {}

    override fun hideContent() {}

    override fun refreshView() {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {
        // The scroll distance, 20dp in pixels, over which the title bar goes from transparent to
        // fully opaque.
        val maxScrollDistance = 20f.dpToPxDefault()

        // 滚动时按距离渐变标题栏背景透明度
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                view: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Example at density 3: the maximum is 60px, so scrollY 30 gives percent 0.5 and
                // alpha 127, while any scrollY of 60 or more is capped at 1 and gives alpha 255.
                val percent = (scrollY.toFloat() / maxScrollDistance).coerceAtMost(1f)
                val alpha = (percent * 255).toInt()
                // Changes the alpha of the color background that renderTitleBar installs, which
                // starts at 0.
                titlebarLayout.background.alpha = alpha
            }
        })
    }

    override fun onStop() {
        // Status is fixed at 1 here, so on this path renderStatusText always takes the success
        // branch.
        val data = counterData
        renderResult(1, data?.data)
    }

    override fun onDestroy() {}

    /**
     * Detail rows and cards are added with addView onto whatever the layouts already hold. The
     * title bar, button, tip area, status and voucher steps handle null data by hiding or leaving
     * their views. renderShowInfos and renderLynxCards return early on null.
     */
    private fun renderResult(status: Int, cashierData: TradeQueryResponse.CashierData?) {
        renderTitleBar(cashierData)
        renderButton(cashierData)
        renderTipArea(cashierData)
        renderStatusText(status, cashierData)
        renderVoucher(cashierData)
        renderShowInfos(cashierData)
        renderLynxCards(cashierData)
    }

    private fun renderTitleBar(cashierData: TradeQueryResponse.CashierData?) {
        // When the context is not an Activity, the status bar calls are skipped and only the title
        // bar view is styled.
        val activity = context as? Activity
        activity?.let {
            StatusBarUtils.setStatusBarTransparent(it)
            StatusBarUtils.applyStatusBarMode(it, true)
        }

        titlebarLayout.apply {
            setBackgroundColor(this@CounterResultPage.context.resources.getColor(R.color.cj_pay_color_blue_DFE6F7))
            // The bar starts fully transparent, and the onPause scroll listener raises the alpha
            // as the content scrolls.
            background.alpha = 0
            // Top padding equal to the status bar height keeps the title content below the status
            // bar, which the step above made transparent.
            setPadding(
                paddingLeft,
                StatusBarUtils.getStatusBarHeight(this@CounterResultPage.context),
                paddingRight,
                paddingBottom
            )
        }

        // Pushes the status icon down by the status bar height plus 44dp, so the icon sits below
        // the title bar area.
        iconImage.setMargins(
            top = StatusBarUtils.getStatusBarHeight(context) + 44f.dpToPxDefault()
        )

        // The background URL can be null when any link in the chain is missing, and the loaded
        // bitmap goes straight into backgroundImage.
        val bgUrl = cashierData?.result_page_info?.assets?.bg_image
        ImageLoader.instance.loadBitmap(
            bgUrl,
            object : ImageLoader.BitmapCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    backgroundImage.setImageBitmap(bitmap)
                }
            })
    }

    private fun renderButton(cashierData: TradeQueryResponse.CashierData?) {
        // "top" uses the top-right text as the button and hides the bottom button. Any other type,
        // or null, changes neither view and binds no click.
        when (cashierData?.result_page_info?.button_info?.type) {
            "top" -> {
                bottomButton.viewGone()
                rightTopText.viewVisible()
                rightTopText.text = cashierData?.result_page_info?.button_info?.desc
                bindButtonClick(rightTopText)
            }

            "bottom" -> {
                // INVISIBLE, unlike GONE, keeps the top-right text's space in the title bar
                // layout.
                rightTopText.viewInvisible()
                bottomButton.viewVisible()
                bottomButton.text = cashierData?.result_page_info?.button_info?.desc
                bindButtonClick(bottomButton)
            }
        }
    }

    private fun renderTipArea(cashierData: TradeQueryResponse.CashierData?) {
        // Only the exact string "show" makes the insurance view visible, and any other value or
        // null hides it.
        if (cashierData?.result_page_info?.assets?.show_image == "show") {
            bottomInsuranceView.visibility = View.VISIBLE
        } else {
            bottomInsuranceView.visibility = View.GONE
        }

        // The tip image is loaded into iconImage, the status icon, not into the insurance view.
        val imgUrl = cashierData?.result_page_info?.assets?.tip_image
        ImageLoader.instance.loadBitmap(
            imgUrl,
            object : ImageLoader.BitmapCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    iconImage.setImageBitmap(bitmap)
                }
            })
    }

    /**
     * Codes 1 to 5 each set a status string. An unknown code leaves statusText as it was, and only
     * code 1 changes the amount layout.
     */
    private fun renderStatusText(status: Int, cashierData: TradeQueryResponse.CashierData?) {
        when (status) {
            1 -> {  // 支付成功
                statusText.text = context.resources.getString(R.string.cj_pay_succeed)

                val tradeInfo = cashierData?.trade_info
                // The amount row is shown only for an amount above 0. A zero or negative amount,
                // or missing trade_info, makes the chain null, and the elvis branch hides the row.
                tradeInfo?.let { info -> info.amount.takeIf { it > 0L } }?.let {
                    totalValueLayout.viewVisible()
                    // The default text stroke goes on the unit text only, while both texts get the
                    // font style.
                    TextStrokeUtils.applyDefaultTextStroke(totalUnitText)

                    FontUtils.applyFontStyle(context, totalUnitText)
                    FontUtils.applyFontStyle(context, totalValueText)

                    totalValueText.text = DensityUtils.formatAmount(it)
                } ?: totalValueLayout.viewGone()
            }

            2 -> {  // 支付中
                statusText.text = context.resources.getString(R.string.cj_pay_processing)
            }

            3 -> {  // 支付超时
                statusText.text = context.resources.getString(R.string.cj_pay_timeout)
            }

            4 -> {  // 支付失败
                statusText.text = context.resources.getString(R.string.cj_pay_failed)
            }

            5 -> {  // 网络异常
                statusText.text = context.resources.getString(R.string.cj_pay_integrated_network_timeout)
            }

            else -> {}
        }
    }

    private fun renderVoucher(cashierData: TradeQueryResponse.CashierData?) {
        val desc = cashierData?.result_page_info?.voucher_options?.desc
        // TextUtils.isEmpty treats null and "" alike, so either one hides the discount text.
        if (!TextUtils.isEmpty(desc)) {
            discountInfoText.viewVisible()
            discountInfoText.text = cashierData?.result_page_info?.voucher_options?.desc
        } else {
            discountInfoText.viewGone()
        }
    }

    private fun renderShowInfos(cashierData: TradeQueryResponse.CashierData?) {
        val resultPageInfo = cashierData?.result_page_info ?: return

        // A show_num that fails to convert throws inside the try and falls back to 0, which
        // selects the show-everything branch below.
        val showNum = try {
            resultPageInfo.more_show_info?.show_num?.toInt() ?: 0
        } catch (_: Exception) {
            0
        }

        // Example with 5 infos: show_num 2 shows rows 0 and 1 plus an expand row. show_num 0,
        // show_num 5 or more, or a missing more_show_info shows all 5 rows with no expand row.
        if (resultPageInfo.more_show_info == null || showNum <= 0 || showNum >= resultPageInfo.show_infos.size) {
            resultPageInfo.show_infos.forEachIndexed { index, item ->
                if (index > 0) {
                    // Spacers go between rows only, never before the first one.
                    detailInfoLayout.addView(createSpacer(context, 10f))
                }
                detailInfoLayout.addView(createShowInfoRow(false,
                    resultPageInfo.show_infos[index].name, resultPageInfo.show_infos[index].desc, resultPageInfo.show_infos[index].icon
                ))
            }
        } else {
            // 只展示前 show_num 条，其余折叠，点击展开
            for (index in 0 until showNum) {
                if (index > 0) {
                    detailInfoLayout.addView(createSpacer(context, 10f))
                }
                detailInfoLayout.addView(
                    createShowInfoRow(
                        false,
                        resultPageInfo.show_infos[index].name,
                        resultPageInfo.show_infos[index].desc,
                        resultPageInfo.show_infos[index].icon
                    )
                )
            }

            // The spacer and the expand row are kept in locals so the click below can remove
            // exactly these two views.
            val spacer = createSpacer(context, 10f)
            // The expand row gets an empty icon URL, so no left icon loads, and true turns on its
            // down arrow.
            val expandRow = createShowInfoRow(
                true,
                resultPageInfo.more_show_info.name,
                resultPageInfo.more_show_info.desc,
                ""
            )
            detailInfoLayout.addView(spacer)
            detailInfoLayout.addView(expandRow)

            expandRow.setThrottledClick {
                // 重新渲染
                detailInfoLayout.removeView(spacer)
                detailInfoLayout.removeView(expandRow)
                // Each revealed row gets a spacer before it because the first showNum rows are
                // already above it. Example: 5 infos with showNum 2 adds rows 2, 3 and 4.
                for (index in showNum until resultPageInfo.show_infos.size) {
                    detailInfoLayout.addView(createSpacer(context, 10f))
                    detailInfoLayout.addView(
                        createShowInfoRow(
                            false,
                            resultPageInfo.show_infos[index].name,
                            resultPageInfo.show_infos[index].desc,
                            resultPageInfo.show_infos[index].icon
                        )
                    )
                }
            }
        }
    }

    private fun renderLynxCards(cashierData: TradeQueryResponse.CashierData?) {
        // Without a dynamic_components list, no cards or spacers are added.
        val dynamicComponents = cashierData?.result_page_info?.dynamic_components ?: return

        // Every card gets this same map, in which cj_data is the whole cashierData serialized to a
        // JSON string.
        val externalSource: Map<String, Any?> = mapOf(
            "sourceData" to mapOf(
                "cj_version" to 1,
                "cj_data" to JsonUtils.toJson(cashierData).toString(),
                "cj_sdk_version" to DensityUtils.getSdkVersionCode()
            )
        )

        for (i in dynamicComponents.indices) {
            val schema = dynamicComponents[i].schema
            // An entry with an empty schema is skipped, and a spacer goes before every card except
            // the entry at index 0.
            if (!TextUtils.isEmpty(schema)) {
                if (i > 0) {
                    lynxCardLayout.addView(createSpacer(context, 12f))
                }

                val cardView = CJPayServiceManager.getInstance()
                    .getIService(ICJPayH5Service::class.java)?.createLynxCard(context, schema, externalSource, null,
                    object : ICJExternalEventCenterCallback {
                        override fun onReceiveEvent(
                            eventName: String,
                            params: Map<String, Any?>?
                        ) {
                            // Only this event name matters, and its params are ignored. The flag
                            // is read later through isScrollExpanded.
                            if (eventName == "cj_component_action") {
                                expanded = true
                            }
                        }
                    }
                )

                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each card spans the width and
                // takes its own height. A card the H5 service could not make (null) is left out.
                cardView?.let { lynxCardLayout.addView(it, LinearLayout.LayoutParams(-1, -2)) }
            }
        }
    }

    private fun bindButtonClick(button: TextView) {
        button.setThrottledClick {
            // Only the action "open" can launch a jump, and any other action or a null one reports
            // the button text immediately.
            if (counterData?.data?.result_page_info?.button_info?.action == "open") {
                if (!TextUtils.isEmpty(counterData?.data?.return_url)) {
                    val returnUrl =
                        ((counterData?.data?.return_url) ?: "")
                    if (returnUrl.startsWith("https://")) {
                        // An https URL opens through the H5 service's scheme builder, with the
                        // shared host info serialized to JSON.
                        CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java).startH5ByScheme(
                                H5SchemeParamBuilder().setContext(context).setUrl(returnUrl)
                                    .setHostInfo(
                                        AppContextHolder.toJson(
                                            ShareData.hostInfo
                                        )
                                    )
                            )
                    } else if (returnUrl.startsWith("sslocal://")) {
                        // An sslocal URL goes to the registered general pay handler as a JSON
                        // object whose schema field holds the URL. If no handler is registered,
                        // nothing opens.
                        val generalPay =
                            CJPayCallBackCenter.getInstance().getGeneralPay()
                        generalPay?.let {
                            val activity = context as? Activity
                            val json = JSONObject()
                            // An exception from building the JSON or from the pay call is caught
                            // and dropped, and the delayed callback below still runs.
                            try {
                                json.put("schema", returnUrl)
                                it.pay(
                                    activity,
                                    json.toString(),
                                    98,
                                    "",
                                    "",
                                    "",
                                    "from_native",
                                    ShareData.hostInfo,
                                    null
                                )
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // The result is reported 500 ms after the jump is launched, and the button
                    // text is read when the delayed block runs.
                    context.runDelayedOnMain({
                        textCallback?.onResult(button.text.toString())
                    }, 500L)
                } else {
                    // With no return_url, return_scheme is tried next, through the same general
                    // pay call and with the same delayed report.
                    if (!TextUtils.isEmpty(
                            counterData?.data?.return_scheme
                        )
                    ) {
                        val generalPay =
                            CJPayCallBackCenter.getInstance().getGeneralPay()
                        generalPay?.let {
                            val activity = context as? Activity
                            val json = JSONObject()
                            try {
                                json.put("schema", counterData?.data?.return_scheme)
                                it.pay(
                                    activity,
                                    json.toString(),
                                    98,
                                    "",
                                    "",
                                    "",
                                    "from_native",
                                    ShareData.hostInfo,
                                    null
                                )
                            } catch (e: Exception) {
                            }
                        }

                        context.runDelayedOnMain({
                            textCallback?.onResult(button.text.toString())
                        }, 500L)
                    } else {
                        // There is no URL or scheme to open, so the text is reported right away.
                        textCallback?.onResult(button.text.toString())
                    }
                }
            } else {
                textCallback?.onResult(button.text.toString())
            }
        }
    }

    /**
     * Width is WRAP_CONTENT, so only the height, converted from dp, sets the vertical gap.
     */
    private fun createSpacer(context: Context, heightDp: Float): Space {
        return Space(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                heightDp.dpToPxDefault()
            )
        }
    }

    private fun createShowInfoRow(
        showArrow: Boolean,
        leftText: String,
        rightText: String,
        leftIconUrl: String?
    ): View {
        // The row is inflated with no parent, so the root's XML layout params are not applied, and
        // detailInfoLayout's defaults are used when the row is added.
        val itemView = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_show_info_layout, null)
        val textLeft = itemView.findViewById<TextView>(R.id.tv_left)!!
        val textRight = itemView.findViewById<TextView>(R.id.tv_right)!!
        val leftIcon = itemView.findViewById<ImageView>(R.id.iv_icon)!!
        val arrowIcon = itemView.findViewById<ImageView>(R.id.iv_right_icon)!!

        textLeft.text = leftText
        textRight.text = rightText

        // The left icon loads only when the URL is non-empty and the context is an Activity, and
        // otherwise keeps its layout default.
        if (!TextUtils.isEmpty(leftIconUrl)) {
            (context as? Activity)?.let {
                ImageLoader.instance.displayImage(it, leftIconUrl, leftIcon)
            }
        }

        // Only the expand row passes true, so only that row shows the down arrow.
        if (showArrow) {
            arrowIcon.viewVisible()
            arrowIcon.setImageResource(R.drawable.cj_pay_icon_down_arrow)
        } else {
            arrowIcon.viewGone()
        }

        return itemView
    }

    fun isScrollExpanded(): Boolean = expanded

    /**
     * The child count is read once, and each child at that moment, including spacer views, is
     * passed to releaseLynxCard.
     */
    fun releaseLynxCards() {
        val count = lynxCardLayout.childCount
        for (i in 0 until count) {
            CJPayServiceManager.getInstance()
                .getIService(ICJPayH5Service::class.java).releaseLynxCard(lynxCardLayout.getChildAt(i))
        }
    }
}
