/*
 * Turns SDK errors from account calls into text for logs and into JSONObject payloads for the
 * bridge. Each convertFailInfoToJson overload pulls gsdkError out of its result type and forwards
 * it to convertGSDKErrorToJson, which writes the five keys code, message, extraErrorCode,
 * extraErrorMessage and additionalInfo. When there is no error object, the JSON carries the
 * fallback code GSDK_ACCOUNT_CLIENT_OTHER and the caller's message. Every public method first lets
 * PatchProxy return a result in place of its own body.
 */
package com.bytedance.ttgame.module.account.bridge.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AccountErrorManager {

    /**
     * Written as the code by convertGSDKErrorToJson whenever it gets a null GSDKError.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999; // 客户端其它错误(不规则的错误),兜底错误码
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a single line such as
     * "code=1,message=fail,extraErrorCode=0,extraErrorMessage=,additionalInfo:x". The last pair
     * uses a colon where the others use an equals sign.
     */
    public static String gsdkErrorToStr(GSDKError gsdkError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gsdkError}, null, changeQuickRedirect, true, "cdbce8988b3c3b329876519b37c097fd");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        } else {
            // A null error gives an empty string, not null.
            if (null == gsdkError) {
                return "";
            } else {
                return "code=" + gsdkError.getCode() +
                        ",message=" + gsdkError.getMessage() +
                        ",extraErrorCode=" + gsdkError.getExtraErrorCode() +
                        ",extraErrorMessage=" + gsdkError.getExtraErrorMessage() +
                        ",additionalInfo:" + gsdkError.getAdditionalInfo();
            }

        }
    }

    /**
     * A null result and a result whose gsdkError is null both end in the fallback branch of
     * convertGSDKErrorToJson, so the message argument matters only in those cases.
     */
    public static JSONObject convertFailInfoToJson(UserInfoResult result, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, message}, null, changeQuickRedirect, true, "12b130cf81453602f5f46d380c451698");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        if (null != result) {
            return convertGSDKErrorToJson(result.gsdkError, message);
        }
        // Passing null makes convertGSDKErrorToJson build the fallback JSON from the message.
        return convertGSDKErrorToJson(null, message);
    }

    /**
     * Same forwarding as the UserInfoResult overload, applied to ReleaseResult.
     */
    public static JSONObject convertFailInfoToJson(ReleaseResult result, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, message}, null, changeQuickRedirect, true, "f2612bed35f682c9e5fe3675cc83fdfe");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        if (null != result) {
            return convertGSDKErrorToJson(result.gsdkError, message);
        }
        return convertGSDKErrorToJson(null, message);
    }

    public static JSONObject convertFailInfoToJson(CookieResult result, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, message}, null, changeQuickRedirect, true, "cb38a90114fe4a0e8ca7faa7c6d04ac3");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        if (null != result) {
            return convertGSDKErrorToJson(result.gsdkError, message);
        }
        return convertGSDKErrorToJson(null, message);
    }

    /**
     * Same forwarding, applied to AccountCodeResult.
     */
    public static JSONObject convertFailInfoToJson(AccountCodeResult result, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, message}, null, changeQuickRedirect, true, "38e701908547fb6a0e8e041b3a734056");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        if (null != result) {
            return convertGSDKErrorToJson(result.gsdkError, message);
        }
        return convertGSDKErrorToJson(null, message);
    }

    public static JSONObject convertFailInfoToJson(IndependentAccountResult result, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, message}, null, changeQuickRedirect, true, "e60e56e01fc1fc73d37f3b8396f973be");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        if (null != result) {
            return convertGSDKErrorToJson(result.gsdkError, message);
        }
        return convertGSDKErrorToJson(null, message);
    }

    /**
     * DyRealNameInfo is handled exactly like the result types: only its gsdkError field is read.
     */
    public static JSONObject convertFailInfoToJson(DyRealNameInfo dyRealNameInfo, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dyRealNameInfo, message}, null, changeQuickRedirect, true, "566aa30f46b6e7c4b8ded0f9889f8b7b");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        if (null != dyRealNameInfo) {
            return convertGSDKErrorToJson(dyRealNameInfo.gsdkError, message);
        }
        return convertGSDKErrorToJson(null, message);
    }

    /**
     * The message parameter is used only when gsdkError is null. Otherwise the error's own message
     * fills the message key, and the argument is ignored.
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError gsdkError, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gsdkError, message}, null, changeQuickRedirect, true, "112d82b4bec88d23c1343f6ea8af80b0");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        // Each call builds a new object, so callers can change the returned JSON without affecting
        // later calls.
        JSONObject jsonObject = new JSONObject();
        if (null != gsdkError) {
            BaseModule.add(jsonObject, "code", gsdkError.getCode());
            BaseModule.add(jsonObject, "message", gsdkError.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", gsdkError.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", gsdkError.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", gsdkError.getAdditionalInfo());
        } else {
            // For example, a null error with the message "timeout" gives code -105999, message
            // "timeout", extraErrorCode 0, and empty strings for extraErrorMessage and
            // additionalInfo. The keys are the same as in the error branch, so readers of the JSON
            // see one shape either way.
            BaseModule.add(jsonObject, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(jsonObject, "message", message);
            BaseModule.add(jsonObject, "extraErrorCode", 0);
            BaseModule.add(jsonObject, "extraErrorMessage", "");
            BaseModule.add(jsonObject, "additionalInfo", "");
        }
        return jsonObject;
    }
}
