/*
 * Shares images, videos, links and text to QQ for a bridge call. When the share service is not on
 * the Toutiao channel, onBridgeCalled hands the whole call to the system share service. Otherwise
 * it stores the caller's callback in ShareCallbackManager, builds a Tencent instance from the key
 * read at construction, checks that QQ is installed, and dispatches on the method name. Images and
 * links go through the Tencent SDK via sendBundleToQQ, and their outcome arrives at
 * QQShareResultHandler.listener. Videos and text start an explicit ACTION_SEND intent and report
 * success as soon as it launches.
 */
package gsdk.impl.share.qq

import android.app.Activity
import android.content.Intent
import android.net.Uri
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

class QQShareModule : ICommonBridgeInterface() , IShareChannelName {

    /**
     * Set only in onBridgeCalled, and only when qqKey is not blank; sendBundleToQQ reads it later,
     * including from save callbacks that run after onBridgeCalled has returned.
     */
    private var tencent: Tencent? = null

    @Suppress("SpellCheckingInspection")
    private var qqKey = ""

    companion object {
        /**
         * Resolved once when the companion is initialized; the !! makes first use of the class
         * throw if the log service is not registered.
         */
        private val logger: IGLogService =  ModuleManager.getService(IGLogService::class.java)!!
        const val MODULE_NAME = "QQShareModule"
        fun getLogger(): IGLogService {
            return logger
        }
    }

