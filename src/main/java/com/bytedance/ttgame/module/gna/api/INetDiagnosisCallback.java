package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Outcome of a network diagnosis: the error (code 0 on success) and the report as JSON.
 */
public interface INetDiagnosisCallback {
    void onDiagnosisComplete(GSDKError error, String reportJson);
}
