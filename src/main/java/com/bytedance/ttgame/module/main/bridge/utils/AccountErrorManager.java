/*
 * Turns account-operation failures into either a one-line text summary or a five-key JSONObject.
 * Each convertFailInfoToJson overload only unwraps the gsdkError field of its own result type and
 * passes it, with the log id, to convertGSDKErrorToJson, which builds the JSON. A missing result
 * and a result with no error take the same fallback path: the GSDK_ACCOUNT_CLIENT_OTHER constant
 * is reported as the code and the log id becomes the message. Every method first gives PatchProxy
 * the chance to return its own value instead.
 */
package com.bytedance.ttgame.module.main.bridge.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AccountErrorManager {

    /**
     * Written as the code by convertGSDKErrorToJson whenever no GSDKError is available, that is,
     * when the result object or its gsdkError is null.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Joins key=value pairs with commas, for example
     * code=1,message=m,extraErrorCode=2,extraErrorMessage=e,additionalInfo:x. The last pair uses a
     * colon, so a parser that splits on '=' must treat it separately. Null input gives an empty
     * string, not null.
     */
    public static String gsdkErrorToStr(GSDKError gsdkError) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{gsdkError}, null, changeQuickRedirect, true,
                "4bf5728c7c0351d75e3e2b9e9b744132");
        // A non-null PatchProxy result is returned in place of the formatted string.
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        if (gsdkError != null) {
            return  "code=" + gsdkError.getCode() +
                    ",message=" + gsdkError.getMessage() +
                    ",extraErrorCode=" + gsdkError.getExtraErrorCode()+
                    ",extraErrorMessage=" + gsdkError.getExtraErrorMessage() +
                    ",additionalInfo:" + gsdkError.getAdditionalInfo();
        } else {
            return "";
        }
    }

    /**
     * Unwraps UserInfoResult.gsdkError; a null result is passed on as a null error, which selects
     * the fallback JSON.
     */
    public static JSONObject convertFailInfoToJson(UserInfoResult userInfoResult, String logId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{userInfoResult, logId}, null, changeQuickRedirect,
                true, "0608c2dadf296aab448b47401046e095");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject resultJson;
        if (userInfoResult != null) {
            resultJson = convertGSDKErrorToJson(userInfoResult.gsdkError, logId);
        } else {
            resultJson = convertGSDKErrorToJson(null, logId);
        }
        return resultJson;
    }

    /**
     * Same unwrapping as the UserInfoResult overload, for PeerNetworkUserInfoResult. Java picks
     * the overload at compile time, so a bare null first argument is ambiguous and needs a cast.
     */
    public static JSONObject convertFailInfoToJson(PeerNetworkUserInfoResult userInfoResult, String logId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{userInfoResult, logId}, null, changeQuickRedirect,
                true, "aa53e68387bee2f348c96967213585a9");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject resultJson;
        if (userInfoResult != null) {
            resultJson = convertGSDKErrorToJson(userInfoResult.gsdkError, logId);
        } else {
            resultJson = convertGSDKErrorToJson(null, logId);
        }
        return resultJson;
    }

    /**
     * Unwraps ReleaseResult.gsdkError; with no error, the caller's logId becomes the JSON message.
     */
    public static JSONObject convertFailInfoToJson(ReleaseResult releaseResult, String logId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{releaseResult, logId}, null, changeQuickRedirect,
                true, "e5688b08b28b37d5f5c490a29e0bc314");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject resultJson;
        if (releaseResult != null) {
            resultJson = convertGSDKErrorToJson(releaseResult.gsdkError, logId);
        } else {
            resultJson = convertGSDKErrorToJson(null, logId);
        }
        return resultJson;
    }

    /**
     * Unwraps CookieResult.gsdkError the same way; a non-null result whose gsdkError is null also
     * yields the fallback.
     */
    public static JSONObject convertFailInfoToJson(CookieResult cookieResult, String logId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cookieResult, logId}, null, changeQuickRedirect,
                true, "8d72a0941251027ce1ef773f0b97ce7f");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject resultJson;
        if (cookieResult != null) {
            resultJson = convertGSDKErrorToJson(cookieResult.gsdkError, logId);
        } else {
            resultJson = convertGSDKErrorToJson(null, logId);
        }
        return resultJson;
    }

    /**
     * AccountCodeResult variant. logId only reaches the output on the fallback path, since a
     * present error supplies its own message.
     */
    public static JSONObject convertFailInfoToJson(AccountCodeResult accountCodeResult, String logId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{accountCodeResult, logId}, null,
                changeQuickRedirect, true, "2bbe4aaa69d659167da954af1876ff88");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject resultJson;
        if (accountCodeResult != null) {
            resultJson = convertGSDKErrorToJson(accountCodeResult.gsdkError, logId);
        } else {
            resultJson = convertGSDKErrorToJson(null, logId);
        }
        return resultJson;
    }

    /**
     * IndependentAccountResult variant, delegating unchanged.
     */
    public static JSONObject convertFailInfoToJson(IndependentAccountResult independentAccountResult, String logId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{independentAccountResult, logId}, null,
                changeQuickRedirect, true, "d196c17e66f80e2f4491f4a87ea5c267");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject resultJson;
        if (independentAccountResult != null) {
            resultJson = convertGSDKErrorToJson(independentAccountResult.gsdkError, logId);
        } else {
            resultJson = convertGSDKErrorToJson(null, logId);
        }
        return resultJson;
    }

    /**
     * DyRealNameInfo variant, with the same null handling as the others.
     */
    public static JSONObject convertFailInfoToJson(DyRealNameInfo userInfoResult, String logId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{userInfoResult, logId}, null, changeQuickRedirect,
                true, "eba67dd4e4d799b046e889073a08319e");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject resultJson;
        if (userInfoResult != null) {
            resultJson = convertGSDKErrorToJson(userInfoResult.gsdkError, logId);
        } else {
            resultJson = convertGSDKErrorToJson(null, logId);
        }
        return resultJson;
    }

    /**
     * GSDKError 转化为 JSONObject
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError gsdkError, String logId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{gsdkError, logId}, null, changeQuickRedirect,
                true, "dea1bf9c38b54c0d15a360c58101efa3");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        // Both branches add the same five keys in the same order: code, message, extraErrorCode,
        // extraErrorMessage and additionalInfo.
        JSONObject resultJson = new JSONObject();
        // With an error present, every value comes from its getter and logId is not used.
        if (gsdkError != null) {
            BaseModule.add(resultJson, "code", gsdkError.getCode());
            BaseModule.add(resultJson, "message", gsdkError.getMessage());
            BaseModule.add(resultJson, "extraErrorCode", gsdkError.getExtraErrorCode());
            BaseModule.add(resultJson, "extraErrorMessage", gsdkError.getExtraErrorMessage());
            BaseModule.add(resultJson, "additionalInfo", gsdkError.getAdditionalInfo());
        } else {
            // Fallback gives code -105999, message set to logId, extraErrorCode 0 and empty
            // strings for the other two; for example, logId "abc" gives message "abc".
            BaseModule.add(resultJson, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(resultJson, "message", logId);
            BaseModule.add(resultJson, "extraErrorCode", 0);
            BaseModule.add(resultJson, "extraErrorMessage", "");
            BaseModule.add(resultJson, "additionalInfo", "");
        }
        return resultJson;
    }
}
