/*
 * Exposes two public script bridge methods that call the DouYin open SDK and the account-link
 * service, and hand their results to context.a. Both follow the same order: a webview_openjs
 * tracking event, a log of the raw parameters, the isSafeIdentification check, and then
 * DouYinOpenApiFactory.init with the channel platform key before any SDK call. accountLinkAuth
 * turns permission arrays into a ScopeInfo and relays ILinkService's asynchronous result as JSON.
 * openDouyinCapture builds an OpenRecord.Request, and openRecordPage installs a static callback on
 * WebViewDouyinEntryActivity, which is cleared after each response, before it opens the record
 * page.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.account.link.ICallback;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.module.account.link.LinkInfo;
import com.bytedance.ttgame.module.account.link.LinkResult;
import com.bytedance.ttgame.module.account.link.ScopeInfo;
import com.bytedance.ttgame.module.webview.WebViewDouyinEntryActivity;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DouyinBridgeModule extends BaseBridgeModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All parameters arrive in one JSONObject. permissions, additionalPermissionsSelected and
     * additionalPermissionsUnSelected are optional string arrays, and isNeedAnEncryptionToken is
     * read by optBoolean as false when it is absent.
     */
    @BridgeMethod(value = "accountLinkAuth", privilege = "public")
    public void accountLinkAuth(@BridgeContext final com.bytedance.sdk.bridge.model.d context, @BridgeParam(value = "__all_params__") JSONObject totalParams) {

        if (PatchProxy.proxy(new Object[]{context, totalParams}, this, changeQuickRedirect, false, "ef1b7c17a5e6a6b96de5b2e8f83d2dfb") != null) {
            return;
        }
        // Tracking errors are printed and ignored, so a failed event never stops the bridge call.
        try {
            JSONObject params = new JSONObject();
            params.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("accountLinkAuth"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebViewService.Companion.getLogger().d("gsdk_webview_service", "accountLinkAuth, totalParams: " + totalParams);

        // When the check fails, b_3.d() goes to context.a and nothing else runs: no SDK init and
        // no link request.
        if (!WebViewBridgeHandler.INSTANCE.isSafeIdentification(context)) {
            context.a(com.bytedance.sdk.bridge.model.b.b_3.d());
            return;
        }

        // Runs on every call, with the key read by getPlatformKey.
        DouYinOpenApiFactory.init(new DouYinOpenConfig(getPlatformKey()));
        Object permissions = totalParams.opt("permissions");
        Object additionalPermissionsSelected = totalParams.opt("additionalPermissionsSelected");
        Object additionalPermissionsUnSelected = totalParams.opt("additionalPermissionsUnSelected");

        ScopeInfo scopeInfo = new ScopeInfo();
        scopeInfo.isNeedAnEncryptionToken = totalParams.optBoolean("isNeedAnEncryptionToken");
        // Gson reads the array as a list of plain objects, and only String entries are kept. For
        // example, ["a", 7, "a"] gives the set {"a"}: the number is skipped and the HashSet merges
        // the duplicate. A missing or non-array value leaves scope as ScopeInfo set it.
        if (permissions instanceof JSONArray) {
            List<Object> totalStringList = new Gson().fromJson(permissions.toString(), List.class);
            scopeInfo.scope = new HashSet<String>();
            for (Object innerString : totalStringList) {
                if (innerString instanceof String)
                    scopeInfo.scope.add((String)innerString);
            }
        }

        // Uses the same String-only filtering as permissions, here for the chosen optional
        // permissions and below for the unchosen ones.
        if (additionalPermissionsSelected instanceof JSONArray) {
            List<Object> totalStringList = new Gson().fromJson(additionalPermissionsSelected.toString(), List.class);
            scopeInfo.optionalScopeSelected = new HashSet<String>();
            for (Object innerString : totalStringList) {
                if (innerString instanceof String)
                    scopeInfo.optionalScopeSelected.add((String)innerString);
            }
        }

        if (additionalPermissionsUnSelected instanceof JSONArray) {
            List<Object> totalStringList = new Gson().fromJson(additionalPermissionsUnSelected.toString(), List.class);
            scopeInfo.optionalScopeNotSelected = new HashSet<String>();
            for (Object innerString : totalStringList) {
                if (innerString instanceof String)
                    scopeInfo.optionalScopeNotSelected.add((String)innerString);
            }
        }

        // linkAuth receives context.d() and answers later through this callback, so
        // accountLinkAuth returns before any result is sent.
        ModuleManager.INSTANCE.getService(ILinkService.class).linkAuth(context.d(), scopeInfo, new ICallback<LinkResult>(){
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(LinkResult result) {

                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "e593b558802929160f0bf30daff1b2d4") != null) {
                    return;
                }
                onLinkResult(result);
            }

            // On success, only the first LinkInfo is copied, and a null or empty list still
            // reports success with an empty object. On failure, the error's message is both the
            // first argument to b_3.a and the error and message fields, alongside code and the
            // extra code and message. If building the JSON throws, the exception's message is sent
            // with whatever fields were already added.
            public void onLinkResult(LinkResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "ddc937685952ebad584f7db102639afa") != null) {
                    return;
                }
                WebViewService.Companion.getLogger().d("gsdk_webview_service", "accountLinkAuth result " + result.gsdkError);
                JSONObject linkInfo = new JSONObject();
                try {
                    if (result.gsdkError.isSuccess()) {
                        if (result.linkInfo != null && !result.linkInfo.isEmpty()) {
                            LinkInfo info0 = result.linkInfo.get(0);
                            linkInfo.put("accessToken", info0.accessToken);
                            linkInfo.put("openId", info0.openId);
                            linkInfo.put("nickname", info0.nickname);
                            linkInfo.put("avatarUrl", info0.avatarUrl);
                            linkInfo.put("scopeList", info0.scopeList);
                            WebViewService.Companion.getLogger().d("gsdk_webview_service", "linkInfo: " + linkInfo);
                        }

                        WebViewService.Companion.getLogger().d("gsdk_webview_service", "authLink, onResponse success, linkInfo: " + linkInfo);
                        context.a(com.bytedance.sdk.bridge.model.b.b_3.a(linkInfo, "success"));
                    } else {
                        linkInfo.put("error", result.gsdkError.getMessage());
                        linkInfo.put("code", result.gsdkError.getCode());
                        linkInfo.put("message", result.gsdkError.getMessage());
                        linkInfo.put("extraCode", result.gsdkError.getExtraErrorCode());
                        linkInfo.put("extraMessage", result.gsdkError.getExtraErrorMessage());
                        context.a(com.bytedance.sdk.bridge.model.b.b_3.a(result.gsdkError.getMessage(), linkInfo));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    context.a(com.bytedance.sdk.bridge.model.b.b_3.a(e.getLocalizedMessage(), linkInfo));
                }
            }
        });
    }

    /**
     * Only String values of hashTag and shareId are used. A single hashTag becomes a one-element
     * hashtag list, and shareId becomes the request's mState; values of other types are ignored.
     */
    @BridgeMethod(value = "openDouyinCapture", privilege = "public")
    public void openDouyinCapture(@BridgeContext final com.bytedance.sdk.bridge.model.d context, @BridgeParam(value = "__all_params__") JSONObject totalParams) {
        if (PatchProxy.proxy(new Object[]{context, totalParams}, this, changeQuickRedirect, false, "a22271dac4fe9e44158640a0cb9343d8") != null) {
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("openDouyinCapture"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebViewService.Companion.getLogger().d("gsdk_webview_service", "openDouyinCapture, totalParams: " + totalParams);

        // Same identification gate as accountLinkAuth.
        if (!WebViewBridgeHandler.INSTANCE.isSafeIdentification(context)) {
            context.a(com.bytedance.sdk.bridge.model.b.b_3.d());
            return;
        }

        DouYinOpenApiFactory.init(new DouYinOpenConfig(getPlatformKey()));
        Object hashTag = totalParams.opt("hashTag");
        Object shareId = totalParams.opt("shareId");
        Object anchorInfo = totalParams.opt("anchorInfo");
        Object extraInfo = totalParams.opt("extraInfo");

        OpenRecord.Request request = new OpenRecord.Request();
        if (hashTag instanceof String) {
            ArrayList<String> hashTagList = new ArrayList<>();
            hashTagList.add((String)hashTag);
            request.mHashTagList = hashTagList;
        }

        if (shareId instanceof String) {
            request.mState = (String)shareId;
        }

        // Names WebViewDouyinEntryActivity, whose static ResponseCallback openRecordPage sets
        // before it opens the page.
        request.callerLocalEntry = "com.bytedance.ttgame.module.webview.WebViewDouyinEntryActivity";
        openRecordPage(context, request);

    }

    /**
     * The callback is stored statically on WebViewDouyinEntryActivity.Companion, so it is set
     * before openRecordPage(request) is called.
     */
    private void openRecordPage(final com.bytedance.sdk.bridge.model.d context, OpenRecord.Request request) {
        if (PatchProxy.proxy(new Object[]{context, request}, this, changeQuickRedirect, false, "a0970364909f2cc8e166f8756cc80052") != null) {
            return;
        }
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(context.d());
        // When the factory gives no API or the record page is not supported, no callback is
        // installed and the message text goes straight to context.a.
        if (douyinOpenApi != null && douyinOpenApi.isSupportOpenRecordPage()) {
            WebViewDouyinEntryActivity.Companion.setResponseCallback(new WebViewDouyinEntryActivity.ResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onAuthCodeReceived(OpenRecord.Response onResp) {
                    if (PatchProxy.proxy(new Object[]{onResp}, this, changeQuickRedirect, false, "68876627115d1d45a878212b93abed7e") != null) {
                        return;
                    }
                    // A null response still clears the static callback, so it does not outlive
                    // this request.
                    if (onResp == null) {
                        WebViewService.Companion.getLogger().d("gsdk_webview_service", "openRecordPage, onResp is null");
                        context.a(com.bytedance.sdk.bridge.model.b.b_3.b());
                        WebViewDouyinEntryActivity.Companion.clearResponseCallback();
                    } else {
                        WebViewService.Companion.getLogger().d("gsdk_webview_service", "openDouyinCapture resp, state: " + onResp.state + ", errorCode: "
                                + onResp.errorCode + ", errprMsg: " + onResp.errorMsg + ", isSuccess:" +
                                onResp.isSuccess());

                        JSONObject response = new JSONObject();
                        try {
                            // Only errorCode 20000 takes the success branch, which reports the
                            // code as shareState together with state. Any other code sends state
                            // as code, errorCode as both error and extraCode, and extras as
                            // additionalInfo.
                            if (onResp.errorCode == 20000) {
                                response.put("shareState", onResp.errorCode);
                                response.put("state", onResp.state);
                                context.a(com.bytedance.sdk.bridge.model.b.b_3.a(response, "success"));
                            } else {
                                response.put("code", onResp.state);
                                response.put("error", onResp.errorCode);
                                response.put("message", onResp.errorMsg);
                                response.put("extraMessage", onResp.errorMsg);
                                response.put("extraCode", onResp.errorCode);
                                response.put("additionalInfo", onResp.extras);
                                context.a(com.bytedance.sdk.bridge.model.b.b_3.a(onResp.errorMsg, response));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Clears the callback whether or not building the response threw.
                            WebViewDouyinEntryActivity.Companion.clearResponseCallback();
                        }
                    }
                }
            });
            douyinOpenApi.openRecordPage(request);
        } else {
            context.a(com.bytedance.sdk.bridge.model.b.b_3.a("douyinOpenApi is null or not SupportOpenRecordPage"));
        }
    }

    /**
     * Reads aweme_platform_key from ICoreInternalService's channel config and returns its toString
     * form; both bridge methods pass it to DouYinOpenConfig.
     */
    private String getPlatformKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "327199a92305cc8b790d484596d37d0d");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getChannelConfig().get("aweme_platform_key").toString();
    }
}
