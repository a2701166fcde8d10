package com.bytedance.ttgame.module.share.api

import android.app.Activity
import com.bytedance.ttgame.module.share.api.entity.TTShareModel

/**
 * Shares content in the background, without the panel.
 */
interface IShareAction {
    fun shareContentBehind(activity: Activity, shareModel: TTShareModel, withAnchor: Boolean)
}
