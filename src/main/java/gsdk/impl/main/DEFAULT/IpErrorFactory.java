/*
 * Wraps an IP lookup result code in a GSDKError: 0 gives success, and any other code gives
 * GET_IP_FAIL with the raw code, message and log id attached.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.loccom.api.common.LocationCommonErrorCode;

public class IpErrorFactory {
    public static GSDKError createIpError(int errorCode, String errorMsg) {
        // Uses an empty log id.
        return createIpError(errorCode, errorMsg, "");
    }

    public static GSDKError createIpError(int errorCode, String errorMsg, String logId) {
        int gsdkErrorCode;
        String gsdkErrorMsg = "IP获取失败";
        switch (errorCode) {
            case -211030:
                gsdkErrorCode = LocationCommonErrorCode.GET_IP_FAIL;
                break;
            case 0:
                gsdkErrorCode = 0;
                gsdkErrorMsg = "成功";
                // Returns early through the two-argument constructor, so a success carries no
                // inner code, message or log id.
                return new GSDKError(gsdkErrorCode, gsdkErrorMsg);
            default:
                gsdkErrorCode = LocationCommonErrorCode.GET_IP_FAIL;
                break;
        }
        return new GSDKError(gsdkErrorCode, gsdkErrorMsg, errorCode, errorMsg, logId);
    }
}
