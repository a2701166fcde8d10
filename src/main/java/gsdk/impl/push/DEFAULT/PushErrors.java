/*
 * Maps raw push error codes to SDK error objects. createError picks an SDK code and message for
 * two known codes and uses a catch-all for every other code; createErrorWithDefault passes an
 * empty extra string to it.
 */
package gsdk.impl.push.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushErrors {
    public static ChangeQuickRedirect patchRedirect;

    public static GSDKError createError(int code, String msg, String extra) {
        // When the patch proxy returns a result, that result replaces the whole mapping below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), msg, extra}, null, patchRedirect, true, "14a6e6d4c2504774cab612be7a554354");
        if (result != null) {
            return (GSDKError) result.result;
        } else {
            String str;
            int gSDKErrorCode;
            // Example: -1004 gives -150002, -1002 gives -150001, and any other code, such as 0,
            // gives -159999.
            switch (code) {
                case -1004:
                    gSDKErrorCode = -150002;
                    str = "推送达到上限";
                    break;
                case -1002:
                    gSDKErrorCode = -150001;
                    str = "推送日期设置异常";
                    break;
                default:
                    gSDKErrorCode = -159999;
                    str = "未知错误";
                    break;
            }

            // The raw code, message and extra are passed along with the mapped code and text.
            return new GSDKError(gSDKErrorCode, str, code, msg, extra);
        }
    }

    public static GSDKError createErrorWithDefault(int code, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), msg}, null, patchRedirect, true, "2bfc0c211319d8fba4bffb0230eea089");
        return result != null ? (GSDKError) result.result : createError(code, msg, "");
    }
}
