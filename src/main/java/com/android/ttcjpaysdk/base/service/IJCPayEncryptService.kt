package com.android.ttcjpaysdk.base.service

/**
 * The security module's encryption (type 20): hands out its encryptor. No module in the build
 * provides it, so the cashier encrypts with its default encryptor.
 */
interface IJCPayEncryptService : ICJPayService {
    fun createEncryptInstance(): Any?
}