    /**
     * data carries string values under the keys each branch reads; the result is not returned but
     * delivered through ShareCallbackManager, sometimes after this method returns when a file must
     * be saved first.
     */
    override fun onBridgeCalled(methodName: String?, data: HashMap<*, *>?, callback: IResultCallback?) {
        getLogger().d("gsdk_share_service", "QQShareModule onBridgeCalled. method=$methodName, map=$data")
        val shareService = ModuleManager.getService(IShareService::class.java)!!
        // This return happens before the callback is stored, so the callback is passed straight to
        // the system share service and ShareCallbackManager is not updated.
        if (!shareService.isToutiaoChannel){
            //外渠则走系统分享，不需要QQ初始化
            getLogger().d("gsdk_share_service", "QQShareModule 外渠分享")
            val systemShareService = ModuleManager.getService(ISystemShareService::class.java)!!
            systemShareService.onBridgeCalled(methodName, data, callback)
            return
        }
        // Stored before the checks below so that the failure codes from the early returns reach
        // this caller.
        ShareCallbackManager.setCallback(callback)

        // A new instance is created on every call, with a provider authority built from the share
        // activity's package, e.g. com.example.game becomes com.example.game.gsdk.share.provider;
        // since qqKey is fixed after construction, a blank key leaves tencent null on every call
        // and the -412004 branch is taken.
        if (qqKey.isNotBlank()) {
            tencent = Tencent.createInstance(qqKey, ModuleManager.getService(IShareService::class.java)!!.getShareActivity(), ModuleManager.getService(IShareService::class.java)!!.getShareActivity().packageName + ".gsdk.share.provider")
            Tencent.setIsPermissionGranted(true)
        }
        if (tencent == null) {
            ShareCallbackManager.handleShareResult(-412004,
                "qq init fail", null, null)
            return//qq初始化失败
        }

        if (tencent!!.isQQInstalled(ModuleManager.getService(IShareService::class.java)!!.getShareActivity()).not()) {
            ShareCallbackManager.handleShareResult(-410002, "app is not installed", null, null)
            return//app未安装
        }

        when(methodName){
            "shareImage" -> {
                // Sources are tried in the order imageUrl, imagePath, imageCode, and the first
                // non-blank one wins; e.g. an empty imageUrl and imagePath /sdcard/a.png shares
                // that file directly without saving.
                val imageUrl = data?.get("imageUrl") as String
                if (imageUrl.isNotBlank()){
                    // The remote image is first saved locally by FileUtils and the saved path is
                    // shared from the callback, so the result is reported asynchronously.
                    FileUtils.saveImage(ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                        imageUrl,
                        object : MediaCallback<String>{
                            override fun onSuccess(t: String) {
                                shareLocalImage(t)
                            }

                            override fun onFail() {
                                ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                            }
                        })
                }else if ((data["imagePath"] as String).isNotBlank()){
                    shareLocalImage(data["imagePath"] as String)
                }else if((data["imageCode"] as String).isNotBlank()){
                    // imageCode holds Base64 image data; a decode that yields null is reported
                    // with the same -412005 code as a failed save.
                    val codeImg = FileUtils.getBitmapFromBase64(data["imageCode"] as String)
                    if (codeImg != null){
                        FileUtils.saveBitmap(ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                            codeImg,
                            object : MediaCallback<String>{
                                override fun onSuccess(t: String) {
                                    shareLocalImage(t)
                                }

                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                                }
                            })
                    }else{
                        ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                    }
                }else{
                    ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                }
            }
            "shareVideo" -> {
                // A video URL is saved through the share service first, otherwise videoPath is
                // used as a local file; both paths end in shareVideo.
                val videoUrl = data?.get("videoUrl") as String
                if (videoUrl.isNotBlank()){
                    ModuleManager.getService(IShareService::class.java)!!.saveVideo(ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                        data["videoUrl"] as String,
                        object : MediaCallback<String>{
                            override fun onSuccess(t: String) {
                                shareVideo(t)
                            }

                            override fun onFail() {
                                ShareCallbackManager.handleShareResult(-412005, "save video fail", null, null)
                            }
                        })

                }else if((data["videoPath"] as String).isNotBlank()){
                    shareVideo(data["videoPath"] as String)
                }else{
                    ShareCallbackManager.handleShareResult(-412005, "save video fail", null, null)
                }
            }
            "shareLink" -> {
                // req_type 1 is used for links and 5 for local images; summary and image are added
                // only when non-blank, and a local imagePath is sent under the same imageUrl key
                // when no URL is given.
                val params = Bundle()
                params.putString("title", data?.get("title") as String)
                params.putString("targetUrl", data["linkUrl"] as String)
                params.putInt("req_type", 1)
                if ((data["desc"] as String).isNotBlank()){
                    params.putString("summary", data["desc"] as String)
                }
                if ((data["imageUrl"] as String).isNotBlank()){
                    params.putString("imageUrl", data["imageUrl"] as String)
                }else if((data["imagePath"] as String).isNotBlank()){
                    params.putString("imageUrl", data["imagePath"] as String)
                }
                sendBundleToQQ(params)
            }
            "shareText" -> {
                // The title value is the text sent, through an intent rather than the Tencent SDK,
                // so the result reflects only whether QQ's activity started.
                shareTextByIntent(data?.get("title") as String)
            }
        }
    }

    private fun shareVideo(videoPath: String) {
        getLogger().d("gsdk_share_service", "QQShareModule.shareVideo + $videoPath")
        var uri: Uri? = null
        // The path is turned into a URI using the QQ package name before being attached as
        // EXTRA_STREAM.
        uri = FileUtils.getUriFromPath(ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
            videoPath,
            true, getPackageName())

        val shareIntent = Intent(Intent.ACTION_SEND)
        //分享类型
        shareIntent.type = "video/*"
        // getClassName returns a fixed non-empty name, so the intent always targets QQ's
        // JumpActivity explicitly and the setPackage branch is not reached.
        if (!android.text.TextUtils.isEmpty(getClassName())) {
            shareIntent.setClassName(getPackageName(), getClassName())
        } else {
            shareIntent.setPackage(getPackageName())
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Success is reported once the activity starts; QQ's later outcome is not observed here,
        // and a launch failure gives -412001.
        if (ModuleManager.getService(IShareService::class.java)!!.getShareActivity().let { PackageTool.tryStartIntent(it, shareIntent) }) {
            ShareCallbackManager.handleShareResult(0, "success", null, null)
        } else {
            ShareCallbackManager.handleShareResult(-412001, "share fail, start qq intent fail", null, null)
        }
    }

    override fun getPackageName(): String {
        return "com.tencent.mobileqq"
    }

    override fun getClassName(): String {
        return "com.tencent.mobileqq.activity.JumpActivity"
    }

    /**
     * Returning false leaves the result unconsumed; QQ SDK results are handled by
     * QQShareResultHandler.handleActivityResult rather than here.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        //do nothing
        return false
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    init {
        // Read once per instance, so a later change in ShareKeyManager is not seen by an existing
        // module.
        qqKey = ShareKeyManager.getQQKey()
    }

    private fun shareTextByIntent(text: String) {
        getLogger().d("gsdk_share_service", "QQShareModeule.shareText + $text")

        val shareIntent = Intent(Intent.ACTION_SEND)
        //分享类型
        shareIntent.type = "text/plain"
        // Same targeting as shareVideo: the fixed class name means the explicit component is
        // always set.
        if (!android.text.TextUtils.isEmpty(getClassName())) {
            shareIntent.setClassName(getPackageName(), getClassName())
        } else {
            shareIntent.setPackage(getPackageName())
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        if (ModuleManager.getService(IShareService::class.java)!!.getShareActivity().let { PackageTool.tryStartIntent(it, shareIntent) }) {
            ShareCallbackManager.handleShareResult(0, "success", null, null)
        } else {
            ShareCallbackManager.handleShareResult(-412001, "share fail, start qq intent fail", null, null)
        }
    }

    private fun shareLocalImage(imagePath: String) {
        getLogger().d("gsdk_share_service", "QQShareModeule.shareImage + $imagePath")
        val params = Bundle()
        params.putString("imageLocalUrl", imagePath)
        // The path comes either straight from the caller or from a file just saved by FileUtils.
        params.putInt("req_type", 5)
        sendBundleToQQ(params)
    }

    private fun sendBundleToQQ(params: Bundle) {
        // appName is added here, so both link and image bundles carry it.
        params.putString("appName", PackageTool.getAppName(ModuleManager.getService(IShareService::class.java)!!.getShareActivity()))
        // Reached only after onBridgeCalled confirmed tencent is non-null; the outcome arrives
        // later at the shared listener instead of being returned.
        tencent?.shareToQQ(ModuleManager.getService(IShareService::class.java)!!.getShareActivity(), params, QQShareResultHandler.listener);
    }
}
