/*
 * Two device-related bridge methods. setClipboardData is synchronous and returns its reply, while
 * getGpuInfo replies later through bridgeContext.a. Each records a "webview_openjs" tracking
 * event, then asks WebViewBridgeHandler.INSTANCE.isSafeIdentification whether the calling page may
 * proceed. Only then does it touch the clipboard or read GPU values.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Activity;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.common.utility.android.ClipboardUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 *  系统能力相关
 */
public class DeviceBridge extends BridgeModuleBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "gsdk_webView_service";

    /**
     * Protected constructor that lets the BridgeHandler be chosen; the public one below uses
     * WebViewBridgeHandler.INSTANCE.
     */
    protected DeviceBridge(BridgeHandler handler) {
        super(handler);
    }

    public DeviceBridge() {
        this(WebViewBridgeHandler.INSTANCE);
    }

    /**
     * web写入剪贴板接口
     *
     * @param content  待写入的内容
     * @param data 业务方接口透传的参数
     */
    @BridgeMethod(
            value = "setClipboardData",
            sync = "SYNC"
    )
    public
    com.bytedance.sdk.bridge.model.b setClipboardDataBridge(
            @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext,
            @BridgeParam(value = "content") String content,
            @BridgeParam(value = "__all_params__") JSONObject data
    ) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bridgeContext, content, data}, this,
                changeQuickRedirect, false, "a669ae88fde357033744bab716e6c3a9");
        if (patchResult != null) {
            return (com.bytedance.sdk.bridge.model.b) patchResult.result;
        }
        try {
            JSONObject methodData = new JSONObject();
            methodData.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("setClipboardData"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", methodData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.i("setClipboardDataBridge", "content: " + content);
        WebViewService.Companion.getLogger().i(TAG, "setClipboardDataBridge content: " + content);

        // A refused page gets "noPrivilege" with an empty object before any clipboard access,
        // though the content has already been logged above.
        if (!WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            return com.bytedance.sdk.bridge.model.b.b_3.a("noPrivilege", new JSONObject());
        } else {
            JSONObject jSONObject = new JSONObject();
            // The code stays 0 when the activity is null, the content is empty or the copy throws
            // a RuntimeException. The reply is still "success", so the page must read code. For
            // example, content "" yields {"code":0}.
            int code = 0;
            try {
                Activity activity = bridgeContext.d();

                if (null != activity && !com.bytedance.common.utility.StringUtils.isEmpty(content)) {
                    // The empty string is passed as the clip label; only content is copied.
                    ClipboardUtils2.copyText(activity, "", content);
                    code = 1;
                }
            } catch (RuntimeException ignored) {
            }
            try {
                jSONObject.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a(jSONObject, "success");
        }

    }

    @BridgeMethod("getGpuInfo")
    public void getGpuInfo(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false,
                "c797103217276b2e2a372b9911cbd71e") != null) {
            return;
        }
        try {
            JSONObject methodData = new JSONObject();
            methodData.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("getGpuInfo"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", methodData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.i("getGPUInfo", "getGPUInfo");
        WebViewService.Companion.getLogger().i(TAG, "getGPUInfo getGPUInfo");

        // Refused calls are answered with b_3.d() and return before any GPU value is read.
        if (!WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.d());
            return;
        }

        // All five values come from static getters on DynamicWindowPresenter. If any put throws,
        // the page gets "JSONException" along with the keys added before the failure, and the
        // error is logged through Timber.
        JSONObject data = new JSONObject();
        try {
            data.put("deviceVendor", DynamicWindowPresenter.getDeviceVendor());
            data.put("deviceModel", DynamicWindowPresenter.getDeviceModel());
            data.put("supportVersion", DynamicWindowPresenter.getSupportVersion());
            data.put("maxTextureSize", DynamicWindowPresenter.getMaxTextureSize());
            data.put("glslVersion", DynamicWindowPresenter.getGlslVersion());

            bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(data, "success"));
        } catch (JSONException e) {
            bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a("JSONException", data));
            Timber.e(e, "getGPUInfo");
        }
    }

}
