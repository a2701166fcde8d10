/*
 * Carries out share requests that arrive as a method name plus a parameter map by building an
 * ACTION_SEND intent and sending it to a target app chosen from a numeric share channel.
 * initSystemShareModule registers a SystemShareBridge with the RN engine service. onBridgeCalled
 * is the entry point: it stores the caller's result callback and then dispatches on the method
 * name. Media given as a URL or as base64 data is first saved to a local file, and only the save's
 * success callback continues into shareImage or shareVideo. Outcomes are reported through
 * ShareCallbackManager.handleShareResult, which is why the callback is stored before any share
 * step runs.
 */
package com.bytedance.ttgame.module.share

import android.content.Intent
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import gsdk.impl.share.DEFAULT.SystemShareBridge

class SystemShareService : ISystemShareService {
  /**
   * Records entry and exit of each public method. Each onApiEnter is paired with an onApiExit that
   * carries the same module, interface, class, method, parameter-type and return-type strings.
   */
  @JvmField
  val moduleApiMonitor = ModuleApiMonitor()

  /**
   * Registers the bridge only when an IRNEngineService is available. If getService returns null,
   * the ?. call skips registration without raising an error.
   */
  override fun initSystemShareModule() {
    moduleApiMonitor.onApiEnter(
      "share:impl:DEFAULT",
      "com.bytedance.ttgame.module.share.api.ISystemShareService",
      "com.bytedance.ttgame.module.share.SystemShareService",
      "initSystemShareModule",
      arrayOf<String>(),
      "void"
    );
    val rnService = ModuleManager.getService(
      IRNEngineService::class.java
    )
    rnService?.registerRNAPI(SystemShareBridge() as ICommonBridgeInterface)
    moduleApiMonitor.onApiExit(
      "share:impl:DEFAULT",
      "com.bytedance.ttgame.module.share.api.ISystemShareService",
      "com.bytedance.ttgame.module.share.SystemShareService",
      "initSystemShareModule",
      arrayOf<String>(),
      "void"
    );
  }

