package com.bytedance.ttgame.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.sdk.bridge.f;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.android.ActivityManager;
import com.lannorio.rocketcn.RocketCNWebviewAgent;
import com.lannorio.webview.WebviewAgent;

import gsdk.impl.webview.DEFAULT.DomainWhitelist;
import gsdk.impl.webview.DEFAULT.DouyinBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game opens a page through the webview agent: the SDK's web screen loads it, and the page's
 * bridge calls reach the screen's bridge methods once the page's domain is on the SDK server's
 * whitelist (a server on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewServiceTest {
    private static final String PAGE = "https://help.example.com/faq?hide_nav_bar=1";

    private LocalServer server;
    private String serverUrl;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(exchange -> "{\"code\":0,\"message\":\"success\",\"data\":{\"white_list\":[\"example.com\"]}}");
        serverUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.application = app;
        AppEnvironment.context = app;
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "1234";
        config.channel = "bsdk";
        config.packageName = app.getPackageName();
        SdkCoreData.getInstance().init(app, config, Collections.<String, Object>singletonMap("aweme_platform_key", "dy_key"));
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(config, app));
        DomainWhitelist.whiteList = null;
        // What the module's boot task does at SDK start: the JS bridge joins and fetches the whitelist.
        ((WebViewService) ModuleManager.INSTANCE.getService(IWebViewService.class)).initBridge();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.onCreateForEnder(game, null);
    }

    @After
    public void tearDown() throws Exception {
        TestServices.remove(IMainInternalService.class);
        ChannelConstants.GSDK_SERVER_URL = serverUrl;
        server.close();
    }

    @Test
    public void theGamesPageOpensAndItsBridgeCallsAreAnsweredOnlyForWhitelistedPages() throws Exception {
        List<Integer> events = new CopyOnWriteArrayList<>();
        new RocketCNWebviewAgent().ShowWebview("Help", PAGE, "{\"orientation\":2}",
                (eventType, msg) -> events.add(eventType));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(game).getNextStartedActivity();
        assertNotNull("no web screen started", opened);
        assertEquals(MainByteWebActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MainByteWebActivity> controller =
                Robolectric.buildActivity(MainByteWebActivity.class, opened).setup();
        MainByteWebActivity screen = controller.get();

        WebView webView = ByteWebFragment.Companion.getSharedWebView();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The page's own flag hides the bottom bar.
        assertEquals(View.GONE, screen.findViewById(R.id.web_bottom).getVisibility());

        long end = System.currentTimeMillis() + 10_000;
        while (DomainWhitelist.whiteList == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/gsdk/web/whitelist", server.requests.get(0).getRequestURI().getPath());

        // A page from a domain off the list is refused and the screen stays.
        webView.loadUrl("https://other.test/");
        assertEquals(b.CODE_NO_PRIVILEGE, bridgeCall(webView, "close", "1").getJSONObject("__params").getInt("code"));
        assertFalse(screen.isFinishing());

        // The whitelisted page closes the screen, and the game hears the page exit.
        webView.loadUrl(PAGE);
        JSONObject answer = bridgeCall(webView, "close", "2");
        assertEquals("2", answer.getString("__callback_id"));
        assertEquals(b.CODE_SUCCESS, answer.getJSONObject("__params").getInt("code"));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(WebviewAgent.WebViewEventType.Exit.ordinal()), events);
    }

    @Test
    public void aPagesVideoPlatformCallOpensThePartnerAppsCameraAndThePageHearsTheRecord() throws Exception {
        PackageInfo partner = new PackageInfo();
        partner.packageName = DouYinOpenApiFactory.PARTNER_PACKAGE;
        shadowOf(game.getPackageManager()).installPackage(partner);
        // The web view's bridge registry adds the video platform's bridge.
        f.b.a(new DouyinBridge());
        new RocketCNWebviewAgent().ShowWebview("Help", PAGE, "{}", (eventType, msg) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        MainByteWebActivity screen = Robolectric.buildActivity(MainByteWebActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView webView = ByteWebFragment.Companion.getSharedWebView();
        long end = System.currentTimeMillis() + 10_000;
        while (DomainWhitelist.whiteList == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        webView.loadUrl(PAGE);

        String url = "bytedance://dispatch_message/?func=openDouyinCapture&params="
                + Uri.encode("{\"shareId\":\"raid-7\",\"hashTag\":\"raid\"}") + "&__callback_id=3";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        OpenRecord.Request asked = (OpenRecord.Request) DouYinOpenApiFactory.inbox.get(0);
        assertEquals("raid-7", asked.mState);
        assertEquals(Collections.singletonList("raid"), asked.mHashTagList);

        // The partner app answers through the web view's entry activity once the video is out.
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewDouyinEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WebViewDouyinEntryActivity.class, answer).create();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject reply = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf(')')));
        assertEquals("3", reply.getString("__callback_id"));
        JSONObject params = reply.getJSONObject("__params");
        assertEquals(b.CODE_SUCCESS, params.getInt("code"));
        assertEquals(20000, params.getJSONObject("data").getInt("shareState"));
        assertEquals("raid-7", params.getJSONObject("data").getString("state"));
    }

    /** The page navigates to a bridge message; the screen's web client hands it to the bridge. */
    private static JSONObject bridgeCall(WebView webView, String func, String callbackId) throws Exception {
        String url = "bytedance://dispatch_message/?func=" + func + "&params=" + Uri.encode("{}")
                + "&__callback_id=" + callbackId;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf(')')));
    }
}
