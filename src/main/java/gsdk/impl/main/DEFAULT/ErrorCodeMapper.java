/*
 * Turns an inner result code into a GSDKError that carries a fixed outer code and message
 * alongside the inner code, inner message and log id.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

public class ErrorCodeMapper {

    public static GSDKError toGsdkError(int inner, String message, String logId) {
        GSDKError error;
        String outerMessage;
        int outerCode;
        switch (inner) {
            case 0:
                outerMessage = "success";
                outerCode = 0;
                break;
            case -80001:
                outerMessage = "必填参数错误";
                outerCode = -420001;
                break;
            case -80000:
                outerMessage = "网络错误";
                outerCode = -423001;
                break;
            case -5000:
                outerMessage = "服务端错误";
                outerCode = -425000;
                break;
            // Any unlisted code, say -80002, gets -429999 while still keeping -80002 as the inner
            // code.
            default:
                outerMessage = "未知错误";
                outerCode = -429999;
        }
        error = new GSDKError(outerCode, outerMessage, inner, message, logId);
        return error;
    }
}
