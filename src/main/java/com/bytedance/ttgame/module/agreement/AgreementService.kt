/*
 * Wraps the native TpsSdkClient behind IAgreementService, so callers can initialise it with a key
 * and algorithm, encrypt and decrypt byte arrays, close it, and read its version and last error.
 * Every public method first calls PatchProxy.proxy with its own id string, and a non-null result
 * is returned in place of the body. Otherwise the body is bracketed by moduleApiMonitor.onApiEnter
 * and onApiExit with identical arguments. Native error codes from both initAgreement and
 * getLastError become GSDKError values through the same rule, -(270000 + |code|).
 */
package com.bytedance.ttgame.module.agreement

import com.bytedance.tpssdk.TpsSdkClient
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.agreement.api.AgreementCode
import com.bytedance.ttgame.module.agreement.api.CryptoMethod
import com.bytedance.ttgame.module.agreement.api.IAgreementService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import gsdk.impl.agreement.DEFAULT.AgreementErrorFactory
import gsdk.impl.agreement.DEFAULT.AgreementLogger

class AgreementService: IAgreementService {

    companion object {
        /**
         * Static, so every instance passes the same value to PatchProxy.proxy.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Used both as the native code that means success and as the code handed to
     * AgreementErrorFactory on success.
     */
    private var success = 0 // 成功
    /**
     * Offset that moves native codes into a negative range, e.g. native -5 or 5 both give -(270000
     * + 5) = -270005.
     */
    private val baseError = 270000

    /**
     * Receives one enter and one exit per call, each with the module id, interface, class, method
     * name, parameter types and return type as strings.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun initAgreement(
        key: ByteArray?,
        cryptoMethod: CryptoMethod
    ): GSDKError {
        // A non-null result is cast to GSDKError and returned directly, so neither the monitor nor
        // TpsSdkClient is touched.
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf(key, cryptoMethod), this, changeQuickRedirect, false, "e1b6d1ce6f812dd1e3c355cb7af7d262")
        return if (proxy != null) proxy.result as GSDKError else {
            moduleApiMonitor.onApiEnter("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "initAgreement", arrayOf("byte[]", "com.bytedance.ttgame.module.agreement.api.CryptoMethod"), "com.bytedance.ttgame.base.GSDKError")
            var ret: GSDKError
            AgreementLogger.logDebug("agreement_init", "开始初始化")
            // A null or zero-length key skips TpsSdkClient.Init and yields ERROR_PARAMETER.
            if (key != null && key.isNotEmpty()) {
                // algorithm id expected by TpsSdkClient.Init
                val algType = when (cryptoMethod) {
                    CryptoMethod.CRYPTO_AES_CBC_128 -> 2
                    CryptoMethod.CRYPTO_AES_CBC_192 -> 3
                    CryptoMethod.CRYPTO_AES_CBC_256 -> 4
                    CryptoMethod.CRYPTO_RC4 -> 1
                    else -> {
                        // The exit is reported before throwing, so the monitor still sees a
                        // matching exit for the earlier enter.
                        val e = NoWhenBranchMatchedException()
                        moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "initAgreement", arrayOf("byte[]", "com.bytedance.ttgame.module.agreement.api.CryptoMethod"), "com.bytedance.ttgame.base.GSDKError")
                        throw e
                    }
                }
                // For example, CRYPTO_AES_CBC_256 passes 4 here.
                val ok = TpsSdkClient.Init(key, algType)
                // Only a return of exactly 0 counts as success; any other value, positive or
                // negative, is treated as a failure.
                ret = if (ok == success) {
                    AgreementLogger.logDebug("agreement_init", "初始化成功")
                    AgreementErrorFactory.createErrorFromCode(success)
                } else {
                    // The code is computed once for the log and again for the error, e.g. Init
                    // returning -2 logs and returns -270002.
                    AgreementLogger.logError("agreement_init", "初始化失败,错误码：" + (baseError + Math.abs(ok)) * -1)
                    AgreementErrorFactory.createErrorFromCode((baseError + Math.abs(ok)) * -1)
                }
            } else {
                ret = AgreementErrorFactory.createErrorFromCode(AgreementCode.ERROR_PARAMETER)
            }
            // Reached by both the success and failure paths, so each completed call reports
            // exactly one exit.
            moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "initAgreement", arrayOf("byte[]", "com.bytedance.ttgame.module.agreement.api.CryptoMethod"), "com.bytedance.ttgame.base.GSDKError")
            ret
        }
    }

    override fun getLastError(): GSDKError {
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "c21584ed4d38d172b49ebeec2b33f691")
        return if (proxy != null) proxy.result as GSDKError else {
            moduleApiMonitor.onApiEnter("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "getLastError", arrayOf(), "com.bytedance.ttgame.base.GSDKError")
            // Example: GetLastError returning 7 logs the string "-270007".
            AgreementLogger.logError("agreement_sdk_error_code", ((baseError + Math.abs(TpsSdkClient.GetLastError())) * -1).toString() + "")
            // GetLastError is read again here rather than reusing the logged value.
            val ret: GSDKError = AgreementErrorFactory.createErrorFromCode((baseError + Math.abs(TpsSdkClient.GetLastError())) * -1)
            moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "getLastError", arrayOf(), "com.bytedance.ttgame.base.GSDKError")
            ret
        }
    }

    override fun unInitAgreement() {
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "82286d46a1fdc473a71532f7dbd8d00a")
        // When the proxy answers, the method returns without calling Close or the monitor.
        if (proxy != null) return else {
            moduleApiMonitor.onApiEnter("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "unInitAgreement", arrayOf(), "void")
            AgreementLogger.logDebug("agreement_uninit", "释放SDK资源")
            // Releases the native client; initAgreement would be needed again before encryption
            // runs on it.
            TpsSdkClient.Close()
            moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "unInitAgreement", arrayOf(), "void")
        }
    }

    override fun encryptData(rawData: ByteArray?): ByteArray? {
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf(rawData), this, changeQuickRedirect, false, "e56aa8189be29fc7d0a0959cdcafcdd8")
        return if (proxy != null) proxy.result as ByteArray? else {
            moduleApiMonitor.onApiEnter("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "encryptData", arrayOf("byte[]"), "byte[]")
            var ret: ByteArray?
            if (rawData != null && rawData.isNotEmpty()) {
                // Whatever Encrypt returns, including null, is passed back unchanged.
                ret = TpsSdkClient.Encrypt(rawData)
                moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "encryptData", arrayOf("byte[]"), "byte[]")
            } else {
                AgreementLogger.logDebug("agreement_encrypt", "加密数据为空")
                // Null or empty input returns a new empty array, not null, and the native client
                // is not called.
                ret = ByteArray(0)
                moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "encryptData", arrayOf("byte[]"), "byte[]")
            }
            ret
        }
    }

    override fun decryptData(rawData: ByteArray?): ByteArray? {
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf(rawData), this, changeQuickRedirect, false, "13644c2643de326cc2b8b75c388ab2b8")
        return if (proxy != null) proxy.result as ByteArray? else {
            moduleApiMonitor.onApiEnter("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "decryptData", arrayOf("byte[]"), "byte[]")
            var ret: ByteArray?
            if (rawData != null && rawData.isNotEmpty()) {
                // Whatever Decrypt returns, including null, is passed back unchanged.
                ret = TpsSdkClient.Decrypt(rawData)
                moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "decryptData", arrayOf("byte[]"), "byte[]")
            } else {
                AgreementLogger.logDebug("agreement_decrypt", "解密数据为空")
                // Mirrors encryptData: null or empty input yields an empty array without a native
                // call.
                ret = ByteArray(0)
                moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "decryptData", arrayOf("byte[]"), "byte[]")
            }
            ret
        }
    }

    override fun getAgreementSDKVersion(): String {
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "ffda753f049c3263930d1d8607b85b86")
        return if (proxy != null) proxy.result as String else {
            moduleApiMonitor.onApiEnter("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "getAgreementSDKVersion", arrayOf(), "java.lang.String")
            // The version string comes straight from the native client with no caching, so each
            // call queries it again.
            val ret: String = TpsSdkClient.Version()
            moduleApiMonitor.onApiExit("agreement:impl:DEFAULT", "com.bytedance.ttgame.module.agreement.api.IAgreementService", "com.bytedance.ttgame.module.agreement.AgreementService", "getAgreementSDKVersion", arrayOf(), "java.lang.String")
            ret
        }
    }

}
