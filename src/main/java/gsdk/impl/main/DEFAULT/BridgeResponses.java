/*
 * Builds the bridge response objects that the web bridge methods return, all through static
 * factories on b.b_3. A numeric code picks which factory buildResponse calls and the order in
 * which it passes the message and an empty JSONObject. The public helpers map onto codes 0, 1 and
 * -1, while successWithData passes caller data with the fixed message "success".
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.sdk.bridge.model.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class BridgeResponses {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes 0, -1, -2 and -3 pass msg first and an empty JSONObject second, each to a different
     * factory. Code 1 passes the same two values to a in the reverse order. Any other code matches
     * no case and returns null.
     */
    private static b buildResponse(String msg, int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, new Integer(code)}, null, changeQuickRedirect, true,
                "381a7738f8ca8057f7d8d1bd2cc6e77c");
        if (result != null) {
            return (b) result.result;
        }
        b baseResponse = null;
        switch (code) {
            case 0:
                baseResponse = b.b_3.a(msg, new JSONObject());
                break;
            case 1:
                baseResponse = b.b_3.a(new JSONObject(), msg);
                break;
            case -1:
                baseResponse = b.b_3.c(msg, new JSONObject());
                break;
            case -2:
                baseResponse = b.b_3.b(msg, new JSONObject());
                break;
            case -3:
                baseResponse = b.b_3.d(msg, new JSONObject());
                break;
        }
        return baseResponse;
    }

    public static b errorResponse(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true,
                "324493f71c523ff46e5a30544f9e216b");
        if (result != null) {
            return (b) result.result;
        }
        // errorResponse uses code 0, so an error message becomes b.b_3.a(msg, emptyJson).
        return buildResponse(msg, 0);
    }

    /** A success that carries only a message (code 1: empty data, then msg). */
    public static b successResponse(String msg) {
        return buildResponse(msg, 1);
    }

    public static b successWithData(JSONObject from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from}, null, changeQuickRedirect, true,
                "fae2e6c1dbd11c983489bc41323f8d28");
        if (result != null) {
            return (b) result.result;
        }
        // The caller's JSONObject is passed as given, with "success" as the message, and it does
        // not go through buildResponse.
        return b.b_3.a(from, "success");
    }

    public static b failureResponse(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true,
                "a20e30c28e4a075ea8e34fb74d409236");
        if (result != null) {
            return (b) result.result;
        }
        // Code -1 routes to factory c, so failureResponse and errorResponse reach different
        // factories.
        return buildResponse(msg, -1);
    }
}
