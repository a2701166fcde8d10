/*
 * Shows a tips dialog that the back key can't cancel, with a title and a list of sub-title/content
 * rows taken from a CounterItemData, and a single button that closes it. Construction inflates the
 * layout, wires the button and sizes the root view to a width scaled from a 375dp-wide design.
 * Callers then chain bindTips and setListener, in either order, before showing it. A tap dismisses
 * the dialog first and then notifies whichever listener is set at that moment.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ktextension.dismissDialogSafely
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.data.CounterItemData
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils

class TipsDialog(context: Context, themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer) : CJPayBaseDialog(context, themeResId) {

    private lateinit var titleTextView: TextView
    private lateinit var contentLayout: LinearLayout
    private lateinit var singleBtn: TextView
    /**
     * Read only when the button is tapped, so setListener may come at any time before the tap;
     * while it is null a tap just dismisses.
     */
    private var listener: TipsDialogListener? = null

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_tips_dialog_layout, null)
        setContentView(view)
        // With cancel disabled, the back key does not close the dialog, so closing goes through
        // the single button.
        setCancelable(false)
        titleTextView = view.findViewById<TextView>(R.id.cj_pay_tips_dialog_title)!!
        contentLayout = view.findViewById<LinearLayout>(R.id.cj_pay_tips_dialog_content)!!
        singleBtn = view.findViewById<TextView>(R.id.cj_pay_tips_dialog_single_btn_view)!!
        // Dismissal happens before onConfirm, so the listener runs after the dialog has been asked
        // to close.
        singleBtn.setThrottledClick {
            this.dismissDialogSafely()
            listener?.onConfirm()
        }
        TextStrokeUtils.applyDefaultTextStroke(titleTextView)
        TextStrokeUtils.applyDefaultTextStroke(singleBtn)
        // 272 is a width in dp on the 375dp design; calculateAndApplyWidth turns it into pixels
        // for this screen.
        calculateAndApplyWidth(context, 272, view)
    }

    fun bindTips(tips: CounterItemData?): TipsDialog {
        // A null item, an empty title or no content rows leave the dialog as it was, while still
        // returning it for chaining.
        if (tips == null || TextUtils.isEmpty(tips.title) || tips.content_list.isEmpty()) {
            return this
        }
        titleTextView.text = tips.title
        // Clearing first means a second bindTips replaces the rows instead of adding to them.
        contentLayout.removeAllViews()

        tips.content_list.forEach {
            val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_tips_dialog_layout, null)
            val titleView = view.findViewById<TextView>(R.id.cj_pay_tips_item_title)!!
            val contentView = view.findViewById<TextView>(R.id.cj_pay_tips_item_content)!!
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Each row gets an 8dp top margin, so the first row is also spaced from the title.
            params.setMargins(0, 8.0f.dpToPx(context), 0, 0)
            view.layoutParams = params
            // There is no else branch: an empty sub_title or sub_content leaves that view with
            // whatever visibility the item layout gives it.
            if (!TextUtils.isEmpty(it.sub_title)) {
                titleView.visibility = View.VISIBLE
                titleView.text = it.sub_title
                TextStrokeUtils.applyDefaultTextStroke(titleView)
            }
            if (!TextUtils.isEmpty(it.sub_content)) {
                contentView.visibility = View.VISIBLE
                contentView.text = it.sub_content
            }
            contentLayout.addView(view)
        }

        return this
    }

    fun setListener(listener: TipsDialogListener): TipsDialog {
        this.listener = listener
        return this
    }

    // Scales a width given for a 375dp-wide design to the current screen width.
    private fun calculateWidth(context: Context, width: Int): Int {
        if (width <= 0) {
            return width
        }
        // The dp conversions on both sides cancel out, so the result is width/375 of the screen
        // width in pixels.
        val screenWidth = DensityUtils.getScreenWidth(context)
        val dpToPx = width.toFloat().dpToPx(context)
        val devaultDptoPx = 375.0f.dpToPx(context)
        // Example: width 272 on a 1080px-wide screen gives 272/375 × 1080 ≈ 783px.
        val temp = (dpToPx.toFloat() / devaultDptoPx) * screenWidth
        return temp.toInt()
    }

    private fun calculateAndApplyWidth(context: Context, width: Int, view: View) {
        // A width above 375 or below zero falls back to 272; zero passes through.
        val usedWidth = if (width > 375 || width < 0) 272 else width
        val calculatedWidth = calculateWidth(context, usedWidth)

        // A zero result keeps the root view's layout params as they are.
        if (calculatedWidth <= 0) return

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.width = calculatedWidth
        // Only the width is fixed; the height follows the content.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = params
    }

    interface TipsDialogListener {
        fun onConfirm()
    }
}
