/*
 * Receives the result that the Douyin open SDK sends back to the app. onCreate hands the launching
 * intent to the SDK, which then calls onResp or onErrorIntent on this activity. Responses of type
 * 2 are read as authorization results and passed to the callback held by ShareAction.instance. On
 * success that callback gets the auth code, and on failure it gets the response dumped into a
 * Bundle.
 */
package com.bytedance.ttgame.module.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import timber.log.Timber

/**
 * share page after callback
 */
class DYShareCallbackActivity : Activity(), IApiEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("share_behind").d("callback create")
        val api = DouYinOpenApiFactory.create(this)
        // finish is reached only through onResp or onErrorIntent, so when the factory returns null
        // the activity stays open.
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp?) {
        Timber.tag("share_behind").d(
            "code: ${baseResp?.errorCode} msg: ${baseResp?.errorMsg}"
        )
        // auth share to douyin
        if (baseResp != null && baseResp.type == 2) {
            // The cast relies on every type 2 response being an Authorization.Response.
            val authResponse = baseResp as Authorization.Response
            if (authResponse.isSuccess) {
                ShareAction.instance.mActivityCallback?.onSuccess(
                    authResponse.authCode
                )
            } else {
                val bundle = Bundle()
                authResponse.toBundle(bundle)
                // Only an error code of -2 sets isCancel to true, and every other failure code is
                // reported with false.
                val isCancel =
                    authResponse.errorCode == -2
                ShareAction.instance.mActivityCallback?.onFail(
                    bundle.toString(),
                    authResponse.errorCode, isCancel
                )
            }
        }

        // A null response still reaches onFail with the fixed code 11000. Non-null responses of
        // any type other than 2 reach finish without calling the callback at all.
        if (baseResp == null) {
            ShareAction.instance.mActivityCallback?.onFail(
                "douyin auth fail: resp null",
                11000, false
            )
        }
        finish()
    }

    override fun onErrorIntent(intent: Intent?) {
        if (ShareAction.instance.mActivityCallback != null) {
            ShareAction.instance.mActivityCallback?.onFail(
                "auth intent error: $intent",
                -1,
                false
            )
        }
        finish()
    }
}
