/*
 * Hosts a web fragment in a full-screen activity, sizing or orienting the window from intent
 * extras before the content view is set. Each instance pushes itself on ActivityStack in onCreate
 * and removes itself in onDestroy; when the stack empties, a process whose name contains "webview"
 * sends an exit notice and "shareActivityFinish", and any stored exit callback runs and is
 * cleared. When the cached flag "gsdk_webview_unityplayer" is set, resume and pause reach the host
 * main activity's mUnityPlayer through reflection. Activity results go to the fragment, then
 * either close the activity or go to a share service found by reflection.
 */
package gsdk.impl.webview.DEFAULT

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.util.PermissionMediator
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.webview.ByteWebFragment
import com.bytedance.ttgame.module.webview.CustomByteWebActivity
import com.bytedance.ttgame.module.webview.CustomMainByteWebActivity
import com.bytedance.ttgame.module.webview.R
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.bytedance.ttgame.gsdk_base_utils.R as BaseUtilsR

open class BaseWebActivity : AppCompatActivity() {
    /**
     * Result-code values; only typeClose (3) is read here, in onActivityResult, to decide whether
     * to finish.
     */
    private val typeDefault = 1
    private val typeSecondary = 2
    private val typeClose = 3

    /**
     * onCreate overwrites this from the cache, so a value set through setUnityPlayerEnabled before
     * onCreate does not last.
     */
    private var unityPlayerEnabled = false
    /**
     * Smallest screen width at creation; onConfigurationChanged compares against it, and a
     * recreate stores a new value.
     */
    private var originalSmallestDp = 0

    fun getTypeDefault() = typeDefault
    fun getTypeSecondary() = typeSecondary
    fun getTypeClose() = typeClose
    fun setUnityPlayerEnabled(enabled: Boolean) {
        unityPlayerEnabled = enabled
    }

    fun isUnityPlayerEnabled() = unityPlayerEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        // Gives the saved-state Bundle this activity's class loader before super restores
        // fragments from it, so their parcelable classes can be resolved.
        savedInstanceState?.classLoader = this.classLoader
        super.onCreate(savedInstanceState)
        // Registered first so the stack count checked in onDestroy includes this instance.
        ActivityStack.instance.pushActivity(this)
        originalSmallestDp = this.resources.configuration.smallestScreenWidthDp
        Log.d("gsdk_webview_service", "--size----onCreate, originalSmallestSizeDp: ${originalSmallestDp}")

