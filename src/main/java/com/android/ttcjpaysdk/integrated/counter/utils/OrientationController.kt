/*
 * Drives an activity's requested orientation from device rotation readings, through one shared
 * companion instance. enable stores a weak reference to the activity and starts an
 * OrientationEventListener that passes its readings to handleRotation. disable stops that listener
 * and resets the activity, mode, callback and tracked orientation to their defaults.
 * handleRotation always forwards the raw angle to the callback, but it changes orientation only
 * when mode is 2. It then maps the angle to one of four orientations and, in most branches,
 * applies it only when it differs from the tracked value.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import com.android.ttcjpaysdk.base.utils.DensityUtils
import java.lang.ref.WeakReference

class OrientationController {

    /**
     * A weak reference keeps this long-lived instance from holding the activity alive. Every use
     * goes through get() and skips the work when the activity is gone.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * The last orientation this controller asked for, compared against each new reading so the
     * same one is not requested twice. After setRequestedOrientation it may not match the
     * activity's real orientation.
     */
    private var requestedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    /**
     * Only value 2 turns on automatic rotation in handleRotation. Any other value just forwards
     * angles to the callback.
     */
    private var orientationMode = 0
    private var orientationListener: OrientationEventListener? = null
    private var callback: OrientationCallback? = null

    fun setOrientationMode(mode: Int) {
        orientationMode = mode
    }

    fun enable(activity: Activity) {
        activityRef = WeakReference(activity)
        // The listener is built once, with the application context as its context. Later enable calls
        // reuse it.
        if (orientationListener == null) {
            initListener()
        }
        orientationListener?.enable()
    }

    fun disable() {
        // The listener object is kept and only disabled, so the next enable reuses it.
        orientationListener?.disable()
        // Because mode and callback are reset here, setOrientationMode and setCallback must be
        // called again after a later enable.
        activityRef = null
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        orientationMode = 0
        callback = null
    }

    private fun initListener() {
        // If the activity is already gone, no listener is created, and the following enable() call
        // does nothing until a later enable builds one.
        val activity = activityRef?.get() ?: return
        orientationListener = object: OrientationEventListener(activity.applicationContext) {
            // 传进来的参数是手机翻转参数 手机顺时针翻转的角度0-360 值是-1代表屏幕平放或平放
            override fun onOrientationChanged(rotation: Int) {
                handleRotation(rotation)
            }
        }
    }

    fun getRequestedOrientation(): Int {
        return requestedOrientation
    }

    fun handleRotation(rotation: Int) {
        // 回调实时传出角度changed
        callback?.onRotationChanged(rotation)
        // Example: in mode 2 with portrait tracked, a reading of 100 falls in 46..135, so reverse
        // landscape is requested and the callback is told. A following reading of 120 then changes
        // nothing.
        if (orientationMode == 2) {
            // 根据传过来的角度值对应现有手机是横向还清楚是正向来判别
            if ((rotation in 0..45) || rotation > 315) { //正向角度范围
                //程序自动设置正向
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // The tracked value updates even when the activity is gone, and in that case
                    // neither the activity nor the callback hears of the change.
                    activityRef?.get()?.also { activity ->
                        activity.requestedOrientation = requestedOrientation
                        callback?.onRequestedOrientationChanged(requestedOrientation)
                    }
                }
            } else if (rotation in 46..135) {
                //程序自动设置反向横屏
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    activityRef?.get()?.also { activity ->
                        activity.requestedOrientation = requestedOrientation
                        callback?.onRequestedOrientationChanged(requestedOrientation)
                    }
                }
            } else if (rotation in 136..225) {
                //程序自动设置反向
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    activityRef?.get()?.also { activity ->
                        activity.requestedOrientation = requestedOrientation
                        callback?.onRequestedOrientationChanged(requestedOrientation)
                    }
                }
            } else if (rotation in 226..315) {
                //程序自动设置正向横屏
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    activityRef?.get()?.also { activity ->
                        activity.requestedOrientation = requestedOrientation
                        callback?.onRequestedOrientationChanged(requestedOrientation)
                    }
                }
            //当值为-1时，平放，那么无法判别方向状态，判断之前是否已有方向状态
            } else if (rotation == -1) {
                // Unlike the angle branches, the portrait case here re-applies the orientation and
                // re-notifies the callback even when portrait was already tracked. Repeated flat
                // readings on a tall screen therefore fire the callback each time.
                activityRef?.get()?.also { activity ->
                    val screenWidth = DensityUtils.getScreenWidth(activity)
                    val screenHeight = DensityUtils.getScreenHeight(activity)
                    //如果宽度大于高度，切之前不是横向则转成横向
                    if (screenWidth >= screenHeight) {
                        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            activity.requestedOrientation = requestedOrientation
                            callback?.onRequestedOrientationChanged(requestedOrientation)
                        }
                    //如果宽度小于高度, 强制设置为竖向
                    } else {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        activity.requestedOrientation = requestedOrientation
                        callback?.onRequestedOrientationChanged(requestedOrientation)
                    }
                }
            //其他未处理的角度值时，强制设置竖向
            } else {
                // The bands above cover every angle from 0 upward, so only negative values other
                // than -1 reach this branch.
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    activityRef?.get()?.also { activity ->
                        activity.requestedOrientation = requestedOrientation
                        callback?.onRequestedOrientationChanged(requestedOrientation)
                    }
                }
            }
        }
    }

    fun setCallback(callback: OrientationCallback?) {
        this.callback = callback
    }

    interface OrientationCallback {
        fun onRequestedOrientationChanged(requestedOrientation: Int)
        fun onRotationChanged(rotation: Int)
    }

    /**
     * Only the tracked value changes and the activity is not told. Later readings compare against
     * it, so after setting landscape, an upright reading in mode 2 requests portrait again.
     */
    fun setRequestedOrientation(requestedOrientation: Int) {
        this.requestedOrientation = requestedOrientation
    }

    /**
     * 单例持有
     */
    companion object {
        @JvmField
        val instance = OrientationController()

        @JvmStatic
        fun getInstance(): OrientationController {
            return instance
        }
    }
}
