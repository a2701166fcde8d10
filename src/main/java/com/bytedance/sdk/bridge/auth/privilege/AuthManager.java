/*
 * Keeps the process-wide bridge authorization config. A lazily created singleton reads an enable
 * flag and an access key from BridgeService, and fills AuthConfig either from JSON text passed to
 * parseAccessKeys or, on first read, from the copy saved in SharedPreferences under
 * "JsBridgeAuthStore". parseAccessKeys selects one item of a JSON array, turns its "content"
 * object into AuthRule lists per key and its "overridden_methods" object into string lists.
 * getAuthRules and getOverriddenMethods load from storage under the instance lock only while the
 * maps are empty, and parseAccessKeys takes the same lock. saveAccessKey only persists raw text
 * and leaves the in-memory maps unchanged.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager2;
import com.bytedance.sdk.bridge.BridgeLazyConfig;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.model.AuthConfig;
import com.bytedance.sdk.bridge.auth.model.AuthRule;
import com.bytedance.sdk.bridge.env.BridgeEnv;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {

    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "JsBridgeAuthManager";

    private AuthConfig authConfig = new AuthConfig();
    private boolean enabled;
    private String accessKey;

    /**
     * Runs once, from Holder. With no registered BridgeService, enabled stays false and accessKey
     * stays null; otherwise both come from the lazy config the service builds.
     */
    private AuthManager() {
        BridgeService bridgeService = ServiceManager2.getService(BridgeService.class);
        if (bridgeService != null) {
            BridgeLazyConfig bridgeLazyConfig = bridgeService.initBridgeLazyConfig();
            enabled = bridgeLazyConfig.isAuthEnabled();
            accessKey = bridgeLazyConfig.getAccessKey();
        }
    }

    /**
     * Holder is initialized on the first getInstance call, so the JVM class-init lock yields
     * exactly one instance without explicit synchronization.
     */
    private static class Holder {
        public static ChangeQuickRedirect patchRedirect;
        private static final AuthManager INSTANCE = new AuthManager();
    }

    public static AuthManager getInstance() {
        // When a patch is registered for this method, PatchProxy returns a non-null result that
        // replaces the body; every method below that calls PatchProxy opens with the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "4058641048a88321e026271716b3ce39");
        if (proxy != null) {
            return (AuthManager) proxy.result;
        } else {
            return Holder.INSTANCE;
        }

    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Map<String, List<AuthRule>> getAuthRules() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fd95f00b972bd23eb332780c832cd59a");
        if (proxy != null) {
            return (Map<String, List<AuthRule>>) proxy.result;
        } else {
            try {
                // Double-checked load: the outer check skips the lock once rules exist, and the
                // inner check stops a second thread from reloading after the first has finished.
                // If a load leaves the map empty, every later call reads storage again. Any
                // exception, including the missing-context RuntimeException or bad stored JSON, is
                // printed, and the current map, possibly empty, is returned.
                if (this.authConfig.getRuleMap().isEmpty()) {
                    synchronized (this) {
                        if (this.authConfig.getRuleMap().isEmpty()) {
                            this.loadFromStorage();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.authConfig.getRuleMap();
        }
    }

    public Map<String, List<String>> getOverriddenMethods() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9ec2a51994b19e1d81d5b0942a28ec01");
        if (proxy != null) {
            return (Map) proxy.result;
        } else {
            try {
                // Loads only while both maps are empty. Stored rules alone therefore stop further
                // loads, even when no overridden methods were stored.
                if (this.authConfig.getRuleMap().isEmpty() && this.authConfig.getOverriddenMethods().isEmpty()) {
                    synchronized (this) {
                        if (this.authConfig.getRuleMap().isEmpty() && this.authConfig.getOverriddenMethods().isEmpty()) {
                            this.loadFromStorage();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return authConfig.getOverriddenMethods();
        }
    }

    /**
     * Stores the raw response text for later loadFromStorage calls; to update the maps now, pass
     * the same text to parseAccessKeys.
     */
    public void saveAccessKey(final String accessKeyContent) {
        if (PatchProxy.proxy(new Object[]{accessKeyContent}, this, patchRedirect, false, "0ea25ccd3cbdda339678b5cdd5abefd3") == null) {
            Context context = BridgeEnv.getInstance().getApplicationContext();
            // The missing-context check runs on the calling thread and throws there. The write
            // runs on a new thread using apply, so it can complete after this method returns.
            if (context == null) {
                throw new RuntimeException("BridgeSDK can not get application context");
            } else {
                (new Thread(new Runnable() {

                    public ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9c494caf4d7ba96f80d32ad5ff6ee8f7") == null) {
                            context.getSharedPreferences("JsBridgeAuthStore", Context.MODE_PRIVATE).edit().putString("accessKeyContent", accessKeyContent).apply();
                        }
                    }
                })).start();
            }
        }
    }

    private void loadFromStorage() throws JSONException {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1ebf2363f2dac228c866a903277675d8") == null) {
            Context context = BridgeEnv.getInstance().getApplicationContext();
            if (context == null) {
                throw new RuntimeException("BridgeSDK can not get application context");
            } else {
                SharedPreferences preferences = context.getSharedPreferences("JsBridgeAuthStore", Context.MODE_PRIVATE);
                // The empty default means nothing was saved yet; in that case the maps stay as
                // they are.
                String content = preferences.getString("accessKeyContent", "");
                if (!content.isEmpty()) {
                    this.parseAccessKeys(content);
                }

            }
        }
    }

    /**
     * Synchronized on this, the same monitor the lazy loads take, so a parse and a storage load
     * never interleave. Expects JSON array text; other text throws JSONException to the caller.
     */
    public synchronized void parseAccessKeys(String responseContent) throws JSONException {
        if (PatchProxy.proxy(new Object[]{responseContent}, this, patchRedirect, false, "0aefde319bef5d6cebb9609cea0bc9f1") == null) {
            if (TextUtils.isEmpty(responseContent)) {
                BridgeLogger.instance.error("JsBridgeAuthManager", "auth 请求成功，但是 accessKeyContent 为空");
            } else {
                JSONArray accessKeys = new JSONArray(responseContent);
                if (accessKeys.length() <= 0) {
                    BridgeLogger.instance.error("JsBridgeAuthManager", "auth 请求成功，但是 accessKeys 为空");
                } else {
                    JSONObject targetContent = null;

                    // Takes the first object whose package_type is 3 and whose channel is
                    // "_jsb_auth"; later matches and non-object elements are ignored. For example,
                    // [{"channel":"x"},{"package_type":3,"channel":"_jsb_auth"}] picks index 1.
                    for (int i = 0; i < accessKeys.length(); ++i) {
                        JSONObject authItem = accessKeys.optJSONObject(i);
                        if (authItem != null) {
                            String channel = authItem.optString("channel");
                            if (authItem.optInt("package_type") == 3 && TextUtils.equals(channel, "_jsb_auth")) {
                                targetContent = authItem;
                                break;
                            }
                        }
                    }

                    if (targetContent == null) {
                        BridgeLogger.instance.info("JsBridgeAuthManager", "找不到对应channel的responseContent");
                    } else {
                        JSONObject content = targetContent.optJSONObject("content");
                        if (content == null) {
                            BridgeLogger.instance.error("JsBridgeAuthManager", "请求成功，但 content 为空");
                        } else {
                            // Rules come from "content", while overridden methods come from
                            // "overridden_methods" on the selected item itself, beside content.
                            // parseAuthRules runs first, so if parseOverriddenMethods throws, the
                            // new rules are already in place.
                            this.parseAuthRules(content);
                            this.parseOverriddenMethods(targetContent.optJSONObject("overridden_methods"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts one list per key into the overridden-methods map without clearing it, so keys from an
     * earlier parse that are absent now keep their old lists. A null object changes nothing, and a
     * key whose value is not an array gets an empty list.
     */
    private void parseOverriddenMethods(JSONObject overriddenMethodTotalArray) throws JSONException {
        if (PatchProxy.proxy(new Object[]{overriddenMethodTotalArray}, this, patchRedirect, false, "cd1510b5054424b9cb6a2ed1f565bc16") == null) {
            if (overriddenMethodTotalArray != null) {
                Iterator<?> keys = overriddenMethodTotalArray.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    JSONArray methods = overriddenMethodTotalArray.optJSONArray(key);
                    this.authConfig.getOverriddenMethods().put(key, this.parseStringList(methods));
                }

            }
        }
    }

    /**
     * Null gives an empty list. getString throws JSONException for an element it can't return,
     * which aborts the whole caller chain.
     */
    private List<String> parseStringList(JSONArray methodArray) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{methodArray}, this, patchRedirect, false, "d5881bbd9ca57454b4917121ed023688");
        if (proxy != null) {
            return (List) proxy.result;
        } else {
            List<String> methodList = new ArrayList<>();
            if (methodArray == null) {
                return methodList;
            } else {
                for (int i = 0; i < methodArray.length(); ++i) {
                    methodList.add(methodArray.getString(i));
                }

                return methodList;
            }
        }
    }

    private void parseAuthRules(JSONObject responseContent) {
        if (PatchProxy.proxy(new Object[]{responseContent}, this, patchRedirect, false, "882b2b526615d70cd0ab8b2786d2a1ec") == null) {
            // Clears first, so the map ends up holding only this response's keys. A key whose
            // value is not an array is logged and left out. Null rule elements are dropped, so a
            // key can map to an empty list.
            this.authConfig.getRuleMap().clear();
            Iterator keys = responseContent.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONArray authRules = responseContent.optJSONArray(key);
                if (authRules == null) {
                    BridgeLogger.instance.error("JsBridgeAuthManager", "auth 请求成功，但是 authRules 为空");
                } else {
                    List<AuthRule> rules = new ArrayList<>();

                    for (int i = 0; i < authRules.length(); ++i) {
                        JSONObject rule = authRules.optJSONObject(i);
                        AuthRule authRule = this.parseAuthRule(rule);
                        if (authRule != null) {
                            rules.add(authRule);
                        }
                    }

                    this.authConfig.getRuleMap().put(key, rules);
                }
            }

        }
    }

    /**
     * Returns null only for null input. optString gives "" for a missing field, so a rule without
     * a group stores "" over the "public" default. A missing included or excluded array is logged,
     * and the rule keeps its empty list.
     */
    private AuthRule parseAuthRule(JSONObject authRuleJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authRuleJson}, this, patchRedirect, false, "b7133e67fa6a3dce26e33cde561d1590");
        if (proxy != null) {
            return (AuthRule) proxy.result;
        } else if (authRuleJson == null) {
            return null;
        } else {
            AuthRule authRule = new AuthRule();
            String pattern = authRuleJson.optString("pattern");
            String group = authRuleJson.optString("group");
            authRule.setPattern(pattern);
            authRule.setGroup(group);
            JSONArray includedMethodArray = authRuleJson.optJSONArray("included_methods");
            List methods;
            if (includedMethodArray != null) {
                methods = new ArrayList<>();

                for (int i = 0; i < includedMethodArray.length(); ++i) {
                    methods.add(includedMethodArray.optString(i));
                }

                authRule.setIncludedMethods(methods);
            } else {
                BridgeLogger.instance.error("JsBridgeAuthManager", "auth 请求成功，但是 includedMethodArray 为空");
            }

            JSONArray excludedMethodArray = authRuleJson.optJSONArray("excluded_methods");
            if (excludedMethodArray != null) {
                methods = new ArrayList();

                for (int j = 0; j < excludedMethodArray.length(); ++j) {
                    methods.add(excludedMethodArray.optString(j));
                }

                authRule.setExcludedMethods(methods);
            } else {
                BridgeLogger.instance.error("JsBridgeAuthManager", "auth 请求成功，但是 excludedMethodArray 为空");
            }

            return authRule;
        }
    }

    public String getAccessKey() {
        return this.accessKey;
    }
}
