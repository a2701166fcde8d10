/*
 * Defines result codes as shared Result constants, each pairing an int code with a message, and
 * keeps a static code-to-instance map that every constructor call fills in. findResultByCode reads
 * that map. equals and hashCode compare by code alone. A Result can carry a nested subResult that
 * toJsonObject and deepCopy follow recursively. Each non-trivial method first offers its call to
 * PatchProxy with changeQuickRedirect, and when that returns non-null, the proxy's result is
 * returned instead of running the method's own body.
 */
package com.bytedance.cloudplay.gamesdk.api.base;

import com.bytedance.cloudplay.gamesdk.api.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk 回调的错误码
 *
 */
public class Result {
    /**
     * A plain int rather than a Result, so it is never put in sResultMap, and
     * findResultByCode(150010) yields null unless some Result is built with that code.
     */
    public final static int CODE_PAY_ADDICTION = 150010;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 这些可以供宿主判断Result的类型
     */
    private static Map<Integer, Result> sResultMap = new HashMap<>();

    /**
     * 通用错误码
     */
    public final static Result EXCEPTION = new Result(-1, "Exception happen");
    /**
     * The static map is declared above these constants, so it is initialized before their
     * constructors call put; moving it below them would make class initialization fail with a
     * NullPointerException. SUCCESS is the only constant with code 0, the value isSuccess checks.
     */
    public final static Result SUCCESS = new Result(0, "Success");
    public final static Result FAIL = new Result(1, "Fail");
    public final static Result CANCEL = new Result(2, "Cancel");

    /**
     * API 错误码
     */
    public final static Result INVALID_PARAMS = new Result(4001, "invalid params");
    public final static Result TOKEN_ERROR = new Result(4003, "Token error");
    public final static Result PHONE_NUM_NOT_FIND = new Result(4004, "Not find user phone number");
    public final static Result USER_NOT_FOUND = new Result(4005, "User not found");
    public final static Result USER_NOT_LOGIN = new Result(4006, "User not login");
    public final static Result REQUEST_PROTOCOL_ERROR = new Result(4007, "Request protocol error");
    public final static Result APP_VERSION_NOT_SUPPORT = new Result(4008, "Host app version not support");
    public final static Result USER_NO_LOGIN_AUTH = new Result(4011, "User has no login auth");
    /**
     * Shares code 140010 with PAY_PUSH_TO_CLIENT_FAIL, and the map keeps the last put, so
     * findResultByCode(140010) returns the later-declared PAY_PUSH_TO_CLIENT_FAIL; the two also
     * compare equal.
     */
    public static final Result PUSH_TO_CLIENT_FAIL = new Result(140010, "Fail to push message to client");
    public final static Result PAY_TOKEN_CHECK_ERROR = new Result(100011, "Token check err");
    public final static Result PAY_USER_QUERY_ERR = new Result(100026, "User query err");
    public static final Result PAY_PUSH_TO_CLIENT_FAIL = new Result(140010, "Fail to push message to client");

    /**
     * 支付与授权错误码
     */
    public final static Result NOT_IN_CLOUD = new Result(10001, "Not in cloud");
    public final static Result HTTP_ERROR = new Result(10002, "HTTP Request error");
    public final static Result NOT_INIT_SDK = new Result(10004, "Not init sdk");
    public final static Result DATA_PARSE_FAIL = new Result(10003, "Data parse fail");
    public final static Result EMPTY_ORDER_INFO = new Result(11001, "Empty order info");
    public final static Result EMPTY_ORDER_ID = new Result(11002, "Empty order id");
    public final static Result PAY_FAIL = new Result(11003, "Client fail to play");
    public final static Result PAY_CANCEL = new Result(11004, "Pay cancel by client");
    public final static Result AUTH_FAIL = new Result(12001, "Client fail to auth");
    public final static Result AUTH_CANCEL = new Result(12002, "Auth cancel by client");

