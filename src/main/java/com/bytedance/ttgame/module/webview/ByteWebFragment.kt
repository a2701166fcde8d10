/*
 * Hosts a WebView with a collapsible title bar and a bottom bar of back, forward, refresh and
 * close buttons, and serves as the WebViewHost that JS bridges call to navigate, open URLs, show
 * or hide bars and change orientation. onViewCreated creates a new NestedScrollAgentWebView in the
 * static sharedWebView, wires the chrome and page clients into AgentWeb, loads the KEY_PATH
 * argument and applies that URL's query flags. Each later page start goes back through handleUrl,
 * so hide_title_bar, hide_nav_bar and orientation apply again on every navigation. onResume
 * registers the four JS bridges on sharedWebView and onDestroyView unregisters them. titleVisible
 * and bottomVisible hold the requested bar state, so keyboard and rotation handlers bring back
 * only bars meant to be shown.
 */
package com.bytedance.ttgame.module.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.auth.AuthConfigBridge
import com.bytedance.sdk.bridge.js.spec.g
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView

import gsdk.impl.webview.DEFAULT.PageWebViewClient
import gsdk.impl.webview.DEFAULT.ChromeListener
import gsdk.impl.webview.DEFAULT.CustomCallbackBridge
import gsdk.impl.webview.DEFAULT.WebViewTracker
import gsdk.impl.webview.DEFAULT.H5ChooseFilePresenter
import gsdk.impl.webview.DEFAULT.KeyboardWatcher
import gsdk.impl.webview.DEFAULT.KeyboardVisibilityCallback
import gsdk.impl.webview.DEFAULT.ScreenUtils
import gsdk.impl.webview.DEFAULT.WebViewTitleBridge
import gsdk.impl.webview.DEFAULT.BrowserJsCallback
import gsdk.impl.webview.DEFAULT.UrlChecker
import gsdk.impl.webview.DEFAULT.PageStartedListener
import gsdk.impl.webview.DEFAULT.WebViewUtils
import gsdk.impl.webview.DEFAULT.ActivityStack
import gsdk.impl.webview.DEFAULT.CommandDispatcher
import gsdk.impl.webview.DEFAULT.WebSettingsFactory
import gsdk.impl.webview.DEFAULT.WebViewHost
import gsdk.impl.webview.DEFAULT.WebViewBridge

import org.json.JSONObject

/**
 * Listens for nav button clicks, chrome callbacks (title, progress) and page starts, and answers
 * bridge calls through the WebViewHost overrides further down.
 */
class ByteWebFragment : Fragment(), View.OnClickListener, ChromeListener, PageStartedListener, WebViewHost {


    /**
     * Set once in initAgentWeb; until then every navigation method reaches it through safe calls
     * and does nothing.
     */
    private var agentWeb: AgentWeb? = null

    /**
     * Created lazily in registerJsBridges on the first onResume and reused after that;
     * onDestroyView unregisters only the ones that are non-null.
     */
    private var jsAuthHandler: AuthConfigBridge? = null
    private var jsPlugin: WebViewTitleBridge? = null
    private var jsBridgePlugin: WebViewBridge? = null

    private var jsEventPlugin: CustomCallbackBridge? = null
    /**
     * Assigned at the start of onViewCreated, before initAgentWeb hands it to the builder; reading
     * it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mGChromeClient: GChromeClient

    /**
     * Created by setupKeyboardListener and detached in onDetach; onConfigurationChanged passes it
     * each new orientation.
     */
    private var keyboardHelper: KeyboardWatcher? = null

    /**
     * onPageFinished enables these from the WebView's history after each load; onViewCreated
     * disables them at first.
     */
    private var backButton: ImageView? = null
    private var forwardButton: ImageView? = null

    /**
     * Natural height of web_title, measured in onViewCreated before landscape collapses it to 0;
     * setTitleBarVisible and the return to portrait restore this value.
     */
    private var titleHeight: Int = 0
    /**
     * Maps view id to view. Only non-null lookups are stored, so an id missing from the layout is
     * searched again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Matched against the orientation query value in setOrientation; any other non-empty value
     * selects free sensor rotation.
     */
    private val landscapeValue = "landscape"
    private val portraitValue = "portrait"

    /**
     * Only exactly "1" or "0" in hide_title_bar or hide_nav_bar changes a bar; an absent parameter
     * or any other value leaves the bar as it is.
     */
    private val hideFlagOn = "1"
    private val hideFlagOff = "0"

