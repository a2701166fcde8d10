package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.SystemClock

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.channel.account.api.ChannelLoginParamResponse
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

/**
 * Reports the result of fetching channel login parameters. Only success starts the channel login;
 * anything else fails the whole login through accountCallback. startTime must be a
 * SystemClock.uptimeMillis() value, because each duration subtracts it from uptimeMillis.
 */
internal class GsdkLoginRetrofitCallback(
    private val accountService: AccountService,
    private val activity: Activity,
    private val channelCallback: IChannelCallback<String>?,
    private val accountCallback: IAccountCallback<UserInfoResult>?,
    private val startTime: Long
) : Callback<ChannelLoginParamResponse> {
    
    override fun onResponse(
        call: Call<ChannelLoginParamResponse>,
        response: SsResponse<ChannelLoginParamResponse>
    ) {
        // Success needs a body with code 0. A null body or any other code takes the failure
        // branch.
        if (response.body() != null && response.body()!!.code == 0){
            accountService.performChannelLogin(
                activity, response.body()!!.data,
                channelCallback
            )
        } else {
            // The duration is in elapsed milliseconds: a start of 1000 and a current time of 1350
            // give 350.
            accountService.onLoginCommonFail(
                accountCallback, "Fetch gsdk login param response fail",
                SystemClock.uptimeMillis() - startTime
            )

            // Nothing is logged when no log service is registered.
            ModuleManager.getService(IGLogService::class.java)?.e(
                "gsdk_account",
                GLogPathData.Builder("login")
                    .setCurrentClass(javaClass.simpleName)
                    .setCurrentMethod("login")
                    .setCurrentLogic(
                        "Fetch gsdk login param network fail, duration: "
                                + (SystemClock.uptimeMillis() - startTime)
                    ).build()
            )
        }
    }
    
    /**
     * Transport errors fail the login the same way, and t is not passed on.
     */
    override fun onFailure(call: Call<ChannelLoginParamResponse>, t: Throwable){
        accountService.onLoginCommonFail(
            accountCallback, "Fetch gsdk login param network fail",
            SystemClock.uptimeMillis() - startTime
        )

        ModuleManager.getService(IGLogService::class.java)?.e(
            "gsdk_account",
            GLogPathData.Builder("login")
                .setCurrentClass(javaClass.simpleName)
                .setCurrentMethod("login")
                .setCurrentLogic(
                    "Fetch gsdk login param network fail, duration: "
                            + (SystemClock.uptimeMillis() - startTime)
                ).build()
        )
    }
    
}
