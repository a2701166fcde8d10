/*
 * Implements Storage with Android SharedPreferences, opening one private preference file per repo
 * name from the application context. init stores that context once and touches each listed repo so
 * its file is opened early. Every other method gets its SharedPreferences through getPrefs, so
 * init must run first, or the null context makes getPrefs throw. Writes are queued with apply, and
 * byte arrays are kept as Base64 strings routed through putString2 and getString3. As in every
 * method, a non-null PatchProxy.proxy result short-circuits the body.
 */
package com.bytedance.ttgame.library.luffy.extensions

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.bytedance.ttgame.library.luffy.adapter.Storage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class SharedPrefsStorage : Storage {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Tag for the error logs written when Base64 conversion fails.
     */
    private val storageName: String = "LuffySPStorage"

    /**
     * Stays null until init runs, and getPrefs dereferences it with !!.
     */
    private var appContext: Context? = null

    /**
     * Ensures only the first init call stores a context and preloads; later context and repo
     * arguments are ignored.
     */
    private val initialized = AtomicBoolean(false)

    override fun init(context: Context, repos: List<String>?, executor: Executor) {
        if (PatchProxy.proxy(arrayOf(context, repos, executor), this, changeQuickRedirect, false, "967d9936966fdcee6d9c88e83e26933b") != null) {
            return
        }

        if (initialized.compareAndSet(false, true)) {
            // Holds the application context instead of the given one, so a short-lived context
            // passed in is not retained by this object.
            appContext = context.applicationContext

            // 预加载
            repos?.let {
                // The returned preferences are discarded; the call only opens each file, and the
                // platform caches the instance by name for later getPrefs calls.
                if (it.isNotEmpty()) {
                    it.forEach { repo ->
                        getPrefs(repo)
                    }
                }
            }
        }
    }

    /**
     * The map includes byte values as their stored Base64 strings.
     */
    override fun getAll2(repo: String): Map<String, Any> {
        val result = PatchProxy.proxy(arrayOf(repo), this, changeQuickRedirect, false, "9b3e07e36b4edbd755988a6d683ec568")
        if (result != null) {
            return result.result as Map<String, Any>
        }
        return getPrefs(repo).all as Map<String, Any>
    }

    override fun getString3(repo: String, key: String, defValue: String?): String? {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "19e745a253042330ce56cd13e80d7eb3")
        if (result != null) {
            return result.result as String?
        }
        // If getString yields null, the elvis falls back to defValue, which is also null in that
        // case.
        return getPrefs(repo).getString(key, defValue) ?: defValue
    }

    override fun getInt3(repo: String, key: String, defValue: Int): Int {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "0988abd63c96476ab29bd04d4a7e2d80")
        if (result != null) {
            return result.result as Int
        }
        return getPrefs(repo).getInt(key, defValue)
    }

    override fun getLong3(repo: String, key: String, defValue: Long): Long {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "022ed3a5e8ace2d7dc1e6089ad878166")
        if (result != null) {
            return result.result as Long
        }
        return getPrefs(repo).getLong(key, defValue)
    }

    override fun getFloat2(repo: String, key: String, defValue: Float): Float {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "8b0b291efe806f062bd2fde8fbc7a560")
        if (result != null) {
            return result.result as Float
        }
        return getPrefs(repo).getFloat(key, defValue)
    }

    override fun getBoolean2(repo: String, key: String, defValue: Boolean): Boolean {
        val result = PatchProxy.proxy(arrayOf(repo, key, if (defValue) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "42e91c03a874d9ee0ecb81dcb9786884")
        if (result != null) {
            return result.result as Boolean
        }
        // As elsewhere, the Boolean default reaches the proxy as a Byte, 1 or 0.
        return getPrefs(repo).getBoolean(key, defValue)
    }

    override fun getBytes2(repo: String, key: String, defValue: ByteArray): ByteArray {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValue), this, changeQuickRedirect, false, "eeab9c800d4c6da3dfceb27c81d2a17c")
        if (result != null) {
            return result.result as ByteArray
        }
        // Reads through getString3 with "" as the default, so a missing key and an empty value
        // both skip decoding and return defValue.
        val str = getString3(repo, key, "")
        if (!str.isNullOrEmpty()) {
            try {
                // Reverses putBytes. Example: a stored "AQI=\n" decodes to the bytes 0x01 0x02.
                // Input that is not valid Base64 throws, is logged in the catch block, and falls
                // through to defValue.
                val base64 = Base64.decode(str.toByteArray(), Base64.DEFAULT)
                if (base64 != null) {
                    return base64!!
                }
            } catch (e: Throwable) {
                Log.e(storageName, "getBytes error $e")
            }
        }
        return defValue
    }

    override fun getStringSet2(repo: String, key: String, defValues: Set<String>): Set<String> {
        val result = PatchProxy.proxy(arrayOf(repo, key, defValues), this, changeQuickRedirect, false, "10945797ff617e6ef7ea7c61349e86a7")
        if (result != null) {
            return result.result as Set<String>
        }
        return getPrefs(repo).getStringSet(key, defValues) ?: defValues
    }

    override fun putString2(repo: String, key: String, value: String?) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "5785ef8e605b7faae0d4f780ab65d5aa") != null) {
            return
        }
        // Editor.putString with a null value removes the key, so putString2(repo, key, null)
        // deletes the entry.
        getPrefs(repo).edit().putString(key, value).apply()
    }

    override fun putInt2(repo: String, key: String, value: Int) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "7d1820ac6aa077a9f222c83dae7081e5") != null) {
            return
        }
        getPrefs(repo).edit().putInt(key, value).apply()
    }

    override fun putLong2(repo: String, key: String, value: Long) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "80a9cd7e62f24cd3643229f875a19f59") != null) {
            return
        }
        getPrefs(repo).edit().putLong(key, value).apply()
    }

    override fun putFloat2(repo: String, key: String, value: Float) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "a9093461b702dea66f3185375c45a45a") != null) {
            return
        }
        getPrefs(repo).edit().putFloat(key, value).apply()
    }

    override fun putBoolean2(repo: String, key: String, value: Boolean) {
        if (PatchProxy.proxy(arrayOf(repo, key, if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "b07b52393e93999ca2007b9881c9da03") != null) {
            return
        }
        // As in the getter, the Boolean is passed to the proxy as a Byte.
        getPrefs(repo).edit().putBoolean(key, value).apply()
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "57259c96d39d5f8cd6504dfc924a447a") != null) {
            return
        }
        try {
            // DEFAULT flags wrap long output and end it with a newline, for example [0x01, 0x02]
            // becomes "AQI=\n"; decoding with DEFAULT accepts that form.
            val base64 = Base64.encode(value, Base64.DEFAULT)
            // Goes through putString2, so the value is stored as an ordinary string that getAll2
            // and getString3 can also see.
            putString2(repo, key, String(base64))
        } catch (e: Throwable) {
            Log.e(storageName, "putBytes error $e")
        }
    }

    override fun putStringSet2(repo: String, key: String?, value: Set<String>?) {
        if (PatchProxy.proxy(arrayOf(repo, key, value), this, changeQuickRedirect, false, "f90c98f34e2032d1ade6e4bb7f48f290") != null) {
            return
        }
        // Nullable key and value are passed to the editor unchanged.
        getPrefs(repo).edit().putStringSet(key, value).apply()
    }

    override fun remove3(repo: String, key: String) {
        if (PatchProxy.proxy(arrayOf(repo, key), this, changeQuickRedirect, false, "d158a82dfc93a2fffb1de2a9b8f9f089") != null) {
            return
        }
        // Like every write here, the removal is applied asynchronously through apply.
        getPrefs(repo).edit().remove(key).apply()
    }

    override fun contains2(repo: String, key: String): Boolean {
        val result = PatchProxy.proxy(arrayOf(repo, key), this, changeQuickRedirect, false, "3f491f3777ce6d32770db389d79e8144")
        if (result != null) {
            return result.result as Boolean
        }
        return getPrefs(repo).contains(key)
    }

    override fun clear2(repo: String) {
        if (PatchProxy.proxy(arrayOf(repo), this, changeQuickRedirect, false, "013dd4a3ad1f8ebba0e080630fe1c4c0") != null) {
            return
        }
        // Clears the entire preference file for this repo only.
        getPrefs(repo).edit().clear().apply()
    }

    private fun getPrefs(repo: String): SharedPreferences {
        val result = PatchProxy.proxy(arrayOf(repo), this, changeQuickRedirect, false, "e75ee3c2b65b7605b7afb4186c69664f")
        if (result != null) {
            return result.result as SharedPreferences
        }
        // getSharedPreferences returns the platform-cached instance per name in MODE_PRIVATE, and
        // the !! throws a NullPointerException if init has not yet stored a context.
        return appContext?.getSharedPreferences(repo, Context.MODE_PRIVATE)!!
    }
}
