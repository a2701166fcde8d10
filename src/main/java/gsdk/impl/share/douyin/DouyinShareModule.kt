/*
 * Forwards share requests from the game bridge to the Douyin open SDK. Each onBridgeCalled call
 * registers the result callback, builds a DouYinOpenApi from the stored key and records whether
 * the channel is the IM channel. It then runs a fixed chain of checks, each of which reports an
 * error code and stops. After the checks it dispatches on the method name. An image or video is
 * first turned into a local file, from a downloaded URL, a given path or (for images) base64 data.
 * shareImage or shareVideo then wraps that file in a MediaContent request, and shareLink builds a
 * contact HTML card. When aweExtraJson is supplied, anchor info is fetched asynchronously and the
 * request is sent only from that callback.
 */
package gsdk.impl.share.douyin

import android.app.Activity
import android.content.Intent
import android.os.Build

import com.bytedance.game.share.video.sdk.anchor.DouYinAnchorSdk
import com.bytedance.sdk.open.aweme.base.AnchorObject
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

import org.json.JSONObject

/**
 * getName and getPackageName identify the bridge module and the target app, and onBridgeCalled is
 * the single entry point that drives the private share methods.
 */
class DouyinShareModule : ICommonBridgeInterface(), IShareChannelName {
    /**
     * Stays null while the key is blank, so every call then ends with -412004. Otherwise it is
     * rebuilt on each bridge call, and the private share methods dereference it with !! after
     * onBridgeCalled has checked it.
     */
    private var openApi: DouYinOpenApi? = null
    /**
     * Set from shareChannel on every bridge call and read later by shareImage, which may run from
     * an asynchronous save callback, to pick a contact share over a public share.
     */
    private var shareToContacts = false
    private var dyKey: String = ""

