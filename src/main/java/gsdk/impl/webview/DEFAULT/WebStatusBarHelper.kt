package gsdk.impl.webview.DEFAULT

import android.app.Activity
import android.view.View
import com.bytedance.ttgame.module.webview.R

/**
 * Keeps the web screen's status bar stub as tall as the status bar the window really has (it
 * changes with rotation and cutouts).
 */
object WebStatusBarHelper {
    fun attach(activity: Activity) {
        val decorView = activity.window?.decorView ?: return
        decorView.setOnApplyWindowInsetsListener { view: View, insets ->
            val stub = activity.findViewById<View>(R.id.status_bar_stub)
            val top = insets.systemWindowInsetTop
            if (stub != null && top > 0 && stub.layoutParams != null && stub.layoutParams.height != top) {
                stub.layoutParams = stub.layoutParams.apply { height = top }
            }
            view.onApplyWindowInsets(insets)
        }
    }
}
