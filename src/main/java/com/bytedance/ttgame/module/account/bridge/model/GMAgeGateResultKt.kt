/*
 * Converts an AgeGateResult into a GMAgeGateResult, flattening the optional nested error object
 * into plain fields.
 */
package com.bytedance.ttgame.module.account.bridge.model

import com.bytedance.ttgame.rocketapi.account.AgeGateResult

fun transformAgeGateResult(ageGateResult: AgeGateResult): GMAgeGateResult {
    return GMAgeGateResult(
        code = ageGateResult.gsdkError?.code ?: -105999,
        message = ageGateResult.gsdkError?.message ?: "",
        extraErrorCode = ageGateResult.gsdkError?.extraErrorCode ?: 0,
        extraErrorMessage = ageGateResult.gsdkError?.extraErrorMessage ?: "",
        additionalInfo = ageGateResult.gsdkError?.additionalInfo ?: "",
        currentTimestamp = ageGateResult.currentTimeStamp,
        windowType = ageGateResult.windowType,
        limitAge = ageGateResult.limitAge,
        isInCoolingPeriod = ageGateResult.isInCoolingPeriod
    )
}
