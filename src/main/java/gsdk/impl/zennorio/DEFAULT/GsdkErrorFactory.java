/*
 * Maps a raw error code to a GSDKError: zero means success, and any other code is wrapped under
 * one generic code.
 */
package gsdk.impl.zennorio.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GsdkErrorFactory {
    public static ChangeQuickRedirect redirector;

    public static GSDKError create(int gsdkErrorCode, String errorMsg) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(gsdkErrorCode), errorMsg}, null, redirector, true, "22d7878340d06e40436f08a836dc98cb");
        if (proxy != null) {
            return (GSDKError) proxy.result;
        }
        if (gsdkErrorCode == 0) {
            return new GSDKError(0, "");
        }
        // For example, create(1001, "x") gives GSDKError(-489999, "", 1001, "x"), keeping the raw
        // code and message as the detail.
        return new GSDKError(-489999, "", gsdkErrorCode, errorMsg);
    }

}