    /**
     * ShareManager key lookup happens once, at construction; a key that changes later is not seen
     * by this instance.
     */
    init {
        // 获取抖音key
        dyKey = ShareKeyManager.getDYKey()
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * Passed to FileUtils.getFileProviderUri when building file URIs for image and video shares.
     */
    override fun getPackageName(): String {
        return "com.ss.android.ugc.aweme"
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBridgeCalled(
        method: String?,
        map: HashMap<*, *>?,
        callback: IResultCallback?
    ) {
        logService.d(
            "gsdk_share_service",
            "DYShareModule onBridgeCalled. method=$method, map=$map"
        )
        // Registered before any check, ahead of every handleShareResult call below.
        ShareCallbackManager.setCallback(callback)

        // init and create run on every call with a non-blank key, using the share service's
        // current activity, so openApi always reflects the latest activity.
        if (dyKey.isNotBlank()) {
            val douYinOpenConfig =
                DouYinOpenConfig(dyKey)
            DouYinOpenApiFactory.init(douYinOpenConfig)
            openApi = DouYinOpenApiFactory.create(ModuleManager.getService(IShareService::class.java)!!.shareActivity)
        }
        // Numbers arrive from the bridge as Double, so the cast needs a Double value, for example
        // 3.0 becomes channel 3.
        val shareChannel: Int = (map?.get("shareChannel") as Double).toInt()
        // Updated before the openApi check, so the flag changes even on calls that fail below.
        shareToContacts = isDouyinIm(shareChannel)
        if (openApi == null) {
            ShareCallbackManager.handleShareResult(
                -412004,
                "douyin init fail",
                null,
                null
            )
            return
        }

        // Checks run in a fixed order: init, installed, general share support, then contact-share
        // support. The first one that fails decides the reported error.
        if (!openApi!!.isAppInstalled()) {
            ShareCallbackManager.handleShareResult(
                -410002,
                "douyin not install",
                null,
                null
            )
            return
        }

        // Contact shares skip the general support check. Example: a shareLink on a non-IM channel
        // must pass both this check and the next one, while on the IM channel it needs only the
        // next one.
        if (!shareToContacts && !openApi!!.isAppSupportShare()) {
            ShareCallbackManager.handleShareResult(
                -412003,
                "app version is not support",
                null,
                null
            )
            return
        }

        if ((shareToContacts || method == "shareLink") && !openApi!!.isAppSupportShareToContacts()) {
            ShareCallbackManager.handleShareResult(
                -412003,
                "app version is not support",
                null,
                null
            )
            return
        }

        // An unknown or null method passes every check and then does nothing, and no result is
        // reported.
        when (method) {
            "shareImage" -> {
                // Sources are tried in order: imageUrl, then imagePath, then imageCode. A later
                // key is read only when the earlier ones are blank, but each key read must hold a
                // String or the cast throws. aweHashtag and aweExtraJson must also be present. If
                // all three sources are blank, a failed save is reported.
                val imageUrl: String = (map as Map<String, String>)["imageUrl"] as String
                // A URL is downloaded through FileUtils.saveImage, and onSuccess receives the
                // saved file path t, which is what gets shared.
                if (imageUrl.isNotBlank()) {
                    FileUtils.saveImage(
                        ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                        map["imageUrl"] as String,
                        object : MediaCallback<String> {
                            override fun onSuccess(t: String) {
                                shareImage(
                                    t,
                                    map["aweHashtag"] as String,
                                    map["aweExtraJson"] as String
                                )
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
                } else {
                    val imagePath: String = map["imagePath"] as String
                    if (imagePath.isNotBlank()) {
                        shareImage(
                            map["imagePath"] as String,
                            map["aweHashtag"] as String,
                            map["aweExtraJson"] as String
                        )
                    } else {
                        val imageCode: String = map["imageCode"] as String
                        if (imageCode.isNotBlank()) {
                            // A base64 string that fails to decode (null bitmap) is reported with
                            // the same -412005 code as a failed save.
                            val imageCodeToBitmap =
                                FileUtils.getBitmapFromBase64(map["imageCode"] as String)
                            if (imageCodeToBitmap != null) {
                                // 存储适合做分享的单个图片
                                FileUtils.saveBitmap(
                                    ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                                    imageCodeToBitmap,
                                    object : MediaCallback<String> {
                                        override fun onSuccess(t: String) {
                                            shareImage(
                                                t,
                                                map["aweHashtag"] as String,
                                                map["aweExtraJson"] as String
                                            )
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
                            } else {
                                ShareCallbackManager.handleShareResult(
                                    -412005,
                                    "save image fail",
                                    null,
                                    null
                                )
                            }
                        } else {
                            ShareCallbackManager.handleShareResult(
                                -412005,
                                "save image fail",
                                null,
                                null
                            )
                        }
                    }
                }
            }

            "shareVideo" -> {
                val videoUrl: String = (map as Map<String, String>)["videoUrl"] as String
                if (videoUrl.isNotBlank()) {
                    // Videos are downloaded by the share service's saveVideo, not FileUtils, and
                    // the local path comes back in onSuccess.
                    ModuleManager.getService(IShareService::class.java)!!.saveVideo(
                        ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                        map["videoUrl"] as String,
                        object : MediaCallback<String> {
                            override fun onSuccess(t: String) {
                                shareVideo(
                                    t,
                                    map["aweHashtag"] as String,
                                    map["aweExtraJson"] as String
                                )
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
                } else {
                    // If both videoUrl and videoPath are blank, a failed save is reported.
                    val videoPath: String = (map)["videoPath"] as String
                    if (videoPath.isNotBlank()) {
                        shareVideo(
                            map["videoPath"] as String,
                            map["aweHashtag"] as String,
                            map["aweExtraJson"] as String
                        )
                    } else {
                        ShareCallbackManager.handleShareResult(
                            -412005,
                            "save video fail",
                            null,
                            null
                        )
                    }
                }
            }

            "shareLink" -> {
                // All four keys must hold Strings. imageUrl may be blank, which only drops the
                // thumbnail.
                val title: String = (map as Map<String, String>)["title"] as String
                val desc: String = map["desc"] as String
                val linkUrl: String = map["linkUrl"] as String
                val imageUrl: String = map["imageUrl"] as String
                shareLink(title, desc, linkUrl, imageUrl)
            }

            else -> {}
        }
    }

    /**
     * 分享链接
     */
    private fun shareLink(title: String, desc: String, linkUrl: String, imageUrl: String) {
        logService.d(
            "gsdk_share_service",
            "DYShareModule.shareLink, title = $title, desc = $desc, linkUrl = $linkUrl, imageUrl = $imageUrl"
        )

        val htmlObject = ContactHtmlObject()
        htmlObject.setTitle(title)
        htmlObject.setDiscription(desc)
        htmlObject.setHtml(linkUrl)
        // A blank URL leaves the card without a thumbnail.
        if (imageUrl.isNotBlank()) {
            htmlObject.setThumbUrl(imageUrl)
        }

        val request = ShareToContact.Request()
        request.htmlObject = htmlObject
        // Every request built in this class carries the same callerLocalEntry,
        // DOUYIN_ENTRY_ACTIVITY.
        request.callerLocalEntry = DOUYIN_ENTRY_ACTIVITY
        // A link always goes to contacts, whatever shareToContacts holds.
        openApi!!.shareToContacts(request)
    }

    /**
     * 分享图片（文件）
     */
    private fun shareImage(path: String, aweHashtag: String, awejson: String) {
        logService.d(
            "gsdk_share_service",
            "DYShareModule.shareImage path = $path, aweHashtag = $aweHashtag, awejson = $awejson"
        )
        val uris: ArrayList<String> = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val shareActivity =
                ModuleManager.getService(IShareService::class.java)!!.shareActivity
            uris.add(FileUtils.getFileProviderUri(shareActivity, path, getPackageName()).toString())
        } else {
            uris.add(path)
        }

        val imageObject = ImageObject()
        // The list always holds exactly one entry, the single image being shared.
        imageObject.mImagePaths = (uris)

        val content = MediaContent()
        content.mMediaObject = imageObject

        // The contact branch sends only the media, so aweHashtag and awejson are ignored there.
        if (shareToContacts) {
            val request = ShareToContact.Request()
            request.mMediaContent = content
            request.callerLocalEntry = DOUYIN_ENTRY_ACTIVITY
            openApi!!.shareToContacts(request)
        } else {
            val request = Share.Request()
            request.mMediaContent = (content)
            request.callerLocalEntry = DOUYIN_ENTRY_ACTIVITY
            if (aweHashtag.isNotBlank()) {
                // Tags are split on commas with no trimming. For example, "a,b" gives ["a","b"],
                // but "a, b" gives ["a"," b"].
                request.mHashTagList = ArrayList(aweHashtag.split(","))
            }

            if (awejson.isNotBlank()) {
                // awejson must be valid JSON object text, or the JSONObject constructor throws
                // JSONException here.
                val runCatching = JSONObject(awejson)
                val anchorObject = AnchorObject()
                anchorObject.anchorBusinessType =
                    (DouYinAnchorSdk.getInstance().getAnchorType())
                anchorObject.anchorTitle = (DouYinAnchorSdk.getInstance().getAnchorTitle())
                anchorObject.anchorIconUrl = (DouYinAnchorSdk.getInstance().getAnchorIconUrl())
                // The share is sent only from this callback, once anchor info comes back. A
                // non-zero status is only logged, and the request still goes out with whatever
                // anchorInfo was returned.
                DouYinAnchorSdk.getInstance()
                    .getAnchorInfo(runCatching) { i, anchorInfo ->
                        if (i != 0) {
                            logService.e(
                                "gsdk_share_service",
                                "获取锚点信息失败"
                            )
                        }
                        anchorObject.anchorContent = anchorInfo
                        request.mAnchorInfo = (anchorObject)
                        openApi!!.share(request)
                    }
            } else {
                // Without awejson the request is sent at once, with no anchor attached.
                openApi!!.share(request)
            }
        }
    }

    /**
     * 分享视频
     */
    private fun shareVideo(path: String, aweHashtag: String, awejson: String) {
        logService.d(
            "gsdk_share_service",
            "DYShareModule.shareVideo path = $path, aweHashtag = $aweHashtag, awejson = $awejson"
        )
        // Unlike shareImage, videos always use Share.Request, so shareToContacts has no effect
        // here. On the IM channel the contact-support check still has to pass first.
        var content: MediaContent? = null
        val uris: ArrayList<String> = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val shareActivity =
                ModuleManager.getService(IShareService::class.java)!!.shareActivity
            uris.add(FileUtils.getFileProviderUri(shareActivity, path, getPackageName()).toString())
        } else {
            uris.add(path)
        }
        val videoObject = VideoObject()
        // As with images, the list holds one entry, either a content URI on API 24+ or the raw
        // path.
        videoObject.mVideoPaths = (uris)
        content = MediaContent()
        content.mMediaObject = videoObject

        val request = Share.Request()
        request.mMediaContent = content
        request.callerLocalEntry = DOUYIN_ENTRY_ACTIVITY
        // Hashtags are split on commas exactly as in shareImage.
        if (aweHashtag.isNotBlank()) {
            request.mHashTagList = ArrayList(aweHashtag.split(","))
        }

        if (awejson.isNotBlank()) {
            val runCatching = (JSONObject(awejson))
            val anchorObject = AnchorObject()
            anchorObject.anchorBusinessType = (
                    DouYinAnchorSdk.getInstance().getAnchorType())
            anchorObject.anchorTitle =
                (DouYinAnchorSdk.getInstance().getAnchorTitle())
            anchorObject.anchorIconUrl =
                (DouYinAnchorSdk.getInstance().getAnchorIconUrl())
            logService.e("gsdk_share_service", "获取锚点信息")
            // As in shareImage, share is called only after anchor info returns, even when status i
            // is non-zero.
            DouYinAnchorSdk.getInstance()
                .getAnchorInfo(runCatching) { i, anchorInfo ->
                    if (i != 0) {
                        logService.e(
                            "gsdk_share_service",
                            "视频分享获取锚点信息失败"
                        )
                    }
                    anchorObject.anchorContent = anchorInfo
                    request.mAnchorInfo = (anchorObject)
                    openApi!!.share(request)
                }
        } else {
            // No anchor JSON, so the request goes out immediately.
            openApi!!.share(request)
        }
    }

    /**
     * 判断是否是抖音IM
     */
    private fun isDouyinIm(i: Int): Boolean {
        // Only an exact match with TTShareItemType.DOUYIN_IM.value counts as a contact share.
        // Every other channel value is treated as a public share.
        return i == TTShareItemType.DOUYIN_IM.value
    }

    /**
     * Always returns false; this module does not consume any activity result.
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        return false
    }

    companion object {
        const val MODULE_NAME = "DYShareModule"
        /**
         * Resolved when the companion is first initialised. The !! means IGLogService must already
         * be registered in ModuleManager before this class is first used.
         */
        val logService: IGLogService = ModuleManager.getService(IGLogService::class.java)!!
        /**
         * Shared by every link, image and video request built in this class.
         */
        const val DOUYIN_ENTRY_ACTIVITY: String = "com.bytedance.ttgame.module.share.DouyinEntryActivity"
    }
}
