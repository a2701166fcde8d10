/*
 * Draws a rounded rectangle filled with a bitmap shader and slides a flash image horizontally
 * across the view in a single sweep. init reads the corner radius and a duration in seconds from
 * styled attributes. It then builds the paint, the matrix and a 0-to-1 animator whose updates
 * shift the shader and redraw. The shader and bounds exist only after onSizeChanged decodes the
 * image, and that method then posts startAnim when the width is positive.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.android.ttcjpaysdk.base.ui.R

class FlashLightingView : View {

    private var flashPaint: Paint? = null
    private var bitmapShader: BitmapShader? = null
    private var bitmap: Bitmap? = null
    private var gradientMatrix: Matrix? = null
    private var rect: RectF? = null
    private var valueAnimator:ValueAnimator? = null
    private var roundedCornerSize: Float = 0f
    private var animDuration = 4.0f

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.FlashLightingView, defStyle, 0
        )
        roundedCornerSize = attributes.getDimension(
            R.styleable.FlashLightingView_roundedCornerRadius, roundedCornerSize
        )
        animDuration = attributes.getFloat(R.styleable.FlashLightingView_animationDuration, animDuration)
        attributes.recycle()

        flashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        gradientMatrix = Matrix()
        rect = RectF()

        // Sweeps the flash bitmap horizontally across the view's width
        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator?.apply {
            repeatCount = 0
            duration = if (animDuration > 0) (animDuration * 1000).toLong() else 4000L
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    try {
                        val value = animator.animatedValue as Float
                        // The offset is the fraction times the width, so a fraction of 0.5 on a
                        // 300 px view shifts the image 150 px right; CLAMP repeats the bitmap's
                        // edge pixels outside the image.
                        gradientMatrix?.setTranslate(value * width, 0f)
                        bitmapShader?.setLocalMatrix(gradientMatrix)
                        postInvalidate()
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            })
        }
    }

    fun startAnim() {
        valueAnimator?.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            // The image is decoded again on each size change; if decoding throws, the previous
            // bitmap stays in use.
            bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.cj_pay_flick_icon)
        } catch (e: Exception) {
            // ignore
        }
        bitmap?.let {
            bitmapShader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            flashPaint?.shader = bitmapShader
            // LIGHTEN keeps the lighter of source and destination per channel, so the flash only
            // brightens what lies under it.
            flashPaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
            rect?.set(0f, 0f, w.toFloat(), h.toFloat())
            // Posting defers the start until after the current layout pass; with repeatCount 0,
            // each qualifying size change starts one sweep again.
            if (w > 0) {
                post(object : Runnable {
                    override fun run() {
                        startAnim()
                    }
                })
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            rect?.let { rect ->
                flashPaint?.let {
                    // Until onSizeChanged sets it, rect is empty, so nothing visible is drawn.
                    canvas?.drawRoundRect(rect, roundedCornerSize, roundedCornerSize, it)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
