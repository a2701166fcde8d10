/*
 * Holds a single shared profile card popup and whether it is visible. getOrCreate creates the
 * instance on first use with double-checked locking, then applies the builder, which replaces the
 * popup with a new VideoFloatView. show and hide toggle the visible flag, and release tears the
 * popup down and clears the instance so the next getOrCreate builds a fresh manager. The companion
 * flags inProgress and enabled live apart from any instance.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.app.Activity
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant

class ProfileCardManager {
    private var visible = false
    var firstOpen = true
    var listener: VideoStateListener? = null
    var popup: VideoFloatView? = null

    companion object {
        const val SMALL_OFFSET = 10F
        const val LARGE_OFFSET = 20F

        /**
         * reset restores these to inProgress false and enabled true.
         */
        private var inProgress = false
        private var enabled = true

        fun setInProgress(value: Boolean) {
            inProgress = value
        }

        fun setEnabled(value: Boolean) {
            enabled = value
        }

        fun isInProgress(): Boolean {
            return inProgress
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        fun reset() {
            setInProgress(false)
            setEnabled(true)
        }

        @Volatile
        private var instance: ProfileCardManager? = null

        /**
         * Returns null until getOrCreate has run, and again after release.
         */
        fun getInstance(): ProfileCardManager? {
            return instance ?: synchronized(this) {
                instance
            }
        }

        fun getOrCreate(builder: ProfileCardBuilder): ProfileCardManager {
            val manager = instance ?: synchronized(this) {
                instance ?: ProfileCardManager().also { instance = it }
            }
            manager.applyBuilder(builder)
            return manager
        }
    }

    fun applyBuilder(builder: ProfileCardBuilder) {
        // The cast throws ClassCastException if the builder's context is not an Activity.
        val ctx = builder.context as Activity
        // VideoFloatView.show() tears the popup down: it dismisses the window and releases the
        // player.
        if (visible) {
            popup?.show()
            visible = false
        }
        // Resetting this makes the next show call onAttach on the new popup.
        firstOpen = true
        popup = VideoFloatView(ctx)
        popup?.let {
            it.setSize(builder.width, builder.height)
            it.setOverlayListener(builder.videoModel)
            it.setCurrentVideoIndex(builder.videoIndex)
            it.setTargetOpenId(builder.targetOpenId)
        }
    }

    fun hide() {
        // A second hide call returns here, so dismiss runs once per visible period.
        if (!visible) {
            return
        }
        visible = false
        popup?.dismiss()
    }

    fun show() {
        if (visible) {
            return
        }
        visible = true
        // onAttach runs once per popup. Later shows only reset the popup.
        if (firstOpen) {
            popup?.onAttach()
            firstOpen = false
        }
        popup?.reset()
    }

    fun isVisible(): Boolean = visible

    fun setVisible(value: Boolean) {
        visible = value
    }

    fun getVideoModel(): VideoConfig? {
        return popup?.getVideoModel()
    }

    fun release() {
        // The listener is told CLOSE before the popup is torn down and the listener is cleared.
        listener?.onVideoAction(VideoConstant.VideoActionType.CLOSE)
        // show() dismisses the window and releases the player.
        popup?.show()
        visible = false
        popup = null
        instance = null
        listener = null
    }

}
