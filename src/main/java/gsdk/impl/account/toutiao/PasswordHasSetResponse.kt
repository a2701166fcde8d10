/*
 * Pairs a password-set flag with an error object. Unless one is passed in, the error object
 * defaults to the account error service's success value, or to null when that service is missing.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService

data class PasswordHasSetResponse(
    val hasSet: Boolean,
    val gsdkError: GSDKError? = ModuleManager.getService(
        IAccountErrorHandleService::class.java
    )?.success?.createGSDKError()
)
