/*
 * Robolectric tests of the H5 cash desk. openCashDesk points the SDK at a LocalServer that answers
 * every request with SETTINGS, initialises it with an order and a Recorder observer that fills
 * results, waits until those settings are loaded, calls execute and builds the CJPayH5Activity
 * from the intent it started. Tests then act as the page: bridgeCall hands a bridge message URL to
 * the web view client, while file chooser and permission requests go straight to the chrome
 * client. tearDown clears the host URL override and releases the SDK, so each test starts from a
 * fresh init.
 */
package com.android.ttcjpaysdk.base.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.ttcjpayapi.CJPayCounterTest.Recorder;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils;
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper;
import com.bytedance.ttgame.core.LocalServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The H5 cashier: when the cashier's settings (from its server, a local one here) say the
 * merchant's cashier is downgraded to H5, TTCJPayUtils.execute() opens the H5 cash desk at the
 * server with the order in its url; the page's bridge calls leave the pay result, which reaches
 * the host's observer.
 */
@RunWith(RobolectricTestRunner.class)
public class CJPayH5CashierTest {
    /**
     * Settings the local server returns: one cjpay_degrade entry for merchant m-1 and app app-1
     * with is_pay_use_h5 true, the same ids the order carries, plus settings_time "1800", which
     * openCashDesk polls for as the sign the settings arrived.
     */
    private static final String SETTINGS = "{\"data\":{\"settings_time\":\"1800\",\"settings\":{\"cjpay_degrade\":"
            + "[{\"cjpay_merchant_id\":\"m-1\",\"cjpay_app_id\":\"app-1\",\"is_pay_use_h5\":true}]}}}";

