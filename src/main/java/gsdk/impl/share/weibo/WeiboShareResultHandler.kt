/*
 * Passes a returned share intent to the IWBAPI most recently created by WeiboShareModule, which
 * reports the outcome through a new ShareResultCallback. Without an IWBAPI, only the log line is
 * written.
 */
package gsdk.impl.share.weibo

import android.content.Intent

class WeiboShareResultHandler {
    /**
     * 微博分享回调
     */
    fun handleShareResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        WeiboShareModule.logger.d("gsdk_share_service", "WBShareResultHandler.handleShareResult")
        val wbApi = WeiboShareModule.wbApi
        if (wbApi != null) {
            wbApi.doResultIntent(intent, ShareResultCallback())
        }
    }
}