        // With no extras the comparison is null == 1, which is false, so the orientation branch
        // runs instead.
        if (intent.extras?.getInt("customsize_screen", 0) == 1) {
            // window size by customer
            val width = intent.extras?.getInt("width", -1) ?: -1
            val height = intent.extras?.getInt("height", -1) ?: -1
            val x = intent.extras?.getInt("x", 0) ?: 0
            val y = intent.extras?.getInt("y", 0) ?: 0

            val window = window
            val wlp = window.attributes as WindowManager.LayoutParams
            // START|TOP makes x and y offsets from the top-left corner; for example x=100, y=50
            // puts the window's corner 100 px right and 50 px down.
            window.setGravity(Gravity.START or Gravity.TOP)
            wlp.x = x
            wlp.y = y
            wlp.width = width
            wlp.height = height
            wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION
            // Plain assignment replaces every earlier window flag; FLAG_NOT_TOUCH_MODAL lets
            // touches outside this window reach the windows behind it.
            wlp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            window.attributes = wlp
        } else {
            // These subclasses handle orientation themselves, so the extra is ignored for them.
            if (this is CustomByteWebActivity || this is CustomMainByteWebActivity) {
                // override by customer
            } else {
                // 1 selects sensor landscape and 2 sensor portrait; any other value, including a
                // missing one, leaves the manifest orientation alone.
                if (intent.extras?.getInt("orientation", 0) == 1) {
                    // orientation requested by the caller
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else if (intent.extras?.getInt("orientation", 0) == 2) {
                    // orientation requested by the caller
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }
        }

        applyFullscreenFlags()
        applyImmersiveFlags(this, true)
        setContentView(R.layout.gsdk_webview_activity_main)
        // The preferences go to WebViewService before the fragment is added below.
        val dataDirectorySuffixSp = SpUtil.getSharedPreferences("WebViewDataDirectorySuffix", ModuleManager.getAppContext(), false)
        WebViewService.setDataDirectorySuffixSp(dataDirectorySuffixSp)
        // The detached-process flag is read from the cache only when WebViewService allows it, and
        // it defaults to false.
        if (WebViewService.canUseDetachedProcess()) {
            val cacheService = ModuleManager.getService<ICacheService>(ICacheService::class.java)
            WebViewService.isDetachedProcess(cacheService?.optBoolean("gsdk_webview_detached_process", false) ?: false)
        }

        val cacheService = ModuleManager.getService<ICacheService>(ICacheService::class.java)
        unityPlayerEnabled = cacheService?.optBoolean("gsdk_webview_unityplayer", false) ?: false
        WebViewService.logUtil?.d("gsdk_webview_service", "is detached process ${WebViewService.isDetachedProcess()}")

        val bundle = intent.extras
        // The fragment receives all of the activity's intent extras as its arguments.
        val webFragment = ByteWebFragment.newInstance(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        // onActivityResult finds the fragment again through this container id.
        transaction.add(R.id.web_main_container, webFragment)
        transaction.commit()

        // Only the missing-whitelist case acts: it logs and requests the whitelist again.
        if (BridgeService.hasWhiteList()) {
        } else {
            WebViewService.getLogService()?.d("gsdk_webview_service", "has no whitelist, request again")
            BridgeService.getWhiteList(false)
        }

        WebStatusBarHelper.attach(this)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // getDeclaredField sees only fields declared on one class, so the lookup tries the runtime
        // class of the main activity and then its direct superclass. When it succeeds it calls
        // resume and then windowFocusChanged(true); any failure is only logged.
        if (unityPlayerEnabled) {
            // unityPlayer resume
            val lifecycleService = ModuleManager.getService<ILifecycleService>(ILifecycleService::class.java)
            val mainActivity = lifecycleService?.mainActivity?.get()
            mainActivity?.let {
                try {
                    var activityclass = mainActivity::class.java
                    var mUnityPlayer = activityclass.getDeclaredField("mUnityPlayer")
                    mUnityPlayer.isAccessible = true
                    var unityPlayerClazz = Class.forName(mUnityPlayer.type.name)
                    var resume = unityPlayerClazz.getDeclaredMethod("resume")
                    resume.isAccessible = true
                    resume.invoke(mUnityPlayer[mainActivity])
                    var windowFocusChanged = unityPlayerClazz.getDeclaredMethod("windowFocusChanged", Boolean::class.java)
                    windowFocusChanged.isAccessible = true
                    windowFocusChanged.invoke(mUnityPlayer[mainActivity], true)
                } catch (e: Exception) {
                    WebViewService.getLogService()?.d("WebViewService", e.toString())
                    try {
                        // A null superclass makes !! throw, and the inner catch below logs it.
                        var activityclass = mainActivity::class.java.superclass!!
                        var mUnityPlayer = activityclass.getDeclaredField("mUnityPlayer")
                        mUnityPlayer.isAccessible = true
                        var unityPlayerClazz = Class.forName(mUnityPlayer.type.name)
                        var resume = unityPlayerClazz.getDeclaredMethod("resume")
                        resume.isAccessible = true
                        resume.invoke(mUnityPlayer[mainActivity])
                        var windowFocusChanged = unityPlayerClazz.getDeclaredMethod("windowFocusChanged", Boolean::class.java)
                        windowFocusChanged.isAccessible = true
                        windowFocusChanged.invoke(mUnityPlayer[mainActivity], true)
                    } catch (e: Exception) {
                        WebViewService.getLogService()?.d("WebViewService", e.toString())
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only pause is called here; resume also restores window focus in onResume.
        if (unityPlayerEnabled) {
            // unityPlayer pause
            invokeUnityPlayer("pause")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.instance.removeActivity(this)
        // Removal comes first, so a size of 0 means this was the last web activity on the stack.
        if (ActivityStack.instance.getStackSize() == 0) {
            val processName = ProcessUtils.getProcessName(this)
            // Teardown of the process applies only when the process name contains "webview".
            if (processName.contains("webview")) {
                CommandDispatcher.getInstance().notifyExit(object : IWebAidlResultCallback {
                    override fun onError(action: String?, error: GSDKError?) {
                    }

                    override fun onResult(action: String?, result: Any?) {
                    }
                })
                val service = ModuleManager.getService<IWebViewService>(IWebViewService::class.java)
                service?.handleWebSyncAction(this, 0, "shareActivityFinish", null)
                ProcessUtils.killCurrentProcess()
            }

            var exitWebViewCallback = ActivityStack.getExitCallback()
            exitWebViewCallback?.onExit()
            // Clearing the callback means it fires once, for the activity that empties the stack.
            ActivityStack.setExitCallback(null as IExitWebViewCallback?)
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive flags are applied only when focus is gained, since the system can clear them
        // while the window is unfocused.
        applyImmersiveFlags(this, hasFocus)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment in the container receives every result before the activity handles it.
        val fragment = supportFragmentManager.findFragmentById(R.id.web_main_container)
        fragment?.onActivityResult(requestCode, resultCode, data)

        val processName = ProcessUtils.getProcessName(this)
        // Closing needs both the webview process and result code 3; for example code 3 in another
        // process goes to share handling instead.
        if (processName.contains("webview") && resultCode == getTypeClose()) {
            finish()
        } else {
            handleShareResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // One storage permission selects the file messages and one camera permission the camera
        // messages. Two or more permissions select the video messages whatever they are, so
        // [CAMERA, RECORD_AUDIO] gets video text. An empty array or any other single permission
        // gives three nulls.
        var (denied: String?, refused: String?, refused_permanent: String?) = when {
            permissions.size == 1 -> {
                when (permissions.get(0)) {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        Triple(getString(BaseUtilsR.string.gsdk_permission_file_refused_once),
                                getString(BaseUtilsR.string.gsdk_permission_file_refused),
                                getString(BaseUtilsR.string.gsdk_permission_file_refused_permanent))
                    }
                    Manifest.permission.CAMERA -> {
                        Triple(getString(BaseUtilsR.string.gsdk_permission_camera_refused_once),
                                getString(BaseUtilsR.string.gsdk_permission_camera_refused),
                                getString(BaseUtilsR.string.gsdk_permission_camera_refused_permanent))
                    }
                    else -> {
                        Triple(null, null, null)
                    }
                }
            }
            permissions.size >= 2 -> {
                Triple(getString(BaseUtilsR.string.gsdk_permission_video_refused_once),
                        getString(BaseUtilsR.string.gsdk_permission_video_refused),
                        getString(BaseUtilsR.string.gsdk_permission_video_refused_permanent))
            }
            else -> {
                Triple(null, null, null)
            }
        }
        PermissionMediator.dispatchPermissionResultNew("webview", this, requestCode, permissions, grantResults, denied, refused, refused_permanent)
    }

    private fun handleShareResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        try {
            // The share interface is loaded by name, so ClassNotFoundException, a missing method
            // or a failed call all end in the one log message in the catch.
            @Suppress("UNCHECKED_CAST")
            val shareService = Class.forName("com.bytedance.ttgame.module.share.api.IShareService") as Class<IModuleApi>
            val handleShareResultOnActivityResult = shareService?.getDeclaredMethod(
                    "handleShareResultOnActivityResult",
                    Int::class.java,
                    Int::class.java,
                    Intent::class.java)
            // The reflected method is called on the service instance that ModuleManager returns
            // for the interface.
            handleShareResultOnActivityResult?.invoke(
                    ModuleManager.getService(shareService),
                    requestCode,
                    resultCode,
                    intent)

            val processName = ProcessUtils.getProcessName(this)
            if (processName.contains("webview")) {
                // A null intent or a missing "result" extra passes a null Bundle through.
                val result = intent?.getBundleExtra("result")
                val setWebShareBridgeResult = shareService?.getMethod(
                        "setWebShareBridgeResult",
                        Int::class.java,
                        Bundle::class.java)
                setWebShareBridgeResult?.invoke(
                        ModuleManager.getService(shareService),
                        resultCode,
                        result
                )
            }
        } catch (e: Exception) {
            WebViewService.getLogService()?.d("gsdk_webview_service", "can not invoke shareService handleShareResultOnActivityResult")
        }
    }

    private fun applyFullscreenFlags() {
        // 适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // Below KitKat, plain fullscreen is used. From M on, the layout draws behind a transparent
        // status bar with light-mode icons. From KitKat until M, the status bar is made
        // translucent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView = window.decorView
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // The OR keeps the two layout flags set on the line above.
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //状态栏透明
            }
        }
    }

    private fun applyImmersiveFlags(activity: Activity, hasFocus: Boolean) {
        // Hides both the status and navigation bars; with sticky immersive mode a swipe shows them
        // only for a short time.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = activity.window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = option
        }
    }

    /**
     * Uses the same two-step field lookup as onResume, but calls one no-argument method chosen by
     * name.
     */
    private fun invokeUnityPlayer(methodName: String) {
        // call the named unityPlayer method
        val lifecycleService = ModuleManager.getService<ILifecycleService>(ILifecycleService::class.java)
        val mainActivity = lifecycleService?.mainActivity?.get()
        mainActivity?.let {
            try {
                var activityclass = mainActivity::class.java
                var mUnityPlayer = activityclass.getDeclaredField("mUnityPlayer")
                mUnityPlayer.isAccessible = true
                var unityPlayerClazz = Class.forName(mUnityPlayer.type.name)
                var resume = unityPlayerClazz.getDeclaredMethod(methodName)
                resume.isAccessible = true
                resume.invoke(mUnityPlayer[mainActivity])
            } catch (e: Exception) {
                WebViewService.getLogService()?.d("WebViewService", e.toString())
                try {
                    var activityclass = mainActivity::class.java.superclass!!
                    var mUnityPlayer = activityclass.getDeclaredField("mUnityPlayer")
                    mUnityPlayer.isAccessible = true
                    var unityPlayerClazz = Class.forName(mUnityPlayer.type.name)
                    var resume = unityPlayerClazz.getDeclaredMethod(methodName)
                    resume.isAccessible = true
                    resume.invoke(mUnityPlayer[mainActivity])
                } catch (e1: Exception) {
                    WebViewService.getLogService()?.d("WebViewService", e1.toString())
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // screenLayout is only logged; the decision rests on smallestScreenWidthDp.
        val w = newConfig.screenLayout
        val s = newConfig.smallestScreenWidthDp
        WebViewService.getLogService()?.d("gsdk_webview_service", "--size--onConfigurationChanged, w: $w, s: $s")
        // A changed value or 0 triggers a recreate; for example a value of 360 at creation and 411
        // now rebuilds the activity, and the new instance stores 411.
        if (originalSmallestDp != s || s == 0) {
            WebViewService.getLogService()?.d("gsdk_webview_service", "--size--onConfigurationChanged, recreate")
            recreate()
        }
    }

    /**
     * Maps view ids to views found by findViewById; clearViewCache empties it.
     */
    open var viewCache: MutableMap<Int, View> = mutableMapOf()
    open fun findCachedView(viewId: Int): View? {
        var view = viewCache.get(viewId)
        // A null lookup is not stored, so a missing id is searched again on every call.
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache.put(viewId, view)
            }
        }
        return view
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
