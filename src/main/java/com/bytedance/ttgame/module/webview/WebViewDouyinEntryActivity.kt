/*
 * Entry activity for the Douyin open SDK. onCreate hands the launching intent to a DouYinOpenApi,
 * which reports back through this activity's IApiEventHandler methods. onResp passes an
 * OpenRecord.Response to the listener held in the companion object and then finishes.
 * onErrorIntent shows a toast and finishes. The listener is shared static state, so it must be set
 * before the response arrives, or the response reaches nobody. Each method body runs only when
 * PatchProxy.proxy returns null.
 */
package com.bytedance.ttgame.module.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.bytedance.sdk.open.douyin.model.OpenRecord
import com.meituan.robust.PatchProxy

/**
 * 抖音接入entry Activity，实现抖音SDK IApiEventHandler
 */
class WebViewDouyinEntryActivity : Activity(), IApiEventHandler {

    /**
     * Stays null until onCreate creates the API instance.
     */
    private var mDouYinOpenApi: DouYinOpenApi? = null

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         *抖音授权监听器
         */
         var mAuthCodeListener: AuthCodeListener? = null
            get() {
                // A non-null PatchProxy result supplies the returned listener. Otherwise the
                // stored backing field is returned.
                val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "67328ea578d5151e335120f5c9e30490")
                if (result != null) {
                    return result.result as AuthCodeListener?
                } else {
                    return field
                }
            }
            set(value) {
                // The assignment is skipped when PatchProxy.proxy returns a non-null result.
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, "74e092a8ca24882e17a086ffc3548a32") == null) {
                    field = value
                }
            }

        /**
         * Has the same effect as assigning the property, but the parameter type rules out null.
         */
        fun setAuthCodeListenerNonNull(authCodeListener: AuthCodeListener) {
        if (PatchProxy.proxy(arrayOf(authCodeListener), this, changeQuickRedirect, false, "ec5c41c09755088bba15d2bd828f194d") == null) {
            mAuthCodeListener = authCodeListener
        }
    }

 /**
  * After clearing, later responses are logged and the activity still finishes, but no listener is
  * told.
  */
 fun clearAuthCodeListener () {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "ce747a2822626209f23618caebbdb426") == null) {
            mAuthCodeListener = null
        }
    }
}

override fun onCreate(savedInstanceState: Bundle?) {
    if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "5dd41710a908c7b392a2abed72235b95") == null) {
        super.onCreate(savedInstanceState)
        // 通过DouYinOpenApiFactory工厂，获取DouYinOpenApi的实例
        mDouYinOpenApi = DouYinOpenApiFactory.create(this)

        // Passing this activity as the handler routes the SDK's outcome to onReq, onResp or
        // onErrorIntent below.
        mDouYinOpenApi?.handleIntent(intent, this)
    }
}


/**
 * Incoming requests are ignored; only responses are acted on.
 */
override fun onReq(req: BaseReq?) {

}

override fun onResp(resp: BaseResp?) {
    if (PatchProxy.proxy(arrayOf(resp), this, changeQuickRedirect, false, "65237357cf979b94d77088c559f92a72") == null) {
        // The log service may be absent, in which case nothing is logged. A null resp logs its
        // error code as "null".
        val serviceWeb = WebViewService.getLogService()
        serviceWeb?.d(
                "gsdk_webview_service",
                "WebViewDouyinEntryActivity onResp: ${resp?.errorCode}"
        )

        ((resp as? OpenRecord.Response)
                ?.takeIf {
                    // Only an OpenRecord.Response reaches the listener. Other response types, a
                    // null resp or an unset listener are skipped silently.
                    mAuthCodeListener != null
                }?.let {
                    mAuthCodeListener!!.onAuthCodeReceived(it);
                })

        // Finishes whether or not any listener received the response.
        finish()
    }
}

override fun onErrorIntent(intent: Intent?) {
    if (PatchProxy.proxy(arrayOf(intent), this, changeQuickRedirect, false, "4cdf4a322ca6554b15b9138b2a75832b") == null) {
        //intent无法处理时进行提示
        Toast.makeText(
                this, "intent出错啦",
                Toast.LENGTH_LONG
        ).show()
        // Closes the activity after the toast, so a bad intent leaves nothing open.
        finish()
    }
}

/**
 * Receives the OpenRecord response that onResp forwards.
 */
interface AuthCodeListener {
    fun onAuthCodeReceived(response: OpenRecord.Response)
}
}
