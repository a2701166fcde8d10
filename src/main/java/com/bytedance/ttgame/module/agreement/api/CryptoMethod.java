package com.bytedance.ttgame.module.agreement.api;

/**
 * Cipher the agreement channel is set up with.
 */
public enum CryptoMethod {
    CRYPTO_RC4,
    CRYPTO_AES_CBC_128,
    CRYPTO_AES_CBC_192,
    CRYPTO_AES_CBC_256
}
