/*
 * Hosts a real-name verification web page in a full-screen activity. The URL from the intent loads
 * into an AgentWeb-managed WebView, and a JS bridge module built from a statically stored callback
 * is registered on it. The intent's "status" extra picks a step, which decides whether the title
 * shows after each page load and what closing does. onCreate builds views, then the bridge, then
 * routes back presses to close; onDestroy unregisters the bridge and destroys the WebView. The SDK
 * config's screen orientation chooses the layout and, for landscape, a fixed window size.
 */
package com.bytedance.ttgame.module.compliance.impl.realname.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback
import com.bytedance.ttgame.module.compliance.impl.realname.R
import com.bytedance.ttgame.module.compliance.impl.realname.bridge.RealNameBridgeModule
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import gsdk.impl.compliance.realname.SoftKeyboardResizer
import gsdk.impl.compliance.realname.RealNameEventLogger
import gsdk.impl.compliance.realname.RealNameLog
import gsdk.impl.compliance.realname.VerifyRetainDialog

/**
 * 实名认证弹窗
 */

class VerifyDialog : AppCompatActivity(), View.OnClickListener {
    enum class Step {
        // 认证主页面
        VERIFY_MAIN,
        // 协议页面
        VERIFY_PROTOCOL
    }

    companion object {
        const val TAG = "VerifyDialog"

        /**
         * Held statically and read both when the bridge is built and when closing from the main
         * step, which dereferences it with !!, so setCallback must run before the activity is
         * launched.
         */
        private var callback: IRealNameCallback? = null

        fun setCallback(iRealNameCallback: IRealNameCallback) {
            callback = iRealNameCallback
        }
    }

    private var step = Step.VERIFY_MAIN

    private var fromEntrance = false
    private lateinit var mRealNameBridgeModule: RealNameBridgeModule

    private var webView: WebView? = null
    private var agentWeb: AgentWeb.PreAgentWeb? = null

    private lateinit var mClose: ImageView
    private lateinit var mTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A status extra of 1 selects the protocol step; any other value, including a missing
        // extra (default 0), gives the main step.
        step = if (intent.getIntExtra("status", 0) == 1) {
            Step.VERIFY_PROTOCOL
        } else {
            Step.VERIFY_MAIN
        }

        val entranceType = intent.getIntExtra("entrance_type", 0)
        Log.e("verifydialog", "onCreate: $entranceType")
        // Only entrance_type 1 counts as from the entrance; it makes closing the main step report
        // cancellation directly instead of showing the retain dialog.
        fromEntrance = (entranceType == 1)
        initViews()
        initBridge()
        // This local name shadows the companion callback only inside onCreate; close() still reads
        // the companion field.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                RealNameLog.debug(TAG, "onBackPressed")
                close()
            }

        }
        onBackPressedDispatcher.addCallback(this, callback)

    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {
        val mainInternalService =
            ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService
        // Only the exact value "sensorPortrait" picks the portrait layout; any other value,
        // including null, inflates the landscape one.
        val view = if ("sensorPortrait" == (mainInternalService.sdkConfig.screenOrientation)) {
            layoutInflater.inflate(R.layout.verify_dialog, null)
        } else {
            layoutInflater.inflate(R.layout.verify_dialog_land, null)
        }
        setContentView(view)

        mClose = view.findViewById<ImageView>(R.id.img_close)!!
        mClose.setOnClickListener(this)

        mTitle = view.findViewById<TextView>(R.id.tv_title)!!
        val webViewParent = view.findViewById<FrameLayout>(R.id.webview_parent)
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(webViewParent, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setAgentWebWebSettings(
                (ModuleManager.getService(
                    IMainInternalService::class.java
                        )!! as IMainInternalService).generateWebSettings()
            )
            .setWebViewClient(object : WebViewClient() {
                // 页面加载完成后设置标题的显示
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    updateTitleVisibility()
                }
            })
            .closeWebViewClientHelper()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()
        // Loads the url extra and keeps the resulting WebView; initBridge later fetches the same
        // WebView again from agentWeb.
        webView = agentWeb?.go(intent.getStringExtra("url"))?.webCreator?.webView

        SoftKeyboardResizer.install(this)

        // 设置全屏幕，不显示状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // 系统UI可见性变化时，重新设置全屏幕flag
        window.decorView.setOnSystemUiVisibilityChangeListener { _ ->
            val uiFlag =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 5894 else 1799

            window.decorView.systemUiVisibility = uiFlag
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun initBridge() {
        // Any exception during bridge setup is only logged, so the page still loads without the
        // bridge registered.
        try {
            mRealNameBridgeModule = RealNameBridgeModule(callback)
            webView = agentWeb?.get()?.webCreator?.webView
            webView?.let {
                JsBridgeManager.delegateJavaScriptInterface(it)
                JsBridgeManager.registerJsBridgeWithWebView(mRealNameBridgeModule, it)
            }
        } catch (e: Exception) {
            RealNameLog.error(TAG, "real name bridge init error.")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_close -> {
                close()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the bridge from the same WebView it was registered on before destroying that
        // WebView.
        webView?.let { JsBridgeManager.unregisterJsBridgeWithWebView(mRealNameBridgeModule, it) }
        webView?.destroy()
    }

    fun close() {
        // Main step not from entrance shows the retain dialog and keeps this activity open; main
        // step from entrance sends onResult with error -475001 and the localized cancel message,
        // then finishes; protocol step finishes without calling the callback.
        if (step == Step.VERIFY_MAIN) {
            if (!fromEntrance) {
                VerifyRetainDialog.setCallback(callback)
                RealNameEventLogger.logRetainPopupShow(true)
                VerifyRetainDialog().show(this)
            } else {
                val message = this.applicationContext.resources.getString(R.string.gsdk_account_real_name_authentication_cancel)
                callback!!.onResult(GSDKError(-475001, message))
                finishDialog()
            }
        } else {
            finishDialog()
        }
    }

    private fun finishDialog() {
        webView?.destroy()
        // The isFinishing check stops finish from running again when close is triggered more than
        // once.
        if (!isFinishing) {
            finish()
        }
    }

    private fun updateTitleVisibility() {
        RealNameLog.debug(TAG, "loadUI")
        // Runs after every page finish, so the title stays hidden on the main step and shown on
        // the protocol step, whichever page is loaded.
        when (step) {
            Step.VERIFY_MAIN -> {
                mTitle.visibility = View.GONE
            }
            Step.VERIFY_PROTOCOL -> {
                mTitle.visibility = View.VISIBLE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val orientation =
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?)?.sdkConfig?.screenOrientation
        // Only "sensorLandscape" resizes the window; width and height come from fixed dimension
        // resources and are applied through updateViewLayout once the window is attached.
        if ("sensorLandscape" == orientation) {
            val view = window.decorView
            val layoutParams = view.layoutParams as WindowManager.LayoutParams
            layoutParams.height = applicationContext.resources.getDimensionPixelSize(
                R.dimen.gsdk_verify_dialog_layout_landscape_height
            )
            layoutParams.width = applicationContext.resources.getDimensionPixelSize(
                R.dimen.gsdk_verify_dialog_layout_landscape_width
            )
            windowManager.updateViewLayout(view, layoutParams)
        }
    }
}
