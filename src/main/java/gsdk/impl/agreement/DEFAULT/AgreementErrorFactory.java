/*
 * Turns agreement module result codes into GSDKError objects. The two convenience entry points
 * narrow down to createError: createErrorFromCode passes an empty detail to createErrorWithDetail,
 * which passes an empty extra message to createError. createError maps each known code from
 * -270101 to -270117 onto an AgrementErrorCode constant and a message. It also wraps the original
 * code and both detail strings into the error. Each public method first asks PatchProxy for a
 * replacement result and returns it when one is given.
 */
package gsdk.impl.agreement.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.agreement.api.common.AgrementErrorCode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 异常类创建工厂类
 */
public class AgreementErrorFactory {

    /**
     * Read by PatchProxy.proxy in every method here; when that call returns a result, the method
     * returns it instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Messages for the codes -270109 to -270117 are kept in public, non-final static fields and
     * read at call time, so reassigning one changes the text of every error created afterwards.
     */
    public static String decryptChecksumFailMsg;
    public static String decryptFailMsg;
    public static String decryptFixFailMsg;
    public static String decryptLengthErrorMsg;
    public static String outBufferTooSmallMsg;
    public static String encryptFailMsg;
    public static String initConfigDhFailMsg;
    public static String invalidDataPacketMsg;
    public static String allocTmpBufFailMsg;

    static {
        decryptChecksumFailMsg = "解密数据后校验失败";
        decryptFailMsg = "解密数据失败";
        decryptFixFailMsg = "解密数据后修复过程出错";
        decryptLengthErrorMsg = "解密数据后数据长度不正确";
        outBufferTooSmallMsg = "输出缓冲区长度不够";
        encryptFailMsg = "加密数据失败";
        initConfigDhFailMsg = "初始化配置信息失败(交换密钥)";
        invalidDataPacketMsg = "数据包不合法";
        allocTmpBufFailMsg = "无法分配临时缓冲区";
    }

    /**
     * Code 0 returns a success error with no extras. Any other code keeps its raw value and both
     * detail strings. A code outside the switch, for example -270200, falls through with
     * UNKNOWN_ERROR and the default message but still carries -270200 as its original code.
     */
    public static GSDKError createError(int code, String extra, String extraMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), extra, extraMsg}, null, changeQuickRedirect, true, "c9f3f42728526ca8afefc6a75c0d7cc4");
        if (result != null) {
            return (GSDKError) result.result;
        }
        int error = AgrementErrorCode.UNKNOWN_ERROR;
        String errorMsg = "未知错误";
        switch (code) {
            case 0:
                return new GSDKError(0, "成功");
            case -270101:
                error = AgrementErrorCode.PARAM_INVALID;
                errorMsg = "参数错误";
                break;
            case -270102:
                error = AgrementErrorCode.INIT_CFG_SIGN_ERROR;
                errorMsg = "初始化内核接口失败（动态库未正确加载）";
                break;
            case -270103:
                error = AgrementErrorCode.ERROR_INIT_CFG_TYPE;
                errorMsg = "初始化配置信息与SDK类型不匹配";
                break;
            case -270104:
                error = AgrementErrorCode.NOT_INIT_ERROR;
                errorMsg = "SDK没有完成初始化";
                break;
            case -270105:
                error = AgrementErrorCode.INCORRECT_METHOD_ERROR;
                errorMsg = "加密算法类型不正确";
                break;
            case -270106:
                error = AgrementErrorCode.DECRYPT_SDK_TYPE_ERROR;
                errorMsg = "解密的SDK类型不匹配";
                break;
            case -270107:
                error = AgrementErrorCode.DECRYPT_INCORRECT_VER_ERROR;
                errorMsg = "协议版本不正确";
                break;
            case -270108:
                error = AgrementErrorCode.DECRYPT_UNRECOGNIZED;
                errorMsg = "无法识别数据内容";
                break;
            case -270109:
                error = AgrementErrorCode.DECRYPT_CHECKSUM_FAIL;
                errorMsg = decryptChecksumFailMsg;
                break;
            case -270110:
                error = AgrementErrorCode.DECRYPT_FAIL;
                errorMsg = decryptFailMsg;
                break;
            case -270111:
                error = AgrementErrorCode.DECRYPT_FAIL_FIX_FAIL;
                errorMsg = decryptFixFailMsg;
                break;
            case -270112:
                error = AgrementErrorCode.DECRYPT_LEN_ERROR;
                errorMsg = decryptLengthErrorMsg;
                break;
            case -270113:
                error = AgrementErrorCode.OUTBUF_NOT_ENOUGH;
                errorMsg = outBufferTooSmallMsg;
                break;
            case -270114:
                error = AgrementErrorCode.ENCRYPT_FAIL;
                errorMsg = encryptFailMsg;
                break;
            case -270115:
                error = AgrementErrorCode.INIT_CFG_DH_FAIL;
                errorMsg = initConfigDhFailMsg;
                break;
            case -270116:
                error = AgrementErrorCode.CRYPTO_TYPE_INVALID;
                errorMsg = invalidDataPacketMsg;
                break;
            case -270117:
                error = AgrementErrorCode.ALLOC_TMPBUF_FAIL;
                errorMsg = allocTmpBufFailMsg;
                break;
        }
        // Example: createError(-270113, "x", "") gives OUTBUF_NOT_ENOUGH with
        // outBufferTooSmallMsg, original code -270113, extra "x" and an empty extra message.
        return new GSDKError(error, errorMsg, code, extra, extraMsg);
    }

    /**
     * Equivalent to createError(errcode, "", "") through createErrorWithDetail, unless a patch
     * result short-circuits either step.
     */
    public static GSDKError createErrorFromCode(int errcode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errcode)}, null, changeQuickRedirect, true, "d77f547575cb3c208c9ea4330acaae40");
        if (result != null) {
            return (GSDKError) result.result;
        } else {
            return createErrorWithDetail(errcode, "");
        }
    }

    /**
     * Fills only the extra detail; the extra message handed to createError is the empty string.
     */
    public static GSDKError createErrorWithDetail(int errcode, String extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errcode), extra}, null, changeQuickRedirect, true, "a636a9d2b07b217e074f57ea436a079b");
        if (result != null) {
            return (GSDKError) result.result;
        } else {
            return createError(errcode, extra, "");
        }
    }
}
