/*
 * Shares a video to Douyin in the background: it checks the app key and that Douyin is installed,
 * obtains an open id and access token, then downloads the video into a cache folder, uploads it
 * and creates the post. shareContentBehind first asks checkAuthStatus2 for existing authorization.
 * When that fails, it launches an authorization request, whose result reaches the
 * IDYActivityCallback kept in mActivityCallback, and that callback trades the auth code through
 * loginWithAuthCode. Both paths end in doVideoShare, and results go back through the model's
 * eventCallBack as TTShareResult values built by shareResult.
 */
package com.bytedance.ttgame.module.share

import android.app.Activity
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.share.api.IShareAction
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ShareInnerTools
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.entity.TTShareResult
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus
import com.bytedance.ttgame.module.share.net.DYVideoUploadData
import com.bytedance.ttgame.module.share.net.DYVidoeCreateData
import com.bytedance.ttgame.module.share.net.DouYinAuthResponse
import com.bytedance.ttgame.module.share.net.DouYinVideoResponse
import com.bytedance.ttgame.module.share.net.IDYAuthCallback
import com.bytedance.ttgame.module.share.net.IDYVideoCallback
import gsdk.impl.share.douyin.checkAuthStatus2
import gsdk.impl.share.douyin.downloadAndUploadVideo
import gsdk.impl.share.douyin.loginWithAuthCode
import gsdk.impl.share.douyin.shareVideo
import java.io.File

/**
 * Singleton with a private constructor; callers go through instance, so the two services below are
 * resolved once, when the instance is first created.
 */
class ShareAction private constructor() : IShareAction {

    /**
     * The non-null assertion makes construction throw if the monitor service is not registered
     * yet; the same holds for logService below.
     */
    var moduleLogger: IModuleLogger =
        ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger("share_behind")

    var logService: IGLogService = ModuleManager.getService(IGLogService::class.java)!!

