/*
 * Turns a compliance failure into a GSDKError. Three known sub-operation codes each map to a fixed
 * code, and any other sub-code falls back to converting the server errorCode through
 * ServerErrorCodeMapping.
 */
package com.bytedance.ttgame.channel;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ComplianceErrorCodeMapping {

    public static final int COMPLIANCE_NETWORK_ERROR_CODE = -473001;
    public static final int COOKIE_ERROR_UNKNOWN = -475999;
    public static final int COMPLIANCE_NOT_LOGIN = -479800;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static GSDKError convertErrorCode(int subOpCode, String subMsg, int errorCode, String errorMessage) {
        int convertedErrorCode;
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(subOpCode), subMsg, new Integer(errorCode), errorMessage}, null, changeQuickRedirect, true, "7c8419f6a85fc2f543a9a2be5446cd09");
        if (result != null) {
            return (GSDKError) result.result;
        }
        // The literals equal the class constants: subOpCode -475999 (COOKIE_ERROR_UNKNOWN) yields
        // -105999 and -479800 (COMPLIANCE_NOT_LOGIN) yields -109800, whatever errorCode is.
        if (subOpCode != -479800) {
            if (subOpCode != -475999) {
                if (subOpCode != -473001) {
                    convertedErrorCode = ServerErrorCodeMapping.convertServerErrorCode(errorCode);
                } else {
                    convertedErrorCode = -103001;
                }
            } else {
                convertedErrorCode = -105999;
            }
        } else {
            convertedErrorCode = -109800;
        }
        // The sub message and the original errorCode and message are kept alongside the converted
        // code.
        return new GSDKError(convertedErrorCode, subMsg, errorCode, errorMessage);
    }
}
