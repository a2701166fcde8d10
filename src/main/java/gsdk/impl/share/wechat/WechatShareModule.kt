/*
 * Routes bridge share requests to WeChat. onBridgeCalled hands requests to the system share
 * service unless IShareService reports a Toutiao channel. Otherwise it stores the result callback,
 * builds and registers an IWXAPI with the WeChat key, checks that WeChat is installed, and
 * branches on the method name. Links and text become WXMediaMessage requests sent by sendMessage,
 * images are first saved or resolved to a local path and sent by shareImage, and videos skip the
 * SDK and go through an ACTION_SEND intent in shareVideo. Failures and video outcomes go through
 * ShareCallbackManager, which holds the callback stored at the start of each call.
 */
package gsdk.impl.share.wechat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatShareModule : ICommonBridgeInterface(), IShareChannelName {

    /**
     * Resolved at construction; the !! throws if no log service is registered, so the module
     * cannot be created before that service exists.
     */
    private val logService: IGLogService = ModuleManager.getService(IGLogService::class.java)!!

    /**
     * Rebuilt on each Toutiao-channel bridge call and read later by sendMessage, including from
     * asynchronous callbacks.
     */
    private var wxApi: IWXAPI? = null

    /**
     * Read once when the module is created, so this instance never sees a key changed afterwards
     * in ShareKeyManager.
     */
    private var appId = ShareKeyManager.getWXKey()

    override fun getName(): String {
        return MODULE_NAME
    }

    override fun getPackageName(): String {
        // Used both as the FileProvider package argument in shareImage and shareVideo and as the
        // target package of the video intent.
        return "com.tencent.mm"
    }

    override fun getClassName(): String {
        // Paired with getPackageName in shareVideo so that the intent addresses this activity
        // directly.
        return "com.tencent.mm.ui.tools.ShareImgUI"
    }

    override fun onBridgeCalled(
        method: String?,
        map: HashMap<*, *>?,
        iResultCallback: IResultCallback?
    ) {
        logService.d("gsdk_share_service", "WXShareModule.onBridgeCalled method = $method, map = $map")
        val shareService = ModuleManager.getService(IShareService::class.java)!!
        // Non-Toutiao requests are delegated whole, callback included, before setCallback runs, so
        // ShareCallbackManager is left untouched on this path.
        if (!shareService.isToutiaoChannel()) {
            logService.d("gsdk_share_service", "WXShareModule 外渠分享")
            val systemShareService =
                ModuleManager.getService(ISystemShareService::class.java)!!
            systemShareService.onBridgeCalled(method, map, iResultCallback)
            return
        }
        // Stored before initialisation so that the init and install failures below reach this
        // caller's callback.
        ShareCallbackManager.setCallback(iResultCallback)
        if (appId.isNotBlank()) {
            val shareService = ModuleManager.getService(IShareService::class.java)!!
            wxApi = WXAPIFactory.createWXAPI(shareService.shareActivity, appId, true)
            // A failed registerApp discards the api, so the null check below reports an init
            // failure instead of sending through an unregistered api.
            if (wxApi == null || !wxApi!!.registerApp(appId)) {
                wxApi = null
            }
        }
        // Also true whenever appId is blank, because wxApi is then never assigned.
        if (wxApi == null) {
            ShareCallbackManager.handleShareResult(-412004, "wx init fail", null, null)
            return
        }
        if (!wxApi!!.isWXAppInstalled) {
            ShareCallbackManager.handleShareResult(-410002, "app is not installed", null, null)
            return
        }
        // Method names not listed here fall through with no result reported. Each branch expects
        // every key it reads to be present with the cast type, since a missing key makes the cast
        // throw.
        when (method) {
            "shareLink" -> {
                val wxWebpageObject = WXWebpageObject()
                wxWebpageObject.webpageUrl = map!!["linkUrl"] as String
                val wxMediaMessage = WXMediaMessage(wxWebpageObject)
                wxMediaMessage.title = map["title"] as String
                // A blank desc leaves the description unset.
                if ((map["desc"] as String).isNotBlank()) {
                    wxMediaMessage.description = map["desc"] as String
                }
                // When an image is given, sending waits for the bitmap load; BitmapShareCallback
                // sends on both success and failure.
                if ((map["imageUrl"] as String).isNotBlank() ||
                    (map["imagePath"] as String).isNotBlank()
                ) {
                    fetchBitmap(map, BitmapShareCallback(wxMediaMessage, this, map))
                } else {
                    // Bridge numbers arrive as Double and toInt truncates them, for example 1.0
                    // becomes 1, before toWxScene maps the value.
                    val shareChannel = (map["shareChannel"] as Double).toInt()
                    sendMessage(wxMediaMessage, toWxScene(shareChannel))
                }
            }
            "shareText" -> {
                val wxTextObject = WXTextObject()
                wxTextObject.text = map!!["title"] as String
                val wxMediaMessage = WXMediaMessage()
                wxMediaMessage.mediaObject = wxTextObject
                // Text shares carry the title twice, as the object's text and as the message
                // description.
                wxMediaMessage.description = map["title"] as String
                val shareChannel = (map["shareChannel"] as Double).toInt()
                sendMessage(wxMediaMessage, toWxScene(shareChannel))
            }
            "shareImage" -> {
                // Sources are tried in order: imageUrl, then imagePath, then imageCode. When all
                // three are blank, nothing is sent and a failed save is reported.
                if ((map!!["imageUrl"] as String).isNotBlank()) {
                    val shareService = ModuleManager.getService(IShareService::class.java)!!
                    // The remote image is saved to a local file first; the share continues from
                    // onSuccess with the saved path.
                    FileUtils.saveImage(
                        shareService.shareActivity, map["imageUrl"] as String,
                        object : MediaCallback<String> {
                            override fun onSuccess(t: String) {
                                val wxChannel = (map["shareChannel"] as Double).toInt()
                                shareImage(t, toWxScene(wxChannel))
                            }

                            override fun onFail() {
                                ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                            }
                        })
                } else if ((map["imagePath"] as String).isNotBlank()) {
                    val scene = (map["shareChannel"] as Double).toInt()
                    shareImage(map["imagePath"] as String, toWxScene(scene))
                } else if ((map["imageCode"] as String).isNotBlank()) {
                    // The base64 image is decoded and saved to a file first; data that does not
                    // decode reports the same -412005 code as a failed save.
                    val bitmap = FileUtils.getBitmapFromBase64(map["imageCode"] as String)
                    if (bitmap != null) {
                        val shareService = ModuleManager.getService(IShareService::class.java)!!
                        FileUtils.saveBitmap(shareService.shareActivity, bitmap, object : MediaCallback<String> {
                            override fun onSuccess(t: String) {
                                val wxChannel = (map["shareChannel"] as Double).toInt()
                                shareImage(t, toWxScene(wxChannel))
                            }

                            override fun onFail() {
                                ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                            }
                        })
                    } else {
                        ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                    }
                } else {
                    ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                }
            }
            "shareVideo" -> {
                val wxChannel = (map!!["shareChannel"] as Double).toInt()
                val scene = toWxScene(wxChannel)
                // Only a chat session can receive a video; the timeline scene reports -410004
                // without downloading anything.
                if (scene == SendMessageToWX.Req.WXSceneSession) {
                    if ((map["videoUrl"] as String).isNotBlank()) {
                        val shareService = ModuleManager.getService(IShareService::class.java)!!
                        // The video is saved locally before sharing, and shareVideo receives the
                        // saved path.
                        shareService.saveVideo(shareService.shareActivity, map["videoUrl"] as String,
                            object : MediaCallback<String> {
                                override fun onSuccess(t: String) {
                                    shareVideo(t)
                                }

                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(-412005, "save video fail", null, null)
                                }
                            })
                    } else if ((map["videoPath"] as String).isNotBlank()) {
                        shareVideo(map["videoPath"] as String)
                    } else {
                        ShareCallbackManager.handleShareResult(-412005, "save video fail", null, null)
                    }
                } else {
                    ShareCallbackManager.handleShareResult(-410004, "朋友圈不支持图片分享", null, null)
                }
            }
        }
    }

    /**
     * Only the WX item type maps to a chat session. Every other value, including an unknown one,
     * maps to the timeline.
     */
    private fun toWxScene(wxChannel: Int): Int {
        return if (wxChannel == TTShareItemType.WX.value) {
            SendMessageToWX.Req.WXSceneSession
        } else {
            SendMessageToWX.Req.WXSceneTimeline
        }
    }

    private fun shareImage(path: String, scene: Int) {
        logService.d("gsdk_share_service", "WXShareModule.shareImage path = $path, scene = $scene")
        val wxImageObject = WXImageObject()
        // From API 24 a raw file path cannot be exposed to another app as a file URI, so a
        // FileProvider content URI string is passed instead; older versions pass the path itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val shareService = ModuleManager.getService(IShareService::class.java)!!
            val uri = FileUtils.getFileProviderUri(shareService.shareActivity, path, getPackageName())
            wxImageObject.imagePath = uri.toString()
        } else {
            wxImageObject.imagePath = path
        }
        val msg = WXMediaMessage(wxImageObject)
        // Unlike shareVideo, no result is reported here; the request is only handed to the SDK.
        sendMessage(msg, scene)
    }

    private fun shareVideo(path: String) {
        logService.d("gsdk_share_service", "WXShareModeule.shareVideo + $path")
        val shareService = ModuleManager.getService(IShareService::class.java)!!
        val uri = FileUtils.getUriFromPath(shareService.shareActivity, path, true, getPackageName())
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "video/*"
        // The intent is sent to a fixed activity, so WeChat opens without a chooser.
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName())
        } else {
            intent.setClassName(getPackageName(), getClassName())
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        val shareService2 = ModuleManager.getService(IShareService::class.java)!!
        // A success result means only that the intent started, not that the user completed the
        // share.
        if (PackageTool.tryStartIntent(shareService2.shareActivity, intent)) {
            ShareCallbackManager.handleShareResult(0, "success", null, null)
        } else {
            ShareCallbackManager.handleShareResult(-412001, "share fail, start WX intent fail", null, null)
        }
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Always false, since this module consumes no activity results.
        return false
    }

    // Attaches the loaded bitmap as thumbnail; sends the message without one if loading fails.
    private class BitmapShareCallback(
        private val message: WXMediaMessage,
        private val module: WechatShareModule,
        private val map: HashMap<*, *>?
    ) : MediaCallback<Bitmap> {
        override fun onSuccess(t: Bitmap) {
            // The thumbnail is compressed with THUMB_SIZE as the size argument before the message
            // is sent.
            message.thumbData = FileUtils.compressBitmapToByteArray(t, THUMB_SIZE)
            val wxChannel = (map!!["shareChannel"] as Double).toInt()
            module.sendMessage(message, module.toWxScene(wxChannel))
        }

        /**
         * A load failure is not reported as an error; the link is sent without a thumbnail.
         */
        override fun onFail() {
            val wxChannel = (map!!["shareChannel"] as Double).toInt()
            module.sendMessage(message, module.toWxScene(wxChannel))
        }
    }

    private fun sendMessage(msg: WXMediaMessage, scene: Int) {
        val req = SendMessageToWX.Req()
        req.scene = scene
        req.message = msg
        // The transaction is the current time in milliseconds as a string, so two requests made in
        // the same millisecond share a value.
        req.transaction = System.currentTimeMillis().toString()
        // Relies on onBridgeCalled having set wxApi. Asynchronous callbacks use whatever instance
        // wxApi holds when they run.
        wxApi!!.sendReq(req)
    }

    private fun fetchBitmap(map: HashMap<*, *>?, callback: MediaCallback<Bitmap>) {
        // imageUrl takes priority over imagePath. If both are blank the callback is never invoked,
        // so the shareLink branch checks them before calling.
        if ((map!!["imageUrl"] as String).isNotBlank()) {
            FileUtils.getBitmap(map["imageUrl"] as String, callback)
        } else if ((map["imagePath"] as String).isNotBlank()) {
            FileUtils.getBitmap(map["imagePath"] as String, callback)
        }
    }

    companion object {
        /**
         * Passed as the size argument when BitmapShareCallback compresses the thumbnail.
         */
        const val THUMB_SIZE = 32

        /**
         * Returned by getName as this module's bridge name.
         */
        const val MODULE_NAME = "WXShareModule"
    }
}
