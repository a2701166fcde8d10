/*
 * Sends the two Douyin authorization requests to the GSDK server and turns each asynchronous
 * Retrofit result into a call on an IDYAuthCallback. Both functions share one Retrofit instance,
 * built once from ChannelConstants.GSDK_SERVER_URL. Each call creates a fresh IDouYinAuthApi proxy
 * and enqueues the request, so the callback fires later. Every response passes the same three
 * checks in order: HTTP status, null body, then business code.
 */
package gsdk.impl.share.douyin

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.share.net.DouYinAuthResponse
import com.bytedance.ttgame.module.share.net.IDYAuthCallback
import com.bytedance.ttgame.module.share.net.IDouYinAuthApi
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

/**
 * 抖音授权
 * checkAuthStatus2:  检查授权状态（异步，结果通过回调返回）
 * loginWithAuthCode: 使用抖音授权码请求GSDK授权
 *
 * */
private val retrofit: IRetrofit = ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)

/**
 * The parameter map is empty, and the outcome is reported only through callback.
 */
fun checkAuthStatus2(callback: IDYAuthCallback) {
    retrofit.create(IDouYinAuthApi::class.java).checkAuthStatus(HashMap<String, String>()).enqueue(object :
        Callback<DouYinAuthResponse> {
        override fun onFailure(call: Call<DouYinAuthResponse>, t: Throwable) {
            // A transport error has no HTTP or server code, so -1 marks it and the throwable's
            // text becomes the message.
            callback.onFailed(-1, t.toString())
        }

        override fun onResponse(
            call: Call<DouYinAuthResponse>,
            response: SsResponse<DouYinAuthResponse>
        ) {
            // The status is checked before the body is read, so a non-2xx reply reports its HTTP
            // code; for example, a 500 gives onFailed(500, "request error code").
            if (!response.isSuccessful) {
                callback.onFailed(response.code(), "request error code")
                return
            }
            if (response.body() == null) {
                callback.onFailed(-1, "request success but body null")
                return
            }
            // A body code other than 0 is a business failure: that code is passed through, and
            // message and data are joined into one text.
            if (response.body().code != 0) {
                callback.onFailed(
                    response.body().code,
                    "msg:${response.body().message} data:${response.body().data}"
                )
                return
            }
            callback.onAuthSuccess(response.body())
        }

    })
}

/** 通过 授权码换票据  */
fun loginWithAuthCode(dyAuthCode: String, callback: IDYAuthCallback) {
    val params = HashMap<String, String>()
    // The authorization code is sent under the douyin_authcode key; the response handling below
    // repeats checkAuthStatus2 step for step.
    params["douyin_authcode"] = dyAuthCode
    retrofit.create(IDouYinAuthApi::class.java).douyinAuth(params).enqueue(object :
        Callback<DouYinAuthResponse> {
        override fun onFailure(call: Call<DouYinAuthResponse>, t: Throwable) {
            callback.onFailed(-1, t.toString())
        }

        override fun onResponse(
            call: Call<DouYinAuthResponse>,
            response: SsResponse<DouYinAuthResponse>
        ) {
            if (!response.isSuccessful) {
                callback.onFailed(response.code(), "request error code")
                return
            }
            if (response.body() == null) {
                callback.onFailed(-1, "request success but body null")
                return
            }
            if (response.body().code != 0) {
                callback.onFailed(
                    response.body().code,
                    "msg:${response.body().message} data:${response.body().data}"
                )
                return
            }
            callback.onAuthSuccess(response.body())
        }

    })
}
