/*
 * Checks that two web view clients cancel a page with an untrusted certificate, even while the
 * SDK's remote settings turn webview_ssl_error_proceed on. setUp starts a local server that
 * answers settings requests, points the shared server URL at it, initializes the cache service and
 * waits until the flag reads true. Each test passes a made-up SSL error to a client and reports
 * which handler method the client called. tearDown restores the URL and stops the server.
 */
package gsdk.impl.webview.DEFAULT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.just.agentweb.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A page whose certificate is invalid, while the SDK's remote settings (from a server on
 * 127.0.0.1) carry webview_ssl_error_proceed: the SDK's web screens do not load it.
 */
@RunWith(RobolectricTestRunner.class)
public class SslErrorPageTest {
    private LocalServer server;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        // Only a query containing caller_name=gsdk gets the gsdk_middleware block with the flag,
        // and other requests get empty settings; String.valueOf turns a missing query into "null",
        // so such a request gets empty settings instead of a NullPointerException.
        server = new LocalServer(exchange -> "{\"message\":\"success\",\"data\":{\"settings\":"
                + (String.valueOf(exchange.getRequestURI().getQuery()).contains("caller_name=gsdk")
                ? "{\"gsdk_middleware\":{\"webview_ssl_error_proceed\":true}}" : "{}") + "}}");
        serverUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        cache.init(app);
        CountDownLatch updated = new CountDownLatch(1);
        // The listener is added before update() so that the update cannot be missed; the latch
        // counts down when the gsdk_middleware setting is updated.
        cache.addRemoteUpdateListener("gsdk_middleware", updated::countDown, false);
        cache.update();
        // Waits up to 10 seconds; a false result fails the setup.
        assertTrue(updated.await(10, TimeUnit.SECONDS));
        // Polls the stored flag for up to about 5 seconds (500 rounds of 10 ms) and stops as soon
        // as it reads true; the assertion below fails the setup if it never does.
        for (int i = 0; i < 500 && !cache.optJsonObject("gsdk_middleware").optBoolean("webview_ssl_error_proceed", false); i++) {
            Thread.sleep(10);
        }
        assertTrue(cache.optJsonObject("gsdk_middleware").optBoolean("webview_ssl_error_proceed", false));
    }

    @After
    public void tearDown() {
        // The URL is restored before the server closes, so no later test uses the closed server's
        // address.
        ChannelConstants.GSDK_SERVER_URL = serverUrl;
        server.close();
    }

    @Test
    public void theWebScreenCancelsAPageWithAnInvalidCertificate() {
        assertEquals("cancel", answer(new PageWebViewClient()));
    }

    @Test
    public void theSdksOwnPagesCancelAPageWithAnInvalidCertificate() {
        assertEquals("cancel", answer(new com.bytedance.ttgame.main.internal.SslErrorWebViewClient()));
    }

    private static String answer(WebViewClient client) {
        // The slot stays null if the client calls neither proceed nor cancel, and the test's
        // assertEquals then fails on null.
        String[] answer = new String[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        // An SSL_UNTRUSTED error whose certificate is issued to the same host as the https URL,
        // shown in a plain WebView built on the application context.
        client.onReceivedSslError(new WebView(RuntimeEnvironment.getApplication()), handler,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("help.example.com", "someone", "", ""),
                        "https://help.example.com/faq"));
        return answer[0];
    }
}
