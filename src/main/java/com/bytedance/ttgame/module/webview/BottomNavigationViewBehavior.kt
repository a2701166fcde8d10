package com.bytedance.ttgame.module.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Slides the web screen's bottom bar out while the page scrolls down and back in while it scrolls
 * up; the listener hears the bar and the scrolled view after each move.
 */
class BottomNavigationViewBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
) : CoordinatorLayout.Behavior<View>(context, attrs) {

    private var onScrollListener: ((View, View) -> Unit)? = null

    fun setOnScrollListener(listener: (hideBar: View, scrolled: View) -> Unit) {
        onScrollListener = listener
    }

    private var bar: View? = null

    /** Shows the bar again at once. */
    fun reset() {
        bar?.translationY = 0f
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        bar = child
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        bar = child
        val translation = (child.translationY + dy).coerceIn(0f, child.height.toFloat())
        if (translation != child.translationY) {
            child.translationY = translation
        }
        onScrollListener?.invoke(child, target)
    }
}
