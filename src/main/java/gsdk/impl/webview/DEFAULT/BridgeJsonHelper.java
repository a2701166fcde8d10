/*
 * Builds the small JSONObject payloads that bridge methods hand back: a status object, an empty
 * object, an extra wrapper and an error object, all keyed by the constants below. Each static
 * builder first calls PatchProxy.proxy, and when that returns a non-null result the patched value
 * is returned in place of the method's own body. A JSONException thrown while filling an object is
 * printed and swallowed. The caller then gets whatever was built up to that point, except in
 * buildErrorResult, which returns null.
 */
package gsdk.impl.webview.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge方法调用返参Json.
 */
public class BridgeJsonHelper {

    /**
     * Hot-patch hook handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EXTRA = "extra";
    public static final String DURATION = "duration";
    public static final String ERROR_CODE  = "error_code";
    public static final String ERROR_MSG  = "error_msg";
    public static final String STATUS  = "status";
    public static final String SDK_OPEN_ID  = "sdk_open_id";


    /**
     * 异步通知类type返回参数
     * @param status ：bridge方法执行过程中对应的阶段状态
     */
    public static JSONObject buildStatus(int status) {
        // The int is boxed because PatchProxy takes its arguments as an Object array. The true
        // flag goes with the null receiver, as in every static method in these files, while
        // instance methods pass this and false.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true,
                "856882e067a1fa29d3af4230e1e0607a");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 返回空的JSON对象
     */
    public static JSONObject newEmptyJson() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "dd38f92b0438d8e915a06795d8481865");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        return new JSONObject();
    }

    /**
     * 返回参数中extra包装
     * @param extra ：端上数据
     */
    public static JSONObject wrapExtra(JSONObject extra) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true,
                "55ee78cb96a9097863a084abbc9b949a");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        JSONObject result = new JSONObject();
        try {
            // A null extra leaves no "extra" key, because JSONObject.put with a null value removes
            // the mapping, so the result is an empty object.
            result.put(BridgeJsonHelper.EXTRA, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 错误信息封装
     */
    public static JSONObject buildErrorResult(
            int errorCode, String errorMsg, String sessionId, long sdkOpenId) {
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{new Integer(errorCode), errorMsg, sessionId, new Long(sdkOpenId)}, null,
                changeQuickRedirect, true, "5b3d1c6d37c14489f23c899824d870e2");
        if (patchResult != null) {
            return (JSONObject) patchResult.result;
        }
        // The error object is built inside one try, so a failure in any put drops the partial
        // object and falls through to return null.
        try {
            JSONObject object = new JSONObject();
            object.put(BridgeJsonHelper.ERROR_CODE, errorCode);
            object.put(BridgeJsonHelper.ERROR_MSG, errorMsg);
            // Only a positive id is added. For example, sdkOpenId 0 or -1 gives just
            // {"error_code":..,"error_msg":..}, while 42 adds "sdk_open_id":42. A null errorMsg
            // likewise leaves its key out.
            if (sdkOpenId > 0) {
                object.put(BridgeJsonHelper.SDK_OPEN_ID, sdkOpenId);
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
