/*
 * Completes a super-topic share that has an image. The same bitmap is compressed twice: once at
 * IMAGE_SIZE as the message image, and once at THUMB_SIZE as the thumbnail of the webpage that
 * WeiboShareModule already filled with link, description and title. Both are attached before the
 * module schedules the send, and a load failure reports -412005.
 */
package gsdk.impl.share.weibo

import android.graphics.Bitmap
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage

class SuperGroupShareCallback
internal constructor(
    private val image: ImageObject,
    private val message: WeiboMultiMessage,
    private val webpage: WebpageObject,
    private val shareModule: WeiboShareModule
) : MediaCallback<Bitmap> {

    override fun onSuccess(bitmap: Bitmap) {
        image.imageData = FileUtils.compressBitmapToByteArray(bitmap, WeiboShareModule.IMAGE_SIZE)
        message.imageObject = image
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
