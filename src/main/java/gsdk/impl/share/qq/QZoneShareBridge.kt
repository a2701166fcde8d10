/*
 * Routes bridge share requests to the QQ SDK's QZone calls when the share service reports the
 * Toutiao channel, and otherwise hands the whole call to the system share service. onBridgeCalled
 * stores the callback, builds a Tencent instance, checks that QQ is installed, then turns the
 * method name and args into a Bundle. Images and videos given by URL or base64 are first saved
 * locally, and sharing continues from the save callback. Image, video and text Bundles go to
 * publishBundle, link Bundles go to shareBundle, and both add appName and report through
 * QQShareResultHandler.listener.
 */
package gsdk.impl.share.qq

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.tencent.tauth.Tencent

/**
 * Serves as a bridge module under MODULE_NAME and, through getClassName and getPackageName, names
 * QQ's JumpActivity as the target app.
 */
class QZoneShareBridge : ICommonBridgeInterface(), IShareChannelName {

    /**
     * Set by onBridgeCalled only when qqKey is non-blank; publishBundle and shareBundle use safe
     * calls, so a null instance makes them do nothing.
     */
    private var tencent: Tencent? = null

    companion object {
        /**
         * Fetched once for all instances; the !! requires the log service to be registered before
         * this class is first used.
         */
        val logService = ModuleManager.getService(IGLogService::class.java)!!

        const val MODULE_NAME = "QZoneShareModule"
    }

    private var qqKey: String = ""

    init {
        // The key is read once per instance, so a blank key stays blank for every later call.
        qqKey = ShareKeyManager.getQQKey()
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    override fun onBridgeCalled(
        method: String?,
        args: HashMap<*, *>?,
        callback: IResultCallback
    ) {
        // Outside the Toutiao channel the callback is not stored here; the system share service
        // gets the original method, args and callback.
        if (!(ModuleManager.getService(IShareService::class.java)!!).isToutiaoChannel()) {
            (ModuleManager.getService(ISystemShareService::class.java)!!).onBridgeCalled(
                method,
                args,
                callback
            )
            return
        }
        // Stored before any result is reported, because every handleShareResult below and the
        // async save callbacks report through this callback.
        ShareCallbackManager.setCallback(callback)
        if (qqKey.isNotBlank()) {
            // A new instance is made on each call; for package x.y the provider authority is
            // x.y.gsdk.share.provider.
            tencent = Tencent.createInstance(
                qqKey,
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity().packageName + ".gsdk.share.provider"
            )
            Tencent.setIsPermissionGranted(true)
        }
        logService.d(
            "gsdk_share_service",
            "$MODULE_NAME onBridgeCalled. method=${method}, map=${args}"
        )
        // With a blank key tencent is never assigned, so every call ends here with -412004.
        if (tencent == null) {
            ShareCallbackManager.handleShareResult(
                -412004,
                "qzone init fail",
                null,
                null
            )
            return
        }
        // Checked after the log line, so requests refused for a missing QQ are still logged.
        if (!tencent!!.isQQInstalled(ModuleManager.getService(IShareService::class.java)!!.getShareActivity())) {
            ShareCallbackManager.handleShareResult(
                -410002,
                "app is not installed",
                null,
                null
            )
            return
        }
        when (method) {
            "shareImage" -> {
                // Sources are tried in order imageUrl, imagePath, imageCode, and each key reached
                // must hold a String, since the cast accepts no null. Example: imageUrl "" and
                // imagePath "/a.png" share /a.png directly without saving.
                if ((args?.get("imageUrl") as String).isNotBlank()) {
                    // Saving is asynchronous; the share starts from onSuccess with the saved local
                    // path.
                    FileUtils.saveImage(
                        ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                        args.get("imageUrl") as String,
                        object : MediaCallback<String> {
                            override fun onSuccess(t: String) {
                                shareLocalImage(t)
                            }

                            override fun onFail() {
                                ShareCallbackManager.handleShareResult(
                                    -412005,
                                    "save image fail",
                                    null,
                                    null
                                )
                            }
                        })
                } else if ((args.get(
                        "imagePath"
                    ) as String).isNotBlank()
                ) {
                    shareLocalImage(args.get("imagePath") as String)
                } else if ((args.get(
                        "imageCode"
                    ) as String).isNotBlank()
                ) {
                    // A string that decodes to no Bitmap skips saving and reports -412005.
                    val bitmap: Bitmap? = FileUtils.getBitmapFromBase64((args.get("imageCode") as String))
                    if(bitmap != null){
                        FileUtils.saveBitmap(
                            ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                            bitmap,
                            object : MediaCallback<String> {
                                override fun onSuccess(t: String) {
                                    shareLocalImage(t)
                                }

                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(
                                        -412005,
                                        "save image fail",
                                        null,
                                        null
                                    )
                                }
                            })
                    }else{
                        ShareCallbackManager.handleShareResult(
                            -412005,
                            "save image fail",
                            null,
                            null
                        )
                    }
                } else {
                    // All three image keys blank: nothing is shared and -412005 is reported.
                    ShareCallbackManager.handleShareResult(
                        -412005,
                        "save image fail",
                        null,
                        null
                    )
                }
            }
            "shareVideo" -> {

                // A videoUrl is saved locally before sharing. If both videoUrl and videoPath are
                // blank, nothing is shared and a failed save is reported.
                if ((args?.get("videoUrl") as String).isNotBlank()) {
                    // Videos are saved through the share service itself rather than FileUtils, and
                    // sharing continues in onSuccess.
                    ModuleManager.getService(IShareService::class.java)!!.saveVideo(
                        ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                        args.get("videoUrl") as String,
                        object : MediaCallback<String> {
                            override fun onSuccess(t: String) {
                                shareLocalVideo(t)
                            }

                            override fun onFail() {
                                ShareCallbackManager.handleShareResult(
                                    -412005,
                                    "save video fail",
                                    null,
                                    null
                                )
                            }
                        })
                } else if ((args.get(
                        "videoPath"
                    ) as String).isNotBlank()
                ) {
                    shareLocalVideo(args.get("videoPath") as String)
                } else {
                    ShareCallbackManager.handleShareResult(
                        -412005,
                        "save video fail",
                        null,
                        null
                    )
                }
            }
            "shareLink" -> {
                // title and linkUrl are always put and must be present; desc is added as summary
                // only when non-blank.
                val mBundle = Bundle()
                mBundle.putString("title", args?.get("title") as String)
                mBundle.putString("targetUrl", args.get("linkUrl") as String)
                if ((args.get("desc") as String).isNotBlank()) {
                    mBundle.putString("summary", args.get("desc") as String)
                }
                // imageUrl wins over imagePath, and either is stored as a one-item list under
                // "imageUrl"; with both blank the link has no image.
                if ((args.get("imageUrl") as String).isNotBlank()) {
                    val list = arrayListOf(args.get("imageUrl") as String)
                    mBundle.putStringArrayList("imageUrl", list)
                } else if ((args.get("imagePath") as String).isNotBlank()) {
                    val list = arrayListOf(args.get("imagePath") as String)
                    mBundle.putStringArrayList("imageUrl", list)
                }
                // Links go to shareToQzone, while images, videos and text go to publishToQzone.
                shareBundle(mBundle)
            }
            "shareText" -> {
                // The text shared is the title argument; a method name matching no branch shares
                // nothing and reports no result.
                shareText(args?.get("title") as String)
            }
        }
    }


