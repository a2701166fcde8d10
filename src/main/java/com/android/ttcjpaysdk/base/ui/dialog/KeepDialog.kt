/*
 * Builds a fixed-width, non-cancelable dialog that shows either one text with a highlighted span
 * or a list of item rows, and forwards clicks on the close icon, main button and alternate-verify
 * link to an optional listener. The constructor inflates the layout and binds every view, so the
 * chained setters can be called right after construction. setTextContent and setListContent each
 * show their own container and hide the other one. setAlternateStyle has to come before setContent
 * for list content, because the style is read only while the rows are being built.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton
import com.android.ttcjpaysdk.base.ui.R
import com.android.ttcjpaysdk.base.ui.Utils.FontUtils
import com.android.ttcjpaysdk.base.ui.data.KeepDialogItem
import com.android.ttcjpaysdk.base.ui.widget.FakeBoldColorSpan
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.android.ttcjpaysdk.base.ktextension.setThrottledClick

class KeepDialog : CJPayBaseDialog {
    private lateinit var closeImage: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var contentTextView: TextView
    private lateinit var contentListLayout: LinearLayout
    private lateinit var anotherVerifyType: TextView
    private lateinit var singleBtn: CJPayCustomButton

    /**
     * Read only inside setListContent. Changing it later leaves rows that were already built as
     * they are.
     */
    private var alternateStyle = false

    /**
     * 点击监听
     */
    var listener: OnKeepDialogListener? = null

    constructor(context: Context) : this(context, R.style.CJ_Pay_Dialog_With_Layer)

    /**
     * Views are bound here, so the lateinit fields are ready before any setter can run.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_keep_dialog_layout, null)
        setContentView(view)
        // Back presses and outside taps do not close the dialog. None of the click handlers below
        // call dismiss; closing is left to listener code.
        setCancelable(false)
        // The !! throws if the inflated layout lacks this id.
        closeImage = view.findViewById<ImageView>(R.id.keep_dialog_close_image)!!
        titleTextView = view.findViewById<TextView>(R.id.keep_dialog_title)!!
        contentTextView = view.findViewById<TextView>(R.id.keep_dialog_text)!!
        contentListLayout = view.findViewById<LinearLayout>(R.id.content_list_layout)!!
        singleBtn = view.findViewById<CJPayCustomButton>(R.id.keep_dialog_btn)!!
        anotherVerifyType = view.findViewById<TextView>(R.id.keep_dialog_another_verify_type)!!
        // The listener is read at click time, so it may be set after construction. While it is
        // null, clicks do nothing.
        closeImage.setThrottledClick {
            listener?.onCloseClick()
        }
        singleBtn.setThrottledClick {
            listener?.onButtonClick()
        }
        anotherVerifyType.setThrottledClick {
            listener?.onVerifyClick()
        }
        // The width is 280dp converted to pixels for the device density, and the height follows
        // the content.
        view.layoutParams.width = DensityUtils.dipToPx(context, 280f)
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     *  设置标题
     *  @param title 标题内容
     */
    fun setTitle(title: String): KeepDialog {
        titleTextView.text = title
        return this
    }

    /**
     *  设置点击按钮内容
     *  @param buttonDesc 按钮内容
     */
    fun setButtonText(buttonDesc: String): KeepDialog {
        singleBtn.text = buttonDesc
        return this;
    }

    /**
     *  设置切换验证方式文案
     *  @param verifyDesc 验证方式
     */
    fun setVerifyDesc(verifyDesc: String): KeepDialog {
        // An empty string hides the link. A non-empty one also sets the button's bottom margin to
        // 13dp, and the else branch leaves that margin unchanged.
        if (verifyDesc.isNotEmpty()) {
            anotherVerifyType.text = verifyDesc
            anotherVerifyType.visibility = View.VISIBLE
            // This cast throws ClassCastException if the button's parent is not a RelativeLayout.
            val layoutParams = singleBtn.layoutParams
            (layoutParams as RelativeLayout.LayoutParams).bottomMargin = DensityUtils.dipToPx(anotherVerifyType.context, 13f)
        } else {
            anotherVerifyType.visibility = View.GONE
        }
        return this
    }

    fun setAlternateStyle(alternate: Boolean): KeepDialog {
        alternateStyle = alternate
        return this
    }

    /**
     *  设置弹框内容
     *  @param content 文本内容或条目列表
     */
    fun setContent(content: Any): KeepDialog {
        // Any other type, including a List that is not an ArrayList, is ignored. Elements are cast
        // unchecked, so a non-KeepDialogItem element fails only when setListContent reads it.
        when (content) {
            is String -> setTextContent(content)
            is ArrayList<*> -> setListContent(content as ArrayList<KeepDialogItem>)
        }
        return this
    }

    private fun setTextContent(content: String): KeepDialog {
        // The list layout is hidden either way.
        contentTextView.visibility = if (content == "") View.GONE else View.VISIBLE
        contentListLayout.visibility = View.GONE
        // 文本中以第一个和最后一个 '$' 包围的部分高亮显示
        var startIndex = -1;
        var endIndex = -1;
        for (i in content.indices) {
            if (content[i] == '$') {
                startIndex = i
                break
            }
        }
        for (i in content.length - 1 downTo 0) {
            if (content[i] == '$') {
                endIndex = i
                break
            }
        }
        // With no '$' or exactly one '$', the text is shown verbatim, so "a$b" displays as "a$b".
        if (startIndex == -1 || startIndex == endIndex) {
            contentTextView.text = content
            return this
        }
        // Every '$' is removed. No marker comes before startIndex, so it stays valid in the
        // filtered text. The end shifts left by the count of '$' before it. For example, "a$bc$d" gives
        // start 1 and end 4, so "abcd" is highlighted over [1, 3), which is "bc".
        val filteredText = content.filter { it != '$'}

        // Markers between the first and last '$' are also dropped. For "a$b$c$d" the start is 1
        // and the raw end is 5, with two '$' before it, so the span [1, 3) covers "bc" in "abcd".
        val spannable = SpannableString(filteredText)
        val appContext = AppContextHolder.context
        // Without an app context the filtered text is still shown, but with no highlight.
        if (appContext != null) {
            spannable.setSpan(FakeBoldColorSpan(orangeText = appContext.resources.getColor(R.color.cj_pay_color_orange_FF6E26)),
                startIndex, endIndex - content.take(endIndex).count { it == '$' }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentTextView.text = spannable

        return this
    }

    /**
     * removeAllViews makes repeated calls replace the rows instead of appending to them. A null
     * list leaves the layout visible but empty.
     */
    private fun setListContent(items: ArrayList<KeepDialogItem>?): KeepDialog {
        contentListLayout.visibility = View.VISIBLE
        contentTextView.visibility = View.GONE
        contentListLayout.removeAllViews()
        val itemHeight = DensityUtils.dipToPx(context, 64f)
        val sideMargin = DensityUtils.dipToPx(context, 20f)
        items?.forEachIndexed { i, item ->
            val itemView = if (alternateStyle) {
                LayoutInflater.from(context).inflate(R.layout.cj_pay_item_keep_dialog_layout_2, null)
            } else {
                LayoutInflater.from(context).inflate(R.layout.cj_pay_item_keep_dialog_layout, null)
            }
            // Every row is 64dp tall with 20dp side margins. The first row gets a 10dp top margin
            // and each later row 8dp.
            val topMargin = if (i == 0) DensityUtils.dipToPx(context, 10f) else DensityUtils.dipToPx(context, 8f)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight)
            layoutParams.setMargins(sideMargin, topMargin, sideMargin, 0)
            itemView.layoutParams = layoutParams
            val leftTopText: TextView = itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_top_text)!!
            // Visibility changes only for a non-empty message. Otherwise the view keeps whatever
            // visibility the item layout declares.
            if (!TextUtils.isEmpty(item.top_left_msg)) {
                leftTopText.visibility = View.VISIBLE
                leftTopText.text = item.top_left_msg
            }
            val leftUnitText: TextView = itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_unit)!!
            val leftAmountText: TextView = itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_amount)!!
            val leftMsgText: TextView = itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_text)!!
            FontUtils.applyFont(context, leftUnitText)
            FontUtils.applyFont(context, leftAmountText)
            // When left_msg_type is 2, left_msg is shown as plain text. For any other value it
            // goes into the amount view with the unit beside it.
            if (item.left_msg_type == 2) {
                leftMsgText.text = item.left_msg;
                leftMsgText.visibility = View.VISIBLE
                leftUnitText.visibility = View.GONE
                leftAmountText.visibility = View.GONE
            } else {
                leftAmountText.text = item.left_msg
                leftUnitText.visibility = View.VISIBLE
                leftAmountText.visibility = View.VISIBLE
                leftMsgText.visibility = View.GONE
            }
            val rightText: TextView = itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_right_text)!!
            rightText.text = item.right_msg
            contentListLayout.addView(itemView)
            // Runs after the default branch above and overrides it. The unit is always hidden.
            // Type 2 moves left_msg into the amount view. Other types keep the amount and show the
            // cj_pay_chinese_text_yuan string in the message view.
            if (alternateStyle) {
                val leftMsgMidText: TextView = itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_mid_text)!!
                leftUnitText.visibility = View.GONE
                if (item.left_msg_type == 2) {
                    leftAmountText.visibility = View.VISIBLE
                    leftAmountText.text = item.left_msg
                    leftMsgText.visibility = View.GONE
                } else {
                    leftMsgText.visibility = View.VISIBLE
                    leftMsgText.text = leftMsgText.context.resources.getString(R.string.cj_pay_chinese_text_yuan)
                }
                // When isMsgShowAtLeft() is true, top_left_msg moves to the middle text view and
                // the top text is hidden.
                if (item.isMsgShowAtLeft()) {
                    leftMsgMidText.visibility = View.VISIBLE
                    leftMsgMidText.text = item.top_left_msg
                    leftTopText.visibility = View.GONE
                }
            }
        }
        return this
    }

    /**
     * Each callback is called from the throttled click handler of the matching view, which
     * initViews sets up.
     */
    interface OnKeepDialogListener {
        fun onCloseClick()
        fun onButtonClick()
        fun onVerifyClick()
    }
}
