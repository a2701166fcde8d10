/*
 * Converts speech-recognition engine codes into GSDKError values for callers. Most codes of the
 * form -100NN map to -1100NN with a fixed message, and the raw code and extra message travel along
 * in the error. A PatchProxy result, when present, replaces the mapping.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AsrErrorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: -10003 becomes code -110003 with the microphone-busy message and keeps -10003 as
     * the original code. -10012 breaks the pattern and maps to -112011. Code -10010 and any
     * unlisted code yield -119999 with the unknown-error message.
     */
    public static GSDKError createAsrError(int errorCode, String extraMsg) {
        int code;
        String message;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), extraMsg}, null, changeQuickRedirect, true, "9d781c44ebc3d6da974e705ecb972c2b");
        if (result != null) {
            return (GSDKError) result.result;
        }
        // Because -10010 shares the default label, it returns early and never reaches the common
        // return below.
        switch (errorCode) {
            case -10012:
                code = -112011;
                message = "没有授权麦克风";
                break;
            case -10011:
                code = -110010;
                message = "没有授权麦克风";
                break;
            case -10010:
            default:
                return new GSDKError(-119999, "未知错误", errorCode, extraMsg);
            case -10009:
                code = -110009;
                message = "云平台异常";
                break;
            case -10008:
                code = -110008;
                message = "取消录制失败";
                break;
            case -10007:
                code = -110007;
                message = "结束录制失败";
                break;
            case -10006:
                code = -110006;
                message = "开始录制失败";
                break;
            case -10005:
                code = -110005;
                message = "识别引擎异常";
                break;
            case -10004:
                code = -110004;
                message = "Json 解析异常";
                break;
            case -10003:
                code = -110003;
                message = "麦克风被占用";
                break;
            case -10002:
                code = -110002;
                message = "未初始化";
                break;
            case -10001:
                code = -110001;
                message = "初始化失败";
                break;
            // Success drops extraMsg and uses a null message.
            case 0:
                return new GSDKError(0, null);
        }
        return new GSDKError(code, message, errorCode, extraMsg);
    }
}
