package gsdk.impl.webview.DEFAULT

import android.view.View
import android.view.ViewTreeObserver

internal class KeyboardWatcher {

    var viewTreeObserver: ViewTreeObserver? = null
    var listener: KeyboardLayoutListener? = null

    var currentHeight: Int? = 0

    fun attach(view: View?, height: Int?, listener: KeyboardVisibilityCallback) {
        viewTreeObserver = view?.viewTreeObserver
        currentHeight = height
        this.listener = KeyboardLayoutListener(view, listener)
        viewTreeObserver?.addOnGlobalLayoutListener(this.listener)
    }

    /**
     * A new height zeroes the listener's baseline, so the next layout pass re-measures instead of
     * comparing against the old size.
     */
    fun onHeightChanged(height: Int?) {
        if (height != currentHeight) {
            listener?.lastHeight = 0
            currentHeight = height
        }
    }

    fun detach() {
        listener?.release()
        listener = null
        viewTreeObserver = null
    }
}
