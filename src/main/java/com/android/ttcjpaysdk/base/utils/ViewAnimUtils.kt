/*
 * Runs view and window animations: slides, fades, height and scroll changes, and background colour
 * transitions, along with choosing a fragment transition and positioning a dialog window. Most
 * entry points hand off to a few workers. The slide and fade helpers pass screen-derived offsets
 * to animateProperty, and the mask and gray helpers pick colours for animateBackgroundColor or
 * animateCornerBackground. Every animating worker except animateScroll takes its easing from
 * getInterpolator. Each method, and each anonymous listener callback, first calls PatchProxy.proxy
 * with changeQuickRedirect. A non-null result makes it return at once, handing that result back
 * only where the method returns a value.
 */
package com.android.ttcjpaysdk.base.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

import androidx.fragment.app.FragmentTransaction

import com.android.ttcjpaysdk.base.ktextension.dpToPxFloat
import com.android.ttcjpaysdk.base.ktextension.isActivityAlive
import com.android.ttcjpaysdk.base.statusbar.StatusBarUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.JvmStatic

object ViewAnimUtils {

    // Robust hot-patch redirect
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Colour strings are in #RRGGBB or #AARRGGBB form and are turned into ints with
     * Color.parseColor at each use. The two gray values are only used by animateToDarkText.
     */
    private const val LIGHT_GRAY_COLOR = "#e8e8e8"
    private const val DARK_GRAY_COLOR = "#222222"
    /**
     * The mask and transparent colours are the two ends of the fade run by setMaskVisible and
     * animateMaskColor. Their order is swapped depending on whether the mask is being shown or
     * hidden.
     */
    const val MASK_COLOR = "#57000000"
    const val TRANSPARENT_COLOR = "#00000000"

    /**
     * Progress hooks for the animating methods. onStart runs from the animator's onAnimationStart
     * and onEnd from onAnimationEnd, so both run on the thread that started the animator.
     */
    interface AnimationCallback {
        fun onStart()
        fun onEnd()
    }

    /**
     * Values accepted by applyTransition. MODE_NONE, or any other unlisted number, leaves the
     * transaction untouched.
     */
    const val MODE_NONE = 0
    const val MODE_ONE = 1
    const val MODE_TWO = 2
    const val MODE_THREE = 3

