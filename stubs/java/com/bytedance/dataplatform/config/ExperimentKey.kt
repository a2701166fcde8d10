/*
 * Replacement for the data platform's experiment-config library (com.bytedance.dataplatform.config,
 * served by no registry): only the members the cashier calls. It keeps the experiment values the
 * host's A/B client hands it; a key it holds no value for answers the caller's default. No A/B
 * client runs in this app and its probe class ABExtraProvider is absent, so the cashier reads its
 * experiments from its own settings (AbTestSettingsReader).
 */
package com.bytedance.dataplatform.config

import java.util.concurrent.ConcurrentHashMap

interface SettingInternal {
    val isSticky: Boolean
}

/** The library's store: experiment values by key, and whether reads stick to their first value. */
object Setting : SettingInternal {
    override val isSticky: Boolean = false
    internal val values = ConcurrentHashMap<String, Any>()
    internal val stuck = ConcurrentHashMap<String, Any>()
    internal val exposed: MutableSet<String> = ConcurrentHashMap.newKeySet()

    internal fun <T> read(key: String, type: Class<T>, defaultValue: T, sticky: Boolean): T {
        val value = (if (sticky) stuck[key] else null) ?: values[key]
        val result = if (value != null && type.isInstance(value)) type.cast(value) as T else defaultValue
        if (sticky && result != null) stuck.putIfAbsent(key, result as Any)
        return result
    }
}

/** The setting's value for key, else defaultValue. */
fun <T> setting(key: String, type: Class<T>, defaultValue: T, sticky: Boolean): T =
    Setting.read(key, type, defaultValue, sticky)

/** One experiment: its value for key, else defaultValue; an exposed read is recorded. */
class ExperimentKey<T>(private val key: String, private val type: Class<T>, private val defaultValue: T) {
    private var sticky = Setting.isSticky

    fun setSticky(sticky: Boolean): ExperimentKey<T> {
        this.sticky = sticky
        return this
    }

    fun getValue(exposure: Boolean): T {
        if (exposure) Setting.exposed.add(key)
        return Setting.read(key, type, defaultValue, sticky)
    }
}
