/*
 * Turns Tencent SDK share outcomes into ShareCallbackManager results through one shared listener,
 * the same object QQShareModule passes to shareToQQ.
 */
package gsdk.impl.share.qq

import android.content.Intent
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class QQShareResultHandler() {

    companion object {
        /**
         * onComplete gives 0, onCancel gives -410001, and onWarning and onError both give -412001
         * with the warning or SDK error code plus a label as extra values.
         */
        var listener : IUiListener = object : IUiListener {
            override fun onWarning(code: Int) {
                ShareCallbackManager.handleShareResult(-412001, "qq share fail", code, "onWarning")
            }

            override fun onCancel() {
                ShareCallbackManager.handleShareResult(-410001, "share cancel", null, null)
            }

            override fun onComplete(o: Any) {
                ShareCallbackManager.handleShareResult(0, "SUCCESS", null, null)
            }

            override fun onError(uiError: UiError) {
                uiError.apply {
                    ShareCallbackManager.handleShareResult(-412001,
                        "qq share fail",
                        errorCode, toString())
                }
            }
        }
    }

    /**
     * Feeds an activity result back into the Tencent SDK with the same listener, so shares
     * returning through the activity result are still reported.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        QQShareModule.getLogger().d("gsdk_share_service", "QQShareResultHandler.handleShareResult")
        Tencent.onActivityResultData(requestCode, resultCode, data, listener)
    }
}
