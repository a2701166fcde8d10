/*
 * Routes every storage call to one backend installed by setDelegate, with the entity's table name
 * passed as repo. setDelegate must run before any other call, because each method dereferences the
 * delegate with !! and throws when none is set.
 */
package com.bytedance.ttgame.library.luffy.db

internal object KvStorage: KvBackend {
    private var delegate: KvBackend? = null

    override fun put(repo: String, key: String, value: ByteArray) {
        delegate!!.put(repo, key, value)
    }

    override fun get(repo: String, key: String, defValue: ByteArray): ByteArray {
        return delegate!!.get(repo, key, defValue)
    }

    override fun contains(repo: String, key: String): Boolean {
        return delegate!!.contains(repo, key)
    }

    override fun remove(repo: String, key: String) {
        delegate!!.remove(repo, key)
    }

    override fun getAll(repo: String): Map<String, Any> {
        return delegate!!.getAll(repo)
    }

    internal fun setDelegate(impl: KvBackend) {
        delegate = impl
    }
}
