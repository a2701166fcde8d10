/*
 * Wraps the floating profile video popup in a draggable rounded frame that follows the finger and
 * then snaps to a screen corner. dispatchTouchEvent records the down point and moves the popup
 * held by ProfileCardManager once the finger passes the touch slop. On release it calls
 * animateToPosition, which picks the nearest horizontal and vertical side and animates the popup
 * there. applyOrientation places the popup at once from given side flags, and saveSideState hands
 * the current flags back to ProfileCardManager. Every method first calls PatchProxy.proxy and runs
 * its own body only when that returns null.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.bytedance.sdk.open.aweme.openprofile.DisplayUtils
import com.bytedance.sdk.open.aweme.openprofile.ProfileCardManager
import com.bytedance.sdk.open.aweme.openprofile.ui.base.RoundedFrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

class FloatVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RoundedFrameLayout(context, attrs) {

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class; null unless set from outside.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Pixel margin kept between the popup and the top or bottom screen edge after snapping,
     * converted from 10dp on first use.
     */
    private val verticalGap by lazy {
        DisplayUtils.dp2px(context, 10f).toInt()
    }
    /**
     * Pixel margin kept from the left or right screen edge, converted from 20dp on first use.
     */
    private val horizontalGap by lazy {
        DisplayUtils.dp2px(context, 20f).toInt()
    }

    /**
     * Reset on ACTION_DOWN and set once the gesture passes the touch slop; only then does release
     * trigger snapping.
     */
    private var hasMoved = false
    private var isRightSide = false
    /**
     * Set when a secondary pointer lifts and cleared on UP or CANCEL, so drag moves stop for the
     * rest of a multi-finger gesture.
     */
    private var isMultiTouch = false

    /**
     * Screen coordinates of the down event, used only for the touch-slop test.
     */
    private var downRawX = 0f
    private var downRawY = 0f

    /**
     * Finger position inside this view at down; subtracting it from raw coordinates gives the
     * popup's top-left, with Y also shifted by the status bar height.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f

    private var targetX = 0
    private var targetY = 0

    /**
     * Checked by the touch handler: while it runs, a new down keeps the old drag state and moves
     * are not applied.
     */
    private var positionAnimator: ValueAnimator? = null

    /**
     * Together with isRightSide = false, the popup starts on the bottom-left side.
     */
    private var isBottomSide = true

    private fun getDefaultHorizontalGap(): Int {
        val patch1 = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            "ecf61220680a86e24cb99f5e104b8c6e"
        )
        if (patch1 != null) {
            return patch1.result as Int
        }
        return horizontalGap
    }

    private fun getDefaultVerticalGap(): Int {
        val patch1 = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            "cc2858189a51392d383f0e133078b472"
        )
        if (patch1 != null) {
            return patch1.result as Int
        }
        return verticalGap
    }

    /**
     * Stores isRightSide through setInProgress and isBottomSide through setEnabled; skipped when a
     * patch handles the call.
     */
    fun saveSideState() {
        val patch = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            "96c55f805ca4f283e461a660cbf7beb0"
        )
        if (patch == null) {
            ProfileCardManager.setInProgress(isRightSide)
            ProfileCardManager.setEnabled(isBottomSide)
        }
    }

    /**
     * A null argument keeps the current flag for that axis, so either side can be restored on its
     * own; the popup moves without animation.
     */
    fun applyOrientation(lastHD: Boolean?, lastVD: Boolean?) {
        val patch = PatchProxy.proxy(
            arrayOf(lastHD, lastVD),
            this,
            changeQuickRedirect,
            false,
            "460e8ad6ab6cae46fd479f79779682a0"
        )
        if (patch == null) {

            val videoView = ProfileCardManager.getInstance()?.popup
            val screenHeight = DisplayUtils.getRealScreenHeight(context)
            val screenWidth = DisplayUtils.getScreenWidth(context)

            lastHD?.let { isRightSide = it }
            lastVD?.let { isBottomSide = it }

            // Right side puts the popup's right edge one gap from the screen edge: width 1080, gap
            // 60, popup 300 gives 720; a missing popup counts as width 0.
            targetX = if (isRightSide) {
                screenWidth - getDefaultHorizontalGap() - (videoView?.getWidth() ?: 0)
            } else {
                getDefaultHorizontalGap()
            }

            targetY = if (isBottomSide) {
                screenHeight - getDefaultVerticalGap() - (videoView?.getHeight() ?: 0)
            } else {
                getDefaultVerticalGap()
            }

            videoView?.moveWithinScreen(targetX, targetY)

        }
    }

    /**
     * With isUpdateVideoSize true the side flags are kept and only the targets are recomputed for
     * the popup's current size; with false the side is chosen from the popup's centre.
     */
    fun animateToPosition(isUpdateVideoSize: Boolean) {

        val patch = PatchProxy.proxy(
            arrayOf<Any>(if (isUpdateVideoSize) 1.toByte() else 0.toByte()),
            this,
            changeQuickRedirect,
            false,
            "0779ec144331c0e2305df6b6c2de873d"
        )
        if (patch == null) {

            val videoView = ProfileCardManager.getInstance()?.popup
            val screenHeight = DisplayUtils.getRealScreenHeight(context)
            val screenWidth = DisplayUtils.getScreenWidth(context)
            if (!isUpdateVideoSize) {
                // The popup's centre is compared with the screen centre using integer division: x
                // 600 and width 300 give 750, more than 540 on a 1080-wide screen, so it goes
                // right.
                isRightSide = (videoView?.x ?: 0) + (videoView?.getWidth() ?: 0) / 2 > screenWidth / 2
                isBottomSide =
                    (videoView?.y ?: 0) + (videoView?.getHeight() ?: 0) / 2 > screenHeight / 2
            }
            targetX = if (isRightSide) {
                screenWidth - getDefaultHorizontalGap() - (videoView?.getWidth() ?: 0)
            } else {
                getDefaultHorizontalGap()
            }

            targetY = if (isBottomSide) {
                screenHeight - getDefaultVerticalGap() - (videoView?.getHeight() ?: 0)
            } else {
                getDefaultVerticalGap()
            }

            // 动画过渡到最近的侧边
            val animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("x", videoView?.x ?: 0, targetX),
                PropertyValuesHolder.ofInt("y", videoView?.y ?: 0, targetY)
            )

            // Each frame reads both animated values by their holder names and moves the popup
            // there.
            animator.addUpdateListener { anim ->

                val patchI = PatchProxy.proxy(
                    arrayOf(anim),
                    this,
                    changeQuickRedirect,
                    false,
                    "4813b8642afb275ad2b6cb9f1da7ccb8"
                )
                if (patchI == null) {
                    val animatedX = anim.getAnimatedValue("x") as Int
                    val animatedY = anim.getAnimatedValue("y") as Int
                    videoView?.moveWithinScreen(animatedX, animatedY)
                }


            }
            // Kept so dispatchTouchEvent can tell whether a snap is still running.
            this.positionAnimator = animator
            animator.start()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val patch =
            PatchProxy.proxy(
                arrayOf<Any?>(
                    event
                ),
                this,
                changeQuickRedirect,
                false,
                "b310e4621a135aac73bb9e7192df8797"
            )
        if (patch != null) {
            return patch.result as Boolean
        } else {

            // A null event is not handled and not passed on.
            event ?: return false

            when (event.actionMasked) {
                MotionEvent.ACTION_POINTER_UP -> {
                    this.isMultiTouch = true
                }

                MotionEvent.ACTION_DOWN -> {
                    // A down during a snap is passed on without recording new down coordinates or
                    // resetting hasMoved.
                    if (this.positionAnimator?.isRunning == true) {
                        return super.dispatchTouchEvent(event)
                    }
                    downRawX = event.rawX
                    downRawY = event.rawY
                    touchOffsetX =
                        event.x
                    touchOffsetY = event.y + DisplayUtils.getStatusBarHeight(context)
                    this.hasMoved = false

                }

                MotionEvent.ACTION_MOVE -> {
                    val videoView = ProfileCardManager.getInstance()?.popup
                    // Movement beyond the system touch slop on either axis counts as a drag.
                    val moved =
                        abs(event.rawX - downRawX) > ViewConfiguration.get(context).scaledTouchSlop ||
                                abs(event.rawY - downRawY) > ViewConfiguration.get(context).scaledTouchSlop
                    // The popup follows the finger only when no snap is running and no secondary
                    // pointer has lifted during this gesture.
                    if (moved && positionAnimator?.isRunning != true && !this@FloatVideoLayout.isMultiTouch) {
                        val x = event.rawX - touchOffsetX
                        val y = event.rawY - touchOffsetY
                        Log.d("FloatVideoLayout", "ACTION_MOVE x: $x  y: $y")


                        videoView?.moveWithinScreen(x.toInt(), y.toInt())

                    }
                    if (this.hasMoved || moved) {
                        this.hasMoved = true
                        return super.dispatchTouchEvent(event)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    this.isMultiTouch = false
                    // A tap that never passed the slop leaves the popup where it is.
                    if (hasMoved) {
                        animateToPosition(false)
                    }
                }
            }

            // Every event reaches the children, so taps still work inside the frame.
            return super.dispatchTouchEvent(event)
        }
    }


}
