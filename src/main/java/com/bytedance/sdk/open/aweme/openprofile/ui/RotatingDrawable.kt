/*
 * Wraps another drawable and spins it around the centre of its bounds, one full turn per second.
 * start configures an infinite linear animator running from 0 to 360 and starts it. The animator's
 * listener stores the current angle and invalidates, and draw rotates the canvas by that angle
 * before drawing the wrapped drawable. stop removes the listeners and cancels the animator, so a
 * later start registers a single new listener.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

open class RotatingDrawable(drawable: Drawable) : DrawableWrapperCompat(drawable), Animatable {

    private var rotation = 0f
    private var scale = 0f

    private var running = false
    private val matrix = Matrix()

    fun getMatrix(): Matrix {
        return matrix
    }

    fun setScale(value: Float) {
        scale = value
    }

    fun getScale(): Float {
        return scale
    }

    override fun draw(canvas: Canvas) {
        if (drawable == null) {
            return
        }
        // Save and restore keep the rotation from affecting anything drawn afterwards on the same
        // canvas.
        canvas.save()
        canvas.rotate(
            rotation,
            (bounds.left + bounds.right) / 2f,
            (bounds.top + bounds.bottom) / 2f
        )

        drawable?.draw(canvas)
        canvas.restore();
    }


    /**
     * An integer animator, so the rotation advances in whole-degree steps.
     */
    private val animator = ValueAnimator.ofInt(0, 360)

    override fun isRunning(): Boolean {
        return running;
    }

    override fun onBoundsChange(bounds: Rect) {

        super.onBoundsChange(bounds)
        bounds?.let { bounds1 ->
            // 按较短边与内部图片固有尺寸之比计算缩放
            scale = if (bounds1.width() < bounds1.height())
                // Example: 100x200 bounds with a wrapped image 50 wide give a scale of 100/50 =
                // 2.0; if there is no wrapped drawable, the divisor is 1.
                bounds1.width().toFloat() / (drawable?.intrinsicWidth ?: 1)
            else bounds1.height().toFloat() / (drawable?.intrinsicHeight ?: 1)
        }
    }

    override fun start() {

        // Returning early while running stops repeated start calls from stacking extra update
        // listeners.
        if (running) {
            return
        }
        animator.apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {

                    rotation = (animation.animatedValue as Int).toFloat()
                    invalidateSelf()
                }
            })
        }
        animator.start()
        running = true
        return
    }

    override fun stop() {

        running = false
        animator.removeAllUpdateListeners()
        animator.cancel()
        return
    }




}
