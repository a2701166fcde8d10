package com.bytedance.ttgame.module.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import com.bytedance.sdk.bridge.js.auth.AbstractAuthPrivilege;
import com.bytedance.sdk.bridge.js.auth.AuthPrivilegeConfig;
import com.bytedance.ttgame.module.webview.gallery.widget.GalleryViewPagerActivity;
import com.bytedance.ttgame.module.webview.gallery.widget.MainGalleryViewPagerActivity;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import org.json.JSONArray;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.lannorio.rocketcn.RocketCNChannelAgent;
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
    /**
     * The host is under example.com, the one whitelisted domain, and hide_nav_bar=1 is the flag
     * that hides the bottom bar.
     */
    private static final String PAGE = "https://help.example.com/faq?hide_nav_bar=1";

    private LocalServer server;
    private String serverUrl;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Every request, whatever its path, gets this whitelist body, so the first recorded
        // request can be checked by path.
        server = new LocalServer(exchange -> "{\"code\":0,\"message\":\"success\",\"data\":{\"white_list\":[\"example.com\"]}}");
        serverUrl = ChannelConstants.GSDK_SERVER_URL;
        // The previous static URL is kept so tearDown can put it back.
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
        // Null stands for "not fetched yet". Tests poll until the bridge's fetch fills it, so a
        // list left from an earlier test must not count.
        DomainWhitelist.whiteList = null;
        // What the module's boot task does at SDK start: the JS bridge joins and fetches the whitelist.
        ((WebViewService) ModuleManager.INSTANCE.getService(IWebViewService.class)).initBridge();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering the game activity lets the agent start the web screen from it.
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
        // Events may be added from outside the test thread, so the list is thread-safe.
        List<Integer> events = new CopyOnWriteArrayList<>();
        new RocketCNWebviewAgent().ShowWebview("Help", PAGE, "{\"orientation\":2}",
                (eventType, msg) -> events.add(eventType));
        shadowOf(Looper.getMainLooper()).idle();

        // The agent only starts an intent, so the test builds the screen itself from that intent.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertNotNull("no web screen started", opened);
        assertEquals(MainByteWebActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MainByteWebActivity> controller =
                Robolectric.buildActivity(MainByteWebActivity.class, opened).setup();
        MainByteWebActivity screen = controller.get();

        // The fragment keeps one WebView in a static companion field; tests reach the page through
        // it.
        WebView webView = ByteWebFragment.Companion.getSharedWebView();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The page's own flag hides the bottom bar.
        assertEquals(View.GONE, screen.findViewById(R.id.web_bottom).getVisibility());

        // Waits up to ten seconds, in 20 ms sleeps, for the whitelist to be fetched before any
        // bridge call relies on it.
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
        // Exit is only expected after pause, stop and destroy, and the list must then hold exactly
        // one event.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(WebviewAgent.WebViewEventType.Exit.ordinal()), events);
    }

    @Test
    public void aPagesVideoPlatformCallOpensThePartnerAppsCameraAndThePageHearsTheRecord() throws Exception {
        // Installing a package under the partner name makes the partner app count as present.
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

        // shareId and hashTag are sent URL-encoded as the params, with callback id 3.
        String url = "bytedance://dispatch_message/?func=openDouyinCapture&params="
                + Uri.encode("{\"shareId\":\"raid-7\",\"hashTag\":\"raid\"}") + "&__callback_id=3";
        // true means the web client took the dispatch URL instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded request carries shareId as its state and the hashTag as a one-item tag
        // list.
        OpenRecord.Request asked = (OpenRecord.Request) DouYinOpenApiFactory.inbox.get(0);
        assertEquals("raid-7", asked.mState);
        assertEquals(Collections.singletonList("raid"), asked.mHashTagList);

        // The partner app answers through the web view's entry activity once the video is out.
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewDouyinEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WebViewDouyinEntryActivity.class, answer).create();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply object runs from the first '{' to the last ')' of the evaluated script, and
        // its callback id matches the call's.
        JSONObject reply = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf(')')));
        assertEquals("3", reply.getString("__callback_id"));
        JSONObject params = reply.getJSONObject("__params");
        assertEquals(b.CODE_SUCCESS, params.getInt("code"));
        assertEquals(20000, params.getJSONObject("data").getInt("shareState"));
        assertEquals("raid-7", params.getJSONObject("data").getString("state"));
    }

    @Test
    public void theChannelAgentCalledOnTheMainThreadOpensTheWebScreen() {
        // The channel agent is called on the test's main thread with an empty options string.
        new RocketCNChannelAgent().showWebviewWithSDK("Help", PAGE, "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertNotNull("no web screen started", opened);
        assertEquals(MainByteWebActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aPagesImageCallsSaveTheImageAndOpenTheGalleryWhoseLongPressOffersSave() throws Exception {
        // The provider is registered under the "media" authority, MediaStore's own, so the SDK's
        // inserts and file opens land in it.
        SystemMediaStore media = Robolectric.buildContentProvider(SystemMediaStore.class).create("media").get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // A real 4x3 RGB PNG is written so the save path has an image file to copy; its length is
        // compared later.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "raid.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        }
        String url = Uri.fromFile(image).toString();
        new RocketCNWebviewAgent().ShowWebview("Help", PAGE, "{}", (eventType, msg) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainByteWebActivity> controller = Robolectric.buildActivity(MainByteWebActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        MainByteWebActivity screen = controller.get();
        WebView webView = ByteWebFragment.Companion.getSharedWebView();
        long end = System.currentTimeMillis() + 10_000;
        while (DomainWhitelist.whiteList == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        webView.loadUrl(PAGE);
        // The bridge's auth server grants the page the protected image call.
        AuthPrivilegeConfig granted = new AuthPrivilegeConfig();
        granted.callList.add("saveImage");
        AbstractAuthPrivilege.authPrivilegeMap.put(PAGE, granted);

        // The page saves an image: it lands in the media store and the page hears where.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "bytedance://dispatch_message/?func=saveImage&params="
                        + Uri.encode(new JSONObject().put("url", url).toString()) + "&__callback_id=5");
        // Polls until the evaluated script holds the "5" callback id, meaning the save has
        // answered.
        end = System.currentTimeMillis() + 10_000;
        while (!String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"5\"")
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The first media entry has the same length as the source file, so the bytes were copied
        // whole.
        assertEquals(image.length(), media.saved.get(0).length());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject reply = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf(')')));
        assertEquals("5", reply.getString("__callback_id"));
        // The reply's data.code is expected to be 1.
        assertEquals(1, reply.getJSONObject("__params").getJSONObject("data").getInt("code"));

        // The page opens the gallery on its second image; a long press there offers to save it.
        String second = url + "?2";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "bytedance://dispatch_message/?func=gallery&params=" + Uri.encode(new JSONObject()
                        .put("images", new JSONArray().put(url).put(second)).put("index", 1).toString())
                        + "&__callback_id=6");
        // Index 1 of two images should open the gallery on the second one.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainGalleryViewPagerActivity.class.getName(), opened.getComponent().getClassName());
        // A page that lists its pictures under image_list opens the gallery too.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "bytedance://dispatch_message/?func=gallery&params=" + Uri.encode(new JSONObject()
                        .put("image_list", new JSONArray().put(url)).toString()) + "&__callback_id=7");
        shadowOf(Looper.getMainLooper()).idle();
        // The image_list call only checks that the gallery starts; the test builds the earlier
        // intent, from the images call.
        assertEquals(MainGalleryViewPagerActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ActivityController<MainGalleryViewPagerActivity> galleryController =
                Robolectric.buildActivity(MainGalleryViewPagerActivity.class, opened).setup();
        MainGalleryViewPagerActivity gallery = galleryController.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title "2/2" shows page 2 of 2, because index 1 is counted from zero.
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.page_title)).getText().toString());
        View page = null;
        // The second image's page is found by matching its fragment's url argument against the
        // "?2" URI.
        for (androidx.fragment.app.Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (f instanceof GalleryViewPagerActivity.ImageFragment
                    && Uri.parse(second).equals(f.getArguments().getParcelable("url"))) {
                page = f.getView();
            }
        }
        // performLongClick returning true means the long press was handled.
        assertTrue(page.findViewById(R.id.image_view).performLongClick());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.tv_save_image).performClick();
        end = System.currentTimeMillis() + 10_000;
        // Polls until a toast appears, which marks the end of the gallery save.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Two entries now exist: one from the bridge save and one from the gallery.
        assertEquals(2, media.saved.size());
        assertEquals(gallery.getString(R.string.gsdk_webview_save_image_success), ShadowToast.getTextOfLatestToast());
        // The grant is removed and both screens are taken down so later tests start without them.
        AbstractAuthPrivilege.authPrivilegeMap.remove(PAGE);
        gallery.finish();
        galleryController.pause().stop().destroy();
        screen.finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPhotoFromACameraThatAnswersWithAnEmptyIntentReachesThePagesFileInput() {
        // The media provider is created again for this test, since the file chooser's photo output
        // goes through the media store.
        Robolectric.buildContentProvider(SystemMediaStore.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // A camera activity with an ACTION_IMAGE_CAPTURE filter in the default category lets the
        // capture intent resolve.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(camera, capture);
        new RocketCNWebviewAgent().ShowWebview("Help", PAGE, "{}", (eventType, msg) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainByteWebActivity> controller = Robolectric.buildActivity(MainByteWebActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        MainByteWebActivity screen = controller.get();
        WebView webView = ByteWebFragment.Companion.getSharedWebView();

        Uri[][] chosen = new Uri[1][];
        // The callback stores the URIs the page's file input receives; the chooser params are
        // null.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> chosen[0] = uris, null);
        Intent chooser = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The chooser's first initial intent is the capture intent, which carries the output URI
        // under EXTRA_OUTPUT.
        Intent photo = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The camera answers OK with an empty Intent that has no data URI.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        screen.finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Even with no data in the result, the page must get exactly the capture intent's
        // EXTRA_OUTPUT URI.
        assertArrayEquals(new Uri[]{photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, chosen[0]);
    }

    /** The system's media store: keeps each inserted entry's file and answers its path. */
    public static class SystemMediaStore extends ContentProvider {
        /**
         * Each entry's position in this list is its id, and that id is the last segment of the URI
         * insert returns.
         */
        final List<File> saved = new CopyOnWriteArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is named after the _display_name value in the provider's files folder. Its
            // id is saved.size() - 1, so the first insert returns uri/0.
            saved.add(new File(getContext().getFilesDir(), values.getAsString("_display_name")));
            return Uri.withAppendedPath(uri, String.valueOf(saved.size() - 1));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The URI's id picks the file, which is opened in the mode given.
            return ParcelFileDescriptor.open(entry(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and order are ignored: the cursor has one _data row holding
            // the entry's file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{entry(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Every update reports one row changed and stores nothing.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        private File entry(Uri uri) {
            // A non-numeric last segment throws NumberFormatException, and an id past the list's
            // end throws IndexOutOfBoundsException.
            return saved.get(Integer.parseInt(uri.getLastPathSegment()));
        }
    }

    /** The page navigates to a bridge message; the screen's web client hands it to the bridge. */
    private static JSONObject bridgeCall(WebView webView, String func, String callbackId) throws Exception {
        // Builds a dispatch URL with empty params "{}" and the given callback id.
        String url = "bytedance://dispatch_message/?func=" + func + "&params=" + Uri.encode("{}")
                + "&__callback_id=" + callbackId;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        // Running the main looper lets the bridge evaluate its reply script before the script is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The JSON reply sits between the script's first '{' and its last ')'.
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf(')')));
    }
}
