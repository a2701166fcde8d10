/*
 * Translates integer result codes from the protection service into GSDKError values. Code 0
 * becomes plain success. Each failure pair (a small negative code and its -231xxx counterpart)
 * folds into one -230xxx code with a fixed message. -1010 keeps the caller's message, and any
 * other code becomes -239999.
 */
package com.bytedance.ttgame.module.gameprotect.api;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;

public class SecureInnerTools {

    public static final String SUCCESS_MSG = "成功";
    public static final String UNKNOWN_ERROR_MSG = "未知错误";
    public static final String DECODE_BASE64_ERROR_MSG = "base64解析失败";
    public static final String MALLOC__PACKET_ERROR_MSG = "gp存储服务端数据本地存储malloc失败";
    public static final String INSTANCE_PACKET_ERROR_MSG = "未open初始化BDGPGamePacketChannel";
    public static final String WRITE_PACKET_ERROR_MSG = "包异常，不能被正确解析";

    public SecureInnerTools() {
    }

    // Maps protection result codes to SDK error codes and messages.
    public static GSDKError convert(int resultCode, String resultMessage, String additionalInfo) {
        int code;
        String message;
        switch(resultCode) {
            case 0:
                // Success returns early through the two-argument constructor, so no extra code,
                // extra message or additional info is attached.
                return new GSDKError(0, SUCCESS_MSG);
            case -4:
            case -231004:
                code = -230004;
                message =  DECODE_BASE64_ERROR_MSG;
                break;
            case -3:
            case -231003:
                code = -230003;
                message = INSTANCE_PACKET_ERROR_MSG;
                break;
            case -2:
            case -231002:
                code = -230002;
                message = MALLOC__PACKET_ERROR_MSG;
                break;
            case -1:
            case -231001:
                code = -230001;
                message = WRITE_PACKET_ERROR_MSG;

                break;
            case -1010:
                code = -232101;
                message = resultMessage;
                break;
            default:
                code = -239999;
                message = UNKNOWN_ERROR_MSG;
        }

        // The incoming resultCode is kept as the extra error code. The extra message falls back to
        // the mapped message only when resultMessage is null or empty. For example, convert(-4,
        // "") carries the base64 message twice, while convert(-1010, "x") carries "x" twice.
        return  new GSDKError(code, message, resultCode, TextUtils.isEmpty(resultMessage) ? message : resultMessage, additionalInfo);
    }

    /**
     * Same mapping, with additionalInfo set to an empty string.
     */
    public static GSDKError convert(int resultCode, String resultMessage) {
        return convert(resultCode, resultMessage, "");
    }
}