    /**
     * Sets req_type 4 with the local path under videoPath; the share result arrives through
     * QQShareResultHandler.listener, not here.
     */
    private fun shareLocalVideo(param: String?) {
        val mBundle = Bundle()
        mBundle.putInt(
            "req_type",
            4
        )
        mBundle.putString(
            "videoPath",
            param
        )
        publishBundle(mBundle)
    }

    /**
     * Sets req_type 3 and wraps the single path in a list under "imageUrl".
     */
    private fun shareLocalImage(imagePath: String?) {
        logService.d("gsdk_share_service", "QZoneShareModeule.shareImage + $imagePath")
        val mBundle = Bundle()
        mBundle.putInt(
            "req_type",
            3
        )
        val list = arrayListOf(
            imagePath
        )
        mBundle.putStringArrayList(
            "imageUrl",
            list
        )
        publishBundle(mBundle)
    }

    private fun shareText(text: String?) {
        logService.d("gsdk_share_service", "QZoneShareModeule.shareText + $text")
        val mBundle = Bundle()
        mBundle.putInt(
            "req_type",
            3
        )
        // Text uses the same req_type 3 as images, carrying only a summary and no image list.
        mBundle.putString("summary", text)
        publishBundle(mBundle)
    }

    /**
     * appName is added last so every published Bundle carries it whatever its builder set.
     */
    private fun publishBundle(mBundle: Bundle) {
        mBundle.putString(
            "appName",
            PackageTool.getAppName(ModuleManager.getService(IShareService::class.java)!!.getShareActivity())
        )
        tencent?.publishToQzone(
            ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
            mBundle,
            QQShareResultHandler.listener
        )
    }

    /**
     * Like publishBundle but calls shareToQzone, which shareLink's title, targetUrl, summary and
     * imageUrl keys are built for.
     */
    private fun shareBundle(mBundle: Bundle) {
        mBundle.putString(
            "appName",
            PackageTool.getAppName(ModuleManager.getService(IShareService::class.java)!!.getShareActivity())
        )
        tencent?.shareToQzone(
            ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
            mBundle,
            QQShareResultHandler.listener
        )
    }

    /**
     * Together with getPackageName this names the activity and package of the QQ app for the
     * IShareChannelName contract.
     */
    override fun getClassName(): String {
        return "com.tencent.mobileqq.activity.JumpActivity"
    }

    override fun getPackageName(): String {
        return "com.tencent.mobileqq"
    }

    /**
     * Always returns false, so this bridge handles no activity results itself; QZone outcomes come
     * back through QQShareResultHandler.listener.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

}
