/*
 * Builds its three views in code when constructed; the setters only change their image, text or
 * visibility. Both images share one click handler that passes the tapped view to every added
 * listener, in the order they were added, so a listener tells the images apart by the view or its
 * id. Only the left image is given an id (cj_pay_back_view).
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.R

/**
 * A cashier page's title bar: a back image on the left (cj_pay_back_view), the title in the middle,
 * an image on the right. A click on an image goes to the listeners added.
 */
class LabelTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    interface ViewClickListener {
        fun onClickListener(view: View)
    }

    private val listeners = ArrayList<ViewClickListener>()
    private val leftImage = ImageView(context)
    private val titleView = TextView(context)
    private val rightImage = ImageView(context)

    init {
        // The 44 dp square for the images and the title's height, in pixels: density 2.0 gives 88.
        val size = (44 * resources.displayMetrics.density).toInt()
        leftImage.id = R.id.cj_pay_back_view
        leftImage.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        leftImage.contentDescription = context.getString(R.string.cj_pay_close)
        addView(leftImage, LayoutParams(size, size).apply { addRule(ALIGN_PARENT_LEFT) })
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 17f
        titleView.setTextColor(0xFF161823.toInt())
        // The title's height matches the images, so the three line up in one row.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, size).apply { addRule(CENTER_IN_PARENT) })
        addView(rightImage, LayoutParams(size, size).apply { addRule(ALIGN_PARENT_RIGHT) })
        for (image in listOf(leftImage, rightImage)) {
            // The list is read at click time, so listeners added later also receive clicks.
            image.setOnClickListener { v -> listeners.forEach { it.onClickListener(v) } }
        }
    }

    fun settitleText(title: String?) {
        titleView.text = title
    }

    fun setLeftImageView(resId: Int) {
        leftImage.setImageResource(resId)
    }

    /**
     * The right image is visible by default, but no drawable is set for it here.
     */
    fun setRightImageVisible(visible: Boolean) {
        rightImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun addViewClickListener(listener: ViewClickListener) {
        listeners.add(listener)
    }
}
