/*
 * Detects the soft keyboard appearing and disappearing by comparing the window's visible
 * display-frame height from one global layout to the next. A drop of at least 200 pixels reports
 * shown, and a rise of the same size reports hidden. release clears the view and callback, so
 * later layouts find nothing to measure and notify no one.
 */
package gsdk.impl.webview.DEFAULT

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.abs

internal class KeyboardLayoutListener(private var view: View?, private var callback: KeyboardVisibilityCallback?) :
    ViewTreeObserver.OnGlobalLayoutListener {

    var lastHeight = 0
    private var keyboardShown = false
    private val threshold = 200
    private val visibleFrame = Rect()

    override fun onGlobalLayout() {
        val rect = Rect()
        view?.getWindowVisibleDisplayFrame(rect)
        // The reference frame is taken only once, from the first layout that has a size. Only
        // right and bottom are set, so its height equals bottom.
        if (visibleFrame.height() == 0 || visibleFrame.width() == 0) {
            visibleFrame.right = rect.right
            visibleFrame.bottom = rect.bottom
        }
        val height = rect.height()
        // A lastHeight of 0 means the baseline was reset (KeyboardWatcher.onHeightChanged does
        // this). The current height then becomes the baseline and produces no event.
        if (lastHeight == 0) {
            lastHeight = height
        }
        // Full-frame layouts are ignored while the keyboard is hidden
        if (!keyboardShown && (height == visibleFrame.height() || height == visibleFrame.width())) {
            return
        }
        // For example, going from 1920 to 1100 is a change of 820, which reports shown. A change
        // of 150 reports nothing.
        if (abs(lastHeight - height) >= threshold) {
            if (lastHeight > height) {
                keyboardShown = true
                callback?.onKeyboardShown()
            } else {
                keyboardShown = false
                callback?.onKeyboardHidden()
            }
        }
        // The baseline is updated even when no event fires, so a run of small steps never adds up
        // to a report.
        lastHeight = height
    }

    fun release() {
        view = null
        callback = null
    }
}
