package gsdk.impl.account.toutiao

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.sdk.module.account.api.IQRCodeLoginApi

object QRCodeLoginManager {
    private val appId: String
    private val uid: Long
    private var loginApi: IQRCodeLoginApi

    const val CODE_OK = 0

    const val SUCCESS_MESSAGE = "success"

    /**
     * Runs once, on first access. appId and uid are read here and kept, so a later change of user
     * is not picked up. The !! throws if either service is not registered.
     */
    init {
        val mainService =
            ModuleManager.getService(IMainInternalService::class.java)!!
        appId = mainService.sdkConfig.appId
        uid = TicketGuardManager.getInstance().getUserInfo().userId
        val retrofitService = ModuleManager.getService(
            IRetrofitService::class.java
        )!!
        loginApi = retrofitService.createAccountBsdkRetrofit()
            .create(IQRCodeLoginApi::class.java)
    }

    fun authorizeScan(token: String, callback: (CodeLoginRequestResult<String>) -> Unit) {
        val call = loginApi.authorizeScanQRCode(token, appId)
        call.enqueue(VerifyQRCallback(callback))
    }

    fun confirmLogin(
        token: String,
        csrfToken: String,
        csrfTs: String,
        decision: Int,
        callback: (CodeLoginRequestResult<Int>) -> Unit
    ) {
        // 参数构造

        val paramMap = hashMapOf(
            "token" to token,
            "decision" to decision,
            "aid" to appId,
            "uid" to uid.toString()
        )

        // csrf_token and csrf_ts are sent in the same map as the other fields, in one
        // confirmQRCode request.
        paramMap.apply {
                this["csrf_token"] =csrfToken//token
            this["csrf_ts"] =csrfTs
        }
        val call = loginApi.confirmQRCode(paramMap)
        // decision is passed along so that a success result returns the choice that was confirmed.
        call.enqueue(ConfirmQRCodeCallback(callback,decision))
    }
}
