/*
 * Generates a fresh random 256-bit AES key on every invocation and returns its raw encoded bytes.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

internal object DefaultSecretKeyLambda : () -> ByteArray {
    override fun invoke(): ByteArray {
        val keyGenerator = KeyGenerator.getInstance("AES").apply { init(256) }
        val secretKey: SecretKey = keyGenerator.generateKey()
        return secretKey.encoded
    }
}
