/*
 * Builds a fixed catalogue of canned callback results, grouped into three scenes keyed "login",
 * "ad" and "pay", and hands out a scene by key. Each MockScene holds a name, a hint and an ordered
 * map from case label to MockCase. Each MockCase records its scene key, the callback name it is
 * meant for and the parameter values to pass. The catalogue is filled once, by init() in the
 * private constructor, which runs only when inst() first creates the singleton. getMockScene is
 * therefore a plain lookup into maps that do not change afterwards.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every public entry point first asks PatchProxy; a non-null result is returned in place of the
 * method body.
 */
public class MockCaseManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked locking in inst() hands other threads a fully
     * constructed instance, with the catalogue already filled.
     */
    private static volatile MockCaseManager sInstance;
    /**
     * Static, but filled by the instance's init(); the constructor is private and called only once
     * from inst(), so each scene key is put once.
     */
    private static final Map<String, MockScene> mockMap = new HashMap<>();

    private MockCaseManager() {
        init();
    }

    public static MockCaseManager inst() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "186f15e2adbd170b0ea3ba0dd3a6c5a0");
        if (proxy != null) {
            return (MockCaseManager) proxy.result;
        }
        // The first null check avoids locking on every call; the second, inside the lock, stops
        // two racing threads from each building an instance.
        if (sInstance == null) {
            synchronized (MockCaseManager.class) {
                if (sInstance == null) {
                    sInstance = new MockCaseManager();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ddfe1de2ad59940131c4714249d96726") != null) {
            return;
        }
        MockScene mockScene = new MockScene();
        // LinkedHashMap keeps the cases in insertion order, success before failure, so code
        // iterating a scene sees them in that order; the params maps are plain HashMaps with no
        // order.
        Map<String, MockCase> caseMap = new LinkedHashMap<>();
        MockCase mockCase1 = new MockCase();
        mockCase1.setSceneName("login");
        mockCase1.setCallbackName("onCheckTokenResult");
        Map<String, Object> params1 = new HashMap<>();
        params1.put("code", 0);
        params1.put("message", "Success");
        // The success case carries a fixed token string, while the failure case below pairs code
        // -1 with an empty token.
        params1.put("token", "4wCCjXN711APO6pjqMqf3b4Z05e/e9VmgepmzxZPqlir2nlmnfnOD1fUGDKm0GhAayxJQu/pUMDz6GZ6gMLT2wbIs25A0xjsZGBpEbg+GFuODjhKQUA2naJ9mkYrPnwPeoyKFEr2sytLpOxTsQtkFg==");
        mockCase1.setParams(params1);
        caseMap.put("登录成功", mockCase1);

        MockCase mockCase2 = new MockCase();
        mockCase2.setSceneName("login");
        mockCase2.setCallbackName("onCheckTokenResult");
        Map<String, Object> params2 = new HashMap<>();
        params2.put("code", -1);
        params2.put("message", "Fail");
        params2.put("token", "");
        mockCase2.setParams(params2);
        caseMap.put("登录失败", mockCase2);

        mockScene.setName("登录");
        mockScene.setHint("请求授权");
        mockScene.setCases(caseMap);

        mockMap.put("login", mockScene);

        MockScene adScene = new MockScene();
        Map<String, MockCase> adCaseMap = new LinkedHashMap<>();
        MockCase mockCase3 = new MockCase();
        mockCase3.setSceneName("ad");
        mockCase3.setCallbackName("onRequestAdResult");
        Map<String, Object> params3 = new HashMap<>();
        params3.put("code", 0);
        params3.put("message", "Success");
        // extra is the shared immutable Collections.EMPTY_MAP, so a consumer that tries to put
        // into it gets UnsupportedOperationException.
        params3.put("extra", Collections.EMPTY_MAP);
        mockCase3.setParams(params3);
        adCaseMap.put("请求广告成功", mockCase3);

        MockCase mockCase4 = new MockCase();
        mockCase4.setSceneName("ad");
        mockCase4.setCallbackName("onRequestAdResult");
        Map<String, Object> params4 = new HashMap<>();
        params4.put("code", -1);
        params4.put("message", "Fail");
        params4.put("extra", Collections.EMPTY_MAP);
        mockCase4.setParams(params4);
        adCaseMap.put("请求广告失败", mockCase4);

        MockCase mockCase5 = new MockCase();
        mockCase5.setSceneName("ad");
        mockCase5.setCallbackName("onWatchAdResult");
        Map<String, Object> params5 = new HashMap<>();
        // onWatchAdResult cases carry only a boolean complete flag and extra, with no code or
        // message, unlike the request cases above.
        params5.put("complete", true);
        params5.put("extra", Collections.EMPTY_MAP);
        mockCase5.setParams(params5);
        adCaseMap.put("播放广告完成", mockCase5);

        MockCase mockCase6 = new MockCase();
        mockCase6.setSceneName("ad");
        mockCase6.setCallbackName("onWatchAdResult");
        Map<String, Object> params6 = new HashMap<>();
        params6.put("complete", false);
        params6.put("extra", Collections.EMPTY_MAP);
        mockCase6.setParams(params6);
        adCaseMap.put("播放广告未完成", mockCase6);

        adScene.setName("广告");
        adScene.setHint("请求激励广告");
        adScene.setCases(adCaseMap);

        mockMap.put("ad", adScene);

        MockScene payScene = new MockScene();
        Map<String, MockCase> payCaseMap = new LinkedHashMap<>();
        MockCase mockCase7 = new MockCase();
        mockCase7.setSceneName("pay");
        mockCase7.setCallbackName("onSendPayOrderResult");
        Map<String, Object> params7 = new HashMap<>();
        params7.put("code", 0);
        params7.put("message", "Success");
        // The send-order and client-pay cases all use the same orderId "12345", so only code and
        // message, or the callback name, tell them apart.
        params7.put("orderId", "12345");
        mockCase7.setParams(params7);
        payCaseMap.put("发送订单成功", mockCase7);

        MockCase mockCase8 = new MockCase();
        mockCase8.setSceneName("pay");
        mockCase8.setCallbackName("onSendPayOrderResult");
        Map<String, Object> params8 = new HashMap<>();
        params8.put("code", -1);
        params8.put("message", "Fail");
        params8.put("orderId", "12345");
        mockCase8.setParams(params8);
        payCaseMap.put("发送订单失败", mockCase8);

        MockCase mockCase9 = new MockCase();
        mockCase9.setSceneName("pay");
        mockCase9.setCallbackName("onClientPayResult");
        Map<String, Object> params9 = new HashMap<>();
        params9.put("code", 0);
        params9.put("message", "Success");
        params9.put("orderId", "12345");
        mockCase9.setParams(params9);
        payCaseMap.put("支付成功", mockCase9);

        MockCase mockCase10 = new MockCase();
        mockCase10.setSceneName("pay");
        mockCase10.setCallbackName("onClientPayResult");
        Map<String, Object> params10 = new HashMap<>();
        params10.put("code", -1);
        params10.put("message", "Fail");
        params10.put("orderId", "12345");
        mockCase10.setParams(params10);
        payCaseMap.put("支付失败", mockCase10);

        payScene.setName("支付");
        payScene.setHint("请求支付");
        payScene.setCases(payCaseMap);

        mockMap.put("pay", payScene);

    }

    /**
     * Returns the scene stored under "login", "ad" or "pay". Any other key, including null (which
     * HashMap accepts), returns null, so callers must handle a missing scene.
     */
    public MockScene getMockScene(String sceneName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sceneName}, this, changeQuickRedirect, false, "486a0c0055710b915e03d50581baabc5");
        if (proxy != null) {
            return (MockScene) proxy.result;
        }
        return mockMap.get(sceneName);
    }
}
