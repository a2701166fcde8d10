/*
 * Exposes a React Native bridge module whose methods take a Promise, usually with a JS map, check
 * the input and the current Activity, pass the request on, and settle the Promise from the
 * callback they get back. getDouYinAuthCode hands a string map to DouYinHelper.authorizeDouYin.
 * The other methods call the IRNEngineService looked up through ModuleManager.INSTANCE.
 * showDouYinCard chains two service calls: it runs queryDouYinLinkInfo first, copies the access
 * token and open id into the card model, then calls showDouYinCard. Input checks reject with "-1"
 * in getDouYinAuthCode and "-10000" in the later methods, while service failures pass their own
 * error code through unchanged.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.utils.RNBridgeMapUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.rncore.DEFAULT.DouYinHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class RNDouYinModule extends ReactContextBaseJavaModule {
    /**
     * Read by the PatchProxy.proxy guard at the top of each method and callback here: whenever
     * that call returns non-null, the method returns at once and none of its body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RNDouYinModule";
    /**
     * Returned by getName, which is the name JS uses to look this module up; log keys are built as
     * getName() plus "-" plus the method name.
     */
    private static final String MODULE_NAME = "RNDouYinModule";

    public RNDouYinModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Resolves with the auth result map from DouYinHelper, or rejects with "-1" when params is
     * null, the helper is disabled, scope is absent, or the helper reports an error.
     */
    @ReactMethod
    public void getDouYinAuthCode(final ReadableMap params, final Promise promise) {
        if (PatchProxy.proxy(new Object[]{params, promise}, this, changeQuickRedirect, false, "e99a8ee4c1191a31adce8cf67c570991") != null) {
            return;
        }
        if (params == null) {
            BridgeLogUtil.reportError(this.getName() + "-getDouYinAuthCode", "", "params is null");
            promise.reject( "-1", "params is null");
            return;
        }
        // Captured once as a final string so both callbacks can log the same request text after
        // this method has returned.
        final String paramsStr = params.toString();
        BridgeLogUtil.reportBegin(this.getName() + "-getDouYinAuthCode", paramsStr);
        Timber.tag(TAG).i("call native method : getDouYinAuthCode, request:" + params);
        // When the helper is disabled, no key is read and the promise is rejected with "not
        // support".
        if (DouYinHelper.isEnabled()) {
            String tempClientKey = null;
            if(params.hasKey("clientKey")){
               tempClientKey = params.getString("clientKey");
            }
            // A missing or empty clientKey, e.g. {clientKey: ""}, falls back to
            // RNUtil.parseConfigDouYinKey for the current Activity.
            if (TextUtils.isEmpty(tempClientKey)) {
                tempClientKey = RNUtil.parseConfigDouYinKey(getCurrentActivity());
            }
            final String clientKey = tempClientKey;
            // scope is the only required key, and only its presence is checked here, not its
            // value.
            if(!params.hasKey("scope")){
                BridgeLogUtil.reportError(this.getName() + "-getDouYinAuthCode", paramsStr, "scope is empty");
                promise.reject( "-1", "scope is emoty");
                return;
            }
            final String scope = params.getString("scope");
            // Absent optional keys do not stop the request; whatever RNBridgeMapUtils.getString
            // returns for them goes into requestParams unchanged.
            final String state = RNBridgeMapUtils.getString(params, "state");
            final String successActivity = RNBridgeMapUtils.getString(params, "successActivity");
            final String failActivity = RNBridgeMapUtils.getString(params, "failActivity");
            final Map<String, String> requestParams = new HashMap<>();
            requestParams.put("clientKey", clientKey);
            requestParams.put("scope", scope);
            requestParams.put("state", state);
            requestParams.put("successActivity", successActivity);
            requestParams.put("failActivity", failActivity);
            // Each callback settles the promise for its own outcome: onSuccess converts the
            // Map<String, Object> with Arguments.makeNativeMap, and onError rejects with "-1" and
            // the helper's message.
            DouYinHelper.authorizeDouYin(getCurrentActivity(), requestParams, new DouYinHelper.RequestCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(Map<String, Object> authResult) {
                    if (PatchProxy.proxy(new Object[]{authResult}, this, patchRedirect, false, "f5629162c7ed5d1405dde3ee066a589e") != null) {
                        return;
                    }
                    BridgeLogUtil.reportEnd(RNDouYinModule.this.getName() + "-getDouYinAuthCode", "auth success&params:"+paramsStr);
                    promise.resolve(Arguments.makeNativeMap(authResult));
                }

                @Override
                public void onError(String errMsg) {
                    if (PatchProxy.proxy(new Object[]{errMsg}, this, patchRedirect, false, "7230ebe796cceab7617800efe54a0c88") != null) {
                        return;
                    }
                    BridgeLogUtil.reportError(RNDouYinModule.this.getName() + "-getDouYinAuthCode", paramsStr, errMsg);
                    promise.reject("-1", errMsg);
                }
            });
        } else {
            BridgeLogUtil.reportError(this.getName() + "-getDouYinAuthCode", paramsStr, "not support");
            promise.reject( "-1", "not support");
        }
        // Runs after either branch. On the enabled path, it is logged as soon as the request has
        // been handed to DouYinHelper, so it may come before the callback's own reportEnd or
        // reportError.
        BridgeLogUtil.reportEnd(this.getName() + "-getDouYinAuthCode", paramsStr);
    }


    /**
     * 分享抖音（使用业务侧提供协议参数）
     */
    @ReactMethod
    public void shareDouYinContent(ReadableMap content, final Promise promise) {
        // Passes the "shareContentModel" entry of the JS map to the engine service and resolves
        // with the service's result map.
        if (PatchProxy.proxy(new Object[]{content, promise}, this, changeQuickRedirect, false, "d9a5b0b4aea71b3158b8fb80c71f6937") != null) {
            return;
        }
        if (content == null) {
            promise.reject("-10000", "content is null");
            BridgeLogUtil.reportError(this.getName() + "-shareDouYinContent", "", "content is null");
            return;
        }
        // toHashMap turns nested JS maps into HashMap and arrays into ArrayList. The cast of the
        // model entry below depends on that.
        HashMap<String, Object> contentMap = content.toHashMap();
        // 上下文
        if(getCurrentActivity() == null){
            promise.reject("-10000", "activity is null");
            BridgeLogUtil.reportError(this.getName() + "-getCurrentActivity", "", "activity is null");
            return;
        }
        // A missing key and a key mapped to null are treated alike, e.g. {shareContentModel: null}
        // rejects with "-10000".
        if(!contentMap.containsKey("shareContentModel") || contentMap.get("shareContentModel") == null){
            promise.reject("-10000", "content is null");
            BridgeLogUtil.reportError(this.getName() + "-shareContentModel", "", "shareContentModel is null");
            return;
        }

        // The Activity is fetched again and checked before use; this local is the one the service
        // receives.
        Activity activity = getCurrentActivity();
        if(activity == null){
            promise.reject("-10000", "share faile");
            return;
        }
        HashMap shareContentModelMap =(HashMap)contentMap.get("shareContentModel");
        // On success, the service's HashMap goes to JS as a native map; on failure, its errCode
        // and errMsg are forwarded as they are.
        ModuleManager.INSTANCE.getService(IRNEngineService.class).shareDouYinContent(activity, shareContentModelMap, new ShareDouYinCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSucc(HashMap resultMap) {
                if (PatchProxy.proxy(new Object[]{resultMap}, this, patchRedirect, false, "30909d4134c256ee4c87e937b938bbb2") != null) {
                    return;
                }
                WritableNativeMap resultWritableMap = Arguments.makeNativeMap(resultMap);
                promise.resolve(resultWritableMap);
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, patchRedirect, false, "aaa8b9bec12ff608009550d980324bd6") != null) {
                    return;
                }
                promise.reject(errCode, errMsg);
            }
        });
    }

    /**
     * 抖音复合授权
     */
    @ReactMethod
    public void authDouYinScopes(ReadableMap content, final Promise promise) {
        // Turns the "douYinAuthScopes" array into a String[] and asks the engine service to
        // authorize those scopes, resolving with its result map.
        if (PatchProxy.proxy(new Object[]{content, promise}, this, changeQuickRedirect, false, "79a33e3ca4b45abed6ee3e1383795c40") != null) {
            return;
        }
        if (content == null) {
            promise.reject("-10000", "content is null");
            BridgeLogUtil.reportError(this.getName() + "-authDouYinScopes", "", "content is null");
            return;
        }
        HashMap<String, Object> contentMap = content.toHashMap();
        // 上下文
        if(getCurrentActivity() == null){
            promise.reject("-10000", "activity is null");
            BridgeLogUtil.reportError(this.getName() + "-getCurrentActivity", "", "activity is null");
            return;
        }
        if(!contentMap.containsKey("douYinAuthScopes") || contentMap.get("douYinAuthScopes") == null){
            promise.reject("-10000", "content is null");
            BridgeLogUtil.reportError(this.getName() + "-douYinAuthScopes", "", "douYinAuthScopes is null");
            return;
        }

        Activity activity = getCurrentActivity();
        if(activity == null){
            promise.reject("-10000", "authDouYinScopes faile");
            return;
        }
        // When the lookup yields null, scopeStrs stays an empty array and the service is still
        // called with it.
        List rawScopesList = RNSafeMapUtils.getArray(contentMap, "douYinAuthScopes");
        String[] scopeStrs = new String[0];
        if(rawScopesList != null){
            scopeStrs = new String[rawScopesList.size()];
            int position = 0;
            // Null elements are skipped and any other element is turned into text with toString,
            // so position counts only the kept entries.
            for(Object element : rawScopesList){
                if(element != null){
                    scopeStrs[position] = element.toString();
                    position++;
                }
            }
            // Trims the unused tail. For example, ["a", null, "b"] allocates 3 slots and fills 2,
            // so position is 2 and the result is ["a", "b"].
            scopeStrs = Arrays.copyOf(scopeStrs, position);
        }

        // The service receives only the trimmed, non-null scope strings; its result and errors are
        // forwarded to JS as they come.
        ModuleManager.INSTANCE.getService(IRNEngineService.class).authDouYinScope(activity, scopeStrs, new LinkDouYinAuthCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSucc(HashMap resultMap) {
                if (PatchProxy.proxy(new Object[]{resultMap}, this, patchRedirect, false, "7879f84de5b7338b4781bc7d41f0a4ab") != null) {
                    return;
                }
                WritableNativeMap resultWritableMap = Arguments.makeNativeMap(resultMap);
                promise.resolve(resultWritableMap);
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, patchRedirect, false, "c2f823ed6ea9c7da1019065b3906e5c5") != null) {
                    return;
                }
                promise.reject(errCode, errMsg);
            }
        });
    }

    /**
     * 查询抖音联运信息
     */
    @ReactMethod
    public void queryDouYinLinkInfo(final Promise promise) {
        // Takes no input and checks no Activity before asking the engine service for link info;
        // the result map is forwarded as is.
        if (PatchProxy.proxy(new Object[]{promise}, this, changeQuickRedirect, false, "83956dd02546bb4f862a35eacc6d01c0") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IRNEngineService.class).queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSucc(HashMap resultMap) {
                if (PatchProxy.proxy(new Object[]{resultMap}, this, patchRedirect, false, "7e16e1d1f5532756b1911fd8b746868a") != null) {
                    return;
                }
                WritableNativeMap resultWritableMap = Arguments.makeNativeMap(resultMap);
                promise.resolve(resultWritableMap);
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, patchRedirect, false, "e32cc489797061d98daff4428bf9abfc") != null) {
                    return;
                }
                promise.reject(errCode, errMsg);
            }
        });
    }

    /**
     * 打开抖音卡片
     */
    @ReactMethod
    public void showDouYinCard(ReadableMap content, final Promise promise) {
        // Resolves only after two service calls succeed in order: the link info query, then the
        // card display.
        if (PatchProxy.proxy(new Object[]{content, promise}, this, changeQuickRedirect, false, "0b99929d6976d3fb96fcf112c1802989") != null) {
            return;
        }
        if (content == null) {
            promise.reject("-10000", "content is null");
            BridgeLogUtil.reportError(this.getName() + "-showDouYinCard", "", "content is null");
            return;
        }
        HashMap<String, Object> contentMap = content.toHashMap();
        // 上下文
        if(getCurrentActivity() == null){
            promise.reject("-10000", "activity is null");
            BridgeLogUtil.reportError(this.getName() + "-getCurrentActivity", "", "activity is null");
            return;
        }
        if(!contentMap.containsKey("douYinCardModel") || contentMap.get("douYinCardModel") == null){
            promise.reject("-10000", "content is null");
            BridgeLogUtil.reportError(this.getName() + "-douYinCardModel", "", "douYinCardModel is null");
            return;
        }

        final Activity activity = getCurrentActivity();
        if(activity == null){
            promise.reject("-10000", "douYinCardModel faile");
            return;
        }
        // Final so the nested callback can write into it. This is the map taken from contentMap,
        // and it gets the host token fields added in place.
        final HashMap cardModel =(HashMap)contentMap.get("douYinCardModel");
        ModuleManager.INSTANCE.getService(IRNEngineService.class).queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSucc(HashMap resultMap) {
                if (PatchProxy.proxy(new Object[]{resultMap}, this, patchRedirect, false, "b966c2517104a081aa01c62a84609fc2") != null) {
                    return;
                }
                // The link info result must hold a "linkAuthResult" map; without one, the call
                // stops here with "-1" and no card is shown.
                HashMap linkAuthResultMap = (HashMap)resultMap.get("linkAuthResult");
                if(linkAuthResultMap == null){
                    promise.reject("-1", "linkinfo is null");
                    return;
                }
                if(!linkAuthResultMap.containsKey("accessToken") || linkAuthResultMap.get("accessToken") == null){
                    promise.reject("-1", "accessToken is null");
                    return;
                }
                // Rejects a present token whose text is empty. For example, an accessToken of ""
                // gives String.valueOf "" and the reply "accessToken is empty".
                if(TextUtils.isEmpty(String.valueOf(linkAuthResultMap.get("accessToken")))){
                    promise.reject("-1", "accessToken is empty");
                    return;
                }
                cardModel.put("hostAccessToken", linkAuthResultMap.get("accessToken"));
                // openId is copied without any check, so a missing openId puts null under
                // "hostOpenId".
                cardModel.put("hostOpenId", linkAuthResultMap.get("openId"));
                // Reached only with a non-empty token. On success, JS gets a fixed map with code
                // "0" and a success message, since the callback itself carries no data.
                ModuleManager.INSTANCE.getService(IRNEngineService.class).showDouYinCard(activity, cardModel, new ShowDouyinCardCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSucc() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6c8eec2d9d31ffa76e9da623ddeec5de") != null) {
                            return;
                        }
                        Map<String, Object> resultMap = new HashMap<String, Object>();
                        resultMap.put("code", "0");
                        resultMap.put("message", "open douYinCard success");
                        WritableNativeMap resultWritableMap = Arguments.makeNativeMap(resultMap);
                        promise.resolve(resultWritableMap);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, patchRedirect, false, "86a49019a43ab1539fea4b9ffa05ccec") != null) {
                            return;
                        }
                        promise.reject(errCode, errMsg);
                    }
                });
            }

            // When the link info query fails, its error code goes straight to JS and the card
            // display is never requested.
            @Override
            public void onFail(String errCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, patchRedirect, false, "7586c3351add132b0a44d4002dd20641") != null) {
                    return;
                }
                promise.reject(errCode, errMsg);
            }
        });

    }
}
