package com.android.ttcjpaysdk.base.encrypt

/**
 * An empty string is the failure result, and EncryptFacade reports an empty result as failure.
 */
interface Encryptor {

    /**
     * 获取加密类型
     * @return 加密类型
     */
    fun getEncryptType(): Int

    /**
     * 加密方法
     * @param publicKey 加密公钥
     * @param data 待加密的明文
     * @return 密文，失败返回空字符串
     */
    fun encrypt(data: String, publicKey: String): String

    /**
     * 解密方法
     * @param data 待解密的密文
     * @return 明文，失败返回空字符串
     */
    fun decrypt(data: String): String
}
