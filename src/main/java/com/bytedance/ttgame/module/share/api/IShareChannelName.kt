package com.bytedance.ttgame.module.share.api

/**
 * The app a share channel hands its content to: the package, and the activity class where the
 * channel names one.
 */
interface IShareChannelName {
    fun getPackageName(): String

    fun getClassName(): String = ""
}
