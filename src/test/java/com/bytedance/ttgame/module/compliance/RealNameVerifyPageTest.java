/*
 * Registers the real-name bridge module on a WebView and calls its fetch method with a URL on a
 * separate local server. The test waits up to about 3 s for the bridge context to get a result,
 * then requires that some result was set and that the separate server saw no request.
 */
package com.bytedance.ttgame.module.compliance;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.module.compliance.impl.realname.bridge.RealNameBridgeModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The real-name verification page calls the SDK through its bridge; the page's fetch goes out
 * through the account client.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifyPageTest {

    @Test
    public void thePagesFetchGoesToNoOtherHost() throws Exception {
        // This server only records requests, and any request reaching it fails the final check.
        try (LocalServer other = new LocalServer(exchange -> "{\"status_code\":0}")) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WebView page = new WebView(activity);
            // The bridge context carries the URL this page loaded.
            page.loadUrl("https://verify.example.com/realname");
            JsBridgeManager.registerJsBridgeWithWebView(new RealNameBridgeModule(null), page);
            // The target is a path on the separate server, sent as a POST with a JSON body.
            JSONObject params = new JSONObject().put("url", other.url() + "user/info").put("method", "POST")
                    .put("data", new JSONObject().put("name", "Ada"));

            JsBridgeContext call = new JsBridgeContext(page, page.getUrl(), "1");
            JsBridgeManager.call("fetch", params, call);
            // Runs up to 300 rounds of a 10 ms sleep plus a main-looper drain.
            for (int i = 0; i < 300 && call.getResult() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // Some result, success or error, must come back, and the test does not check which.
            assertNotNull(call.getResult());
            assertTrue(other.requests.isEmpty());
        }
    }
}
