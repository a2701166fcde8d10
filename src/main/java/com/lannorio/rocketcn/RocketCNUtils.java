/*
 * Converts a GSDKError into JSON using six keys: isSuccess, code, message, extraErrorCode,
 * extraErrorMessage and additionalInfo. One form is text built with Utils.JsonStringBuilder and
 * the other is an org.json JSONObject. A null error gives an empty builder or an empty object
 * rather than null.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.base.GSDKError;
import com.lannorio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNUtils {
    /**
     * The null check returns a fresh builder with no fields, and gsdkErrorToJsonString turns that
     * into its output.
     */
    public static Utils.JsonStringBuilder gsdkErrorToJsonStringBuilder(GSDKError gsdkError) {
        Utils.JsonStringBuilder jsonStringBuilder = new Utils.JsonStringBuilder(128);
        if (null == gsdkError) {
            return jsonStringBuilder;
        }
        jsonStringBuilder.append("isSuccess", gsdkError.isSuccess());
        jsonStringBuilder.append("code", gsdkError.getCode());
        jsonStringBuilder.append("message", gsdkError.getMessage());
        jsonStringBuilder.append("extraErrorCode", gsdkError.getExtraErrorCode());
        jsonStringBuilder.append("extraErrorMessage", gsdkError.getExtraErrorMessage());
        jsonStringBuilder.append("additionalInfo", gsdkError.getAdditionalInfo());
        return jsonStringBuilder;
    }

    /**
     * Builds the text through gsdkErrorToJsonStringBuilder, so both produce the same fields.
     */
    public static String gsdkErrorToJsonString(GSDKError gsdkError) {
        Utils.JsonStringBuilder jsonStringBuilder = gsdkErrorToJsonStringBuilder(gsdkError);
        return jsonStringBuilder.toString();
    }

    public static JSONObject gsdkErrorToJsonObject(GSDKError gsdkError) {
        JSONObject jsonResult = new JSONObject();
        if (null == gsdkError) {
            return jsonResult;
        }
        // If a put throws JSONException, it is ignored and the keys added before the failure are
        // kept.
        try {
            jsonResult.put("isSuccess", gsdkError.isSuccess());
            jsonResult.put("code", gsdkError.getCode());
            jsonResult.put("message", gsdkError.getMessage());
            jsonResult.put("extraErrorCode", gsdkError.getExtraErrorCode());
            jsonResult.put("extraErrorMessage", gsdkError.getExtraErrorMessage());
            jsonResult.put("additionalInfo", gsdkError.getAdditionalInfo());
        } catch (JSONException e) {
        }
        return jsonResult;
    }
}
