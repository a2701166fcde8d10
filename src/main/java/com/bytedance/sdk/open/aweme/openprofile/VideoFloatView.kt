/*
 * Shows a video in a small floating window laid over one Activity through its WindowManager.
 * onAttach builds the container and the ProfileVideoView manager, hides the container and sets a
 * starting place. reset adds the core view, binds the video, registers lifecycle callbacks and
 * adds the window. setGravityOffset sizes the window from the video's dimensions and reveals it on
 * its first call. dismiss removes the window, and show then drops every reference. The methods
 * share layoutParams, lastX/lastY and the dismissed and suspended flags.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.bytedance.sdk.open.aweme.openprofile.videoview.FloatVideoLayout
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoCoreView

class VideoFloatView(private val activity: Activity) : Overlay {
    /**
     * Core view taken from the manager in onAttach; reset puts it back at index 0 of videoView
     * whenever it is not already a child.
     */
    private var contentLayout: VideoCoreView? = null // 视频内容容器
    private var floatManager: ProfileVideoView? = null // 视频管理器
    /**
     * The view added to the window manager; updateLayout skips every relayout while it is null or
     * not attached.
     */
    @JvmField var videoView: FloatVideoLayout? = null // 视频容器
    override fun getView(): View? {
        return getVideoView()
    }

    /**
     * Only the vertical window offset changes, relaid out at once; lastY keeps its old value.
     */
    override fun setVisibility(y: Int) {
        layoutParams.y = y
        updateLayout(layoutParams)

    }

    fun setVideoIndex(videoIndex: Int) {
        this.videoIndex = videoIndex
    }

    fun setVideoModel(videoModel: VideoConfig?) {
        this.videoModel = videoModel
    }

    /**
     * Records the offsets in lastX/lastY too but does not relayout, so the new place takes effect
     * on the next addView or updateLayout.
     */
    override fun setPosition(xOffset: Int, yOffset: Int) {
        layoutParams.x = xOffset
        lastX = xOffset
        layoutParams.y = yOffset
        lastY = yOffset
    }

    /**
     * Writes the value into the horizontal window offset and relays out; lastX is not updated.
     */
    override fun setAlpha(alpha: Int) {
        layoutParams.x = alpha
        updateLayout(layoutParams)

    }

    /**
     * No relayout here; the size is applied by the next updateLayout or addView.
     */
    override fun setSize(width: Int, height: Int) {
        layoutParams.width = width
        layoutParams.height = height
    }

    /**
     * Last horizontal offset stored by setPosition or setProgressRange.
     */
    override fun getState(): Int = lastX

    // The window's place and size, for dragging it to a side of the screen.
    val x: Int get() = layoutParams.x
    val y: Int get() = layoutParams.y

    /**
     * Last vertical offset stored by setPosition or setProgressRange.
     */
    override fun getOrientation(): Int = lastY

    enum class Orientation {
        PORTRAIT, LANDSCAPE, EQUILATERAL
    }

    // 首次布局标识 - 没调用setGravityOffset之前为true，调用后为false
    private var firstLayout = true
    /**
     * Written by both setOpenId and setTargetOpenId.
     */
    @JvmField var openId: String = ""

    // 最后一次的画面方向
    private var lastOrientation: Orientation? = null
    /**
     * lastX/lastY change only in setPosition and setProgressRange.
     */
    private var lastX = 0
    private var lastY = 0

    /**
     * 大小单位为 dp
     */
    private val widthPx by lazy {
        // Converted once on first use; setGravityOffset gives it to the window's longer side, and
        // onAttach subtracts it for the starting y.
        DisplayUtils.dp2px(activity, 262f).toInt()
    }
    private val margin by lazy {
        // Vertical inset used by moveWithinScreen and by the starting place in onAttach.
        DisplayUtils.dp2px(activity, 10f).toInt()
    }
    private val offset by lazy {
        // Horizontal inset used by moveWithinScreen.
        DisplayUtils.dp2px(activity, 20f).toInt()
    }
    private val windowManager by lazy { activity.getSystemService(Activity.WINDOW_SERVICE) as WindowManager }
    private var videoModel: VideoConfig? = null
    /**
     * The callbacks are application-wide, so each handler returns early unless the event is for
     * the activity this view was built with. reset registers them and dismiss unregisters them.
     */
    private val lifecycleCallbacks by lazy {
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                if (this@VideoFloatView.activity != activity) {
                    return
                }
                // A null manager also counts as not playing; suspended then stays set until
                // setSuspended(false), which keeps onActivityResumed from restarting playback.
                if (floatManager?.isPlayingNow != true) {
                    setSuspended(true)
                }
                if (ProfileCardManager.getInstance()?.isVisible() == true) floatManager?.pauseVideo()
            }

            override fun onActivityResumed(activity: Activity) {
                if (this@VideoFloatView.activity != activity) {
                    return
                }
                // 未在播放状态，且video处于可见状态，才允许重启
                if (ProfileCardManager.getInstance()?.isVisible() == true && !isSuspended()) floatManager?.startPlayback()
            }

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivityStarted(activity: Activity) {
                if (this@VideoFloatView.activity != activity) {
                    return
                }
                // Cycling through GONE makes the core view request a new layout when the activity
                // starts again.
                contentLayout?.visibility = View.GONE
                contentLayout?.visibility = View.VISIBLE
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            override fun onActivityDestroyed(activity: Activity) {
                if (this@VideoFloatView.activity != activity) {
                    return
                }
                ProfileCardManager.getInstance()?.release()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        }
    }

    /**
     * A panel window tied to the activity's decor view token. The token is read once, when these
     * params are first used. TOP|START gravity makes x and y offsets from the top-left corner.
     */
    val layoutParams by lazy {
        WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            windowAnimations = 0
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            // FLAG_NOT_FOCUSABLE leaves key input with the activity underneath.
            flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            format = PixelFormat.TRANSLUCENT
            token = activity.window.decorView.windowToken
            gravity = Gravity.TOP or Gravity.START
        }
    }
    private val logTag = "video_FloatView"

    /**
     * 移动位置，保证在屏幕（实际视频）内部
     */
    fun moveWithinScreen(x: Int, y: Int) {
        // Example at 3x density: screenWidth 1080, viewWidth 786, offset 60 gives x in [60, 234],
        // so x=500 becomes 234. If the window is wider than the screen minus both insets, the
        // upper bound wins. Width and height are WRAP_CONTENT (-2) until a size is set.
        val screenWidth = DisplayUtils.getScreenWidth(activity)
        val screenHeight = DisplayUtils.getRealScreenHeight(activity)
        val viewWidth = getWidth()
        val viewHeight = getHeight()
        val tranX = Math.min(Math.max(x, offset), screenWidth - viewWidth - offset)
        val tranY = Math.min(Math.max(y, margin), screenHeight - viewHeight - margin)
        Log.d(logTag, "tranPos: viewWidth: $viewWidth  viewHeight: $viewHeight  screenHeight: $screenHeight screenWidth:$screenWidth")
        Log.d(logTag, "tranPos: x: $tranX  y: $tranY")
        setProgressRange(tranX, tranY)

    }

    private fun updateLayout(layoutParams: ViewGroup.LayoutParams) {
        // Checks attachment with isAttachedToWindow from KitKat on, and with a non-null window
        // token before it. updateViewLayout would throw for a view the window manager does not
        // hold.
        val attached = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            videoView?.isAttachedToWindow
        } else {
            videoView?.windowToken != null
        }
        if (attached == true) {
            windowManager.updateViewLayout(videoView, layoutParams)
        }
    }

    fun setCurrentVideoIndex(index: Int) {
        videoIndex = index
    }

    fun setOpenId(id: String) {
        openId = id
    }

    fun setTargetOpenId(id: String) {
        openId = id
    }

    fun setContentLayout(view: VideoCoreView?) {
        contentLayout = view
    }

    fun getContentLayout(): VideoCoreView? = contentLayout

    fun setFloatManager(manager: ProfileVideoView?) {
        floatManager = manager
    }

    fun getFloatManager(): ProfileVideoView? = floatManager
    fun getWidth() = layoutParams.width
    fun getHeight() = layoutParams.height

    //  dismiss 但是不用 invalidate manager
    override fun dismiss() {
        // Repeated calls do nothing until reset clears the flag.
        if (dismissed) {
            return
        }
        dismissed = true
        activity.application?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        try {
            // Removing the children first lets reset add the core view again. Any failure, such as
            // removing a view never added, is only logged.
            videoView?.removeAllViews()
            windowManager.removeViewImmediate(videoView)
        } catch (ex: Exception) {
            Log.e(logTag, "removeView fail " + ex.message)
        }

    }

    fun getActivity() = activity
    fun getOpenId() = openId
    fun getVideoModel(): VideoConfig? {
        return videoModel
    }

    fun getVideoIndex() = videoIndex
    fun isSuspended(): Boolean =  suspended
    fun setSuspended(boolean: Boolean) {
        suspended = boolean
    }
    fun getVideoView(): ViewGroup? = videoView

    /**
     * Set alike by setVideoIndex and setCurrentVideoIndex.
     */
    @JvmField var videoIndex = 0

    private var suspended = false
    private var dismissed = false
    private var phoneStateListener: PhoneStateListener? = null

    /**
     * Example with widthPx 786: a 1920x1080 video gives a 786x442 LANDSCAPE window, and 1080x1920
     * gives 442x786 PORTRAIT. Equal sides, including 0x0, give 786x786. A zero on one side yields
     * a zero width or height.
     */
    override fun setGravityOffset(videoWidth: Int, videoHeight: Int) {
        val orientation: Orientation
        if (videoWidth > videoHeight) {
            layoutParams.width = widthPx
            layoutParams.height = (widthPx * (videoHeight.toFloat() / videoWidth)).toInt()
            orientation = Orientation.LANDSCAPE
        } else if (videoWidth < videoHeight) {
            layoutParams.height = widthPx
            layoutParams.width = (widthPx * (videoWidth.toFloat() / videoHeight)).toInt()
            orientation = Orientation.PORTRAIT
        } else {
            layoutParams.height = widthPx
            layoutParams.width = widthPx
            orientation = Orientation.EQUILATERAL
        }
        // The first call reveals the container hidden in onAttach and applies the card manager's
        // states. Later calls reapply orientation with nulls only when it actually changes.
        if (firstLayout) {
            videoView?.applyOrientation(ProfileCardManager.isInProgress(), ProfileCardManager.isEnabled())
            videoView?.visibility = View.VISIBLE
            firstLayout = false
            lastOrientation = orientation
        } else {
            if (lastOrientation != null && lastOrientation != orientation) {
                lastOrientation = orientation
                videoView?.applyOrientation(null, null)
            }
        }
        // Sizes are still stored while dismissed, so the next addView in reset uses them.
        if (!dismissed) {
            updateLayout(layoutParams)
        }
    }

    /**
     * Stores the gravity without a relayout.
     */
    override fun setProgress(gravity: Int) {
        layoutParams.gravity = gravity
    }

    override fun setProgressRange(x: Int, y: Int) {
        layoutParams.x = x
        layoutParams.y = y
        lastX = x
        lastY = y
        updateLayout(layoutParams)
    }

    override fun reset() {
        // Releases the manager's previous playback before rebinding. The core view is reinserted
        // at index 0, filling the container beneath any other children.
        floatManager?.release(activity)
        val indexOfChild = videoView?.indexOfChild(contentLayout) ?: -1
        if (indexOfChild < 0) {
            contentLayout?.apply {
                videoView?.addView(this, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        }
        // The manager's current video, when present, replaces the stored model before binding.
        floatManager?.currentVideo?.let { videoModel = it }
        floatManager?.bindVideo(videoModel)
        // 注册 Activity 生命周期监听
        activity.application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        try{
            windowManager.addView(videoView, layoutParams)
        }catch (exception:Exception){
            Log.e(logTag, "addView fail " + exception.message)
            // If the window cannot be added, the card manager is marked invisible.
            ProfileCardManager.getInstance()?.setVisible(false)
        }

        // Cleared even when addView failed; updateLayout still checks attachment itself.
        dismissed = false
    }

    private fun registerPhoneStateListener() {
        // Unregistering first keeps at most one listener; only a ringing call pauses the video.
        unregisterPhoneStateListener()
        val listener = object : PhoneStateListener() {
                    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                        when (state) {
                            TelephonyManager.CALL_STATE_RINGING -> {
                                floatManager?.pauseVideo()
                            }
                        }
                    }
                }
        phoneStateListener = listener
        (activity.getSystemService(Activity.TELEPHONY_SERVICE) as TelephonyManager)
                .listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    private fun unregisterPhoneStateListener() {
        val listener = phoneStateListener ?: return
        (activity.getSystemService(Activity.TELEPHONY_SERVICE) as TelephonyManager)
                .listen(listener, PhoneStateListener.LISTEN_NONE)
        phoneStateListener = null
    }

    /**
     * Tears everything down rather than showing anything. It dismisses the window, stops the phone
     * listener, saves the container's side state, releases the manager and nulls all three
     * references. onAttach must run again before reset can add a window.
     */
    override fun show() {
        dismiss()
        unregisterPhoneStateListener()
        videoView?.saveSideState()
        floatManager?.apply {
            release2()
            setContentLayout(null)
        }
        floatManager = null
        contentLayout = null
        videoView = null

    }

    // 创建视频容器和管理器，初始位置在屏幕左下方
    override fun onAttach() {
        // The container starts hidden, and setGravityOffset reveals it. This object is registered
        // as the manager's size listener.
        val layout = FloatVideoLayout(activity)
        layout.setRadius(DisplayUtils.dp2px(layout.context, 4f).toInt())
        layout.setBackgroundColor(Color.BLACK)
        videoView = layout
        val manager = ProfileVideoView(activity)
        manager.setSizeListener(this)
        manager.setVideoStateListener(ProfileCardManager.getInstance()?.listener)
        floatManager = manager
        contentLayout = manager.getCoreView()
        videoView?.visibility = View.GONE
        // Starting place is the left edge with the bottom a margin above screen height; at 3x
        // density, 2340 - 30 - 786 = 1524.
        setPosition(0, DisplayUtils.getScreenHeight(activity) - margin - widthPx)
        registerPhoneStateListener()
    }

    override fun setOverlayListener(videoModel: VideoConfig?) {
        // Rebinds only when both the old and new models are non-null and their titles differ.
        // Otherwise the model is just stored, and a null clears it without binding.
        if (videoModel != null && this.videoModel != null && !TextUtils.equals(this.videoModel!!.title, videoModel.title)
        ) {
            this.videoModel = videoModel
            floatManager?.bindVideo(videoModel)
        } else {
            this.videoModel = videoModel
        }
    }
}
