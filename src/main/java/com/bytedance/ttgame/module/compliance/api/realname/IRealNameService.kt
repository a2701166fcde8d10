/*
 * Declares the module API for real-name verification: requesting compliance auth, querying
 * verified state, UI and second verification, face liveness, and checking results, each answering
 * through a callback. setInfo returns the service itself, so it can be chained before another
 * call. The unqualified IRealNameCallback used by verifyWithUI and secondVerify resolves from this
 * package. It is not the fully qualified callback type that requestComplianceRealNameAuth takes.
 */
package com.bytedance.ttgame.module.compliance.api.realname

import android.app.Activity

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult

interface IRealNameService : IModuleApi {

    fun requestComplianceRealNameAuth(activity: Activity, callback: com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback)

    fun hasVerified(activity: Activity?, callback: IRealVerifyListener?)

    fun verifyWithUI(activity: Activity?, type: Int, callback: IRealNameCallback<RealNameUserInfoResult?>?)

    fun secondVerify(activity: Activity?, realName: String?, identityNumber: String?, callback: IRealNameCallback<RealNameUserInfoResult?>?)

    /**
     * 内部使用
     */
    @InternalApi
    fun setInfo(ticket: String, youthScene: String): IRealNameService

    @InternalApi
    fun doFaceLive(activity: Activity, identityCode: String, identityName: String, callback: IFaceLiveCallback)

    fun checkResult(activity: Activity?, callback: ICallback<RealNameResult?>?)
}
