package gsdk.impl.webview.DEFAULT

/**
 * Told by KeyboardLayoutListener when the soft keyboard comes up or goes down.
 */
internal interface KeyboardVisibilityCallback {
    fun onKeyboardShown()

    fun onKeyboardHidden()
}
