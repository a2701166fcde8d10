/*
 * Wraps one A/B experiment key with its value type and two fallback values, and reads the live
 * value on demand. The secondary constructors fill both fallbacks from the same
 * AbTestSettingsReader.getSetting call arguments. getValue builds a fresh non-sticky ExperimentKey
 * on every call, inside AbSafeInvoker.invokeSafely.
 */
package com.android.ttcjpaysdk.base.settings.abtest

import com.bytedance.dataplatform.config.ExperimentKey

data class ExperimentValue<T>(
    val key: String,
    val type: Class<T>,
    val defaultValue1: T,
    val defaultValue2: T,
    val serverKey: String = ""
) {
    constructor(key: String, type: Class<T>, defaultValue: T) : this(
        key, type, AbTestSettingsReader.getSetting(key, type, defaultValue),
        AbTestSettingsReader.getSetting(key, type, defaultValue)
    )

    /**
     * serverKey comes second here but last in the primary constructor.
     */
    constructor(
        key: String,
        serverKey: String,
        type: Class<T>,
        defaultValue: T
    ) : this(
        key, type, AbTestSettingsReader.getSetting(key, type, defaultValue),
        AbTestSettingsReader.getSetting(key, type, defaultValue), serverKey
    )

    // Falls back to defaultValue2 when the experiment lookup yields null.
    fun getValue(exposure: Boolean = true): T {
        return AbSafeInvoker.invokeSafely {
            // defaultValue1 is the key's own default, so it applies inside the lookup, before the
            // null fallback below.
            ExperimentKey(
                key, type, defaultValue1
            ).setSticky(false).getValue(exposure)
        } ?: defaultValue2
    }

    override fun toString(): String =
        "CJPayExperimentValue(key=$key, type=$type, defaultValue1=$defaultValue1, defaultValue2=$defaultValue2, serverKey=$serverKey)"
}
