/*
 * Bridge entry point that turns a named share call and its parameter map into a Weibo
 * multi-message and sends it through the Weibo SDK. Each call rebuilds and registers the shared
 * IWBAPI, stores the caller's result callback and checks that the Weibo app is installed. Text
 * shares and image-less super-topic shares are scheduled directly. Image, link and image-text
 * shares first load a bitmap through loadImage, whose callback classes fill the message and call
 * dispatchMessage. Every send goes through scheduleShare, which runs sendMessage 500 ms later on
 * the core scheduled executor.
 */
package gsdk.impl.share.weibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.SuperGroupObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import java.util.UUID
import java.util.concurrent.TimeUnit

class WeiboShareModule : ICommonBridgeInterface()
{

  companion object {
    val logger: IGLogService =
        ModuleManager.getService(IGLogService::class.java)!!
    /**
     * These size limits are passed to FileUtils.compressBitmapToByteArray: THUMB_SIZE for webpage
     * thumbnails and IMAGE_SIZE for the message image.
     */
    const val THUMB_SIZE = 32
    const val IMAGE_SIZE = 500
    
    /**
     * Shared between calls and with WeiboShareResultHandler. Each onBridgeCalled overwrites it, so
     * results are read through the instance from the latest call.
     */
    var wbApi: IWBAPI? = null
    
    const val MODULE_NAME = "WBShareModule"
    
    @JvmStatic
    private fun sendMessage(message: WeiboMultiMessage) {
      // Runs on the scheduler thread and fetches the share activity at send time rather than at
      // call time. It relies on wbApi having been set by an earlier onBridgeCalled.
      val shareActivity =
          ModuleManager.getService(IShareService::class.java)!!.getShareActivity()
      wbApi!!.shareMessage(shareActivity, message, false)
    }
    
    /**
     * Lets the callback classes, which only hold a module reference, reach the private
     * scheduleShare.
     */
    @JvmStatic
    internal fun dispatchMessage(shareModule: WeiboShareModule, message: WeiboMultiMessage) {
      shareModule.scheduleShare(message)
    }
  }
  
  /**
   * 微博调用
   */
  override fun onBridgeCalled(method: String?, map: HashMap<*, *>?, callback: IResultCallback?) {
    val params = map as Map<String, Any>?
    // 实例化获取wbAPI
    val shareService =
        ModuleManager.getService(IShareService::class.java)!!
    // A new IWBAPI is created and registered on every bridge call, using the share activity as
    // context and the app key, redirect URL and scope from ShareKeyManager.
    wbApi = WBAPIFactory.createWBAPI(
        shareService.getShareActivity() as Context?)
    if (wbApi != null) {
      val shareActivity = shareService.getShareActivity() as Context?
      wbApi!!.registerApp(
          shareService.getShareActivity() as Context?,
          AuthInfo(
              shareActivity,
              ShareKeyManager.WBKey,
              ShareKeyManager.WBUrl,
              ShareKeyManager.WBScope
          )
      )
    }
    logger.d("gsdk_share_service", "WBShareModule onBridgeCalled. method=$method, map=$map")
    // 收到调用即设置callback
    ShareCallbackManager.setCallback(callback)
    // The callback is stored before these checks, so initialization and not-installed failures,
    // both reported with -1, still reach the caller.
    if (wbApi == null) {
      ShareCallbackManager.handleShareResult(-1, "微博初始化失败", null, null)
      return
    }
    if (!wbApi!!.isWBAppInstalled) {
      ShareCallbackManager.handleShareResult(-1, "微博未安装", null, null)
      return
    }
    // 支持的类型: 超话、图片+文字、图片、网页链接、文字
    var image: ImageObject?
    var webpage: WebpageObject?
    var text: TextObject?
    val message = WeiboMultiMessage()
    // A method name that matches no branch sends nothing, and the stored callback gets no result.
    when (method) {
      "shareText" -> {
        // 文本类型
        text = TextObject()
        text.text = params?.get("title") as String
        message.textObject = text
        scheduleShare(message)
      }
      "shareImage" -> {
        // 图片类型
        image = ImageObject()
        loadImage(map, ImageShareCallback(image, message, this), true)
      }
      "shareLink" -> {
        // H5链接类型
        webpage = WebpageObject()
        webpage.identify = UUID.randomUUID().toString()
        webpage.title = params?.get("title") as String
        webpage.actionUrl = params?.get("linkUrl") as String
        // Description is set only when desc is not blank, while title and linkUrl are set
        // unconditionally.
        if ((params?.get("desc") as String).isNotBlank()) {
          webpage.description = params.get("desc") as String
        }
        text = TextObject()
        text.text = params.get("title") as String
        message.textObject = text
        // Link shares pass false, so only imageUrl or imagePath can supply the thumbnail. With
        // neither, onFail reports -412005 and nothing is sent.
        loadImage(map, WebpageShareCallback(webpage, message, this), false)
      }
      "shareImageAndText" -> {
        // 图片文字类型
        text = TextObject()
        text.text = params?.get("title") as String
        message.textObject = text
        image = ImageObject()
        loadImage(map, ImageTextShareCallback(image, message, this), true)
      }
      "shareSuperGroup" -> {
        // 超话类型
        val superGroup = SuperGroupObject()
        // The three super-topic fields are read without blank checks, unlike the webpage fields
        // below.
        superGroup.sgName = params?.get("weiboSgName") as String
        superGroup.secName = params?.get("weiboSecName") as String
        superGroup.sgExtParam = params?.get("weiboExparam") as String
        message.superGroupObject = superGroup
        // 超话附带 webpage 作为分享内容
        webpage = WebpageObject()
        webpage.identify = UUID.randomUUID().toString()
        if ((params["linkUrl"] as String).isNotBlank()) {
          webpage.actionUrl = params["linkUrl"] as String
        }
        // 描述需要使用 desc 字段
        if ((params["desc"] as String).isNotBlank()) {
          webpage.description = params["desc"] as String
        }
        // A blank title leaves both the message text and the webpage title unset.
        if ((params["title"] as String).isNotBlank()) {
          text = TextObject()
          text.text = params["title"] as String
          webpage.title = params["title"] as String
          message.textObject = text
        }
        // Any single non-blank image field routes the share through loadImage. For example, blank
        // imageUrl and imagePath with a set imageCode decode the base64 image. With all three
        // blank, the message is scheduled as it stands.
        val hasImage =
            (params["imageCode"] as String).isNotBlank() ||
                (params["imagePath"] as String).isNotBlank() ||
                (params["imageUrl"] as String).isNotBlank()
        if (hasImage) {
          image = ImageObject()
          // 超话图片允许使用 imageCode 字段
          loadImage(map, SuperGroupShareCallback(image, message, webpage, this), true)
        } else {
          scheduleShare(message)
        }
      }
    }
  }
  
