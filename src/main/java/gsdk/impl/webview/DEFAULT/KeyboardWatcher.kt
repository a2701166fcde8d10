package gsdk.impl.webview.DEFAULT

import android.view.View
import android.view.ViewTreeObserver

internal class KeyboardWatcher {

    var viewTreeObserver: ViewTreeObserver? = null
    var listener: KeyboardLayoutListener? = null
    private var view: View? = null

    var currentHeight: Int? = 0

    fun attach(view: View?, height: Int?, listener: KeyboardVisibilityCallback) {
        viewTreeObserver = view?.viewTreeObserver
        this.view = view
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
        // The observer taken before the view was attached is merged into the window's and dies,
        // so the listener is removed from the view's current one.
        view?.viewTreeObserver?.let { if (it.isAlive) it.removeOnGlobalLayoutListener(listener) }
        listener?.release()
        listener = null
        viewTreeObserver = null
        view = null
    }
}