  /**
   * Expects c to hold a String for each key a branch reads and shareChannel as a Double, since the
   * code casts it that way. For example, 3.0 becomes channel 3 after toInt. A method name that
   * matches no branch reports nothing to the callback.
   */
  override fun onBridgeCalled(method: String?,c: HashMap<*, *>?, callback: IResultCallback?){
    moduleApiMonitor.onApiEnter(
      "share:impl:DEFAULT",
      "com.bytedance.ttgame.module.share.api.ISystemShareService",
      "com.bytedance.ttgame.module.share.SystemShareService",
      "onBridgeCalled",
      arrayOf("java.lang.String", "java.util.HashMap", "com.bytedance.ttgame.sdk.module.bridge.IResultCallback"),
      "void"
    );
    // The callback is set before dispatch because the share helpers and the save callbacks report
    // through ShareCallbackManager rather than through callback directly.
    ShareCallbackManager.setCallback(callback)
    when (method) {
        "shareText" -> {
          shareText(c?.get("title") as String, (c?.get("shareChannel") as Double).toInt())
        }
        "shareImage" -> {
          // Image sources are tried in the order imageUrl, imagePath, imageCode, and the first
          // non-blank one is used. The failure is reported directly only when all three are blank.
          if ((c?.get("imageUrl") as String).isNotBlank()) {
            // The share continues only from onSuccess, using the local path the save produced. A
            // failed save reports -412005 instead.
            FileUtils.saveImage(
              ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
              c?.get("imageUrl") as String,
              object : MediaCallback<String> {
                override fun onSuccess(path: String) {
                  shareImage(path, (c?.get("shareChannel") as Double).toInt())
                }

                override fun onFail() {
                  ShareCallbackManager.handleShareResult(
                    -412005, "save image fail", null, null)
                }
              })
          } else if ((c!!["imagePath"] as String).isNotBlank()) {
            shareImage(c["imagePath"] as String, (c["shareChannel"] as Double).toInt())
          } else if ((c["imageCode"] as String).isNotBlank()) {
            // imageCode carries base64 image data. When decoding yields a null bitmap, the result
            // is the same save-failure report as a failed save.
            val bm = FileUtils.getBitmapFromBase64(c["imageCode"] as String)
            if (bm != null) {
              FileUtils.saveBitmap(
                ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                bm, object : MediaCallback<String> {
                override fun onSuccess(path: String) {
                  shareImage(path, (c?.get("shareChannel") as Double).toInt())
                }
                override fun onFail() {
                  ShareCallbackManager.handleShareResult(
                    -412005, "save image fail", null, null)
                }
              })
            } else {
              ShareCallbackManager.handleShareResult(
                -412005, "save image fail", null, null)
            }
          } else {
            ShareCallbackManager.handleShareResult(
              -412005, "save image fail", null, null)
          }
        }
        "shareVideo" -> {
          // Mirrors the image branch for videoUrl and then videoPath, but has no base64 option.
          // The download goes through IShareService.saveVideo rather than FileUtils.
          if ((c?.get("videoUrl") as String).isNotBlank()) {
            ModuleManager.getService(IShareService::class.java)!!.saveVideo(
              ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
              c?.get("videoUrl") as String,
              object : MediaCallback<String> {
                override fun onSuccess(path: String) {
                  shareVideo(path, (c?.get("shareChannel") as Double).toInt())
                }

                override fun onFail() {
                  ShareCallbackManager.handleShareResult(
                    -412005, "save video fail", null, null)
                }
              })
          } else if ((c!!["videoPath"] as String).isNotBlank()) {
            shareVideo(c["videoPath"] as String, (c["shareChannel"] as Double).toInt())
          } else {
            ShareCallbackManager.handleShareResult(
              -412005, "save video fail", null, null)
          }
        }
        "shareLink" -> {
          // A link is sent as plain text made of title, two spaces, then linkUrl, so title "Hi"
          // and linkUrl "u" give "Hi  u".
          shareText(((c?.get("title") as String)) + "  " + (c!!["linkUrl"] as String),
                    (c["shareChannel"] as Double).toInt()
          )
        }
    }
    moduleApiMonitor.onApiExit(
      "share:impl:DEFAULT",
      "com.bytedance.ttgame.module.share.api.ISystemShareService",
      "com.bytedance.ttgame.module.share.SystemShareService",
      "onBridgeCalled",
      arrayOf("java.lang.String", "java.util.HashMap", "com.bytedance.ttgame.sdk.module.bridge.IResultCallback"),
      "void"
    );
  }

