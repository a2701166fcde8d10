/*
 * Translates the voice module's internal result codes into GSDKError values for callers, and
 * buildError is its only entry point. The upload flow calls it either with -103 or with a code
 * taken from a server reply. Each recognised code gets a fixed public code and a Chinese message,
 * and the original code and message are passed on as the last two constructor arguments.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 将语音模块内部错误码映射为 GSDKError
 */
public class VoiceErrorMapper {

    /**
     * Patch hook read at the top of buildError; when PatchProxy.proxy returns a result, that
     * result is returned instead of running the switch.
     */
    public static ChangeQuickRedirect redirect;

    public static GSDKError buildError(int code, String errorMsg) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, errorMsg}, null, changeQuickRedirect, true,
                "142e18f2e9e4c4dfe1f64d7aa3b02c57");
        if (result != null) {
            return (GSDKError) result.result;
        }
        // Different inputs can share a message but keep separate public codes: -1004 gives -112103
        // and -1001 gives -110101, both with the same no-permission text.
        switch (code) {
            case -1004:
                return new GSDKError(
                        -112103
                        , "用户没有授权", code, errorMsg);
            case -1003:
                return new GSDKError(
                        -110102
                        , "用户刚通过授权", code, errorMsg);
            case -1001:
                return new GSDKError(
                        -110101
                        , "用户没有授权", code, errorMsg);
            case -101:
                return new GSDKError(
                        -110103
                        , "录制语音消息较短", code, errorMsg);
            case -202:
                return new GSDKError(
                        -110105
                        , "语音下载失败", code, errorMsg);
            case 6:
                return new GSDKError(
                        -110106
                        , "下载的语音命中敏感信息风控", code, errorMsg);

            case -201:
                return new GSDKError(
                        -110104
                        , "语音播放失败", code, errorMsg);
            case -103:
                return new GSDKError(
                        -110107
                        , "上传语音失败", code, errorMsg);

            case -102:
                return new GSDKError(
                        -112101
                        , "录制语音消息出错", code, errorMsg);
            case -104:
                return new GSDKError(
                        -112102
                        , "未初始化语音消息模块", code, errorMsg);
            // Zero means success, so the incoming message is dropped and a code-0 error with no
            // message is returned.
            case 0:
                return new GSDKError(0, null);
            // Any other code, such as the -1 used for a reply with no body, becomes -119999 while
            // still carrying the raw code and message.
            default:
                return new GSDKError(
                        -119999
                        , "未知错误", code, errorMsg);
        }
    }
}
