/*
 * Turns a byte array into a URL-safe string. encrypt Base64-encodes the bytes without line breaks
 * and hands the text to encryptAndEncode. With a non-blank key, encryptAndEncode passes the key,
 * the text and a one-element int array to Tfcc().b, then rewrites '+' and '/' to '-' and '_' in
 * the output and drops '=' padding. Empty input or empty output yields null.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import android.text.TextUtils
import android.util.Base64
import com.bdcaijing.tfccsmsdk.Tfcc
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PayloadEncryptor {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    fun encrypt(rawData: ByteArray, publicKey: String): String? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(rawData, publicKey),
            this,
            patchRedirect,
            false,
            "66ed663d61b143575864212fa2cec749"
        )
        if (result != null) {
            return result.result as String?
        }
        if (rawData.isEmpty()) return null
        // The one-element array starts at -1 and is passed through to Tfcc().b; nothing here reads
        // it afterwards.
        val tfcc = IntArray(1)
        tfcc[0] = -1
        val encode = Base64.encodeToString(rawData, Base64.NO_WRAP)
        return if (!TextUtils.isEmpty(encode)) {
            encryptAndEncode(tfcc, encode, publicKey)
        } else {
            null
        }
    }

    private fun encryptAndEncode(
        tfcc: IntArray,
        encode: String,
        publicKey: String
    ): String? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(tfcc, encode, publicKey),
            this,
            patchRedirect,
            false,
            "c5666ce567f6820ec2209fbf2f4c1c5e"
        )
        if (result != null) {
            return result.result as String?
        }
        // Without a key the Base64 payload is returned unchanged
        if (publicKey.isBlank()) {
            return encode
        }
        val encryptedData = Tfcc().b(
            publicKey,
            encode,
            tfcc
        )
        // Example: an output of "ab+/cd==" becomes "ab-_cd".
        return if (!TextUtils.isEmpty(encryptedData)) {
            // + 替换为 -
            // / 替换为 _
            // = 删除
            encryptedData.replace('+', '-').replace('/', '_').replace(Regex("="), "")
        } else {
            null
        }
    }
}
