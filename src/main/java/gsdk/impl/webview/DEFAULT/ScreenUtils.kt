package gsdk.impl.webview.DEFAULT

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Status bar, navigation bar and fullscreen helpers of the web screen.
 */
object ScreenUtils {
    private const val NAV_BAR_MODE_GESTURAL = 2

    /** A transparent status bar the page draws under. */
    fun setupStatusBar(activity: Activity?) {
        val window = activity?.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun getStatusBarHeight(context: Context?): Float {
        if (context == null) return 0f
        return ViewUtils2.getStatusBarHeight(context).toFloat()
    }

    /** Height of the navigation bar at the bottom of the screen, 0 when it has none. */
    fun getBottomInset(context: Context?): Int {
        if (context == null) return 0
        val res = context.resources
        val showId = res.getIdentifier("config_showNavigationBar", "bool", "android")
        if (showId > 0 && !res.getBoolean(showId)) return 0
        val modeId = res.getIdentifier("config_navBarInteractionMode", "integer", "android")
        if (modeId > 0 && res.getInteger(modeId) == NAV_BAR_MODE_GESTURAL) return 0
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Hides the system bars; they come back for a while on a swipe. */
    fun applyFullscreen(window: Window?) {
        val decorView = window?.decorView ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
