/*
 * Extends the feed service with two ways to show the feed: one bound to an Activity and one
 * needing only a Context.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveFeedServiceV2 : IGameLiveFeedService, IModuleApi {

    fun showLiveFeedWindow(activity: Activity)

    fun showLiveFeedActivity(context: Context)
}
