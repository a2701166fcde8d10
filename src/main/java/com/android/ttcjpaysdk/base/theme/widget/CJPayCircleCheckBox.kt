/*
 * Its look comes from four fields; each setter changes one and calls invalidate, and onDraw
 * repaints from them, choosing one state by precedence and sizing every shape from the view's
 * smaller half-side.
 */
package com.android.ttcjpaysdk.base.theme.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * A round check box: checked is a filled circle with a tick (the theme's red in the new style,
 * else blue), unchecked is a grey ring when asked for and blank otherwise, unavailable is a
 * grey disc that no longer takes clicks.
 */
class CJPayCircleCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var iesNewStyle = false
    private var withCircleWhenUnchecked = false
    private var unavailable = false

    /**
     * A custom setter so that every change, including the one setUnavailable makes, repaints the
     * box.
     */
    var isChecked = false
        set(value) {
            field = value
            invalidate()
        }

    fun setIESNewStyle(newStyle: Boolean) {
        iesNewStyle = newStyle
        invalidate()
    }

    fun setWithCircleWhenUnchecked(withCircle: Boolean) {
        withCircleWhenUnchecked = withCircle
        invalidate()
    }

    /**
     * Clearing isChecked here goes through its setter, which calls invalidate; no method in this
     * class sets unavailable back to false.
     */
    fun setUnavailable() {
        unavailable = true
        isChecked = false
        isEnabled = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val stroke = resources.displayMetrics.density * 1.5f
        // The radius leaves room for the 1.5dp stroke: a 48x40px view at density 2 gives stroke 3,
        // cx 24, cy 20, r = 17.
        val r = minOf(cx, cy) - stroke
        // A view too small for the stroke draws nothing rather than a negative circle.
        if (r <= 0) return
        paint.strokeWidth = stroke
        // The branch order sets precedence: unavailable beats checked, checked beats the ring, and
        // an unchecked box without the ring draws nothing.
        when {
            unavailable -> {
                paint.style = Paint.Style.FILL
                paint.color = GREY
                canvas.drawCircle(cx, cy, r, paint)
            }
            isChecked -> {
                paint.style = Paint.Style.FILL
                paint.color = if (iesNewStyle) RED else BLUE
                canvas.drawCircle(cx, cy, r, paint)
                paint.style = Paint.Style.STROKE
                paint.color = WHITE
                val tick = Path()
                // Tick points are fractions of r, so the tick scales with the box.
                tick.moveTo(cx - r * 0.45f, cy)
                tick.lineTo(cx - r * 0.1f, cy + r * 0.35f)
                tick.lineTo(cx + r * 0.45f, cy - r * 0.3f)
                canvas.drawPath(tick, paint)
            }
            withCircleWhenUnchecked -> {
                paint.style = Paint.Style.STROKE
                paint.color = GREY
                canvas.drawCircle(cx, cy, r, paint)
            }
        }
    }

    private companion object {
        const val RED = 0xFFFE2C55.toInt()
        const val BLUE = 0xFF2A90D7.toInt()
        const val GREY = 0xFFC8C8C8.toInt()
        const val WHITE = 0xFFFFFFFF.toInt()
    }
}
