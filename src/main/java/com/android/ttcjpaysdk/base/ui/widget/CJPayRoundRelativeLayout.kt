/*
 * Clips a RelativeLayout, and everything it draws, to a rectangle with rounded corners: all four,
 * or the pair on one side. The radius and roundMode XML attributes set the shape and are read once
 * in init. Each draw calls checkPathChanged, which rebuilds the clip path only when the size or
 * radius differs from the last build. The canvas is clipped to that path only while super.draw
 * runs. Mode "none" skips clipping and path building.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.android.ttcjpaysdk.base.ktextension.dpToPxFloat
import com.android.ttcjpaysdk.base.ui.R

class CJPayRoundRelativeLayout : RelativeLayout {

    /**
     * Defaults to "all" with a radius of 0, so nothing is visibly rounded until a radius attribute
     * is given.
     */
    private var mRoundMode: String = RoundMode.MODE_ALL.mode
    private var mPath: Path? = null
    private var mRadius: Int = 0
    /**
     * mLastRadius, mWidth and mHeight hold the values the current path was built from, so
     * checkPathChanged can tell when a rebuild is needed.
     */
    private var mLastRadius: Int = 0
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        mPath = path
        val array = context?.obtainStyledAttributes(attrs, R.styleable.CJPayRoundRelativeLayout)
        val count = array?.indexCount ?: 0
        for (i in 0 until count) {
            if (array != null) {
                val index = array.getIndex(i)
                when (index) {
                    R.styleable.CJPayRoundRelativeLayout_radius -> setCornerRadius(
                        array.getDimension(
                            index, 0f.dpToPxFloat(context)
                        ).toInt()
                    )
                    R.styleable.CJPayRoundRelativeLayout_roundMode -> setRoundMode(
                        array
                            .getString(index)
                    )
                }
            }
        }
    }

    private fun setRoundMode(roundMode: String?) {
        val mode = roundMode
        // A missing or empty roundMode keeps the default.
        if (mode.isNullOrEmpty()) return
        mRoundMode = mode
    }

    private fun setCornerRadius(radius: Int) {
        // A negative radius is ignored, so the previous value, 0 by default, stays.
        if (radius >= 0) {
            mRadius = radius
        }
    }

    private fun checkPathChanged() {
        // The mode is not part of this check; only size and radius changes trigger a rebuild.
        if (width == mWidth && height == mHeight && mLastRadius == mRadius) {
            return
        }

        mWidth = width
        mHeight = height
        mLastRadius = mRadius

        mPath?.reset()
        val rectF = RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
        val dir = Path.Direction.CW
        val mode = mRoundMode
        val radius = mRadius.toFloat()
        // Per-corner radii come in x,y pairs for top-left, top-right, bottom-right and
        // bottom-left; for example, MODE_LEFT with radius 16 gives [16,16,0,0,0,0,16,16]. A mode
        // string matching none of these adds no shape to the reset path.
        when (mode) {
            RoundMode.MODE_ALL.mode -> mPath?.addRoundRect(rectF, radius, radius, dir)
            RoundMode.MODE_LEFT.mode -> mPath?.addRoundRect(
                rectF,
                floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius), dir
            )
            RoundMode.MODE_TOP.mode -> mPath?.addRoundRect(
                rectF,
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), dir
            )
            RoundMode.MODE_RIGHT.mode -> mPath?.addRoundRect(
                rectF,
                floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f), dir
            )
            RoundMode.MODE_BOTTOM.mode -> mPath?.addRoundRect(
                rectF,
                floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius), dir
            )
            else -> {
            }
        }
    }

    override fun draw(canvas: Canvas) {
        if (mRoundMode == RoundMode.MODE_NONE.mode) {
            super.draw(canvas)
        } else {
            // Saving and restoring to this count keeps the clip from carrying over to whatever is
            // drawn on the canvas afterwards.
            val saved = canvas.save()
            this.checkPathChanged()
            mPath?.let { canvas.clipPath(it) }
            super.draw(canvas)
            canvas.restoreToCount(saved)
        }
    }

    enum class RoundMode(val mode: String, val description: String) {
        MODE_NONE("none", "无圆角"),
        MODE_ALL("all", "四个圆角"),
        MODE_LEFT("left", "左边两个圆角"),
        MODE_TOP("top", "上面两个圆角"),
        MODE_RIGHT("right", "右边两个圆角"),
        MODE_BOTTOM("bottom", "下面两个圆角")
    }
}
