/*
 * Turns a compliance error code into a GSDKError carrying the SDK-facing code, while the given
 * message and the source code and message pass through unchanged.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;

public class ComplianceErrorCodeMapping {

    public static final int COMPLIANCE_NETWORK_ERROR_CODE = -473001;
    public static final int COMPLIANCE_NOT_LOGIN = -479800;
    public static final int COOKIE_ERROR_UNKNOWN = -475999;

    public static GSDKError convertErrorCode(int errorCode, String errorMessage,
                                             int sourceErrorCode,
                                             String sourceErrorMsg) {
        int targetErrorCode = 0;
        // The three compliance codes map to fixed codes, so -479800 becomes -109800. Any other
        // errorCode is ignored, and the target code comes from sourceErrorCode through
        // ServerErrorCodeMapping.
        switch (errorCode) {
            case COMPLIANCE_NOT_LOGIN:
                targetErrorCode = -109800;
                break;
            case COOKIE_ERROR_UNKNOWN:
                targetErrorCode = -105999;
                break;
            case COMPLIANCE_NETWORK_ERROR_CODE:
                targetErrorCode = -103001;
                break;
            default:
                targetErrorCode = ServerErrorCodeMapping.convertServerErrorCode(sourceErrorCode);
                break;
        }
        return new GSDKError(targetErrorCode, errorMessage,
                sourceErrorCode, sourceErrorMsg);
    }



}
