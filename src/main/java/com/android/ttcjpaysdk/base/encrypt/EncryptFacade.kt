/*
 * Routes password and field encryption, and decryption, through one encryptor that is chosen when
 * the companion is first loaded, and reports each operation through EnigmaLogger. The password and
 * salt helpers check their inputs, double-MD5 the password, then delegate to encryptData, which
 * forwards to encryptWithPublicKey. That method and decryptData log the call, pass only non-empty
 * input to the encryptor, and log a 0 or 1 result depending on whether the output is empty. Empty
 * or null input yields an empty string without reaching the encryptor, so callers must treat an
 * empty string as failure.
 */
package com.android.ttcjpaysdk.base.encrypt

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPaySettingService
import com.android.ttcjpaysdk.base.service.IJCPayEncryptService
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class EncryptFacade {

    companion object EncryptHelper {

        const val DEFAULT_ENCRYPT_TYPE = 3
        const val ALT_ENCRYPT_TYPE = 20

        /**
         * This runs once at companion initialization. The alternate service is used only when the
         * setting reads ALT_ENCRYPT_TYPE, the service exists and its instance implements
         * Encryptor. A missing service or a non-Encryptor instance falls back to DefaultEncryptor,
         * and the choice stays fixed for the life of the loaded class.
         */
        private val encryptor: Encryptor = if (readSettingEncryptType() == ALT_ENCRYPT_TYPE) {
            val jcpayEncryptService = CJPayServiceManager.getInstance().getIService(IJCPayEncryptService::class.java)
            jcpayEncryptService?.createEncryptInstance() as? Encryptor ?: DefaultEncryptor()
        } else {
            DefaultEncryptor()
        }

        @JvmStatic
        fun getEncryptType(): Int = encryptor.getEncryptType()

        /**
         * MD5 算法
         * @param text 待加密文本
         * @return MD5 后的结果
         */
        @JvmStatic
        fun md5(text: String): String {
            // Empty input returns an empty string instead of the digest of zero bytes.
            if (text.isEmpty()) {
                return ""
            }
            try {
                val instance = MessageDigest.getInstance("MD5")
                val result = StringBuilder()
                for (b in instance.digest(text.toByteArray(Charsets.UTF_8))) {
                    // Masking with 255 maps the signed byte into 0..255, so byte -1 becomes 255
                    // and prints "ff". Values below 16 give one hex digit, so 0x0a prints "a" and
                    // is padded to "0a", which keeps the result at 32 characters.
                    val hexString = Integer.toHexString(b.toInt() and 255)
                    result.append(
                        if (hexString.length == 1) {
                            "0$hexString"
                        } else {
                            hexString
                        }
                    )
                }
                return result.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * 使用密码获取加密后的 pwd 字段
         * @param password 用户输入的密码
         * @param source 调用端
         * @return 加密字段
         */
        @JvmStatic
        fun encryptWithPassword(password: String?, source: String): String {
            // An empty password reports the call itself, because encryptData normally reports it
            // and is not reached here. It then reports a params error naming pwd.
            if (password.isNullOrEmpty()) {
                EnigmaLogger.reportCall("encrypt", source, "pwd")
                EnigmaLogger.reportParamsError("encrypt", "pwd")
                return ""
            }
            // The password is hashed twice, each pass producing lowercase hex, and that hex string
            // is encrypted under field pwd.
            return encryptData(md5(md5(password)), source, "pwd")
        }

        /**
         * 获取 Pwd 字段
         * @param password 用户输入的密码
         * @param soltPwdSign 动态密码签名
         * @param source 调用端
         * @return 加密字段
         */
        @JvmStatic
        fun encryptWithSalt(password: String?, soltPwdSign: String?, source: String): String {
            if (password.isNullOrEmpty() || soltPwdSign.isNullOrEmpty()) {
                EnigmaLogger.reportCall("encrypt", source, "pwd")
                // Each missing input adds its name and each present one adds an empty string, so a
                // present password with a missing salt reports "" and "salt".
                EnigmaLogger.reportParamsError(
                    "encrypt",
                    if (password.isNullOrEmpty()) "pwd" else "",
                    if (soltPwdSign.isNullOrEmpty()) "salt" else ""
                )
                return ""
            }
            // The salt sign is appended after both hashes, so the salt itself is not hashed.
            return encryptData(md5(md5(password)) + soltPwdSign, source, "pwd")
        }

        /**
         * 将 unionPassword 与 uid 拼接后加密
         */
        @JvmStatic
        fun encryptField(unionPassword: String?, uid: String?, source: String, field: String): String {
            if (unionPassword.isNullOrEmpty() || uid.isNullOrEmpty()) {
                EnigmaLogger.reportCall("encrypt", source, field)
                EnigmaLogger.reportParamsError(
                    "encrypt",
                    if (unionPassword.isNullOrEmpty()) "rawData" else "",
                    if (uid.isNullOrEmpty()) "salt" else ""
                )
                return ""
            }
            // The two values are joined with no separator and are not hashed before encryption.
            return encryptData(unionPassword + uid, source, field)
        }

        @JvmStatic
        fun encryptData(data: String?, source: String, field: String? = ""): String {
            return encryptWithPublicKey(data, "", source, field)
        }

        /**
         * 加密数据
         * @param data 数据
         * @param publicKey 公钥
         * @Return 加密失败，返回空字符串
         */
        @JvmStatic
        fun encryptWithPublicKey(data: String?, publicKey: String, source: String, field: String? = ""): String {
            // The call is reported first so that the params-error and result events that follow
            // carry this source and field.
            EnigmaLogger.reportCall("encrypt", source, field)
            val rs = if (data.isNullOrEmpty()) {
                EnigmaLogger.reportParamsError("encrypt", "rawData")
                ""
            } else {
                encryptor.encrypt(data, publicKey)
            }
            // The result is 1 for any non-empty output and 0 otherwise, because the Encryptor
            // contract signals failure only by returning an empty string.
            EnigmaLogger.reportResult("encrypt", if (rs.isEmpty()) 0 else 1)
            return rs
        }

        /**
         * 解密数据
         * @Return 解密失败，返回空字符串
         */
        @JvmStatic
        fun decryptData(rawData: String?, source: String, field: String? = ""): String {
            EnigmaLogger.reportCall("decrypt", source, field)
            val rs = if (rawData.isNullOrEmpty()) {
                EnigmaLogger.reportParamsError("decrypt", "")
                ""
            } else {
                encryptor.decrypt(rawData)
            }
            EnigmaLogger.reportResult("decrypt", if (rs.isEmpty()) 0 else 1)
            return rs
        }

        @JvmStatic
        fun isAltEncrypt(): Boolean {
            // This compares the active encryptor's own reported type rather than the setting, so
            // after a fallback it follows whatever the fallback encryptor reports.
            return getEncryptType() == ALT_ENCRYPT_TYPE
        }


        @JvmStatic
        private fun readSettingEncryptType(): Int {
            // A missing setting service yields DEFAULT_ENCRYPT_TYPE, which leads to the default
            // encryptor being selected.
            return CJPayServiceManager.getInstance().getIService(ICJPaySettingService::class.java)?.getEncryptType()
                ?: DEFAULT_ENCRYPT_TYPE
        }
    }

}
