/*
 * Turns a raw WebView result code into a GSDKError. Zero becomes a plain success, the two known
 * URL codes keep their own code and message, and any other code is folded into the generic -149999
 * with the original code and both original messages attached.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * WebView 模块错误码和错误信息工厂
 *
 */
public class ErrorFactory {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 成功信息
     */
    public static final String SUCCESS_MESSAGE = "SUCCESS";

    /**
     * URL为空错误信息
     */
    public static final String EMPTY_URL_MESSAGE = "url为空";

    /**
     * URL格式错误信息
     */
    public static final String INVALID_URL_MESSAGE = "url格式错误";

    /**
     * 未知错误信息
     */
    public static final String UNKNOWN_MESSAGE = "未知错误";

    /**
     * 构造错误信息，默认使用预定义的错误信息和缺省的错误码（-149999，未明确的错误码）
     *
     * @param errorCode     原始错误码
     * @param originErrMsg  原始错误信息
     * @param originOrigMsg 原始附加信息
     * @return 构造好的错误信息
     */
    public static GSDKError createError(int errorCode, String originErrMsg, String originOrigMsg) {
        // When PatchProxy hands back a result through patchRedirect, that object is returned as
        // the error and the mapping below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), originErrMsg, originOrigMsg}, null, patchRedirect, true, "a015c791a647ce059be45de053a07c56");
        if (result != null) {
            return (GSDKError)result.result;
        }
        // The success path carries neither the original code nor the original messages.
        if (errorCode == 0) {
            return new GSDKError(0, "SUCCESS");
        }
        int errCode;
        String errMsg;
        switch (errorCode) {
            case -140002:
                errMsg = "url格式错误";
                errCode = -140002;
                break;
            case -140001:
                errMsg = "url为空";
                errCode = -140001;
                break;
            // Example: -130005 gives code -149999 with UNKNOWN_MESSAGE. The value -130005 and both
            // original strings still travel in the five-argument GSDKError.
            default: errCode = -149999;
                errMsg = "未知错误";
        }
        return new GSDKError(errCode, errMsg, errorCode, originErrMsg, originOrigMsg);
    }
}
