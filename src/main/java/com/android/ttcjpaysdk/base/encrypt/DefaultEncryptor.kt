package com.android.ttcjpaysdk.base.encrypt

import com.bdcaijing.tfccsmsdk.Tfcc

/**
 * The cashier's default encryption (type 3): SM2 with the public key the page or server gives.
 * Without a key nothing is encrypted, and the client holds no private key, so it decrypts nothing;
 * both give "" (failure), as EncryptFacade expects.
 */
class DefaultEncryptor : Encryptor {
    override fun getEncryptType(): Int = EncryptFacade.DEFAULT_ENCRYPT_TYPE

    override fun encrypt(data: String, publicKey: String): String {
        if (publicKey.isEmpty()) {
            return ""
        }
        return Tfcc().b(publicKey, data, IntArray(1)) ?: ""
    }

    override fun decrypt(data: String): String = ""
}