    /**
     * Every result the Recorder observer receives; tests assert on its size and on each result's
     * code.
     */
    private final List<TTCJPayResult> results = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        AppContextHolder.customHostUrl = "";
        TTCJPayUtils.getInstance().releaseAll();
    }

    private CJPayH5Activity openCashDesk(LocalServer server) throws Exception {
        // Sends the SDK's requests to the local server, so the settings fetch and the cash desk
        // page both use its address.
        AppContextHolder.customHostUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> order = new HashMap<>();
        order.put("out_order_no", "order-9");
        order.put("app_id", "app-1");
        order.put("merchant_id", "m-1");
        // The order's merchant and app ids match the degrade entry in SETTINGS, which is what
        // sends execute to the H5 cash desk.
        TTCJPayUtils.getInstance().setContext(app).setAid("1").setDid("d-1").setRequestParams(order)
                .setObserver(new Recorder(results)).init();
        // Waits for settings_time to read "1800", so execute runs only once the settings from the
        // server are in place.
        await(() -> "1800".equals(CJPaySettingsManager.getInstance().getSetting("settings_time")));
        TTCJPayUtils.getInstance().execute();

        // Robolectric records started activities instead of launching them, so the intent is taken
        // here and the activity built from it; setup runs it through create, start and resume.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CJPayH5Activity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CJPayH5Activity.class, started).setup().get();
    }

    @Test
    public void theDowngradedCashDeskOpensAtTheServerAndThePagesResultReachesTheObserver() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> SETTINGS)) {
            CJPayH5Activity cashDesk = openCashDesk(server);
            Uri page = Uri.parse(shadowOf(cashDesk.getWebView()).getLastLoadedUrl());
            // The page must come from the local server: its scheme and authority have to begin the
            // server's URL, and the order fields travel as query parameters.
            assertTrue(page.toString(), server.url().startsWith(page.getScheme() + "://" + page.getAuthority()));
            assertEquals("/cashdesk/bytepay", page.getPath());
            assertEquals("order-9", page.getQueryParameter("out_order_no"));
            assertEquals("m-1", page.getQueryParameter("merchant_id"));

            // A closeCallback carrying a SUCCESS status in its data must give the observer exactly
            // one result, with code 200.
            JSONObject params = new JSONObject().put("service", "60").put("data", "{\"status\":\"SUCCESS\"}");
            bridgeCall(cashDesk.getWebView(), "ttcjpay.closeCallback", params);
            assertEquals(1, results.size());
            assertEquals(200, results.get(0).getCode());
        }
    }

    /** The page's web view tells the web-view monitor when it is shown and when it is destroyed. */
    @Test
    public void thePagesWebViewIsReportedLoadedWhenShown() {
        List<String> events = WebViewMonitorHelper.getInstance().getEvents();
        // The monitor's event list is shared beyond this test, so only events added after this
        // index, during openPage, are checked.
        int from = events.size();
        openPage();
        List<String> shown = new ArrayList<>(events.subList(from, events.size()));
        assertTrue(shown.toString(), shown.contains("loaded") && !shown.contains("closed"));
    }

    @Test
    public void thePagesWebViewIsReportedClosedWhenDestroyed() {
        List<String> events = WebViewMonitorHelper.getInstance().getEvents();
        // destroy runs the activity's destroy path; the last event recorded must then be "closed".
        openPage().destroy();
        assertEquals("closed", events.get(events.size() - 1));
    }

    private static ActivityController<CJPayH5Activity> openPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Opens the activity straight from an H5ParamBuilder intent, with no SDK init and no local
        // server.
        return Robolectric.buildActivity(CJPayH5Activity.class,
                CJPayH5Activity.getIntent(new H5ParamBuilder().setContext(app).setUrl("https://example.com/page"))).setup();
    }

    @Test
    public void leavingTheCashDeskWithoutAResultIsACancel() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> SETTINGS)) {
            CJPayH5Activity cashDesk = openCashDesk(server);
            // A close with empty params must finish the activity and give one result with code
            // 104; the bridge's answer serves as the message if the finish check fails.
            String answer = bridgeCall(cashDesk.getWebView(), "ttcjpay.close", new JSONObject());
            assertTrue(answer, cashDesk.isFinishing());
            assertEquals(1, results.size());
            assertEquals(104, results.get(0).getCode());
        }
    }

    /**
     * A picture input on the cash desk: the page's chrome client shows the chooser sheet; its exit
     * answers the page with no file; an album pick goes through the screen, and the picked file
     * reaches the page's callback.
     */
    @Test
    public void aPictureInputOpensTheChooserAndTheCancelOrPickedFileReachesThePage() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> SETTINGS)) {
            CJPayH5Activity cashDesk = openCashDesk(server);
            File picture = File.createTempFile("pick", ".jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            // Registers PictureProvider under cjh5x.pictures, so the picked content URI below is
            // answered by a row naming the temporary picture.
            Robolectric.buildContentProvider(PictureProvider.class).create("cjh5x.pictures");
            PictureProvider.path = picture.getPath();
            // Both permissions are granted before the chooser opens, so the gallery pick is tested
            // with them held.
            shadowOf(cashDesk.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<Uri[]> answers = Collections.synchronizedList(new ArrayList<>());

            // True means the chrome client keeps the callback and will answer it; answers::add
            // records each answer the page would get.
            assertTrue(showFileChooser(cashDesk, "image/*", answers));
            clickOnSheet(R.id.cj_pay_action_chooser_exit);
            assertEquals(1, answers.size());
            // Leaving the sheet answers with null, not an empty array, and exactly once.
            assertNull(answers.remove(0));

            assertTrue(showFileChooser(cashDesk, "image/*", answers));
            clickOnSheet(R.id.cj_pay_action_chooser_gallery);
            // The gallery choice starts a pick for result; feeding back the provider's content URI
            // lets the screen resolve it to a file.
            ShadowActivity.IntentForResult pick = shadowOf(cashDesk).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(cashDesk).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://cjh5x.pictures/1")));
            // The answer arrives later, so the test waits; it must be the file URI of the picture
            // named by the provider's _data column.
            await(() -> !answers.isEmpty());
            assertArrayEquals(new Uri[]{Uri.fromFile(picture)}, answers.get(0));
        }
    }

    /** A page's request that leaves out the header still gets its answer. */
    @Test
    public void aRequestWithoutHeaderIsAnswered() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> SETTINGS)) {
            CJPayH5Activity cashDesk = openCashDesk(server);
            // A request with url and method but no header key.
            JSONObject params = new JSONObject().put("url", server.url() + "/info").put("method", "get");
            String answer = bridgeCall(cashDesk.getWebView(), "ttcjpay.request", params);
            assertNotNull(answer);
            // The answer script must carry callback id 1, the id bridgeCall always sends.
            assertTrue(answer, answer.contains("\"__callback_id\":\"1\""));
        }
    }

    /** A trusted page asks for the camera; the user's deny in the in-app prompt answers the page. */
    @Test
    public void aDeniedCameraPromptAnswersThePage() throws Exception {
        try (LocalServer server = new LocalServer(exchange -> SETTINGS)) {
            CJPayH5Activity cashDesk = openCashDesk(server);
            List<String> answers = new ArrayList<>();
            WebView webView = cashDesk.getWebView();
            // The request goes straight to the cash desk's chrome client, with a stub that records
            // grant or deny.
            shadowOf(webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    return Uri.parse("https://pay.trusted-host.example/");
                }

                @Override
                public String[] getResources() {
                    return new String[]{RESOURCE_VIDEO_CAPTURE};
                }

                @Override
                public void grant(String[] resources) {
                    answers.add("grant");
                }

                @Override
                public void deny() {
                    answers.add("deny");
                }
            });
            // Idles so the prompt dialog is shown before its cancel button is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.cj_pay_common_dialog_cancel_btn_view).performClick();
            // Cancel must give exactly one deny and no grant.
            assertEquals(Collections.singletonList("deny"), answers);
        }
    }

    /** A page whose origin has no host asks for the camera: it is denied, the app does not crash. */
    @Test
    public void aCameraRequestFromAPageWithoutHostIsDenied() {
        List<String> answers = new ArrayList<>();
        // A bare activity is enough here; the data: origin has no host, and the deny must come at
        // once, without idling the looper.
        new H5WebChromeClient(Robolectric.buildActivity(Activity.class).setup().get()).onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("data:text/html,pay"); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answers.add("grant"); }
            @Override public void deny() { answers.add("deny"); }
        });
        assertEquals(Collections.singletonList("deny"), answers);
    }

    /**
     * Clicks a view in the latest dialog, which must be showing, then advances the main looper by
     * 500 ms so work posted with a delay up to that long runs before the caller checks answers.
     */
    private static void clickOnSheet(int id) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Describes an open-one-file request for a single accept type; title, filename hint and intent
     * are null and capture is off.
     */
    private static boolean showFileChooser(CJPayH5Activity cashDesk, String type, List<Uri[]> answers) {
        WebView webView = cashDesk.getWebView();
        return shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add,
                new WebChromeClient.FileChooserParams() {
                    @Override
                    public int getMode() {
                        return MODE_OPEN;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return new String[]{type};
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return false;
                    }

                    @Override
                    public CharSequence getTitle() {
                        return null;
                    }

                    @Override
                    public String getFilenameHint() {
                        return null;
                    }

                    @Override
                    public Intent createIntent() {
                        return null;
                    }
                });
    }

    /** The gallery's media store: a picked picture's row names its file. */
    public static class PictureProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider; query reads it on every call, so it may
         * be set after the provider is built.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI or projection, gets one row whose _data column is the
            // picture's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The page navigates to a bridge message; the screen's web client hands it to the bridge. */
    private static String bridgeCall(WebView webView, String func, JSONObject params) {
        // The message URL carries the function, the URL-encoded JSON params and callback id 1; the
        // web view client must intercept it, the main looper is idled so the bridge's work runs,
        // and the last script evaluated is returned as the page's answer.
        String url = "bytedance://dispatch_message/?func=" + func + "&params=" + Uri.encode(params.toString())
                + "&__callback_id=1";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
