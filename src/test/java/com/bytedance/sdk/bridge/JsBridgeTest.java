/*
 * Tests the JS bridge's dispatch and privilege checks under Robolectric. setUp registers a
 * BridgeService with the service manager, and each test then registers its own bridge module. The
 * first sends a dispatch_message URL from a WebView and reads the callback script evaluated in it.
 * The second loads a privilege rule for the page's domain and calls two private methods directly
 * through JsBridgeManager.call.
 */
package com.bytedance.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.news.common.service.manager.ServiceManager2;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.privilege.AuthManager;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeCache;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.auth.AbstractAuthPrivilege;
import com.bytedance.sdk.bridge.js.auth.AuthConfigBridge;
import com.bytedance.sdk.bridge.js.auth.AuthPrivilegeConfig;
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;
import com.bytedance.sdk.bridge.model.b;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Its host m.example.com is both the expected partner_domain and what the privilege rule's
     * pattern matches.
     */
    private static final String PAGE = "https://m.example.com/page";

    @Before
    public void setUp() {
        ServiceManager2.registerService(BridgeService.class,
                () -> new BridgeLazyConfig(true, null, "prod", "1", "1.0", "d1"));
        f.b.b(com.bytedance.sdk.bridge.b.a().a(true).b(false).a());
    }

    /** A page's "config" call reaches the tree's AuthConfigBridge with its params; the answer goes back to the page. */
    @Test
    public void jsCallIsDispatchedByNameAndAnswered() throws Exception {
        // A one-slot array lets the anonymous class store the params it receives.
        final Map<?, ?>[] requested = new Map<?, ?>[1];
        f.b.a(new AuthConfigBridge(new AbstractAuthPrivilege() {
            @Override
            protected void requestLoad(Map<String, String> params,
                                       PrivilegeCache.CacheCallback<String, AuthPrivilegeConfig> callback) {
                requested[0] = params;
                AuthPrivilegeConfig config = new AuthPrivilegeConfig();
                config.callList.add("app.share");
                // The callback is answered inside requestLoad, with a config whose call list holds
                // only app.share.
                callback.onResult(config);
            }
        }));
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        webView.loadUrl(PAGE);
        // The params are URL-encoded JSON, sent in the query string next to func and
        // __callback_id.
        String params = Uri.encode(new JSONObject().put("client_id", "c1").toString());

        assertTrue(JsBridgeManager.delegateMessage(webView,
                "bytedance://dispatch_message/?func=config&params=" + params + "&__callback_id=7"));
        // Lets work posted to the main looper run before the checks read its results.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("c1", requested[0].get("client_id"));
        assertEquals("m.example.com", requested[0].get("partner_domain"));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The script wraps the message JSON in a call, so the text from the first { up to, but not
        // including, the last ) is that JSON.
        JSONObject message = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf(')')));
        assertEquals("7", message.getString("__callback_id"));
        JSONObject answer = message.getJSONObject("__params");
        assertEquals(b.CODE_SUCCESS, answer.getInt("code"));
        // The call list comes back as the text [app.share].
        assertEquals("[app.share]", answer.getJSONObject("data").getString("call"));
    }

    /** A private method runs only where the URL's rule includes it; elsewhere the call is refused unrun. */
    @Test
    public void refusesMethodWhosePrivilegeTheUrlLacks() throws Exception {
        // Rule for domain example.com: URLs matching the pattern fall in group public, with
        // app.open included and nothing excluded.
        AuthManager.getInstance().parseAccessKeys("[{\"channel\":\"_jsb_auth\",\"package_type\":3,\"content\":"
                + "{\"example.com\":[{\"pattern\":\"https://m\\\\.example\\\\.com/\",\"group\":\"public\","
                + "\"included_methods\":[\"app.open\"],\"excluded_methods\":[]}]}}]");
        PayModule module = new PayModule();
        f.b.a(module);

        JsBridgeContext refused = new JsBridgeContext(null, PAGE, "1");
        // app.pay is private and not in the rule's included methods, so the call ends with
        // CODE_NO_PRIVILEGE, and paid staying null shows the method never ran.
        JsBridgeManager.call("app.pay", new JSONObject().put("amount", 5), refused);
        assertEquals(b.CODE_NO_PRIVILEGE, refused.getResult().getCode());
        assertNull(module.paid);

        JsBridgeContext allowed = new JsBridgeContext(null, PAGE, "2");
        // app.open is in the included methods, so it runs and its data reaches the context's
        // result.
        JsBridgeManager.call("app.open", new JSONObject().put("target", "home"), allowed);
        assertEquals(b.CODE_SUCCESS, allowed.getResult().getCode());
        assertEquals("home", allowed.getResult().getData().getString("opened"));
    }

    public static class PayModule {
        /**
         * Set only when pay runs; null means it never ran.
         */
        Integer paid;

        /**
         * Both methods are declared private, so a call is allowed only where the URL's rule
         * includes the method name.
         */
        @BridgeMethod(value = "app.pay", privilege = "private", sync = "SYNC")
        public b pay(@BridgeParam("amount") int amount) {
            paid = amount;
            return b.b_3.a();
        }

        @BridgeMethod(value = "app.open", privilege = "private", sync = "SYNC")
        public b open(@BridgeParam("target") String target) throws Exception {
            // Answers with data {opened: target} and the message success.
            return b.b_3.a(new JSONObject().put("opened", target), "success");
        }
    }
}
