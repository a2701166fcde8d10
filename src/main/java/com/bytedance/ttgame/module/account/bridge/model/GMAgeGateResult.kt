/*
 * Holds an age-gate result; every field defaults to zero, an empty string or false, so callers may
 * pass any subset by name.
 */
package com.bytedance.ttgame.module.account.bridge.model

data class GMAgeGateResult(
    val code: Int = 0,
    val message: String = "",
    val extraErrorCode: Int = 0,
    val extraErrorMessage: String = "",
    val additionalInfo: String = "",
    val currentTimestamp: Long = 0,
    val windowType: Int = 0,
    val limitAge: Int = 0,
    val isInCoolingPeriod: Boolean = false
)
