/*
 * Base activity that builds a screen in a fixed order: measure orientation, inflate the subclass
 * layout, capture its root view, style the status bar, then run the subclass init hooks. The
 * landscape flag is computed once in onCreate and read by setStatusBar and subclasses. Each method
 * first asks PatchProxy whether to skip its own body.
 */
package com.ss.android.dypay.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.dypay.utils.StatusBarUtils

abstract class DyPayBaseActivity : AppCompatActivity() {

    var rootView: ViewGroup? = null
        private set

    private var landscape = false

    protected fun isLandscape(): Boolean = landscape

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy.proxy returns non-null, the whole body is skipped, including
        // super.onCreate and the layout setup.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "b3dc087e6bd325e4d2fb144c4a331342")
            != null) {
            return
        }
        super.onCreate(savedInstanceState)
        val displayMetrics = resources.displayMetrics
        // For example, 1920x1080 gives true, while a square screen of 1080x1080 gives false.
        landscape = displayMetrics.widthPixels > displayMetrics.heightPixels
        // setContentView must run before setRootView, which reads the content view's first child.
        // setRootView must run before setStatusBar, which pads rootView.
        setContentView(getLayout())
        setRootView()
        setStatusBar(getStatusBarColor())

        initData()
        initViews()
        initActions()
    }

    private fun setRootView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "03b1e92d16bee8697394818e7d3f0e11")
            != null) {
            return
        }
        val container =
            window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // rootView stays null if the content container is empty or its first child is not a
        // ViewGroup.
        if (container != null && container.childCount > 0) {
            val view = container.getChildAt(0)
            if (view is ViewGroup) {
                rootView = view
            }
        }
    }

    private fun setStatusBar(color: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(color), this, changeQuickRedirect, false, "415c6353416ac4f367e9cc4b75248326")
            != null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // This assignment replaces any earlier systemUiVisibility flags rather than adding to
            // them.
            decorView.systemUiVisibility = option
            if (landscape && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            }
        }
        // This call runs on every API level, even where the Lollipop window block is skipped, and
        // is passed rootView even when it stayed null.
        StatusBarUtils.setViewStatusBarPadding(this, rootView, true, !landscape)
    }

    abstract fun getLayout(): Int

    abstract fun getStatusBarColor(): Int

    /**
     * The three hooks do nothing by default and run in order data, views, actions, after the
     * window is styled.
     */
    open fun initData() {}

    open fun initViews() {}

    open fun initActions() {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
