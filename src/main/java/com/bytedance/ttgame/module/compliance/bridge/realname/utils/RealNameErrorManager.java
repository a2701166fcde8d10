/*
 * Turns GSDKError values, and the failure results that carry them, into flat JSON or text for
 * bridge replies. The three convertFailInfoToJson overloads unwrap the error from a non-null
 * result and all end in convertGSDKErrorToJson, so each payload has the same five keys: code,
 * message, extraErrorCode, extraErrorMessage and additionalInfo.
 */
package com.bytedance.ttgame.module.compliance.bridge.realname.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameUserInfoResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealVerifyInfo;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.ReleaseResult;

import org.json.JSONObject;

/**
 * 实名认证服务
 * 错误管理器
 */

public class RealNameErrorManager {

    /**
     * Client-side fallback code used whenever there is no GSDKError to copy; RealNameModule also
     * sends it when a verify response lacks one.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;

    /**
     * Joins the five error fields as key=value pairs, with additionalInfo written with a colon
     * instead, or returns an empty string for a null error.
     */
    public static String gsdkErrorToStr(GSDKError gsdkError) {
        return gsdkError != null ? "code=" + gsdkError.getCode() + ",message=" + gsdkError.getMessage() + ",extraErrorCode=" + gsdkError.getExtraErrorCode() + ",extraErrorMessage=" + gsdkError.getExtraErrorMessage() + ",additionalInfo:" + gsdkError.getAdditionalInfo() : "";
    }



    public static JSONObject convertFailInfoToJson(RealNameUserInfoResult realNameUserInfoResult,String defaultMessage){
        if(realNameUserInfoResult !=null){
            return convertGSDKErrorToJson(realNameUserInfoResult.gsdkError,defaultMessage);
        }
        return  convertGSDKErrorToJson(null,defaultMessage);
    }

    public static JSONObject convertFailInfoToJson(ReleaseResult releaseResult,String defaultMessage){
        if(releaseResult !=null){
            return convertGSDKErrorToJson(releaseResult.gsdkError,defaultMessage);
        }
        return  convertGSDKErrorToJson(null,defaultMessage);
    }


    public static JSONObject convertFailInfoToJson(RealVerifyInfo realVerifyInfo,String defaultMessage){
        if(realVerifyInfo !=null){
            return convertGSDKErrorToJson(realVerifyInfo.getGsdkError(),defaultMessage);
        }
        return  convertGSDKErrorToJson(null,defaultMessage);
    }



    /**
     * The message argument is used only when gsdkError is null: code becomes -105999,
     * extraErrorCode 0, and the two text fields are empty. For example, a null ReleaseResult with
     * default "x" gives code -105999 and message "x", while a non-null error ignores the argument
     * and copies all of its fields.
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError gsdkError, String message) {
        JSONObject jsonObject = new JSONObject();
        if (gsdkError != null) {
            BaseModule.add(jsonObject, "code", gsdkError.getCode());
            BaseModule.add(jsonObject, "message", gsdkError.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", gsdkError.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", gsdkError.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", gsdkError.getAdditionalInfo());
        } else {
            BaseModule.add(jsonObject, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(jsonObject, "message", message);
            BaseModule.add(jsonObject, "extraErrorCode", 0);
            BaseModule.add(jsonObject, "extraErrorMessage", "");
            BaseModule.add(jsonObject, "additionalInfo", "");
        }
        return jsonObject;
    }
}
