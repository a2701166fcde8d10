/*
 * Animates a bottom panel's height between its own panel height and a given other height, both in
 * dp and converted to pixels, and reports the progress to an optional listener. slidePanel first
 * checks its inputs, then fires onSlideStart and optionally toggles the layer view. It then either
 * cancels because the heights match or starts the animation, whose end fires onSlideEnd.
 */
package com.android.ttcjpaysdk.base.framework.manager

import android.content.Context
import com.android.ttcjpaysdk.base.framework.BaseFragment
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import com.android.ttcjpaysdk.base.utils.ViewAnimUtils
import kotlin.jvm.JvmStatic

object PanelSlideManager {

    /**
     * 收起或展示面板
     */
    @JvmStatic
    fun slidePanel(context: Context?,
                   fragment: BaseFragment?,
                   height: Int,
                   isShow: Boolean,
                   updateLayer: Boolean,
                   completion: PanelSlideListener? = null): Boolean {
        // Invalid input returns false before any listener callback or layer change.
        if (context == null || fragment == null || height <= 0) {
            return false
        }
        val panelHeight = fragment.getPanelHeight()
        val panelView = fragment.getPanelView() ?: return false

        // Showing grows the panel from height to the panel height, and hiding reverses this. For
        // example, isShow with height 200 and panel height 470 animates from 200dp to 470dp, both
        // in pixels.
        val fromHeight = if (isShow) height.toFloat().dpToPx(context) else panelHeight.toFloat().dpToPx(context)
        val toHeight = if (isShow) panelHeight.toFloat().dpToPx(context) else height.toFloat().dpToPx(context)

        if (panelHeight <= 0 || fromHeight <= 0 || toHeight <= 0) {
            return false
        }

        // Start is reported before the equal-height check, so a listener may get onSlideStart
        // followed by onSlideCancel with no onSlideEnd.
        completion?.onSlideStart(panelHeight, fromHeight, toHeight)

        if (updateLayer) {
            // The layer view becomes visible when hiding and hidden when showing.
            fragment.performPanelLayerViewVisible(!isShow)
        }

        // This compares the raw dp values, before any conversion.
        if (panelHeight == height) { // height没变化不需要更新
            completion?.onSlideCancel()
            return false
        }

        ViewAnimUtils.animateHeight(panelView, fromHeight, toHeight, 300, object: ViewAnimUtils.AnimationCallback {
            override fun onStart() {
            }

            override fun onEnd() {
                completion?.onSlideEnd(panelHeight, fromHeight, toHeight)
            }

            fun onReverse() {
                completion?.onSlideReverse(panelHeight, fromHeight, toHeight)
            }
        })
        // True means only that the animation was started.
        return true
    }

    /**
     * 底部弹窗滑动监听
     */
    interface PanelSlideListener {
        /**
         * 动画开始时回调
         */
        fun onSlideStart(panelHeight: Int, fromHeight: Int, toHeight: Int)

        /**
         * 动画完成时回调
         */
        fun onSlideEnd(panelHeight: Int, fromHeight: Int, toHeight: Int)

        /**
         * 动画反转时回调
         */
        fun onSlideReverse(panelHeight: Int, fromHeight: Int, toHeight: Int){}

        /**
         * 动画取消执行时回调
         */
        fun onSlideCancel(){}
    }
}
