/*
 * Keeps the activity's first content view sized to the part of the window the soft keyboard leaves
 * visible. install hooks a global-layout listener, and each layout pass records the size seen
 * first, picks a target height from it and the orientation, then resizes when the visible height
 * has changed.
 */
package gsdk.impl.compliance.realname

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min

/**
 * Shrinks the activity's content view to the area left visible by the soft keyboard.
 */
class SoftKeyboardResizer private constructor(activity: Activity) {
    private val contentView: View
    private val contentParams: FrameLayout.LayoutParams
    private var lastVisibleHeight = 0
    private var fullHeight = 0
    private var fullWidth = 0
    private var targetHeight = 0
    private var firstLayout = true

    init {
        // The first child of the content frame is taken, so install must follow setContentView;
        // the listener lambda keeps this instance alive though install drops it.
        contentView = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
        contentView
            .viewTreeObserver
            .addOnGlobalLayoutListener { onGlobalLayout(this) }
        contentParams = contentView.layoutParams as FrameLayout.LayoutParams
    }

    private fun resizeForKeyboard() {
        val visibleHeight = visibleHeight
        // requestLayout below triggers another layout pass; this guard stops passes with an
        // unchanged visible height from resizing again.
        if (visibleHeight != lastVisibleHeight) {
            val rootHeight = contentView
                .rootView
                .height
            // Example: root 2000 and visible 1200 give 800, above 500, so height becomes 1200;
            // visible 1900 gives 100, so height goes back to targetHeight.
            val keyboardHeight = rootHeight - visibleHeight
            // A loss of more than a quarter of the root height is taken as an open keyboard
            if (keyboardHeight > rootHeight / 4) {
                contentParams.height = rootHeight - keyboardHeight
            } else {
                contentParams.height = targetHeight
            }
            contentView.requestLayout()
            lastVisibleHeight = visibleHeight
        }
    }

    private val visibleHeight: Int
        get() {
            val r = Rect()
            contentView.getWindowVisibleDisplayFrame(r)
            return r.bottom - r.top
        }

    private val isLandscape: Boolean
        get() {
            val r = Rect()
            contentView
                .rootView
                .getWindowVisibleDisplayFrame(r)
            return r.width() > r.height()
        }

    companion object {
        fun install(activity: Activity) {
            SoftKeyboardResizer(activity)
        }

        private fun onGlobalLayout(resizer: SoftKeyboardResizer) {
            // The size seen on the first layout is the size without keyboard
            if (resizer.firstLayout) {
                resizer.fullHeight = resizer.contentView.height
                resizer.fullWidth = resizer.contentView.width
                resizer.firstLayout = false
            }
            // Landscape takes the shorter first-seen side and portrait the longer: first-seen 1080
            // by 2000 gives 1080 in landscape and 2000 in portrait.
            resizer.targetHeight = if (resizer.isLandscape) min(resizer.fullHeight, resizer.fullWidth) else max(resizer.fullHeight, resizer.fullWidth)
            resizer.resizeForKeyboard()
        }
    }
}