    /**
     * Bottom padding used in place of the measured bottom inset for the one device model that
     * isPixel3XlModel matches, when the keyboard opens in landscape.
     */
    private val defaultBottomPadding = 171

    /**
     * Starts at -1 so the first onConfigurationChanged always sees a change and resets the bottom
     * bar.
     */
    private var lastOrientation = -1 // 上一次的横竖屏


    /**
     * Requested visibility, not what is on screen now. The keyboard handler may hide the bars for
     * a while without changing these, and it restores only the bars whose flag is true.
     */
    private var titleVisible = true
    private var bottomVisible = true

    companion object {
        /**
         * Static, so it outlives any single fragment. Each onViewCreated replaces it with a fresh
         * WebView, and getSharedWebView returns the latest one.
         */
        private var sharedWebView: WebView? = null

        /**
         * The bundle becomes the fragment's arguments. This class reads KEY_PATH, KEY_TITLE,
         * KEY_IS_SECOND_WEBVIEW_ACTIVITY, KEY_FROM_SOURCE and the two scrollbar-hidden ints from
         * it.
         */
        fun newInstance(bundle: Bundle?): ByteWebFragment {
            val fragment = ByteWebFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun getSharedWebView(): WebView? {
            return sharedWebView
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(R.layout.gsdk_webview_byte_fragment, container, false)


    /**
     * Order matters here. The chrome client and page listener must exist before initAgentWeb
     * passes them to the builder. sharedWebView must be created and delegated before initAgentWeb
     * installs it with setWebView. titleHeight must be measured before landscape sets the title
     * height to 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mGChromeClient = GChromeClient().apply {
            setChooseFilePresenter(H5ChooseFilePresenter(activity))
            setChromeListener(this@ByteWebFragment)
        }

        // Routes every onPageStarted back into handleUrl, so each navigated URL can toggle the
        // bars or orientation.
        webViewClient.setPageListener(this@ByteWebFragment)

        // The second back button appears only when openUrl launched this screen, because openUrl
        // sets that flag to true.
        backButton = findViewCached(R.id.btn_back) as ImageView?
        if (arguments?.getBoolean(WebViewService.KEY_IS_SECOND_WEBVIEW_ACTIVITY) == true) {
            findViewCached(R.id.btn_second_back)?.visibility = View.VISIBLE
        }

        forwardButton = findViewCached(R.id.btn_forward) as ImageView?

        val title = arguments?.getString(WebViewService.KEY_TITLE)

        findViewCached(R.id.tv_title)?.let {
            (it as TextView).text = title
        }

        findViewCached(R.id.btn_back)?.setOnClickListener(this)
        findViewCached(R.id.btn_second_back)?.setOnClickListener(this)
        // Back and forward stay disabled until onPageFinished checks the history.
        findViewCached(R.id.btn_back)?.isEnabled = false
        findViewCached(R.id.btn_forward)?.setOnClickListener(this)
        findViewCached(R.id.btn_forward)?.isEnabled = false
        findViewCached(R.id.btn_refresh)?.setOnClickListener(this)
        findViewCached(R.id.btn_close)?.setOnClickListener(this)
        ScreenUtils.setupStatusBar(activity)

        adjustStatusBarHeight()
        // The rollback drawable gets explicit bounds of icon size × icon size, because
        // setCompoundDrawables draws nothing for a drawable without bounds. It sits left of the
        // close text with the given padding.
        val close_drawable = resources.getDrawable(R.drawable.gsdk_icon_web_rollback)
        val close_compound_padding =
            resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_padding)
        val close_icon_size = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_size)

        close_drawable.setBounds(0, 0, close_icon_size, close_icon_size)
        (findViewCached(R.id.btn_close) as TextView?)?.setCompoundDrawables(
            close_drawable, null, null, null,
        )
        (findViewCached(R.id.btn_close) as TextView?)?.compoundDrawablePadding =
            close_compound_padding
        // A new WebView is made each time the view is created, replacing any one left by an
        // earlier fragment.
        sharedWebView = NestedScrollAgentWebView(activity)
        // The JavaScript interface is delegated on the raw WebView before AgentWeb wraps it.
        JsBridgeManager.delegateJavaScriptInterface(sharedWebView!!)
        // When the service runs in a separate process, the command dispatcher connects to the core
        // service using the application context.
        if (WebViewService.isDetachedProcess) {
            CommandDispatcher.getInstance().connectCoreService(ModuleManager.getAppContext())
        }
        initAgentWeb(view)
        setupKeyboardListener()

        //进入全屏
        findViewCached(R.id.web_title)?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        titleHeight = findViewCached(R.id.web_title)?.measuredHeight ?: titleHeight
        val isLandscape = resources.configuration?.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
        // Same landscape handling as onConfigurationChanged, for a screen that starts out in
        // landscape: collapse the title to height 0 and go fullscreen.
        if (isLandscape) {
            findViewCached(R.id.web_title)?.let {
                it.layoutParams = it.layoutParams?.apply {
                    height = 0
                }
            }
            enterFullscreen()
        }

        (findViewCached(R.id.web_bottom)!!.layoutParams as CoordinatorLayout.LayoutParams).behavior.let {
            (it as BottomNavigationViewBehavior).setOnScrollListener { hideBar, webview ->
                if (hideBar.translationY >= hideBar.height) {
                    notifyNavBarVisible(false, webview as WebView)
                } else if (hideBar.translationY <= 0) {
                    notifyNavBarVisible(true, webview as WebView)
                }
            }
        }

        // Applies the launch URL's query flags. The load itself already began in initAgentWeb.
        handleUrl(sharedWebView!!, arguments?.getString(WebViewService.KEY_PATH))
    }

    /**
     * Sizes the status_bar_stub spacer, whose parent must be a RelativeLayout, to the status bar
     * height converted with toInt.
     */
    private fun adjustStatusBarHeight() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
        (findViewCached(R.id.status_bar_stub)!!.layoutParams as RelativeLayout.LayoutParams).let {
            it.height = statusBarHeight.toInt()
            findViewCached(R.id.status_bar_stub)!!.layoutParams = it
        }
    }

    /**
     * 这里统一处理URL，有些页面需要传递特殊screen参数
     */
    override fun onPageStarted(view: WebView, url: String?) = handleUrl(view, url)

    fun handleUrl(view: WebView, path: String?) {
        WebViewService.logUtil?.let {
            it.i("handleUrl", path)
        }
        if (path == null || path.isEmpty()) {
            val logService = WebViewService.gLogService
            logService?.let {
                it.i("gsdk_webview_service", "handleUrl url is null or empty")
            }
            return
        }

        if (path.startsWith("chrome")) {
            return
        }

        val uri = Uri.parse(path)
        // A path like "/data/data/x" has no scheme, so isOpaque is false for it; the prefix checks
        // catch it.
        if (uri.isOpaque || path.startsWith("/data/data") || path.startsWith("file:")) {
            if (((agentWeb?.webCreator?.webView?.canGoBack()) == true)) {
                agentWeb?.back()
            } else {
                ActivityStack.instance.finishAllActivities()
            }
            Toast.makeText(
                activity,
                getString(R.string.gsdk_webview_invalid_url), Toast.LENGTH_SHORT,
            ).show()
            return
        }

        val hide_title_bar = uri.getQueryParameter("hide_title_bar")
        when (hide_title_bar) {
            hideFlagOn -> setTitleBarVisible(false)
            hideFlagOff -> setTitleBarVisible(true)
        }

        val hide_nav_bar = uri.getQueryParameter("hide_nav_bar")
        when (hide_nav_bar) {
            hideFlagOn -> setNavBarVisible(false)
            hideFlagOff -> setNavBarVisible(true)
        }

        val orientation = uri.getQueryParameter("orientation")
        // setOrientation returns at once for a null value, so URLs without the parameter keep the
        // current orientation.
        setOrientation(orientation)
    }

    /**
     * Builds {"visible": true|false} and passes it, with the event name and the WebView, to g.b.a.
     * Any exception is only printed.
     */
    private fun notifyNavBarVisible(visible: Boolean, view: WebView) {
        try {
            val json = JSONObject()
            json.put("visible", visible)
            g.b.a("view.onNavBarVisible", json, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The watcher gets the decor view and the current orientation. When the keyboard opens in
     * landscape, bars flagged visible become GONE and the WebView's parent gets bottom padding. In
     * portrait the bars stay VISIBLE. When the keyboard closes, flagged bars return and the
     * padding goes back to 0.
     */
    private fun setupKeyboardListener() {
        keyboardHelper = KeyboardWatcher().apply {
            attach(
                activity?.window?.decorView,
                activity?.resources?.configuration?.orientation,
                object : KeyboardVisibilityCallback {
                    override fun onKeyboardShown() {
                        WebViewService.gLogService?.d("gsdk_webview_service", "keyboard up")
                        if (titleVisible) {
                            findViewCached(R.id.web_title)?.let {
                                it.visibility =
                                    if (activity?.resources?.configuration?.orientation ==
                                        Configuration.ORIENTATION_LANDSCAPE
                                    ) View.GONE else View.VISIBLE
                            }
                        }
                        if (bottomVisible) {
                            findViewCached(R.id.web_bottom)?.let {
                                it.visibility =
                                    if (activity?.resources?.configuration?.orientation ==
                                        Configuration.ORIENTATION_LANDSCAPE
                                    ) View.GONE else View.VISIBLE
                            }
                        }
                        val isLandscape = activity?.resources?.configuration?.orientation ==
                                Configuration.ORIENTATION_LANDSCAPE
                        if (isLandscape) {
                            // The padding starts from the bottom inset and is replaced by
                            // defaultBottomPadding on the one matched model.
                            var padding = ScreenUtils.getBottomInset(context)
                            if (isPixel3XlModel()) {
                                padding = defaultBottomPadding
                            }

                            // The cast throws when the WebView has no parent, and the catch only
                            // logs it, so the padding step is skipped.
                            try {
                                (getSharedWebView()?.parent as ViewGroup).setPadding(
                                    0, 0, 0,
                                    padding,
                                )
                            } catch (e: Exception) {
                                WebViewService.gLogService?.d("gsdk_webview_service", "onKeyBordUp: $e")
                            }
                        }
                    }

                    override fun onKeyboardHidden() {
                        WebViewService.gLogService?.d("gsdk_webview_service", "keyboard down")
                        if (titleVisible) {
                            findViewCached(R.id.web_title)?.let {
                                it.visibility = View.VISIBLE
                            }
                        }
                        if (bottomVisible) {
                            findViewCached(R.id.web_bottom)?.let {
                                it.visibility = View.VISIBLE
                            }
                        }

                        try {
                            (getSharedWebView()?.parent as ViewGroup).setPadding(
                                0, 0, 0,
                                0,
                            )
                        } catch (e: Exception) {
                            WebViewService.gLogService?.d("gsdk_webview_service", "onKeyBordDown: $e")
                        }
                    }
                },
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Detaches the keyboard watcher attached in setupKeyboardListener.
        keyboardHelper?.detach()
    }

    /**
     * Requires an exact match on both the brand and the model string.
     */
    private fun isPixel3XlModel(): Boolean {
        return Build.BRAND == "google" && Build.MODEL == "Pixel 3 XL"
    }

    /**
     * In landscape the title collapses to 0 and the window goes fullscreen. In portrait the window
     * leaves fullscreen, the title gets back titleHeight only if it is meant to be visible, and
     * the keyboard padding is cleared.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 通知键盘模式监听帮助类横竖屏模式变化
        keyboardHelper?.onHeightChanged(newConfig.orientation)
        // 处理web_title横屏时全屏，竖屏恢复原状
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewCached(R.id.web_title)?.let {
                it.layoutParams = it.layoutParams?.apply {
                    height = 0
                }
            }
            enterFullscreen()
        } else {
            exitFullscreen()
            if (titleVisible) {
                findViewCached(R.id.web_title)?.let {
                    it.layoutParams = it.layoutParams?.apply {
                        height = titleHeight
                    }
                }
            }
            try {
                (sharedWebView?.parent as ViewGroup).setPadding(
                    0, 0, 0,
                    0,
                )
            } catch (e: Exception) {
                WebViewService.gLogService?.d("gsdk_webview_service", "onConfigurationChanged: $e")
            }
        }

        // Runs only when the bottom bar is meant to be visible and the orientation really changed.
        // It expands the app bar without animation, sets translationY to 0 and resets the
        // behavior, so a bar scrolled away before rotation shows again.
        if (bottomVisible && newConfig.orientation != lastOrientation) {
            (findViewCached(R.id.web_title_container) as? AppBarLayout)?.setExpanded(true, false)
            (findViewCached(R.id.web_bottom)!!).translationY = 0f
            var layoutParams = findViewCached(R.id.web_bottom)?.layoutParams
            (layoutParams as CoordinatorLayout.LayoutParams).behavior.let {
                (it as BottomNavigationViewBehavior).reset()
            }
        }

        // Recorded even when no reset happened, so the next rotation compares against the current
        // orientation.
        lastOrientation = newConfig.orientation
    }


    /**
     * 进入全屏
     *
     */
    private fun enterFullscreen() {
        if (activity != null) {
            val activity = activity!!
            val lp = activity.window.attributes
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            activity.window.attributes = lp

            ScreenUtils.applyFullscreen(activity.window)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activity.window.attributes = activity.window.attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }
    }

    /**
     * 退出全屏
     *
     */
    private fun exitFullscreen() {
        // Clears the FLAG_FULLSCREEN window flag; a null activity or window skips it.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    /**
     * If sharedWebView has become null, it is refilled from AgentWeb's WebView before the bridges
     * are registered. Registration and the page-visible event happen on every resume.
     */
    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        if (sharedWebView == null) {
            sharedWebView = agentWeb?.webCreator?.webView
        }
        super.onResume()
        registerJsBridges()
        notifyPageVisibility(true)
    }

    /**
     * The cache service must be available (!!). With is_web_share false, the WebView pauses, the
     * page gets an invisible event and the keyboard is hidden. With it true, the WebView keeps
     * running, onResume re-registers bridges and sends visible, and the flag is reset so only one
     * pause is skipped.
     */
    override fun onPause() {
        var isWebShare =
            ModuleManager.getService<ICacheService>(ICacheService::class.java)!!
                .getBoolean("gsdk_cache_repo", "is_web_share", false)!!
        if (!isWebShare) {
            sharedWebView?.onPause()
        }
        super.onPause()
        if (!isWebShare) {
            notifyPageVisibility(false)
            hideSoftInput(activity)
        } else {
            onResume();
            ModuleManager.getService<ICacheService>(ICacheService::class.java)!!
                .putBoolean("gsdk_cache_repo", "is_web_share", false)
        }
    }

    /**
     * Detaches the title callback installed in registerJsBridges.
     */
    override fun onDestroy() {
        super.onDestroy()

        jsPlugin?.setJsCallback(null)
    }

    /**
     * Forwards the result to the file chooser presenter, so a page's file input receives the
     * chosen file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.mGChromeClient.getChooseFilePresenter()?.dispatchActivityResult(
            requestCode, resultCode,
            data,
        )
    }


    /**
     * The WebView joins web_root at index 1 with ScrollingViewBehavior, so it scrolls beneath the
     * AppBarLayout. A scrollbar-hidden value of 0 shows that scrollbar and any other value hides
     * it; horizontal_scrollbar_hidden=1 disables the horizontal one. Both values go into the cache
     * so openUrl can pass them on.
     */
    private fun initAgentWeb(view: View) {
        val path: String? = arguments?.getString(WebViewService.KEY_PATH)
        val rootView: CoordinatorLayout =
            view.findViewById<CoordinatorLayout>(R.id.web_root)!!
        val layoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
        var horizontalScrollBarHidden = arguments?.getInt("horizontal_scrollbar_hidden", 0) ?: 0
        var verticalScrollBarHidden = arguments?.getInt("vertical_scrollbar_hidden", 0) ?: 0
        ModuleManager.getService<ICacheService>(ICacheService::class.java)?.putInt(
            "gsdk_cache_repo",
            "horizontal_scrollbar_hidden",
            horizontalScrollBarHidden
        )
        ModuleManager.getService<ICacheService>(ICacheService::class.java)?.putInt(
            "gsdk_cache_repo",
            "vertical_scrollbar_hidden",
            verticalScrollBarHidden
        )

        sharedWebView?.setVerticalScrollBarEnabled(verticalScrollBarHidden == 0)
        sharedWebView?.setHorizontalScrollBarEnabled(horizontalScrollBarHidden == 0)

        val builder: AgentWeb.CommonBuilder = AgentWeb.with(this)
            .setAgentWebParent(rootView, 1, layoutParams)
            .useDefaultIndicator()
            .setWebView(sharedWebView)
            .setWebViewClient(webViewClient)
            .setAgentWebWebSettings(WebSettingsFactory.create())
            .setWebChromeClient(mGChromeClient)
            .closeWebViewClientHelper()


        // go(path) starts the load with the raw KEY_PATH argument; handleUrl later applies its
        // flags.
        agentWeb = builder.createAgentWeb()
            .ready()
            .go(path)

        enableWebDebugging()
        allowMixedContent()
    }

    /**
     * 设置是否开启webview debug
     */
    private fun enableWebDebugging() {
        val coreInternalService =
            ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!
        val isDebugMode: Boolean = coreInternalService.isDebug
        if (isDebugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * 允许混合内容。sdk21之后，https页面混入http图片会加载失败
     */
    private fun allowMixedContent() {
        // Mixed-content compatibility mode is set on the WebView AgentWeb created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agentWeb?.webCreator?.webView?.settings?.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * A property initializer, so it exists once construction ends, before onViewCreated uses it.
     * Each finished load reports webview_loading_result with result 1 and error_code 0. It then
     * syncs the back and forward buttons with the history.
     */
    private val webViewClient = object : PageWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("gsdk_webview_service", "-----onPageFinished: ")
            try {
                val json = JSONObject()
                json.put("result", 1)
                json.put("error_code", 0)
                json.put("error_msg", "success")
                WebViewTracker.sendEvent("webview_loading_result", json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            backButton?.let {
                it.isEnabled = view?.canGoBack() == true
            }
            forwardButton?.let {
                it.isEnabled = view?.canGoForward() == true
            }
        }
    }

    /**
     * Compares by identity against cached views. Close reports webview_close with close_way
     * "native" and then finishes every stacked activity; the second back button finishes only this
     * activity.
     */
    override fun onClick(v: View) {
        if (v === findViewCached(R.id.btn_back)) {
            if ((agentWeb?.webCreator?.webView?.canGoBack()) == true) {
                agentWeb?.back()
            }
        } else if (v === findViewCached(R.id.btn_forward)) {
            if ((agentWeb?.webCreator?.webView?.canGoForward()) == true) {
                agentWeb?.webCreator?.webView?.goForward()
            }
        } else if (v === findViewCached(R.id.btn_refresh)) {
            agentWeb?.webCreator?.webView?.reload()
        } else if (v === findViewCached(R.id.btn_close)) {
            try {
                val json = JSONObject()
                // 标识是通过什么方式关闭的
                json.put("close_way", "native")
                WebViewTracker.sendEvent("webview_close", json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ActivityStack.instance.finishAllActivities()
        } else if (v === findViewCached(R.id.btn_second_back)) {
            activity?.finish()
        }

    }

    /**
     * Unregisters each non-null bridge from sharedWebView, then destroys AgentWeb. The cache is
     * cleared last, so a recreated view never gets stale views from findViewCached.
     */
    override fun onDestroyView() {
        sharedWebView?.let {
            jsAuthHandler?.let { plugin ->
                JsBridgeManager.unregisterJsBridgeWithWebView(plugin, sharedWebView!!)
            }
            jsPlugin?.let { plugin ->
                JsBridgeManager.unregisterJsBridgeWithWebView(plugin, sharedWebView!!)
            }
            jsBridgePlugin?.let { plugin ->
                JsBridgeManager.unregisterJsBridgeWithWebView(plugin, sharedWebView!!)
            }
            jsEventPlugin?.let { plugin ->
                JsBridgeManager.unregisterJsBridgeWithWebView(plugin, sharedWebView!!)
            }
        }

        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
        clearViewCache()
    }

    // 动态的添加jsBridge
    private fun registerJsBridges() {
        if (jsAuthHandler == null) {
            jsAuthHandler = AuthConfigBridge() // 1. 鉴权
        }
        sharedWebView?.let {
            JsBridgeManager.registerJsBridgeWithWebView(jsAuthHandler!!, sharedWebView!!)
        }
        if (this.jsPlugin == null) {
            this.jsPlugin = object : WebViewTitleBridge() {}
            this.jsPlugin?.setJsCallback(object : BrowserJsCallback {
                override fun notifyTitle(title: String?) {
                    findViewCached(R.id.tv_title)?.let {
                        (it as TextView).text = title
                    }
                }
            })
        }
        sharedWebView?.let {
            JsBridgeManager.registerJsBridgeWithWebView(jsPlugin!!, sharedWebView!!)
        }
        if (jsBridgePlugin == null) {
            jsBridgePlugin = WebViewBridge(this)
        }
        if (jsEventPlugin == null) {
            jsEventPlugin = CustomCallbackBridge()
        }

        sharedWebView?.let {
            JsBridgeManager.registerJsBridgeWithWebView(jsBridgePlugin!!, sharedWebView!!)
        }
        sharedWebView?.let {
            JsBridgeManager.registerJsBridgeWithWebView(jsEventPlugin!!, sharedWebView!!)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 切面，JsPlugin和webview的交互接口
    //
    ////////////////////////////////////////////////////////////////////////////////////////////

    override fun close(): Boolean { // 关闭
        // Returns false with no activity. Otherwise it finishes the activity through ActivityStack
        // and returns true unless the activity was already finishing.
        val activity = activity
        if (activity == null) {
            return false
        } else {
            val isFinishing = activity.isFinishing
            ActivityStack.instance.finishActivity(activity!!)
            return !isFinishing
        }
    }

    /**
     * Returns true only when the history allowed a step back; otherwise it leaves the page
     * unchanged and returns false.
     */
    override fun goBack(): Boolean {
        return if ((agentWeb?.webCreator?.webView?.canGoBack()) == true) {
            agentWeb?.back()
            true
        } else {
            false
        }
    }

    /**
     * Same rule as goBack, but for forward history.
     */
    override fun goForward(): Boolean {
        return if ((agentWeb?.webCreator?.webView?.canGoForward()) == true) {
            agentWeb?.webCreator?.webView?.goForward()
            true
        } else {
            false
        }
    }

    override fun reload() {
        agentWeb?.webCreator?.webView?.reload()
    }

    // 打开新的url
    override fun openUrl(path: String?, title: String?) {
        WebViewService.logUtil?.d("openUrl", "is detached process ${WebViewService.isDetachedProcess}")
        val intent: Intent
        if (activity is CustomByteWebActivity || activity is CustomMainByteWebActivity) {
            if (activity is CustomByteWebActivity) {
                intent = Intent(activity, CustomByteWebActivity::class.java)
            } else {
                intent = Intent(activity, CustomMainByteWebActivity::class.java)
            }

            val width = activity?.window?.attributes?.width ?: -1
            val height = activity?.window?.attributes?.height ?: -1
            val x = activity?.window?.attributes?.x ?: 0
            val y = activity?.window?.attributes?.y ?: 0
            val horizontalScrollArbhidden =
                ModuleManager.getService<ICacheService>(ICacheService::class.java)?.getInt(
                    "gsdk_cache_repo",
                    "horizontal_scrollbar_hidden",
                    0,
                ) ?: 0
            val verticalScrollBarHidden =
                ModuleManager.getService<ICacheService>(ICacheService::class.java)?.getInt(
                    "gsdk_cache_repo",
                    "vertical_scrollbar_hidden",
                    0,
                ) ?: 0
            intent.putExtra("customsize_screen", 1)
            intent.putExtra("width", width)
            intent.putExtra("height", height)
            intent.putExtra("x", x)
            intent.putExtra("y", y)
            intent.putExtra(
                "horizontal_scrollbar_hidden",
                horizontalScrollArbhidden,
            )
            intent.putExtra("vertical_scrollbar_hidden", verticalScrollBarHidden)
        } else {
            if (activity is ByteWebActivity) {
                intent = Intent(activity, ByteWebActivity::class.java)
            } else {
                intent = Intent(activity, MainByteWebActivity::class.java)
            }
        }

        var pathAddParams = path
        try {
            if (UrlChecker.needsCommonParams(path)) {
                val params = ModuleManager.getService<IWebViewService>(IWebViewService::class.java)
                    ?.handleWebSyncAction(
                        activity,
                        1, "getUrlCommonParams", null,
                    )

                if (params != null && params["error_msg"] == null) {
                    val fromSource = arguments?.getString(WebViewService.KEY_FROM_SOURCE)?: ""
                    params.put("from_source", fromSource)
                    var strB: StringBuilder = StringBuilder(path ?: "")
                    val urlStr = strB.toString()
                    if (urlStr.indexOf('?') < 0) {
                        //Appends a question mark since there is no '?' in the original URL
                        strB.append("?")
                    } else {
                        strB.append("&")
                    }

                    val urlObject = Uri.parse(urlStr)
                    val paramList = mutableListOf<Pair<String, String>>()
                    // Each key is passed with the original parsed URL to
                    // WebViewUtils.removeQueryParam, and the builder it returns replaces strB
                    // before the next key.
                    for (entry in (params as Map<*, *>).entries) {
                        paramList.add(Pair(entry.key.toString(), entry.value.toString()))
                        strB = WebViewUtils.removeQueryParam(
                            urlObject, strB, entry.key.toString(),
                        )
                    }

                    strB.append(NetworkUtils.format(paramList, "UTF-8"))
                    WebViewService.logUtil?.i("addCommonParams", strB.toString())
                    pathAddParams = strB.toString()
                } else {
                    WebViewService.logUtil?.e(
                        "addCommonParams",
                        (params?.get("error_msg") ?: "null") as String,
                    )
                }
            }
        } catch (e: Exception) {
            WebViewService.logUtil?.e("addCommonParams", e.toString())
        }
        intent.putExtra(
            WebViewService.KEY_PATH,
            pathAddParams,
        )

        intent.putExtra(
            WebViewService.KEY_TITLE,
            title,
        )
        // 用于在第二个页面显示返回上级页面按钮
        intent.putExtra(
            WebViewService.KEY_IS_SECOND_WEBVIEW_ACTIVITY, true,
        )


        activity?.startActivity(intent)
    }

    override fun openUrlScheme(path: String?): String? {
        var ret: String? = "wrong parameter"
        if (path != null &&
            !path.startsWith("http") &&
            !path.startsWith("https")
        ) {
            WebViewService.logUtil?.d("openUrlScheme", "处理自定义scheme-->$path")
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity?.startActivity(intent)
                ret = "success"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ret
    }


    /**
     * Uses GONE and records the flag that the keyboard and rotation handlers read. web_bottom must
     * be present (!!).
     */
    override fun setNavBarVisible(isVisible: Boolean) {
        bottomVisible = isVisible
        findViewCached(R.id.web_bottom)!!.let {
            it.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Collapses the height instead of changing visibility, so it does not clash with the keyboard
     * handler's GONE/VISIBLE toggling.
     */
    override fun setTitleBarVisible(isVisible: Boolean) {
        titleVisible = isVisible
        findViewCached(R.id.web_title)?.let {
            it.layoutParams = it.layoutParams?.apply {
                height = if (isVisible) titleHeight else 0
            }
        }
    }

    /**
     * Custom-size activities ignore orientation requests. "portrait" and "landscape" lock to the
     * sensor variant of that orientation; any other non-empty value allows all four.
     */
    override fun setOrientation(orientation: String?) {
        if (orientation == null || orientation.isEmpty()) {
            return
        }
        val activity = activity
        // 自定义大小, 设置屏幕横竖屏失效
        if (activity is CustomByteWebActivity || activity is CustomMainByteWebActivity) {
            Log.d("gsdk_webview_service", "activity is not full screen, cannot set orientation")
            return
        }
        activity?.requestedOrientation = if (orientation == portraitValue) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else if (orientation == landscapeValue) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     * Uses the fragment's own startActivity with no exception handling, unlike openUrlScheme.
     */
    override fun openBrowser(link: String?) {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        startActivity(intent)
    }

    override fun showNavBar() {
        findViewCached(R.id.web_bottom)?.let {
            it.translationY = 0f
        }
    }

    /**
     * Shifts the bar down by its measured height, off the bottom edge; the bar stays VISIBLE.
     */
    override fun hideNavBar() {
        findViewCached(R.id.web_bottom)?.let {
            val height = it.measuredHeight
            findViewCached(R.id.web_bottom)?.let {
                it.translationY = height.toFloat()
            }
        }
    }

    /**
     * Progress updates are ignored.
     */
    override fun onProgressChanged(i: Int) { }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        findViewCached(R.id.tv_title)?.let {
            (it as TextView).text = title
        }
    }


    /**
     * Sends {"code":"1"} under view.onPageVisible or view.onPageInvisible to g.b.a with the shared
     * WebView. Errors are swallowed, and nothing happens while the WebView is null.
     */
    protected fun notifyPageVisibility(isVisible: Boolean) {
        val webView: WebView? = sharedWebView
        if (null != webView) {
            try {
                val json = JSONObject()
                json.put("code", "1")
                val eventKey = if (isVisible) {
                    "view.onPageVisible"
                } else {
                    "view.onPageInvisible"
                }
                g.b.a(eventKey, json, webView)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Does nothing unless some view in the activity has focus; it hides the keyboard using this
     * fragment's window token.
     */
    private fun hideSoftInput(activity: Activity?) {
        if (activity == null || activity.currentFocus == null) {
            return
        }
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Before onViewCreated or after onDestroyView, this.view is null, so this returns null and
     * caches nothing.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Called from onDestroyView so views from a destroyed hierarchy are not reused.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
