package com.bytedance.ttgame.library.luffy.db

/** Byte values by repo and key: what EntityDao's tables are kept in. */
interface KvBackend {
    fun put(repo: String, key: String, value: ByteArray)

    fun get(repo: String, key: String, defValue: ByteArray): ByteArray

    fun contains(repo: String, key: String): Boolean

    fun remove(repo: String, key: String)

    fun getAll(repo: String): Map<String, Any>
}
