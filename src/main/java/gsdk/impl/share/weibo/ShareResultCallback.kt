/*
 * Translates Weibo's share outcome into ShareCallbackManager results: 0 on completion, -412001 on
 * error and -410001 on cancel. WeiboShareResultHandler creates one for each result intent.
 */
package gsdk.impl.share.weibo

import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback

class ShareResultCallback : WbShareCallback {
    override fun onComplete() {
        ShareCallbackManager.handleShareResult(0, "SUCCESS", null, null)
    }

    override fun onError(uiError: UiError?) {
        if (uiError != null) {
            ShareCallbackManager.handleShareResult(
                -412001,
                "weibo share fail",
                uiError.errorCode,
                uiError.errorMessage + uiError.errorDetail
            )
        } else {
            ShareCallbackManager.handleShareResult(-412001, "weibo share fail", null, null)
        }
    }

    override fun onCancel() {
        ShareCallbackManager.handleShareResult(-410001, "share cancel", null, null)
    }
}
