/*
 * Receives Douyin open SDK results and turns them into share result codes for
 * ShareCallbackManager. onCreate passes the launching intent to the SDK, which calls back onResp
 * or onErrorIntent. Each of those paths finishes the activity after reporting, or without
 * reporting when there is nothing to report.
 */
package com.bytedance.ttgame.module.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager

class DouyinEntryActivity : Activity(), IApiEventHandler {

    /**
     * Only onCreate reads this, to dispatch the intent, and no other method uses it afterwards.
     */
    private var openApi: DouYinOpenApi? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openApi = DouYinOpenApiFactory.create(this)
        openApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // no need
    }

    override fun onResp(baseResp: BaseResp?) {
        // With no response or no registered callback there is nobody to report to, so the activity
        // just closes.
        if (baseResp == null || ShareCallbackManager.callback == null) {
            finish()
            return
        }
        val type = baseResp.type
        // map the response status to the share result code
        val errorCode = when (type) {
            4 -> {
                when (baseResp.errorCode) {
                    0 -> {
                        0
                    }
                    -2 -> {
                        -410001
                    }
                    else -> {
                        // share failed by others
                        -412001
                    }
                }
            }
            6 -> {
                when (baseResp.errorCode) {
                    20000 -> {
                        // share success
                        0
                    }
                    20013 -> {
                        // share cancelled by user
                        -410001
                    }
                    else -> {
                        // share failed by others
                        -412001
                    }
                }
            }
            else -> {
                -412001
            }
        }
        //callback
        ShareCallbackManager.handleShareResult(errorCode, baseResp.errorMsg, baseResp.errorCode, null)
        finish()
    }

    /**
     * Intent errors are reported to the callback as a failed share, and the activity is finished.
     */
    override fun onErrorIntent(intent: Intent?) {
        if (ShareCallbackManager.callback != null) {
            // This path uses -412001 as both the mapped and the raw code, with an empty message.
            ShareCallbackManager.handleShareResult(-412001, "", -412001, null)
        }
        finish()
    }
}