  /**
   * Picks one source in order: imageUrl, then imagePath, then imageCode only when enableImageCode
   * is true. If none applies, the callback's onFail runs.
   */
  private fun loadImage(
      map: HashMap<*, *>?,
      callback: MediaCallback<Bitmap>,
      enableImageCode: Boolean
  ) {
    val params = map as Map<String, Any>?
    if ((params?.get("imageUrl") as String).isNotBlank()) {
      // 分享图片链接
      FileUtils.getBitmap(params["imageUrl"] as String, callback)
    } else if ((params?.get("imagePath") as String).isNotBlank()) {
      // 分享图片路径
      FileUtils.getBitmap(params["imagePath"] as String, callback)
    } else if ((params?.get("imageCode") as String).isNotBlank() && enableImageCode) {
      // 分享图片 base64
      val bitmap = FileUtils.getBitmapFromBase64(params["imageCode"] as String)
      // The base64 source is decoded here, so the callback runs synchronously on the calling
      // thread. A null decode ends in onFail, just as having no usable source does.
      if (bitmap != null) {
        callback.onSuccess(bitmap)
      } else {
        callback.onFail()
      }
    } else {
      callback.onFail()
    }
  }
  
  /**
   * Every share ends here, whether sent directly or after image loading. sendMessage runs on the
   * core scheduled executor, so onBridgeCalled returns before Weibo is invoked.
   */
  private fun scheduleShare(message: WeiboMultiMessage) {
    val iCoreInternalService =
        ModuleManager.getService(ICoreInternalService::class.java)!!
    val executorService = iCoreInternalService.getScheduledExecutor()
    // 延迟 500 毫秒后分享
    executorService.schedule(
        Runnable { sendMessage(message) }, 500, TimeUnit.MILLISECONDS
    )
  }
  
  override fun getName(): String {
    return MODULE_NAME
  }
  
  override fun onActivityResult(
      activity: Activity?,
      requestCode: Int,
      resultCode: Int,
      data: Intent?
  ): Boolean {
    // Always returns false without inspecting the result; share outcomes are read by
    // WeiboShareResultHandler through wbApi.
    return false
  }
}
