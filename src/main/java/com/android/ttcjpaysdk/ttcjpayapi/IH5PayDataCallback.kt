/*
 * Lets an H5 pay callback also receive a nullable data string: the two-argument onResult from
 * IH5PayCallback forwards to the three-argument one with null data, unless PatchProxy returns a
 * result first.
 */
package com.android.ttcjpaysdk.ttcjpayapi

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface IH5PayDataCallback : IH5PayCallback {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * @param code 状态码
     * @param msg 状态信息
     */
    fun onResult(code: Int, msg: String, data: String?)

    override fun onResult(code: Int, msg: String) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(this, code, msg),
            null,
            changeQuickRedirect,
            true,
            "269da34cf9f7f1a842e7b9f96ea9cdfa"
        )

        if (patchProxyResult != null) {
            return
        }

        onResult(code, msg, null)
    }

}
