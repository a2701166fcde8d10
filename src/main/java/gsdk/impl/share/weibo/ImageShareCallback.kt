/*
 * Receives the bitmap loaded for an image-only Weibo share, compresses it into the ImageObject,
 * attaches that to the message and hands the message to the module's delayed send. If loading
 * fails, it reports -412005 through ShareCallbackManager and nothing is sent.
 */
package gsdk.impl.share.weibo

import android.graphics.Bitmap
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage

class ImageShareCallback
internal constructor(
    private val image: ImageObject,
    private val message: WeiboMultiMessage,
    private val shareModule: WeiboShareModule
) : MediaCallback<Bitmap> {

    override fun onSuccess(bitmap: Bitmap) {
        // 设置图片内容
        image.imageData = FileUtils.compressBitmapToByteArray(bitmap, WeiboShareModule.IMAGE_SIZE)
        message.imageObject = image
        // dispatchMessage only schedules the send, so this returns before Weibo is called.
        WeiboShareModule.dispatchMessage(shareModule, message)
    }

    override fun onFail() {
        ShareCallbackManager.handleShareResult(
            -412005,
            "获取图片失败", null, null
        )
    }
}
