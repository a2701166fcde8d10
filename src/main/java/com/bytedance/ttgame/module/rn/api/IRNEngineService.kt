/*
 * Declares the contract for a React Native engine module. It covers bundle setup, copying, update
 * checks and version reporting, plus opening pages and showing, hiding, closing or popping windows
 * on an Activity. It also covers HTTP requests, data and image prefetching, messaging between the
 * game and the RN side, and share and authorization calls. Most results come back through listener
 * or callback parameters; only a few calls return a Boolean, list or string directly.
 */
package com.bytedance.ttgame.module.rn.api

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.boot_manager_api.BootTaskMethodExclude
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager
import com.bytedance.ttgame.module.rn.api.model.RNWindow
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener

import java.util.ArrayList
import java.util.HashMap

interface IRNEngineService : IModuleApi {
    fun isEmulator(): Int
    fun setCommonPackage(samSDKPackage: String)
    fun addGeckoBundleManager(bundleName: String, geckoBundleManager: GeckoBundleManager)
    fun getReactPackages(): ArrayList<Any>
    fun setPrelodPackage(config: ArrayList<String>)
    fun initBundlePackages(activity:Activity)
    fun getOpenWindowList(): List<RNWindow>
    /**
     * The bundle name may be null, so implementations must accept a missing name.
     */
    fun jsFileExits(bundle: String?):Boolean
    fun showTestPage(activity: Activity)
    fun isRNSupported():Boolean
    fun checkupdate(bundleName:String,firststart:Boolean,needReload:Boolean)
    fun copyCommonBundle(context: Context)
    fun startByteSync()
    fun startSync()
    fun setDeviceLevel(level: String)
    /**
     * The Bundle may be null, so implementations must handle opening without extras.
     */
    fun openPage(context: Activity, bundle: Bundle?)
    fun appOpenMarketUrl(activity: Activity, url: String) :Boolean

    /**
     * This overload adds an in-game id, an extra map and a page listener to the simpler form
     * above; both report a Boolean.
     */
    fun appOpenMarketUrl(activity: Activity, url: String, inGameId: String, extra: Map<String, Any>,listener: IRNPageListener,) : Boolean
    fun updateLocalBundleVersion(resultCallback: BundleVersionCallback)

    /**
     * Returns nothing, so the response reaches the caller only through callback; isjson is passed
     * as an Int.
     */
    fun sendRequest(
        url: String, type: String, dataMap: Map<String, String>, headerMap: Map<String, String>,
        originData: String, isjson: Int, callback: CommonHttpRequestListener
    )

    fun preFetchData(length: Int, prefetch: String)

    fun showRNWindow(activity: Activity, path: String, listener: IWindowOperationListener)
    /**
     * Unlike show and hide, closing takes a WindowListener and also returns a Boolean.
     */
    fun closeRNWindow(activity: Activity, path: String,listener: WindowListener) : Boolean
    fun hideRNWindow(activity: Activity, path: String, listener: IWindowOperationListener)
    fun preFetchImage(length: Int, prefetch: String)
    fun popAllWindow(activity: Activity)
    fun setIRNCommonInterface(commonInterface: IRNCommonInterface)
    fun sendMessageToGame(tag: String, data: MutableMap<String, Any>, topic: String)
    fun registerRNUnityNotificationListener(listener: IUnityNotificationListener)
    fun setFreshMode(enable: Boolean)
    fun setResizeMode(enable: Boolean)
    fun shareDouYinContent(
        activity: Activity,
        shareList: HashMap<String, Any>,
        callback: ShareDouYinCallback
    )
    fun sendEventToRN(activity: Activity, eventName: String, data: String, basePath: String)
    fun authDouYinScope(activity: Activity, scopes: Array<String>, callback: LinkDouYinAuthCallback)
    fun queryDouYinLinkInfo(callback: LinkDouYinAuthCallback)
    /**
     * The star-projected HashMap accepts any key and value types, while shareDouYinContent
     * requires String keys.
     */
    fun showDouYinCard(activity: Activity, map: HashMap<*, *>, callback: ShowDouyinCardCallback)

    @BootTaskMethodExclude
    fun registerRNAPI(commonBridgeInterface: ICommonBridgeInterface)
    fun registerRNAPI(listener: ICommonBridgeListener)

    /**
     * Only the getter is annotated; setRNDebug is not.
     */
    @BootTaskMethodExclude
    fun getRNDebug(): Boolean
    fun setRNDebug(rnDebug: Boolean)
    /**
     * As an abstract var, implementations must supply both a getter and a setter.
     */
    var bundleMode: Int

    /**
     * The path may be null, so callers must check it before use.
     */
    fun bundlePrePath():String?
}
