package com.bytedance.ttgame.sdk.module.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView

/**
 * Base of the SDK's full-screen panels. The screen keeps the orientation the game is configured
 * with ("sensorLandscape" or "sensorPortrait"); any other value leaves the system's choice.
 */
abstract class CnBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        when (provideScreenOrientation()) {
            "sensorLandscape" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            "sensorPortrait" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    private var loadingView: LoadingView? = null

    /** Shows the loading spinner over the panel (once, however often it is asked for). */
    fun showLoading() {
        if (isFinishing) return
        val view = loadingView ?: LoadingView(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar).apply {
            setCancelable(false)
            loadingView = this
        }
        if (!view.isShowing) view.show()
    }

    fun dismissLoadingDialog() {
        loadingView?.let { if (it.isShowing) it.dismiss() }
        loadingView = null
    }

    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
    }

    /** The orientation the panel shows in. */
    protected open fun provideScreenOrientation(): String? = null

    /** The id of the panel's root view. */
    abstract fun getRootResId(): Int
}
