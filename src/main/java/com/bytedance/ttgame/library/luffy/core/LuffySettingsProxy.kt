/*
 * Serves settings reads and writes by handing every getter and putter to a ChainedStorage built
 * from the configured main and secondary storages. Construction installs an optional logger, then
 * builds the store and starts it with the configured preloads and an executor. fetch asks a
 * content provider, under an authority derived from the app's package name, whether settings are
 * ready, and then runs the callback at once or one second later on a single-thread scheduler.
 * refresh does not update anything and only logs.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.ttgame.library.luffy.LuffyConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class LuffySettingsProxy(private val context: Context, private val config: LuffyConfig) :
    RemoteStore {
  private val logTag = "InternalSub"
  private val scheduler = Executors.newSingleThreadScheduledExecutor()
  private val store: ChainedStorage
  private val ready: AtomicBoolean = AtomicBoolean(false)

  init {
    // The shared Logger is replaced only when a logger is configured; otherwise its existing
    // implementation stays.
    if (config.logger != null) {
      Logger.instance.setImpl(config.logger)
    }
    store =
        ChainedStorage(
            config.mainStorage!!, // 我们保证MainStorage不为空
            config.secondaryStorages)
    val preloads = config.preloads
    // Falls back to a new two-thread pool when the config supplies no executor.
    val executor = config.executor ?: Executors.newFixedThreadPool(2)
    store.init(
        context,
        preloads,
        executor,
    )
  }

  override fun fetch(key: String, callback: MainThreadCallback?) {
    try {
      if (!ready.get()) {
        val bundle = queryProviderBundle()
        // A null bundle counts as ready, so the callback runs at once. A bundle without a "result"
        // key reads as false, so the callback is delayed.
        val isReady = bundle?.getBoolean("result") ?: true
        if (isReady) {
          callback?.onRemoteUpdate()
        } else {
          // 延迟一秒后直接回调
          scheduler.schedule(DelayedCallback(callback), 1000, TimeUnit.MILLISECONDS)
        }
      } else {
        callback?.onRemoteUpdate()
      }
    } catch (e: Throwable) {
      Logger.instance.logInfo(logTag, "addRemoteConfigListener failed, $e")
    }
  }

  override fun refresh() {
    Logger.instance.logInfo(logTag, "you can not update settings under sub process!")
  }

  override fun getAll2(repo: String): Map<String, Any> {
    // Whole-repo reads come straight from the chained store.
    return store.getAllAsHashMap(repo)
  }

  override fun getString3(repo: String, key: String, defValue: String?): String? {
    return store.getString3(repo, key, defValue)
  }

  override fun getInt3(repo: String, key: String, defValue: Int): Int {
    return store.getInt3(repo, key, defValue)
  }

  override fun getLong3(repo: String, key: String, defValue: Long): Long {
    return store.getLong3(repo, key, defValue)
  }

  override fun getFloat2(repo: String, key: String, defValue: Float): Float {
    return store.getFloat2(repo, key, defValue)
  }

  override fun getBoolean2(repo: String, key: String, defValue: Boolean): Boolean {
    return store.getBoolean2(repo, key, defValue)
  }

  override fun getStringSet2(
      repo: String,
      key: String,
      defValues: Set<String>
  ): Set<String>? {
    return store.getStringSet2(repo, key, defValues)
  }

  override fun getBytes2(repo: String, key: String, defValue: ByteArray): ByteArray? {
    return store.getBytes2(repo, key, defValue)
  }

  override fun putString2(repo: String, key: String, value: String?) {
    store.putString2(repo, key, value)
  }

  override fun putInt2(repo: String, key: String, value: Int) {
    store.putInt2(repo, key, value)
  }

  override fun putLong2(repo: String, key: String, value: Long) {
    store.putLong2(repo, key, value)
  }

  override fun putFloat2(repo: String, key: String, value: Float) {
    store.putFloat2(repo, key, value)
  }

  override fun putBoolean2(repo: String, key: String, value: Boolean) {
    store.putBoolean2(repo, key, value)
  }

  override fun putStringSet2(repo: String, key: String?, value: Set<String>?) {
    store.putStringSet2(repo, key, value)
  }

  override fun putBytes(repo: String, key: String, value: ByteArray) {
    store.putBytes(repo, key, value)
  }

  override fun remove3(repo: String, key: String) {
    store.remove3(repo, key)
  }

  override fun contains2(repo: String, key: String): Boolean {
    return store.contains2(repo, key)
  }

  override fun clear2(repo: String) {
    store.clear2(repo)
  }

  /**
   * Runs the held callback when the scheduler fires; with a null callback it does nothing.
   */
  private class DelayedCallback(private val callback: MainThreadCallback?) : Runnable {
    override fun run() {
      callback?.onRemoteUpdate()
    }
  }

  private fun queryProviderBundle(): Bundle? {
    val authority = "${context.packageName}.library.luffy.provider"
    val uri = Uri.parse("content://$authority")
    // Calls the provider method "request" with no argument and no extras; the returned bundle,
    // possibly null, goes back to fetch.
    return context.contentResolver.call(uri, "request", null, null)
  }
}
