/*
 * Encrypts and decrypts strings with AES in CBC mode under one 256-bit key, which is generated on
 * first use and kept only in memory for the life of the process. Each encryption draws a fresh
 * random 16-byte IV and emits Base64 of the IV followed by the ciphertext, and decryption splits
 * that layout back apart. Because the key is never stored, text encrypted in one process run
 * cannot be decrypted in another. Both directions return null on any failure instead of throwing.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object H5AesCipher {
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_LENGTH = 16

    /**
     * The key is lazy so it is generated once, on the first encrypt or decrypt, and reused after
     * that. The default lazy mode synchronizes that first creation.
     */
    private val secretKeyLazy: Lazy<ByteArray> = lazy(AesKeyFactory)

    object AesKeyFactory : () -> ByteArray {
        override fun invoke(): ByteArray {
            return generateKey()
        }

        private fun generateKey(): ByteArray {
            val keyGen = KeyGenerator.getInstance(ALGORITHM)
            keyGen.init(256)
            val key: SecretKey = keyGen.generateKey()
            return key.encoded
        }
    }

    object IvParameterFactory : () -> IvParameterSpec {
        override fun invoke(): IvParameterSpec {
            return createIv()
        }

        private fun createIv(): IvParameterSpec {
            val random = SecureRandom()
            val iv = ByteArray(IV_LENGTH)
            random.nextBytes(iv)
            return IvParameterSpec(iv)
        }
    }

    fun encrypt(content: String): String? {
        return encryptWithKey(getSecretKey(), content)
    }

    private fun encryptWithKey(key: ByteArray, content: String): String? {
        return try {
            val secretKeySpec = SecretKeySpec(key, ALGORITHM)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val iv = getIv()
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv)
            val encryptedBytes = cipher.doFinal(content.toByteArray())
            // The IV is sent in the clear ahead of the ciphertext so decryptWithKey can rebuild
            // it. For example, a 5-byte string pads to 16 bytes of ciphertext, giving 32 raw bytes
            // before Base64.
            Base64.encodeToString(iv.iv + encryptedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun decrypt(encryptedContent: String?): String? {
        return decryptWithKey(getSecretKey(), encryptedContent)
    }

    private fun decryptWithKey(key: ByteArray, encryptedContent: String?): String? {
        return try {
            val secretKeySpec = SecretKeySpec(key, ALGORITHM)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val data = Base64.decode(encryptedContent, Base64.NO_WRAP)
            // Input shorter than 16 bytes makes copyOfRange throw, and the catch turns that into
            // null. A wrong key or bad padding ends the same way.
            val iv = IvParameterSpec(data.copyOfRange(0, IV_LENGTH))
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
            val byteDecode = cipher.doFinal(data.copyOfRange(IV_LENGTH, data.size))
            String(byteDecode)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getSecretKey(): ByteArray {
        return secretKeyLazy.value
    }

    private fun getIv(): IvParameterSpec {
        return IvParameterFactory.invoke()
    }
}