    companion object {
        /**
         * SYNCHRONIZED lazy means concurrent first accesses still create exactly one ShareAction.
         */
        val instance: ShareAction by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShareAction()
        }
    }

    /**
     * Handler for the authorization result of the most recent share; each shareContentBehind call
     * that passes the install check replaces it, so only the latest share's model, anchor flag and
     * download path receive that result.
     */
    var mActivityCallback: IDYActivityCallback? = null

    override fun shareContentBehind(activity: Activity, shareModel: TTShareModel, withAnchor: Boolean) {
        val shareService = ModuleManager.getService(IShareService::class.java)!!
        // A null key and an empty key both end the share here with code 10002, before the Douyin
        // API is touched.
        val douyinKey = shareService.getDouyinKey()?.takeIf { it.isNotEmpty() } ?: run {
            shareModel.eventCallBack?.onShareResultEvent(shareResult(10002, "douyin key is null", shareModel))
            return
        }
        // The factory must be initialised with the key before create is called on the next line.
        DouYinOpenApiFactory.init(DouYinOpenConfig(douyinKey))
        val douyinApi = DouYinOpenApiFactory.create(activity)
        moduleLogger.d("shareContentBehind", "douyin_login:true install:${douyinApi.isAppInstalled}")
        logService.d("share_behind", "shareContentBehind douyin_login:true install:${douyinApi.isAppInstalled}")
        // A missing Douyin app ends the share with 10011; no authorization is attempted.
        if (!douyinApi.isAppInstalled) {
            shareModel.eventCallBack?.onShareResultEvent(shareResult(10011, "douyin not installed", shareModel))
            return
        }

        // Stored before the auth check so that it is in place if onFailed below starts an
        // authorization request.
        mActivityCallback = getDYActivityCallback(getDownloadPath(activity), withAnchor, shareModel)

        // 获取授权
        checkAuthStatus2(object : IDYAuthCallback {
            override fun onAuthSuccess(response: DouYinAuthResponse) {
                // With no data, the auth-failed path runs.
                val dyAuthInfo = response.data ?: run {
                    onFailed(10002, "server success but get null data")
                    return
                }
                (shareModel.videoUrl?.takeIf { it.isNotEmpty() } ?: run {
                    onFailed(10061, "video path is null")
                    return
                })
                // Null and empty open ids and tokens are both rejected, with the same code as
                // missing data.
                val dyOpenId = dyAuthInfo.dyOpenId.takeIf { !it.isNullOrEmpty() } ?: run {
                    onFailed(10002, "server success but get null data")
                    return
                }
                val dyAccessToken = dyAuthInfo.dyAccessToken.takeIf { !it.isNullOrEmpty() } ?: run {
                    onFailed(10002, "server success but get null data")
                    return
                }
                // Same cache folder that was passed to getDYActivityCallback above.
                val downloadPath = getDownloadPath(activity)

                shareModel.eventCallBack?.onStatusEvent(TTShareStatus.SHARE_SLIENT_BEFORE_DOUYIN_FORMAL_SHARE)

                // 正式分享
                doVideoShare(downloadPath, withAnchor, dyOpenId, dyAccessToken, shareModel)
            }

            // Starts a fresh Douyin authorization asking for video.create plus the optional video
            // list and data scopes; the answer is delivered to the activity named in
            // callerLocalEntry.
            override fun onFailed(code: Int, msg: String) {
                logService.w("share_behind", "auth failed: code: ${code} msg: ${msg}")

                val req = Authorization.Request()
                req.scope = "video.create"
                req.optionalScope1 = "internal.video.list,internal.video.data"
                req.state = "ww" //该字段用于防钓鱼。
                req.callerLocalEntry = "com.bytedance.ttgame.module.share.DYShareCallbackActivity"

                douyinApi?.run {
                    shareModel.eventCallBack?.onStatusEvent(TTShareStatus.SHARE_SLIENT_BEFORE_DOUYIN_AUTH_RENEW)
                    authorize(req)
                } ?: run {
                    shareModel.eventCallBack?.onShareResultEvent(shareResult(11000, "douyin auth failed", shareModel))
                }
            }
        })
    }

    /**
     * Builds the callback that finishes a share once the authorization activity returns; it
     * captures the download path, anchor flag and model of the share that created it.
     */
    private fun getDYActivityCallback(downloadPath: String, withAnchor: Boolean, model: TTShareModel) = object : IDYActivityCallback {
        override fun onSuccess(authcode: String?) {
            if (!authcode.isNullOrEmpty()) {
                // Trades the one-time auth code for an open id and access token.
                loginWithAuthCode(authcode, object : IDYAuthCallback {
                    override fun onAuthSuccess(response: DouYinAuthResponse) {
                        logService.d("share_behind", "${response.data}")
                        val dyOpenId = response.data?.dyOpenId
                        val dyAccessToken = response.data?.dyAccessToken
                        // Only null values are rejected here, so empty strings still reach
                        // doVideoShare.
                        if (dyOpenId == null || dyAccessToken == null) {
                            onFailed(10002, "server success but get null data")
                            return
                        }
                        model.eventCallBack?.onStatusEvent(TTShareStatus.SHARE_SLIENT_BEFORE_DOUYIN_FORMAL_SHARE)
                        doVideoShare(downloadPath, withAnchor, dyOpenId, dyAccessToken, model)
                    }

                    // The server's code and message are passed through unchanged to shareResult.
                    override fun onFailed(code: Int, msg: String) {
                        logService.d("share_behind", "douyin auth request error code: ${code} msg: ${msg}")
                        model.eventCallBack?.onShareResultEvent(shareResult(code, msg, model))
                    }
                } )
            } else {
                // An empty or null code is reported as a non-cancel failure with code -1.
                onFail("douyin auth success but authcoed null", -1, false)
            }
        }

        override fun onFail(errMas: String?, errorCode: Int, isCancel: Boolean) {
            logService.d("share_behind", "auth activity error msg: ${errMas} code: ${errorCode}  cancel: ${isCancel}")
            // A null message becomes an empty string before conversion.
            model.eventCallBack?.onShareResultEvent(shareResult(errorCode, errMas ?: "", model))
        }
    }

    /**
     * Resolves externalCacheDir/ttgshare_download, creating it and any missing parents on first
     * use.
     */
    private fun getDownloadPath(activity: Activity): String {
        val filePath = File(activity.externalCacheDir, "ttgshare_download")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        return filePath.absolutePath
    }

    /**
     * convertCode maps the numeric code and message into the error value, with null as the third
     * argument; the share type comes from the model.
     */
    private fun shareResult(code: Int, msg: String, shareModel: TTShareModel): TTShareResult {
        val convertError = ShareInnerTools.convertCode(code, msg, null)
        return TTShareResult(convertError, shareModel.getShareType())
    }

    /**
     * Two chained network steps: download and upload the video, then create the post with the
     * returned video id; a failure in either step reports that step's code and message.
     */
    private fun doVideoShare(downloadPath: String, withAnchor: Boolean, openId: String, accessToken: String, model: TTShareModel) {
        // A null videoUrl is passed as an empty string.
        downloadAndUploadVideo(downloadPath, openId, accessToken, model.videoUrl
                ?: "", object : IDYVideoCallback<DYVideoUploadData> {
            override fun onSuccess(response: DouYinVideoResponse<DYVideoUploadData>) {
                logService.d("share_behind", "res:${response}")
                // A missing video id in the upload response is passed as an empty string to
                // shareVideo.
                shareVideo(withAnchor, openId, accessToken, response.data?.video?.vid
                        ?: "", model, object : IDYVideoCallback<DYVidoeCreateData> {
                    override fun onSuccess(response: DouYinVideoResponse<DYVidoeCreateData>) {
                        logService.d("share_behind", "${response.data}")
                        // Code 10000 is the value this class reports for a completed share.
                        model.eventCallBack?.onShareResultEvent(shareResult(10000, "success", model))
                    }

                    override fun onFailed(code: Int, msg: String) {
                        logService.w("share_behind", "create error code: ${code} msg: ${msg}")
                        model.eventCallBack?.onShareResultEvent(shareResult(code, msg, model))
                    }
                })
            }

            override fun onFailed(code: Int, msg: String) {
                logService.w("share_behind", "update error code: ${code}  msg: ${msg}")
                model.eventCallBack?.onShareResultEvent(shareResult(code, msg, model))
            }
        })
    }

    /**
     * Outcome of the authorization activity: a code on success, or a message, code and cancel flag
     * on failure.
     */
    interface IDYActivityCallback {
        fun onSuccess(authcode: String?)
        fun onFail(errMas: String?, errorCode: Int, isCancel: Boolean)
    }
}