    /**
     * 广告配置错误码
     */
    public final static Result AD_REQUEST_FAIL = new Result(13001, "Request Ad fail");
    public final static Result AD_ARRIVAL_FREQUENCY = new Result(13002, "Request Ad arrival frequency");
    public final static Result AD_DISPLAY_SUCCESS = new Result(13003, "success");
    public final static Result AD_DISPLAY_FAIL = new Result(13004, "ad display"+" fail");
    public final static Result AD_WATCH_COMPLETE = new Result(13005, "complete");
    public final static Result AD_WATCH_INCOMPLETE = new Result(13006, "incomplete");

    /**
     * 录屏高光结果码
     */
    public final static Result RECORD_HIGHLIGHT_FINISH = new Result(14001,"高光视频剪辑完成");
    public final static Result RECORD_OVER_LENGTH = new Result(14002,"录制时长超过预设值");
    /**
     * Same code 14002 as RECORD_OVER_LENGTH, so it replaces that entry in sResultMap and is equal
     * to it under equals.
     */
    public final static Result RECORD_EXPIRE = new Result(14002,"等待录制超时，服务端结束录制");
    public final static Result RECORD_NOT_EXIST = new Result(4100,"不存在正在录屏的记录");
    public final static Result RECORD_REPEAT_START = new Result(4101,"录屏正在进行中，无法重复开始录制");
    public final static Result RECORD_HIGHLIGHT_CLIP_FAIL = new Result(4102,"高光生成失败");
    public final static Result RECORD_HIGHLIGHT_CLIP_OVERTIME = new Result(4103,"高光生成超时");
    public final static Result RECORD_REPEAT_PUBLISH = new Result(4104,"录屏发布超过次数");
    public final static Result RECORD_NOT_SUPPORT_GAME = new Result(4105,"游戏不支持录屏");
    public final static Result RECORD_RECORDING_TOO_SHORT = new Result(4106,"录屏录制时长过短");

    public final int code;

    /**
     * Not final, so assigning it on a shared constant changes the message seen by every holder of
     * that constant.
     */
    public String message;

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
        // Registration replaces any earlier Result with the same code, so create, deepCopy or any
        // other construction with an existing code makes findResultByCode return the newest
        // instance.
        sResultMap.put(code, this);
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public static Result create(int code, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), message}, null, changeQuickRedirect, true, "f3d28d99010c680255816451dd866da4");
        if (proxyResult != null) {
            return (Result) proxyResult.result;
        } else {
            // Unlike findResultByCode, this branch always builds a new instance, which also
            // becomes the registered one for that code.
            return new Result(code, message);
        }
    }

    public static Result findResultByCode(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "3d385cda8362782d2d9847fb41ce0ba2");
        if (proxyResult != null) {
            return (Result) proxyResult.result;
        } else {
            // Returns null for a code that no Result has been constructed with.
            return sResultMap.get(code);
        }
    }

    /**
     * Optional nested detail; a chain must not loop back on itself, because toJsonObject and
     * deepCopy recurse through it without a depth check.
     */
    private Result subResult;

    public Result getSubResult() {
        return subResult;
    }

    public void setSubResult(Result subResult) {
        this.subResult = subResult;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "323e89298ffcfd3767c7a3db56480ee8");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        } else {
            return GsonUtil.toJson(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Result)) {
            return false;
        }
        // Only the code is compared, so FAIL equals Result.create(1, "other") even though the
        // messages differ; hashCode returns the code to stay consistent with this.
        return this.code == ((Result) obj).code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    public JSONObject toJsonObject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b179349469280b4b423dd4aae4c663c7");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // For SUCCESS with no subResult this builds {"code":0,"message":"Success"}; a
                // subResult is nested under "subResult" as its own object.
                jsonObject.put("code", code);
                jsonObject.put("message", message);
                if (subResult != null) {
                    jsonObject.put("subResult", subResult.toJsonObject());
                }
            } catch (JSONException e) {
                // A JSONException is only printed; the object is still returned with whatever keys
                // were added before the failure.
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    public Result deepCopy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f9263faf4c69f8debfbafb55e1c8bcf3");
        if (proxyResult != null) {
            return (Result) proxyResult.result;
        } else {
            // The copy goes through the constructor, so it also takes over the sResultMap entry
            // for this code from the original.
            Result dest = new Result(code, message);
            if (subResult != null) {
                dest.subResult = subResult.deepCopy();
            }
            return dest;
        }
    }
}