  private fun shareText(text: String, shareChannel: Int) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    realShare(intent, shareChannel)
  }

  /**
   * Converts the local file path into a URI for the stream extra, passing the target package from
   * getPackageName, which is null for unmapped channels.
   */
  private fun shareImage(imagePath: String, shareChannel: Int) {
    val uri = FileUtils.getUriFromPath(
      ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
                                       imagePath,
                                       false,
                                       getPackageName(shareChannel))
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "image/*"
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    realShare(intent, shareChannel)
  }

  private fun shareVideo(videoPath: String, shareChannel: Int) {
    val uri = FileUtils.getUriFromPath(
      ModuleManager.getService(IShareService::class.java)!!.getShareActivity(),
        videoPath, true, getPackageName(shareChannel))
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "video/*"
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    realShare(intent, shareChannel)
  }

  /**
   * A mapped channel whose app is missing stops here with -410002. An unmapped channel, with a
   * null package, skips both the install check and the targeting, which leaves the intent implicit
   * for the system to resolve.
   */
  private fun realShare(intent: Intent, shareChannel: Int) {
    val packageName = getPackageName(shareChannel)
    if (packageName != null && !PackageTool.isInstalledApp(packageName)) {
      ShareCallbackManager.handleShareResult(-410002,
                                             "app not install", null, null)
      return
    }
    // With a known activity class, setClassName sends the intent straight to that screen.
    // Otherwise setPackage only limits resolution to that app. Only three channels map to a class,
    // so channels that share a package with one of them are still targeted by package alone.
    if (!TextUtils.isEmpty(getPackageName(shareChannel))) {
      if (TextUtils.isEmpty(getClassName(shareChannel))) {
        intent.setPackage(getPackageName(shareChannel))
      } else {
        intent.setClassName(getPackageName(shareChannel)!!,
                            getClassName(shareChannel)!!)
      }
    }
    // A result of 0 means only that the activity was started. What the receiving app does
    // afterwards is not reported here.
    if (PackageTool.tryStartIntent(ModuleManager.getService(IShareService::class.java)!!
        .getShareActivity(),
      intent)) {
      ShareCallbackManager.handleShareResult(0, "success",null, null)
    } else {
      ShareCallbackManager.handleShareResult(-412001, "share fail, start intent fail", null, null)
    }
  }

  /**
   * Maps a channel to the receiving app's package, or returns null when the channel has no
   * mapping; several channel pairs share one package. This is called several times per share. For
   * one channel, each call re-checks which of two packages is installed, and realShare's install
   * check then applies to whichever was chosen, so with neither installed the result is -410002.
   */
  private fun getPackageName(shareChannel: Int): String? {
    return if (shareChannel == TTShareItemType.QQ.value) {
      "com.tencent.mobileqq"
    } else if (shareChannel == TTShareItemType.QZONE.value) {
      "com.qzone"
    } else if (shareChannel == TTShareItemType.WX.value || shareChannel == TTShareItemType.WX_TIMELINE.value) {
      "com.tencent.mm"
    } else if (shareChannel == TTShareItemType.DOUYIN.value || shareChannel == TTShareItemType.DOUYIN_IM.value) {
      "com.ss.android.ugc.aweme"
    } else if (shareChannel == TTShareItemType.WEIBO.value || shareChannel == TTShareItemType.WEIBO_SG.value) {
      "com.sina.weibo"
    } else if (shareChannel == TTShareItemType.FACEBOOK.value) {
      "com.facebook.katana"
    } else if (shareChannel == TTShareItemType.INSTAGRAM.value) {
      "com.instagram.android"
    } else if (shareChannel == TTShareItemType.LINE.value) {
      "jp.naver.line.android"
    } else if (shareChannel == TTShareItemType.MESSENGER.value) {
      "com.facebook.orca"
    } else if (shareChannel == TTShareItemType.TWITTER.value) {
      "com.twitter.android"
    } else if (shareChannel == TTShareItemType.TIKTOK.value) {
      // Two TikTok packages exist; use the installed one, else fall back to the other
      if (PackageTool.isInstalledApp("com.zhiliaoapp.musically")) {
        "com.zhiliaoapp.musically"
      } else {
        "com.ss.android.ugc.trill"
      }
    } else if (shareChannel == TTShareItemType.VK.value) {
      "com.vkontakte.android"
    } else if(shareChannel == TTShareItemType.WHATSAPP.value) {
      "com.whatsapp"
    } else null
  }

  /**
   * Returns an explicit activity for only three channels. Every other channel, including ones that
   * have a package, gets null and is targeted by package alone.
   */
  private fun getClassName(shareChannel: Int): String? {
    return if(shareChannel == TTShareItemType.QQ.value){
      "com.tencent.mobileqq.activity.JumpActivity"
    }else if(shareChannel == TTShareItemType.QZONE.value){
      "com.qzonex.module.operation.ui.QZonePublishMoodActivity"
    }else if(shareChannel == TTShareItemType.WX.value){
      "com.tencent.mm.ui.tools.ShareImgUI"
    }else null

  }
}
