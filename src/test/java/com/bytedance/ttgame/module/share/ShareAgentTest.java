/*
 * Runs the share module against a StandInBackend under Robolectric. setUp builds an SDK config
 * with a share panel id, points the static SDK server URL at the backend, runs the core and share
 * boot tasks, and waits until the panel's channels have arrived. Each test asks RocketCNShareAgent
 * for a share, reads the panel from TransparentActivity.shareDialog, clicks an item by its label
 * and follows the dialogs and intents that result. The game's listener appends each answer to
 * heard as an {ok, data} pair, where data is JSON text with shareType and an error object.
 * tearDown restores the static server URL and token interceptor.
 */
package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.bridge.TransparentActivity;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.elderex.backend.StandInBackend;
import com.alibaba.fastjson.JSON;
import com.bytedance.ug.sdk.share.api.depend.TokenInterceptor;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.api.panel.PanelConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanelPresenter;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.BaseTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.share.ImageTokenShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.share.VideoSaveShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.share.VideoShareDialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.elderex.p6cloudgame.douyinapi.DouYinEntryActivity;
import com.lannorio.android.ActivityManager;
import com.lannorio.rocketcn.RocketCNShareAgent;

import app.net.AnchorApi;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A share as the game asks for it through the share agent: the share module (started by its boot
 * tasks) shows its panel with the channels the share server's config gives; picking the video platform hands the
 * content to that partner app (stand-in), whose answer comes back through the app's entry activity
 * to the game's listener. Closing the panel instead tells the game the share was cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAgentTest {
    /**
     * Defines a LINK share. Its title, content and linkUrl reappear in the video platform's
     * request as title, text and linkUrl.
     */
    private static final String LINK = "{\"title\":\"Raid tonight\",\"content\":\"Join us\","
            + "\"linkUrl\":\"https://game.example/raid\",\"contentType\":\"LINK\"}";

    private ActivityController<Activity> controller;
    private Activity activity;
    private StandInBackend backend;
    private String sdkServerUrl;
    /**
     * Holds the listener's calls in order. JUnit builds a fresh test instance per test method, so
     * the list starts empty each time.
     */
    private final List<Object[]> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The module manager gets the app context before anything asks it for services.
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "1234";
        config.channel = "bsdk";
        config.packageName = app.getPackageName();
        // rawConfig carries the share section: panel_1 as the panel id, and one platform key under
        // share_keys.
        config.rawConfig = new JSONObject().put("share", new JSONObject().put("panelId", "panel_1")
                .put("share_keys", new JSONObject().put("douyin", "dy_key")));
        SdkCoreData.getInstance().init(app, config, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(config, app));
        AnchorApi.baseUrl = "http://127.0.0.1:1/";
        backend = StandInBackend.start();
        // The backend's panel config lists six channel ids for panel_1.
        backend.sharePanels.add(new com.alibaba.fastjson.JSONObject().fluentPut("panel_id", "panel_1")
                .fluentPut("channel_list", java.util.Arrays.asList("douyin", "douyin_im", "wechat", "copy_link", "sys_share", "image_share")));
        // Saves the static server URL for tearDown and then points it at the backend, so the boot
        // tasks below send their requests there.
        sdkServerUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = backend.url();
        SubModuleContext context = new SubModuleContext(app, config);
        // The core boot task runs before the share module's own task.
        new Task(context).init();
        new ShareInitTask(context).init();
        // The panel's channels arrive in the background. This waits up to 250 × 20 ms, about 5 s,
        // until panel_1 has at least four of them.
        for (int i = 0; i < 250 && ShareManager.getInstance().getChannels("panel_1").size() < 4; i++) {
            Thread.sleep(20);
        }
        assertTrue(ModuleManager.INSTANCE.getService(IShareService.class) instanceof ShareService);
        // The controller is kept so the token test can pause, stop and resume this same activity.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ActivityManager.onCreateForEnder(activity, null);
        DouYinOpenApiFactory.received.clear();
    }

    @After
    public void tearDown() throws Exception {
        ChannelConstants.GSDK_SERVER_URL = sdkServerUrl;
        ShareConfig.getInstance().setTokenInterceptor(null);
        backend.stop();
        TestServices.remove(IMainInternalService.class);
    }

    private Dialog sharePanel() throws Exception {
        return sharePanel(LINK);
    }

    private Dialog sharePanel(String content) throws Exception {
        // The boolean argument is passed as true in every test. The idle after the call lets the
        // panel be shown on the main looper.
        new RocketCNShareAgent().shareContent(content, true, (ok, data) -> heard.add(new Object[]{ok, data}));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The panel is read from the static shareDialog field of TransparentActivity, not from
        // ShadowDialog.
        Dialog panel = (Dialog) TransparentActivity.shareDialog;
        assertNotNull("no panel", panel);
        assertTrue(panel.isShowing());
        return panel;
    }

    @Test
    public void aTokenShareCopiesTheTokenAndATokenOnTheClipboardOpensTheRecognizeDialog() throws Exception {
        String token = "Raid tonight! Copy #RAID42# and open the game";
        // The backend will answer the chat channel's share-info request with the token strategy.
        // The token and its description are the same text.
        backend.shareInfos.add(JSON.parseObject("{\"channel\":\"wechat\",\"strategy\":\"token\","
                + "\"token_info\":{\"title\":\"Share by token\",\"description\":\"" + token + "\",\"token\":\"" + token + "\"}}"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs the chat app's package in the shadow package manager before the panel opens.
        Shadows.shadowOf(activity.getPackageManager()).installPackage(wechat);
        // The next line clicks the parent of the label, which is the clickable panel item.
        Dialog panel = sharePanel();
        ((View) find(panel.getWindow().getDecorView(), "WeChat").getParent()).performClick();
        awaitClosed(panel);
        // Once the panel has closed, the newest dialog is the token dialog, and it must show the
        // token text.
        Dialog tokenDialog = ShadowDialog.getLatestDialog();
        assertTrue(tokenDialog.isShowing());
        assertNotNull(find(tokenDialog.getWindow().getDecorView(), token));
        find(tokenDialog.getWindow().getDecorView(), "Copy and share").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy and share put the token on the clipboard. Success for the chat channel is already
        // heard at this point.
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(true, heard.get(0)[0]);
        assertEquals("wechat", new JSONObject((String) heard.get(0)[1]).getString("shareType"));

        // Someone else's token read back when the app comes to the foreground: the share server
        // tells what it stands for, and the recognize dialog shows it. The host's settings turn
        // text tokens on remotely.
        backend.shareTokens.put("RAID42", JSON.parseObject("{\"title\":\"Raid at the castle\",\"token_type\":0}"));
        // The remote config turns on text tokens with the pattern RAID\d+, which the Java string
        // "RAID\\d+" yields. In the clipboard text below, the pattern matches RAID42, the key the
        // backend knows.
        ShareConfig.getInstance().setTokenInterceptor(new RemoteSettings(new JSONObject()
                .put("enable_text_token", true).put("default_token_act_reg", "RAID\\d+")));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Join me! RAID42 at the castle"));
        // Stopping and then resuming the activity brings the app back to the foreground.
        controller.pause().stop();
        controller.start().resume();
        // Waits up to about 5 s for a dialog newer than the token dialog.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == tokenDialog; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog recognize = ShadowDialog.getLatestDialog();
        assertTrue(recognize instanceof BaseTokenDialog);
        assertTrue(recognize.isShowing());
        assertNotNull(find(recognize.getWindow().getDecorView(), "Raid at the castle"));
    }

    /** The host's remote settings for the share SDK; it handles no requests itself. */
    private static final class RemoteSettings implements TokenInterceptor {
        /**
         * These settings are returned by getRemoteConfig. Every other method returns false or
         * null.
         */
        private final JSONObject settings;

        RemoteSettings(JSONObject settings) {
            this.settings = settings;
        }

        @Override
        public boolean shouldHandle(String url) {
            return false;
        }

        @Override
        public String fetchString(int maxLength, String url) {
            return null;
        }

        @Override
        public String fetchStringWithExtra(int maxLength, String url, JSONObject extra) {
            return null;
        }

        @Override
        public JSONObject getRemoteConfig() {
            return settings;
        }

        @Override
        public boolean handleUrl(Activity activity, String url) {
            return false;
        }
    }

    /** The panel asks the share server for its share info first; a click waits for the answer. */
    static void awaitClosed(Dialog panel) throws InterruptedException {
        // The loop runs 250 rounds of 20 ms, about 5 s. Each round idles the main looper, so
        // whatever the answer posts there can run.
        for (int i = 0; i < 250 && panel.isShowing(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the panel is still open after the wait.
        assertFalse(panel.isShowing());
    }

    /**
     * Searches depth-first for the first TextView with exactly this text, and returns null if none
     * matches. The method is package-private.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingTheVideoPlatformSharesTheLinkThereAndTheGameHearsSuccess() throws Exception {
        Dialog panel = sharePanel();
        View root = panel.getWindow().getDecorView();
        // The panel lists the More and Copy link items alongside the platform.
        assertNotNull(find(root, "More"));
        assertNotNull(find(root, "Copy link"));
        ((View) find(root, "Douyin").getParent()).performClick();
        awaitClosed(panel);

        assertEquals(1, DouYinOpenApiFactory.received.size());
        Share.Request shared = DouYinOpenApiFactory.received.get(0);
        assertEquals("Raid tonight", shared.title);
        assertEquals("Join us", shared.text);
        assertEquals("https://game.example/raid", shared.linkUrl);
        // Nothing is heard before the partner app answers.
        assertTrue(heard.isEmpty());

        // The partner app answers by starting the app's entry activity.
        Intent answer = Shadows.shadowOf(activity).getNextStartedActivity();
        // Creating the entry activity from the answer intent and then idling delivers one success
        // to the listener, with error code 0 and the platform's channel id.
        assertEquals(DouYinEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(DouYinEntryActivity.class, answer).create();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        assertEquals(true, heard.get(0)[0]);
        JSONObject result = new JSONObject((String) heard.get(0)[1]);
        assertEquals(0, result.getJSONObject("error").getInt("code"));
        assertEquals("douyin", result.getString("shareType"));
    }

    @Test
    public void pickingTheVideoPlatformsFriendsSendsThePageThroughItsChannelModule() throws Exception {
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = DouYinOpenApiFactory.PARTNER_PACKAGE;
        Shadows.shadowOf(activity.getPackageManager()).installPackage(douyin);
        DouYinOpenApiFactory.inbox.clear();
        Dialog panel = sharePanel();
        ((View) find(panel.getWindow().getDecorView(), "Douyin friends").getParent()).performClick();
        awaitClosed(panel);

        // The first inbox entry is a contact-share request whose page holds LINK's linkUrl as
        // html, along with its title.
        ContactHtmlObject page = ((ShareToContact.Request) DouYinOpenApiFactory.inbox.get(0)).htmlObject;
        assertEquals("https://game.example/raid", page.getHtml());
        assertEquals("Raid tonight", page.getTitle());
        // The answer again comes through the entry activity, and the game hears success for the
        // friends channel.
        Intent answer = Shadows.shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(DouYinEntryActivity.class, answer).create();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, heard.get(0)[0]);
        assertEquals("douyin_im", new JSONObject((String) heard.get(0)[1]).getString("shareType"));
    }

    /** The game's image as a file, shared as an IMAGE; storage may be written. */
    private String image() throws Exception {
        // Writes an 8 × 8 ARGB PNG to a temp file; its path becomes imageUrl and hasTags is an
        // empty object.
        File file = File.createTempFile("raid", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return "{\"title\":\"Raid tonight\",\"contentType\":\"IMAGE\",\"imageUrl\":\"" + file.getPath() + "\",\"hasTags\":{}}";
    }

    private static File[] album() {
        // Lists the share subfolder of the public Pictures directory. listFiles returns null when
        // the folder does not exist, and that counts as zero saved files.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share").listFiles();
        return saved == null ? new File[0] : saved;
    }

    private void awaitHeard() throws InterruptedException {
        // Waits up to about 5 s for the first listener call, idling the main looper each round.
        for (int i = 0; i < 250 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savingTheImageFromThePanelPutsItInTheAlbumAndTheGameHearsSuccess() throws Exception {
        // No share info is queued for this test. Save image closes the panel, leaves one file in
        // the album and reports success for image_share.
        Dialog panel = sharePanel(image());
        ((View) find(panel.getWindow().getDecorView(), "Save image").getParent()).performClick();
        awaitClosed(panel);
        awaitHeard();

        assertEquals(1, album().length);
        assertEquals(true, heard.get(0)[0]);
        assertEquals("image_share", new JSONObject((String) heard.get(0)[1]).getString("shareType"));
    }

    @Test
    public void anImageTokenShareShowsTheImageDialogWhoseButtonSavesTheImageAndOpensWeChat() throws Exception {
        // Queues the image strategy for the chat channel, with the tips text that the image dialog
        // must show.
        backend.shareInfos.add(JSON.parseObject("{\"channel\":\"wechat\",\"strategy\":\"image\","
                + "\"token_info\":{\"title\":\"Share the raid\",\"tips\":\"Paste it in WeChat\"}}"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(activity.getPackageManager()).installPackage(wechat);
        Dialog panel = sharePanel(image());
        ((View) find(panel.getWindow().getDecorView(), "WeChat").getParent()).performClick();
        awaitClosed(panel);
        // The image dialog can appear after the panel has closed, so this waits up to about 5 s
        // for it to be the newest dialog.
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof ImageTokenShareDialog); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageTokenShareDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "Paste it in WeChat"));
        // Nothing is heard while the dialog waits for its button.
        assertTrue(heard.isEmpty());

        // The button dismisses the dialog, saves one file to the album and reports success for the
        // chat channel.
        find(dialog.getWindow().getDecorView(), "Save and share").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, album().length);
        assertEquals(true, heard.get(0)[0]);
        assertEquals("wechat", new JSONObject((String) heard.get(0)[1]).getString("shareType"));
    }

    /** The video goes to WeChat through the gallery: the guide dialog, then the dialog that opens WeChat. */
    @Test
    public void aVideoShareGuidesTheUserThroughSavingTheVideoAndOpensWeChat() throws Exception {
        // Queues the video strategy for the chat channel. The video is an empty temp .mp4 file
        // whose path is the videoUrl.
        backend.shareInfos.add(JSON.parseObject("{\"channel\":\"wechat\",\"strategy\":\"video\"}"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(activity.getPackageManager()).installPackage(wechat);
        File video = File.createTempFile("raid", ".mp4");
        Dialog panel = sharePanel("{\"title\":\"Raid tonight\",\"contentType\":\"VIDEO\",\"videoUrl\":\""
                + video.getPath() + "\",\"hasTags\":{}}");
        ((View) find(panel.getWindow().getDecorView(), "WeChat").getParent()).performClick();
        awaitClosed(panel);
        // There is no extra wait here: the guide dialog must already be the newest dialog once the
        // panel has closed.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof VideoShareDialog);
        find(guide.getWindow().getDecorView(), "Save and share").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());

        // The save dialog follows the guide. Success is heard only after its open button is
        // clicked.
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(saved instanceof VideoSaveShareDialog);
        assertTrue(heard.isEmpty());
        find(saved.getWindow().getDecorView(), "Open wx").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, heard.get(0)[0]);
        assertEquals("wechat", new JSONObject((String) heard.get(0)[1]).getString("shareType"));
    }

    @Test
    public void closingThePanelTellsTheGameTheShareWasCancelled() throws Exception {
        Dialog panel = sharePanel();
        // Here the Cancel label itself is clicked, not its parent.
        find(panel.getWindow().getDecorView(), "Cancel").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
        assertTrue(DouYinOpenApiFactory.received.isEmpty());
        assertEquals(1, heard.size());
        assertEquals(false, heard.get(0)[0]);
        // One failure is heard, with extraErrorCode 10001 in its error object, and no request
        // reached the platform.
        assertEquals(10001, new JSONObject((String) heard.get(0)[1]).getJSONObject("error").getInt("extraErrorCode"));
    }

    @Test
    public void aPanelWithoutContentIsNotShownAndDismissingItDoesNothing() {
        // The panel config carries no share content. show must return false, and dismiss on a
        // panel that was never shown must not throw.
        SharePanelPresenter presenter = new SharePanelPresenter(
                new PanelConfig(activity, null, "panel_1", null, null, null, true), null);
        assertFalse(presenter.show());
        presenter.dismiss();
    }
}
