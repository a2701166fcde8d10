/*
 * Finishes a link share once the cover bitmap loads. The bitmap is compressed at THUMB_SIZE into
 * the webpage thumbnail, and the webpage becomes the message's media object alongside the title
 * text WeiboShareModule set earlier. Without a bitmap the share stops with -412005.
 */
package gsdk.impl.share.weibo

import android.graphics.Bitmap
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage

class WebpageShareCallback
internal constructor(
    private val webpage: WebpageObject,
    private val message: WeiboMultiMessage,
    private val shareModule: WeiboShareModule
) : MediaCallback<Bitmap> {

    override fun onSuccess(bitmap: Bitmap) {
        // 设置缩略图
        webpage.thumbData = FileUtils.compressBitmapToByteArray(bitmap, WeiboShareModule.THUMB_SIZE)
        message.mediaObject = webpage
        WeiboShareModule.dispatchMessage(shareModule, message)
    }

    override fun onFail() {
        ShareCallbackManager.handleShareResult(
            -412005,
            "获取图片失败", null, null
        )
    }
}
