/*
 * Collects the settings for a profile card popup in mutable fields, and each with-method assigns
 * one field and returns the same builder through apply, so calls can be chained.
 * ProfileCardManager.getOrCreate then passes the builder to applyBuilder, which reads the context
 * (it must be an Activity) along with width, height, videoModel, videoIndex and targetOpenId.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.content.Context
import android.view.Gravity
import android.view.View
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoCoreView

class ProfileCardBuilder(val context: Context) {
    /**
     * Gravity flags combine with a bitwise or, and the default places the card at the top and
     * start edges.
     */
    var gravity = Gravity.TOP or Gravity.START
    var anchorView: View? = null
    var videoView: VideoCoreView? = null
    var videoModel: VideoConfig? = null
    var targetOpenId: String = ""
    var xOffset: Int = 0
    var yOffset: Int = 0
    var videoIndex: Int = 0
    /**
     * Width and height stay 0 unless set, and applyBuilder passes them unchanged to
     * VideoFloatView.setSize.
     */
    var width: Int = 0
    var height: Int = 0

    fun withGravity(gravity: Int) = apply {
        this.gravity = gravity
    }

    fun withAnchorView(anchorView: View?) = apply {
        this.anchorView = anchorView
    }

    fun withVideoView(videoView: VideoCoreView?) = apply {
        this.videoView = videoView
    }


    fun withVideoModel(videoModel: VideoConfig) = apply {
        this.videoModel = videoModel
    }

    fun withTargetOpenId(targetOpenId: String) = apply {
        this.targetOpenId = targetOpenId
    }

    fun withXOffset(xOffset: Int) = apply {
        this.xOffset = xOffset
    }

    fun withYOffset(yOffset: Int) = apply {
        this.yOffset = yOffset
    }

    fun withVideoIndex(videoIndex: Int) = apply {
        this.videoIndex = videoIndex
    }

    fun withWidth(width: Int) = apply {
        this.width = width
    }

    fun withHeight(height: Int) = apply {
        this.height = height
    }

}
