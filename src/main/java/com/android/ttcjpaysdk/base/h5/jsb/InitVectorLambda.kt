package com.android.ttcjpaysdk.base.h5.jsb

import java.security.SecureRandom
import javax.crypto.spec.IvParameterSpec

/**
 * Each call returns a new random 16-byte IV, matching the AES block size.
 */
internal object InitVectorLambda : () -> IvParameterSpec {
    override fun invoke(): IvParameterSpec {
        val secureRandom = SecureRandom()
        val iv = ByteArray(16)
        secureRandom.nextBytes(iv)
        return IvParameterSpec(iv)
    }
}
