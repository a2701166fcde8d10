/*
 * Bundles the adapters and options used at initialization into an immutable value that can only be
 * made through Builder, because the constructor is private. Builder setters each store one value
 * and return the same builder for chaining. build() calls validate(), which throws
 * IllegalArgumentException unless a main storage was set; every other field may remain null or
 * keep its default.
 */
package com.bytedance.ttgame.library.luffy

import com.bytedance.ttgame.library.luffy.adapter.Logger2
import com.bytedance.ttgame.library.luffy.adapter.RequestSource
import com.bytedance.ttgame.library.luffy.adapter.Storage
import java.util.concurrent.Executor

/**
 * Every property is a val fixed at build time, and the nullable ones stay null when their setter
 * was never called.
 */
class LuffyConfig private constructor(
        val executor: Executor?,     // 执行器
        val logger: Logger2?,        // 日志记录器
        val preloads: List<String>?, // 预加载名单
        val enabled: Boolean,
        val mainStorage: Storage?,   // 主缓存
        val secondaryStorages: List<Storage>?,          // 从缓存
        val requests: List<RequestSource>?,             // 请求源列表
        val timeoutMillis: Long                         // 请求最大等待时间
) {

    /*
     配置构建器
     */

    class Builder {

        private var executor: Executor? = null
        private var logger: Logger2? = null
        private var preloads: List<String>? = null
        /**
         * Defaults to false, so the config is disabled unless setEnabled(true) is called.
         */
        private var enabled: Boolean = false
        private var mainStorage: Storage? = null
        private var secondaryStorages: List<Storage>? = null
        private var requests: List<RequestSource>? = null
        /**
         * Used as 5000 ms when setTimeoutMillis is not called; no range check is applied, so zero
         * or negative values pass through build() unchanged.
         */
        private var timeoutMillis: Long = 5000

        fun setExecutor(executor: Executor): Builder {
            // apply runs the assignment with this builder as receiver and returns the builder, so
            // calls chain, e.g. Builder().setMainStorage(s).setEnabled(true).build().
            return this.apply {
                this.executor = executor
            }
        }

        fun setLogger(logger: Logger2): Builder {
            return this.apply {
                this.logger = logger
            }
        }

        fun setPreloads(preloads: List<String>): Builder {
            return this.apply {
                this.preloads = preloads
            }
        }

        fun setEnabled(enabled: Boolean): Builder {
            return this.apply {
                this.enabled = enabled
            }
        }

        fun setMainStorage(mainStorage: Storage): Builder {
            return this.apply {
                this.mainStorage = mainStorage
            }
        }

        fun setSecondaryStorages(secondaryStorage: List<Storage>): Builder {
            return this.apply {
                this.secondaryStorages = secondaryStorage
            }
        }

        fun setRequests(request: List<RequestSource>): Builder {
            return this.apply {
                this.requests = request
            }
        }

        fun setTimeoutMillis(timeoutMillis: Long): Builder {
            return this.apply {
                this.timeoutMillis = timeoutMillis
            }
        }

        fun build(): LuffyConfig {
            // Runs before construction, so a config without a main storage is never created.
            validate()
            return LuffyConfig(
                    executor, logger, preloads, enabled, mainStorage, secondaryStorages, requests, timeoutMillis
            )
        }

        @Throws(IllegalArgumentException::class)
        private fun validate() {
            // Only mainStorage is checked; a null executor, logger or request list is accepted.
            if (mainStorage == null) {
                throw IllegalArgumentException("Must set a storage implementation!")
            }
        }
    }
}