    /**
     * Wraps createCornerRadii behind its own proxy check and returns its array unchanged. The
     * result is null when context is null.
     */
    private fun getCornerRadii(context: Context?): FloatArray? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context), null, changeQuickRedirect,
            true, "a34fa6023ea3229ed594cdfe8149f5b1"
        )
        // Only here and in the other value-returning methods is the proxy result used. The void
        // methods just return when it is non-null.
        if (patchProxyResult != null) {
            return patchProxyResult.result as FloatArray?
        }
        return createCornerRadii(context)
    }

    /**
     * Picks a transition for the given fragment transaction. For example, mode 2 hands the
     * transaction to TransitionAnimUtils.setSlideAnim, while mode 0 or 7 matches no branch and the
     * transaction is left as it was. This must be called before the transaction is committed for
     * the change to apply.
     */
    @JvmStatic
    fun applyTransition(mode: Int, transaction: FragmentTransaction) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(mode, transaction), null, changeQuickRedirect,
            true, "67ffe1c75f4a51f7ba686f699e1926c8"
        )
        if (patchProxyResult != null) {
            return
        }
        when (mode) {
            MODE_ONE -> TransitionAnimUtils.setAddRemoveAnim(transaction)
            MODE_TWO -> TransitionAnimUtils.setSlideAnim(transaction)
            MODE_THREE -> TransitionAnimUtils.setDialogFadeAnim(transaction)
        }
    }

    /**
     * Slides a view vertically by the full screen height. When visible is true, translationY runs
     * from the screen height to 0, so the view enters from below its laid-out position. When
     * visible is false it runs back out and ends GONE. Nothing happens when activity is null.
     */
    @JvmStatic
    fun slideVertically(
        view: View?,
        visible: Boolean,
        activity: Activity?,
        callback: AnimationCallback?
    ) {
        // Booleans go into the proxy argument array as a Byte of 1 or 0. The same encoding is used
        // in every method below that takes a flag.
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, (if (visible) 1 else 0).toByte(), activity, callback),
            null,
            changeQuickRedirect, true,
            "587b75fbce6ec26539a62f1e3a224890"
        )
        if (patchProxyResult != null) {
            return
        }
        activity?.let {
            isActivityAlive(it)
            // The screen height becomes the off-screen offset. For example, on a 2400px-tall
            // screen the view starts or ends 2400px below its resting place.
            slideVerticallyByOffset(view, visible, DensityUtils.getScreenHeight(it), callback)
        }
    }

    /**
     * Vertical slide with a caller-chosen distance, fixed at 300 ms. For example, offset 500 with
     * visible true animates translationY 500 to 0. With visible false it animates 0 to 500, and
     * the view is then set to GONE.
     */
    @JvmStatic
    fun slideVerticallyByOffset(
        view: View?,
        visible: Boolean,
        offset: Int,
        callback: AnimationCallback?
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, (if (visible) 1 else 0).toByte(), offset, callback),
            null,
            changeQuickRedirect,
            true,
            "bcdca8b28730c13f96965513822f0b14"
        )
        if (patchProxyResult != null) {
            return
        }
        animateProperty(
            view, "translationY", visible, offset.toFloat(), 0f, callback, 300
        )
    }

    /**
     * Horizontal counterpart of slideVertically. translationX runs between the screen width and 0,
     * so a shown view enters from the right, and a hidden view leaves to the right and ends GONE.
     * Nothing happens when activity is null.
     */
    @JvmStatic
    fun slideHorizontally(
        view: View?,
        visible: Boolean,
        activity: Activity?,
        callback: AnimationCallback?
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, (if (visible) 1 else 0).toByte(), activity, callback),
            null,
            changeQuickRedirect, true,
            "8e36b24b21f2e392da13cd317fadecb7"
        )
        if (patchProxyResult != null) {
            return
        }
        activity?.let {
            isActivityAlive(it)
            animateProperty(
                view, "translationX", visible, DensityUtils.getScreenWidth(it)
                    .toFloat(), 0f, callback, 300
            )
        }
    }

    /**
     * Fades a view over the caller's duration. Showing animates alpha 0 to 1 and hiding animates 1
     * to 0 followed by GONE. The activity is only required to be non-null. No activity measurement
     * goes into the values.
     */
    @JvmStatic
    fun fadeAlpha(
        view: View?,
        visible: Boolean,
        activity: Activity?,
        callback: AnimationCallback?,
        duration: Long
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, (if (visible) 1 else 0).toByte(), activity, callback, duration),
            null,
            changeQuickRedirect, true,
            "0f598c761a089a5fd77643deecfb0640"
        )
        if (patchProxyResult != null) {
            return
        }
        activity?.let {
            isActivityAlive(it)
            animateProperty(
                view, "alpha", visible, 0f, 1f, callback, duration
            )
        }
    }

    /**
     * Fades a view's plain background between TRANSPARENT_COLOR and MASK_COLOR over the default
     * 300 ms. Showing goes transparent to mask and hiding goes mask to transparent. The view is
     * made VISIBLE in both directions and is not hidden at the end, so a hidden mask stays in the
     * layout with a transparent background.
     */
    @JvmStatic
    fun setMaskVisible(view: View?, visible: Boolean) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, (if (visible) 1 else 0).toByte()),
            null,
            changeQuickRedirect,
            true,
            "b91951c9cb4d7c72636bc53f6647fa1d"
        )
        if (patchProxyResult != null) {
            return
        }
        animateBackgroundColor(
            view, Color.parseColor(if (visible) TRANSPARENT_COLOR else MASK_COLOR),
            Color.parseColor(if (visible) MASK_COLOR else TRANSPARENT_COLOR)
        )
    }

    /**
     * Despite the name, this animates the view's background colour from LIGHT_GRAY_COLOR to
     * DARK_GRAY_COLOR over 250 ms. It does not change any text colour, and it takes no callback.
     */
    @JvmStatic
    fun animateToDarkText(view: View?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view),
            null,
            changeQuickRedirect,
            true,
            "8ab6ce36305b30ec8a0a502577f9efe6"
        )
        if (patchProxyResult != null) {
            return
        }
        animateBackgroundColor(
            view, Color.parseColor(LIGHT_GRAY_COLOR), Color.parseColor(DARK_GRAY_COLOR), 250
        )
    }

    /**
     * Animates a view's background through ObjectAnimator's "backgroundColor" property, which
     * drives View.setBackgroundColor on each frame. This replaces any existing background drawable
     * with a solid colour. It does nothing when view is null.
     */
    @JvmStatic
    fun animateBackgroundColor(
        view: View?,
        colorFrom: Int,
        colorTo: Int,
        duration: Long = 300L,
        callback: AnimationCallback? = null
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, colorFrom, colorTo, duration, callback),
            null,
            changeQuickRedirect,
            true,
            "db456fc5f4d80e3446f166dcf6097d87"
        )
        if (patchProxyResult != null) {
            return
        }
        try {
            view?.let {
                // Forced visible before starting so that a GONE or INVISIBLE view actually shows
                // the colour change.
                it.visibility = View.VISIBLE
                val colorAnimation =
                    ObjectAnimator.ofInt(it, "backgroundColor", colorFrom, colorTo)
                colorAnimation.duration = duration
                getInterpolator()?.let { interpolator ->
                    colorAnimation.interpolator = interpolator
                }
                // Needed because colours are packed ARGB ints. Plain int interpolation between
                // them would pass through unrelated colours, while ArgbEvaluator blends each
                // channel separately.
                colorAnimation.setEvaluator(ArgbEvaluator())
                colorAnimation.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animation), this,
                            changeQuickRedirect, false,
                            "0e81e4dd79dc692487d7afb8ae7b3feb"
                        ) != null
                        if (redirect) {
                            return
                        }
                        super.onAnimationStart(animation)
                        callback?.onStart()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animation), this,
                            changeQuickRedirect, false,
                            "9f910342f5d5e45463596230c5462e7c"
                        ) != null
                        if (redirect) {
                            return
                        }
                        super.onAnimationEnd(animation)
                        callback?.onEnd()
                    }
                })
                colorAnimation.start()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Animates layoutParams.height from fromHeight to toHeight, for example 0 to 600 px, calling
     * requestLayout each frame so the parent re-measures. The view must already have layout params
     * by the time the first frame runs. Nothing happens when view is null.
     */
    @JvmStatic
    fun animateHeight(
        view: View?,
        fromHeight: Int,
        toHeight: Int,
        duration: Long,
        callback: AnimationCallback? = null
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, fromHeight, toHeight, duration, callback),
            null,
            changeQuickRedirect,
            true,
            "28a2fe3f323a97f907a25dcfaf6d61e0"
        )
        if (patchProxyResult != null) {
            return
        }
        try {
            view?.let {
                it.visibility = View.VISIBLE
                val animator = ValueAnimator.ofInt(fromHeight, toHeight)
                animator.duration = duration
                getInterpolator()?.let { interpolator ->
                    animator.interpolator = interpolator
                }
                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animator: ValueAnimator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animator), this,
                            changeQuickRedirect, false,
                            "ed7294db9b252b9cefda5b8b99290d05"
                        ) != null
                        if (redirect) {
                            return
                        }
                        // ofInt makes animatedValue a boxed Int, so the cast holds for values
                        // produced by this animator.
                        val value = animator?.animatedValue as Int
                        // The height is written into the existing LayoutParams object rather than
                        // a new one. It takes effect through the requestLayout on the next line.
                        view.layoutParams.height = value
                        view.requestLayout()
                    }
                })
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animation), this,
                            changeQuickRedirect, false,
                            "66a34e3a224ff9ee3a4be5a1c4436023"
                        ) != null
                        if (redirect) {
                            return
                        }
                        super.onAnimationStart(animation)
                        callback?.onStart()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animation), this,
                            changeQuickRedirect, false,
                            "aaedb712d4a59c99164071b7007c37bf"
                        ) != null
                        if (redirect) {
                            return
                        }
                        super.onAnimationEnd(animation)
                        callback?.onEnd()
                    }
                })
                animator.start()
            }

        } catch (e: Exception) {

        }
    }



    /**
     * Rounded-corner version of setMaskVisible. It fades between TRANSPARENT_COLOR and MASK_COLOR
     * using the default 300 ms and passes the corner shape source drawableResId through to
     * animateCornerBackground.
     */
    @JvmStatic
    fun animateMaskColor(
        view: View?,
        visible: Boolean,
        drawableResId: Int,
        callback: AnimationCallback? = null
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, (if (visible) 1 else 0).toByte(), drawableResId, callback),
            null,
            changeQuickRedirect,
            true,
            "2c26a47c56de6484e8e13de758b655ac"
        )
        if (patchProxyResult != null) {
            return
        }
        animateCornerBackground(
            view, Color.parseColor(if (visible) TRANSPARENT_COLOR else MASK_COLOR),
            Color.parseColor(if (visible) MASK_COLOR else TRANSPARENT_COLOR),
            drawableResId, callback = callback
        )
    }

    /**
     * Animates a colour like animateBackgroundColor, but paints it into a GradientDrawable with
     * rounded corners instead of a solid colour. This keeps the corners of the mask shaped. The
     * colour is produced by a ValueAnimator, and on each frame the update listener builds the
     * drawable and sets it as the view background.
     */
    @JvmStatic
    fun animateCornerBackground(
        view: View?,
        colorFrom: Int,
        colorTo: Int,
        drawableResId: Int,
        duration: Long = 300L,
        callback: AnimationCallback? = null
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, colorFrom, colorTo, drawableResId, duration, callback),
            null,
            changeQuickRedirect,
            true,
            "2cda14a042254607ff9d4d0c6c794676"
        )
        if (patchProxyResult != null) {
            return
        }
        try {
            view?.let {
                it.visibility = View.VISIBLE
                val animator = ValueAnimator.ofInt(colorFrom, colorTo)
                animator.duration = duration
                getInterpolator()?.let { interpolator ->
                    animator.interpolator = interpolator
                }
                // As in animateBackgroundColor, ArgbEvaluator blends the packed colour channels
                // instead of treating the colour as one integer.
                animator.setEvaluator(ArgbEvaluator())
                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animatedValue: ValueAnimator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animatedValue), this,
                            changeQuickRedirect, false,
                            "597adb238f38bbcd92619558d2063975"
                        ) != null
                        if (redirect) {
                            return
                        }
                        // A safe cast is used here, so a non-Int animated value simply skips the
                        // frame.
                        val color = animatedValue?.animatedValue as? Int
                        color?.let { param ->
                            val gradientDrawable = GradientDrawable()
                            // Reuse the corner radii of the given drawable when available
                            val cornerRadii =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    val nextCornerRadii =
                                        (view.context.resources.getDrawable(drawableResId) as? GradientDrawable)
                                            .let { drawable ->
                                                if (drawable != null) {
                                                    // The fallback is used when the resource is not a
                                                    // GradientDrawable or defines no per-corner radii.
                                                    // For example, a resource shape with a single
                                                    // uniform radius returns null here.
                                                    drawable.cornerRadii ?: getCornerRadii(view.context)
                                                } else {
                                                    getCornerRadii(view.context)
                                                }
                                            }
                                    nextCornerRadii

                                } else {
                                    getCornerRadii(view.context)
                                }
                            // If no radii can be produced, which happens only when the
                            // context-based fallback returns null, the frame leaves the background
                            // untouched.
                            cornerRadii?.let {
                                gradientDrawable.cornerRadii = it
                                gradientDrawable.setColor(param)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    view.background = gradientDrawable
                                }
                            }
                        }
                    }
                })
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animation), this,
                            changeQuickRedirect, false,
                            "13015da7dfe16ff2f770482731c5c8e6"
                        ) != null
                        if (redirect) {
                            return
                        }
                        super.onAnimationStart(animation)
                        callback?.onStart()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animation), this,
                            changeQuickRedirect, false,
                            "02c92c9520a6c3479cd1b8a685629a42"
                        ) != null
                        if (redirect) {
                            return
                        }
                        super.onAnimationEnd(animation)
                        callback?.onEnd()
                    }
                })
                animator.start()
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Builds the fallback radii array in GradientDrawable order: pairs of x and y radius for
     * top-left, top-right, bottom-right and bottom-left. The first four entries give the top
     * corners 8 dp, converted to pixels through dpToPxFloat. The last four keep the bottom corners
     * square. A null context gives a null array.
     */
    @JvmStatic
    private fun createCornerRadii(context: Context?): FloatArray? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(context),
            null,
            changeQuickRedirect,
            true,
            "d2ed637d93c33285165f729c779fc4ea"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as FloatArray?
        }
        val radius = 8f
        val list = context?.let {
            floatArrayOf(
                radius.dpToPxFloat(context),
                radius.dpToPxFloat(context),
                radius.dpToPxFloat(context),
                radius.dpToPxFloat(context),
                0f,
                0f,
                0f,
                0f
            )
        }
        return list
    }

    /**
     * Shared worker for the slide and fade helpers. When visible is true it animates propertyName
     * from fromValue to toValue. When visible is false it animates from toValue back to fromValue
     * and sets the view to GONE at the end. An empty propertyName or a null view does nothing. The
     * name is resolved by ObjectAnimator through the view's float setter, such as setTranslationY
     * or setAlpha.
     */
    @JvmStatic
    fun animateProperty(
        view: View?, propertyName: String, visible: Boolean,
        fromValue: Float, toValue: Float,
        callback: AnimationCallback?, duration: Long
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(
                view, propertyName, (if (visible) 1 else 0).toByte(), fromValue, toValue,
                callback, duration
            ),
            null,
            changeQuickRedirect, true,
            "a1de31c1aa049c481ff5e5dcec575bfa"
        )
        if (patchProxyResult != null) {
            return
        }
        try {
            view?.takeIf { !TextUtils.isEmpty(propertyName) }?.let {
                // The view is made VISIBLE even for a hide animation, so the outgoing motion is
                // seen before it is set to GONE.
                it.visibility = View.VISIBLE
                val animator = ObjectAnimator.ofFloat(
                    it, propertyName, if (visible) fromValue else toValue,
                    if (visible) toValue else fromValue
                )
                animator.duration = duration
                getInterpolator()?.let { interpolator ->
                    animator.interpolator = interpolator
                }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animation), this,
                            changeQuickRedirect, false,
                            "8858c568c7b9c404cb31fcfb3a5dccdc"
                        ) != null
                        if (redirect) {
                            return
                        }
                        super.onAnimationStart(animation)
                        callback?.onStart()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(animation), this,
                            changeQuickRedirect, false,
                            "f62c9395cba6c4e8f5f79e75c47757af"
                        ) != null
                        if (redirect) {
                            return
                        }
                        super.onAnimationEnd(animation)
                        // onAnimationEnd also runs after a cancel, so a cancelled hide still ends
                        // with the view GONE and onEnd still fires.
                        if (!visible) {
                            it.visibility = View.GONE
                        }
                        callback?.onEnd()
                    }
                })

                animator.start()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Scrolls a view along one axis from scrollStart by scrollDistance over duration, keeping the
     * other axis at its current scroll offset. A distance of 0 or a null view does nothing. No
     * interpolator or callback is set, so the animator's default easing applies and the caller
     * gets no completion signal.
     */
    @JvmStatic
    fun animateScroll(
        view: View?,
        vertical: Boolean,
        scrollDistance: Int,
        scrollStart: Int,
        duration: Long
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(view, (if (vertical) 1 else 0).toByte(), scrollDistance, scrollStart, duration),
            null,
            changeQuickRedirect,
            true,
            "f12f2095223ff7797abc34071d8c2583"
        )
        if (patchProxyResult != null) {
            return
        }
        view?.let {
            view.takeIf { scrollDistance != 0 }?.let { target ->
                val animator = ValueAnimator.ofInt(0, 1)
                animator.duration = duration

                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(value: ValueAnimator) {
                        val redirect = PatchProxy.proxy(
                            arrayOf(value), this,
                            changeQuickRedirect, false,
                            "cd7b0c9e57d1e451019f2ee1eb1c9970"
                        ) != null
                        if (redirect) {
                            return
                        }
                        // Each frame computes the position as scrollStart plus scrollDistance
                        // times the fraction, truncated to an int. For example, start 100,
                        // distance 300 and fraction 0.5 gives scrollTo at 250 on the chosen axis.
                        value?.animatedFraction?.let { floatValue ->
                            target.scrollTo(
                                if (vertical) target.scrollX
                                else (scrollStart + scrollDistance * floatValue).toInt(),
                                if (vertical) (scrollStart + floatValue * scrollDistance).toInt()
                                else target.scrollY
                            )
                        }
                    }
                })
                animator.start()
            }
        }
    }

    /**
     * Applies a window animation style resource to the window. A null window is ignored.
     */
    @JvmStatic
    fun setWindowAnimations(window: Window?, animRes: Int) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(window, animRes),
            null,
            changeQuickRedirect,
            true,
            "74bddfb4ec5bbc50f035acc3b979267d"
        )
        if (patchProxyResult != null) {
            return
        }
        window?.setWindowAnimations(animRes)
    }

    /**
     * Places a dialog window so that its content sits vertically centred below the status bar. The
     * window switches to TOP gravity with a computed y offset. When no usable offset can be
     * computed, the window falls back to CENTER gravity. A null window is left unchanged.
     */
    @JvmStatic
    fun centerWindow(window: Window?, context: Context?, contentHeight: Int = 0) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(window, context, contentHeight),
            null,
            changeQuickRedirect,
            true,
            "90026bc188dc22cc24788f1b30895685"
        )
        if (patchProxyResult != null) {
            return
        }
        window?.let {
            (context as? Activity)?.let { activity ->
                activity.takeIf { isActivityAlive(activity) }
                    ?.let { activity ->
                        window.decorView.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                            ),
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                            )
                        )
                        val height =
                            if (contentHeight > 0) contentHeight else window.decorView.measuredHeight
                        // For example, screen height 2000, content height 800 and status bar
                        // height 80 give (2000 - 800) / 2 - 80 = 520, so the window top is placed
                        // 520 px down with TOP gravity.
                        val margin = (DensityUtils.getScreenHeight(activity) - height) / 2 -
                                StatusBarUtils.getStatusBarHeight(activity)
                        // A zero or negative height or margin, such as content taller than the
                        // screen, drops to the CENTER branch below.
                        height.takeIf { height > 0 && margin > 0 }
                            ?.let { height ->
                                window.attributes.y = margin
                                window.setGravity(Gravity.TOP)
                                // This return skips the CENTER fallback. Any path that does not
                                // reach it, including a non-Activity context or an activity that
                                // is not alive, ends with CENTER gravity.
                                return
                            }
                    }
            }
            window.setGravity(Gravity.CENTER)
            return
        }
    }

    /**
     * Returns the easing curve used by the animating helpers except animateScroll. From API 21 it
     * is a cubic Bezier PathInterpolator with control points (0.25, 0.1) and (0.25, 1.0), and
     * older versions use AccelerateDecelerateInterpolator. A new instance is created on every
     * call, so animators do not share one.
     */
    @JvmStatic
    fun getInterpolator(): Interpolator? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            null,
            changeQuickRedirect,
            true,
            "bc0990a89ae703dde095dc5c9898129d"
        )
        if (patchProxyResult != null) {
            return patchProxyResult.result as Interpolator?
        }
        val interpolator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)
            } else {
                AccelerateDecelerateInterpolator()
            }
        return interpolator
    }

    /**
     * Shows or hides a view either instantly or with a full-screen slide: vertical by default,
     * horizontal when vertical is false. The caller gets no callback in either mode. A null
     * activity makes the call do nothing, even in the non-animated mode.
     */
    @JvmStatic
    fun showOrHideView(
        activity: Activity?,
        view: View?,
        animated: Boolean,
        visible: Boolean,
        vertical: Boolean = true
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(
                activity, view, (if (animated) 1 else 0).toByte(),
                (if (visible) 1 else 0).toByte(), (if (vertical) 1 else 0).toByte()
            ),
            null,
            changeQuickRedirect,
            true,
            "f62dbbec3d47e901a609f73413d0264a"
        )
        if (patchProxyResult != null) {
            return
        }
        activity?.let {
            if (animated) {
                // The slide is posted to the view's queue rather than started directly, so it runs
                // after pending layout work. Because it runs later, the activity's finishing state
                // is checked again at run time. A null view means nothing is posted.
                view?.post(object : Runnable {
                    override fun run() {
                        val redirect = PatchProxy.proxy(
                            arrayOf(), this,
                            changeQuickRedirect,
                            false,
                            "4b34ec28c21b1ed51db166a632e05670"
                        ) != null
                        if (redirect) {
                            return
                        }
                        it.takeIf { !it.isFinishing }
                            ?.let { activity ->
                                if (vertical) slideVertically(view, visible, activity, null)
                                else slideHorizontally(view, visible, activity, null)
                            }
                    }
                })
            } else {
                // The non-animated path uses GONE rather than INVISIBLE for hiding, matching the
                // end state of the animated hide.
                view?.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }
}
