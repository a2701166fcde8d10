/*
 * Drives shares from the game's share agent through the share module to the partner-app SDK
 * doubles, then checks what each partner receives and what result reaches the game's listener.
 * setUp builds the SDK core data with per-channel share keys and registers two proxy services. The
 * RN engine proxy records each bridge the module registers, by name. The dynamic service proxy
 * runs shareScript, which routes the call to one of those recorded bridges. Each share or pick
 * idles the main looper, and partnerAnswers feeds the activity's pending request back through
 * onActivityResult, so answers land in heard in share order and tests index them by that order.
 */
package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.rn.RNBridgeManager;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;
import gsdk.impl.share.DEFAULT.ImageConfigImpl;
import android.graphics.Bitmap;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.ttgame.module.share.bridge.TransparentActivity;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.game.share.video.sdk.anchor.DouYinAnchorSdk;
import com.lannorio.android.ActivityManager;
import com.lannorio.rocketcn.RocketCNShareAgent;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import app.net.AnchorApi;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The game's share to a partner app without the panel: the share module's boot task registers
 * each channel's bridge with the RN engine; the dynamic share script (a test double: the tree
 * holds no dynamic_gsdk_share bundle, and the RN engine runs no script) hands the share to the bridge of its
 * channel; the partner app (stand-in) takes it and answers through the game's activity result,
 * and the game's listener hears the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {
    /** The WeChat app's certificate, which the WeChat open SDK checks before it talks to the app. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    /**
     * Filled only while ShareInitTask.init calls registerRNAPI on the engine proxy, keyed by each
     * bridge's getName; shareScript looks bridges up by fixed module names, so the module must
     * register them under exactly those names.
     */
    private final Map<String, ICommonBridgeInterface> bridges = new HashMap<>();
    /**
     * One entry per listener callback, as {Boolean ok, String data}; data is JSON whose "error"
     * object heardCode and heardExtraCode read.
     */
    private final List<Object[]> heard = new ArrayList<>();
    /**
     * Holds one queued reply and records the anchor request that the first test takes with
     * takeRequest.
     */
    private final MockWebServer anchorServer = new MockWebServer();
    private Application app;
    private Activity activity;

    /**
     * The order matters: core data is initialised before CoreModuleIniter, and all three services
     * and the anchor base URL are in place before Task and ShareInitTask run, because their init
     * registers bridges through the engine proxy.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "1234";
        config.channel = "bsdk";
        config.packageName = app.getPackageName();
        // Each channel's key sits under share_keys, and Weibo's entry is an object with key,
        // direct_url and scope rather than a plain string; dy_key is later expected as the anchor
        // request's client_key.
        config.rawConfig = new JSONObject().put("share", new JSONObject().put("panelId", "panel_1")
                .put("share_keys", new JSONObject().put("qq", "qq_key").put("wechat", "wx_key").put("douyin", "dy_key")
                        .put("weibo", new JSONObject().put("key", "wb_key")
                                .put("direct_url", "https://game.example/wb").put("scope", "all"))));
        SdkCoreData.getInstance().init(app, config, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(config, app));
        TestServices.put(IRNEngineService.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRNEngineService.class}, (proxy, method, args) -> {
                    // Only registerRNAPI calls whose first argument is a bridge are recorded;
                    // every other engine method does nothing and returns null.
                    if (method.getName().equals("registerRNAPI") && args[0] instanceof ICommonBridgeInterface) {
                        ICommonBridgeInterface bridge = (ICommonBridgeInterface) args[0];
                        bridges.put(bridge.getName(), bridge);
                    }
                    return null;
                }));
        TestServices.put(IDynamicService.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDynamicService.class}, (proxy, method, args) -> {
                    // The four-argument runApiWithModuleName is the dynamic share call: args[2]
                    // carries the call map and args[3] the callback that shareScript answers;
                    // other dynamic calls are ignored.
                    if (method.getName().equals("runApiWithModuleName") && args.length == 4) {
                        shareScript((Map<?, ?>) args[2], (RNAPICallback) args[3]);
                    }
                    return null;
                }));
        // The anchor server knows the game's video-platform key.
        anchorServer.enqueue(new MockResponse().setBody("{\"BaseResp\":{\"StatusCode\":0},\"anchor_info\":"
                + "{\"anchor_id\":\"a1\",\"anchor_title\":\"Play Raid\",\"icon_url\":\"\",\"type\":3}}"));
        anchorServer.start();
        // Set before the tasks run, so the anchor request made after init goes to the mock server.
        AnchorApi.baseUrl = anchorServer.url("/anchor/").toString();
        SubModuleContext context = new SubModuleContext(app, config);
        new Task(context).init();
        new ShareInitTask(context).init();
        // The started activity is handed to ActivityManager, and partnerAnswers later reads
        // requests that this same activity started.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.onCreateForEnder(activity, null);
        // These partner inboxes are static fields read through their classes, so they keep entries
        // from earlier tests unless cleared here.
        Tencent.received.clear();
        WBAPIFactory.received.clear();
        DouYinOpenApiFactory.inbox.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the three services put in setUp, so later test classes don't find these proxies.
        TestServices.remove(IDynamicService.class);
        TestServices.remove(IRNEngineService.class);
        TestServices.remove(IMainInternalService.class);
        anchorServer.shutdown();
    }

    /** The dynamic share script: the channel's bridge, the content type's method, the answer as text. */
    private void shareScript(Map<?, ?> call, RNAPICallback callback) {
        // Numbers reach a bridge as the script engine's doubles.
        HashMap<Object, Object> params = new HashMap<>();
        // Walks call.data.params; each Integer is turned into a double as the script engine would
        // pass it, e.g. shareChannel 3 becomes 3.0, while other values pass unchanged.
        for (Map.Entry<?, ?> e : ((Map<?, ?>) ((Map<?, ?>) call.get("data")).get("params")).entrySet()) {
            params.put(e.getKey(), e.getValue() instanceof Integer ? (double) (Integer) e.getValue() : e.getValue());
        }
        // The double is cut back to an int and used as an ordinal, so the mapping follows the
        // declaration order of TTShareItemType and TTShareContentType.
        TTShareItemType channel = TTShareItemType.values()[((Double) params.get("shareChannel")).intValue()];
        TTShareContentType type = TTShareContentType.values()[((Double) params.get("shareType")).intValue()];
        // Every channel other than QQ, WEIBO and DOUYIN goes to WXShareModule, and every content
        // type other than H5 and IMAGE, e.g. TEXT, goes to shareText.
        String bridge = channel == TTShareItemType.QQ ? "QQShareModule"
                : channel == TTShareItemType.WEIBO ? "WBShareModule"
                : channel == TTShareItemType.DOUYIN ? "DYShareModule" : "WXShareModule";
        String method = type == TTShareContentType.H5 ? "shareLink"
                : type == TTShareContentType.IMAGE ? "shareImage" : "shareText";
        bridges.get(bridge).onBridgeCalled(method, params, new IResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Keys and values are turned into text, so a result such as {code: 0} reaches the
                // callback as {"code": "0"}.
                Map<String, Object> text = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) result).entrySet()) {
                    text.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                callback.onSuccess(text);
            }

            @Override
            public void onFailed(Object result) {
                // Whatever the bridge reports, a failure always reaches the caller as -1; this is
                // the -1 seen for Weibo when the app is absent.
                callback.onFailed(-1);
            }
        });
    }

    private void install(String packageName) {
        // The package carries no signatures, which is enough for the QQ, Weibo and video-platform
        // doubles; WeChat's open SDK needs a signed package, installed by hand in the panel test.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void share(String channel, String contentType) throws Exception {
        String content = new JSONObject().put("title", "Raid tonight").put("content", "Join us")
                .put("linkUrl", "https://game.example/raid").put("contentType", contentType)
                .put("shareType", channel).toString();
        // The false flag shares without the panel (pick passes true), and the channel string goes
        // in as shareType; idling runs the posted main-thread work, so by return only delayed work
        // such as Weibo's send is still pending.
        new RocketCNShareAgent().shareContent(content, false, (ok, data) -> heard.add(new Object[]{ok, data}));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The partner app answers the screen it was started on; the game hands the result to the SDK. */
    private void partnerAnswers(int resultCode, Intent data) {
        // This takes the activity's next pending request and returns its requestCode unchanged to
        // the agent, so the result reaches the channel that started it; null means no partner
        // screen was started.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the partner app was not opened", started);
        new RocketCNShareAgent().onActivityResult(started.requestCode, resultCode, data);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private int heardCode(int index) throws Exception {
        // Fails with a JSON error if the data has no error.code, e.g. when heard holds no entry at
        // that index.
        return new JSONObject((String) heard.get(index)[1]).getJSONObject("error").getInt("code");
    }

    @Test
    public void partnerAppsTakeSharesAndTheGameHearsTheirAnswers() throws Exception {
        // WeChat stays uninstalled here, since this test shares only to QQ, Weibo and the video
        // platform.
        install(Tencent.QQ_PACKAGE);
        install(WBAPIFactory.WEIBO_PACKAGE);
        install(DouYinOpenApiFactory.PARTNER_PACKAGE);

        // QQ: a link share, posted.
        share("qq", "LINK");
        assertEquals(1, Tencent.received.size());
        Bundle link = Tencent.received.get(0);
        assertEquals("Raid tonight", link.getString("title"));
        assertEquals("https://game.example/raid", link.getString("targetUrl"));
        assertEquals("Join us", link.getString("summary"));
        // Taking the share is not an answer: the listener stays silent until the partner returns
        // through the activity result.
        assertTrue(heard.isEmpty());
        partnerAnswers(Activity.RESULT_OK, new Intent());
        assertEquals(1, heard.size());
        assertEquals(true, heard.get(0)[0]);
        assertEquals(0, heardCode(0));

        // QQ again: the user backs out in QQ.
        share("qq", "LINK");
        partnerAnswers(Activity.RESULT_CANCELED, null);
        assertEquals(false, heard.get(1)[0]);
        // A cancelled result with no data reaches the listener as a failure with this code.
        assertEquals(-410001, heardCode(1));

        // Weibo: a text share, sent after the module's short delay, then posted.
        share("weibo", "TEXT");
        // Waits in real time, at most 100 rounds of 20 ms (about 2 s), idling the main looper each
        // round, because the Weibo send runs after a delay.
        for (int i = 0; i < 100 && WBAPIFactory.received.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, WBAPIFactory.received.size());
        WeiboMultiMessage message = WBAPIFactory.received.get(0);
        assertEquals("Raid tonight", message.textObject.text);
        partnerAnswers(Activity.RESULT_OK, new Intent().putExtra(WBAPIFactory.EXTRA_RESULT, WBAPIFactory.RESULT_POSTED));
        assertEquals(true, heard.get(2)[0]);
        assertEquals(0, heardCode(2));

        // The share module started the video platform's anchor SDK with the game's key.
        RecordedRequest anchorAsked = anchorServer.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(anchorAsked);
        assertEquals("dy_key", anchorAsked.getRequestUrl().queryParameter("client_key"));
        // The title arrives after the HTTP reply is parsed off the test thread, so this polls up
        // to about 2 s.
        for (int i = 0; i < 100 && !"Play Raid".equals(DouYinAnchorSdk.getInstance().getAnchorTitle()); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Play Raid", DouYinAnchorSdk.getInstance().getAnchorTitle());

        // The video platform: a link goes to a contact; the app answers through the module's entry.
        share("douyin", "LINK");
        assertEquals(1, DouYinOpenApiFactory.inbox.size());
        ContactHtmlObject html = ((ShareToContact.Request) DouYinOpenApiFactory.inbox.get(0)).htmlObject;
        assertEquals("https://game.example/raid", html.getHtml());
        assertEquals("Raid tonight", html.getTitle());
        // The video-platform double answers at once by starting DouyinEntryActivity on the game's
        // activity; creating that activity with the same intent delivers the answer to the module.
        Intent answer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DouyinEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Creating the entry activity with the double's intent hands the answer to the share
        // module, and idling then lets the listener hear it.
        Robolectric.buildActivity(DouyinEntryActivity.class, answer).create();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, heard.get(3)[0]);
        assertEquals(0, heardCode(3));
    }

    @Test
    public void aPartnerAppThatIsNotInstalledTakesNothing() throws Exception {
        // Nothing is installed, so each of the four shares is answered as failed straight away
        // with no partner screen; heard indexes 0 to 3 follow this call order.
        share("qq", "TEXT");
        share("weibo", "TEXT");
        // The served WeChat SDK will not register an app while WeChat is absent: init fails.
        share("wx", "LINK");
        share("douyin", "LINK");
        assertTrue(Tencent.received.isEmpty());
        assertTrue(WBAPIFactory.received.isEmpty());
        assertTrue(DouYinOpenApiFactory.inbox.isEmpty());
        assertEquals(4, heard.size());
        for (Object[] answer : heard) {
            assertFalse((Boolean) answer[0]);
        }
        // QQ and the video platform report the same code; Weibo's -1 comes from shareScript's
        // onFailed, and WeChat's code comes from its failed init.
        assertEquals(-410002, heardCode(0));
        assertEquals(-1, heardCode(1));
        assertEquals(-412004, heardCode(2));
        assertEquals(-410002, heardCode(3));
    }

    @Test
    public void anImageShareWithoutAnImageIsAnsweredAsFailed() throws Exception {
        install(Tencent.QQ_PACKAGE);
        // The share has no imageUrl, so nothing reaches QQ, and the listener hears this code at
        // once, with no activity result.
        share("qq", "IMAGE");
        assertTrue(Tencent.received.isEmpty());
        assertEquals(1, heard.size());
        assertEquals(false, heard.get(0)[0]);
        assertEquals(-412005, heardCode(0));

        // The share's image loader answers an image without an address as failed.
        List<String> loaded = new ArrayList<>();
        // An empty address is answered through onFailed before getImageBitmap returns, which is
        // why the list can be checked right after the call.
        new ImageConfigImpl().getImageBitmap("", new TTGetImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                loaded.add("bitmap");
            }

            @Override
            public void onFailed() {
                loaded.add("failed");
            }
        });
        assertEquals(Collections.singletonList("failed"), loaded);
    }

    @Test
    public void aVideoPlatformImageShareWithOneHashtagGoesOut() throws Exception {
        // Only the video platform is installed; the share goes straight through IShareService
        // rather than the agent, and the image file is empty because only its path is handed on.
        install(DouYinOpenApiFactory.PARTNER_PACKAGE);
        File image = new File(app.getCacheDir(), "raid.jpg");
        assertTrue(image.createNewFile());
        TTShareContentModel content = new TTShareContentModel.Builder().setShareType(TTShareItemType.DOUYIN)
                .setShareContentType(TTShareContentType.IMAGE).setImagePath(image.getAbsolutePath())
                .setShareDouYinExtendModel(new TTShareDouYinExtendModel(Collections.singletonList("raid"), null))
                .build();
        com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE.getService(IShareService.class).shareContent(
                new TTShareData.Builder().setActivity(activity).setShareContentModel(content).build(), false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DouYinOpenApiFactory.inbox.size());
        // The single hashtag given in the extend model must arrive unchanged as the request's
        // mHashTagList.
        assertEquals(Collections.singletonList("raid"), ((Share.Request) DouYinOpenApiFactory.inbox.get(0)).mHashTagList);
    }

    @Test
    public void theGameBridgesShareGoesToQQAndTheAnswerComesBackOnItsTunnel() throws Exception {
        install(Tencent.QQ_PACKAGE);
        Map<String, HashMap> events = new HashMap<>();
        // Events the bridge emits are recorded by name, and the share's result is expected under
        // "requestShareContentResult" rather than through the call's callback.
        RNBridgeManager.init((name, map) -> events.put(name, map));
        RNBridgeManager.registerModule(RNBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.share.bridge.ShareModule", new IApplicationProvider() {
                    @Override
                    public Application getApplication() {
                        return app;
                    }

                    @Override
                    public Activity getCurrentActivity() {
                        return activity;
                    }
                }));
        HashMap<String, Object> call = new HashMap<>();
        // The data travels as a JSONObject inside the call map, with the link under webPageUrl and
        // the text under desc, unlike the agent's linkUrl and content.
        call.put("data", new JSONObject().put("title", "Raid tonight").put("desc", "Join us")
                .put("webPageUrl", "https://game.example/raid").put("contentType", 3).put("shareSource", 2));
        // The success callback is left empty because the answer is read from the event tunnel; a
        // failure is stored under "failed", so it shows in the message of the nullness check
        // below.
        RNBridgeManager.handleMethodCall("requestShareContent", call, new com.bytedance.ttgame.framework.gbridge.rn.IResultCallback() {
            @Override
            public void onSuccess(HashMap result) {
            }

            @Override
            public void onFailed(HashMap result) {
                events.put("failed", result);
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Tencent.received.size());
        assertEquals("https://game.example/raid", Tencent.received.get(0).getString("targetUrl"));

        partnerAnswers(Activity.RESULT_OK, new Intent());
        HashMap result = events.get("requestShareContentResult");
        assertNotNull("no result on the tunnel: " + events, result);
        // Read through Number so the check holds whichever numeric type the bridge puts in the
        // event.
        assertEquals(0, ((Number) result.get("code")).intValue());
    }

    /** Picks the channel on the game's share panel. */
    private void pick(String contentType, String imageUrl, String channel) throws Exception {
        // Builds the same content as share, with no shareType, because the channel is chosen by
        // clicking on the panel.
        JSONObject content = new JSONObject().put("title", "Raid tonight").put("content", "Join us")
                .put("linkUrl", "https://game.example/raid").put("contentType", contentType);
        if (imageUrl != null) {
            // hasTags is added, as an empty object, only when an image is given.
            content.put("imageUrl", imageUrl).put("hasTags", new JSONObject());
        }
        // The true flag opens the panel; TransparentActivity.shareDialog then holds it, the
        // channel's label is found in its view tree and its parent is clicked, and the helper
        // waits for the dialog to close before returning.
        new RocketCNShareAgent().shareContent(content.toString(), true, (ok, data) -> heard.add(new Object[]{ok, data}));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = (Dialog) TransparentActivity.shareDialog;
        ((View) ShareAgentTest.find(panel.getWindow().getDecorView(), channel).getParent()).performClick();
        ShareAgentTest.awaitClosed(panel);
    }

    private int heardExtraCode(int index) throws Exception {
        // Reads error.extraErrorCode, the field the panel's channel modules fill, where the direct
        // shares above are checked by error.code.
        return new JSONObject((String) heard.get(index)[1]).getJSONObject("error").getInt("extraErrorCode");
    }

    /**
     * The panel's QQ, Weibo and WeChat go through the share SDK's channel modules to the partner
     * apps (QQ and Weibo stand-ins, the served WeChat SDK), and the apps' answers reach the game.
     */
    @Test
    public void thePanelsPartnerChannelsShareThroughTheirChannelModules() throws Exception {
        // Only QQ is installed at first; Weibo and WeChat are installed part way through to show
        // both outcomes.
        install(Tencent.QQ_PACKAGE);
        // QQ: a link, posted.
        pick("LINK", null, "QQ");
        Bundle link = Tencent.received.get(0);
        // The QQ double stores each request as a Bundle; a link carries req_type 1 here and the
        // image below carries 5.
        assertEquals(1, link.getInt("req_type"));
        assertEquals("Raid tonight", link.getString("title"));
        assertEquals("https://game.example/raid", link.getString("targetUrl"));
        assertEquals("Join us", link.getString("summary"));
        assertTrue(heard.isEmpty());
        partnerAnswers(Activity.RESULT_OK, new Intent());
        assertEquals(true, heard.get(0)[0]);
        assertEquals(0, heardCode(0));

        // QQ: an image from a file; the user backs out in QQ.
        File image = new File(app.getCacheDir(), "raid.jpg");
        assertTrue(image.createNewFile());
        pick("IMAGE", image.getAbsolutePath(), "QQ");
        assertEquals(5, Tencent.received.get(1).getInt("req_type"));
        // The image goes to QQ as a local path under imageLocalUrl, not as bytes.
        assertEquals(image.getAbsolutePath(), Tencent.received.get(1).getString("imageLocalUrl"));
        partnerAnswers(Activity.RESULT_CANCELED, null);
        assertEquals(false, heard.get(1)[0]);
        // The cancel shows up in extraErrorCode as 10001 for the panel path.
        assertEquals(10001, heardExtraCode(1));

        // Weibo is not installed: its channel says so and sends nothing.
        pick("TEXT", null, "Weibo");
        // An absent partner app gives 10011 for Weibo here, and the same code for WeChat below.
        assertEquals(10011, heardExtraCode(2));
        assertTrue(WBAPIFactory.received.isEmpty());

        // Weibo: a text, sent after the channel's short delay, then posted.
        install(WBAPIFactory.WEIBO_PACKAGE);
        pick("TEXT", null, "Weibo");
        // Nothing has gone out yet; advancing the main looper's clock by 500 ms runs the channel's
        // delayed send.
        assertTrue(WBAPIFactory.received.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("Raid tonight", WBAPIFactory.received.get(0).textObject.text);
        partnerAnswers(Activity.RESULT_OK, new Intent().putExtra(WBAPIFactory.EXTRA_RESULT, WBAPIFactory.RESULT_POSTED));
        assertEquals(true, heard.get(3)[0]);

        // WeChat is not installed: the share stops before its channel.
        pick("LINK", null, "WeChat");
        assertEquals(10011, heardExtraCode(4));

        // WeChat, its app signed as the open SDK checks: the page goes to its share screen, and
        // WeChat answers at the app's WXEntryActivity.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        Shadows.shadowOf(app.getPackageManager()).installPackage(wechat);
        pick("LINK", null, "WeChat");
        Intent toWechat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals("https://game.example/raid", toWechat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("Raid tonight", toWechat.getStringExtra("_wxobject_title"));
        // Still five answers: the sixth comes only when WeChat replies.
        assertEquals(5, heard.size());
        // Builds WeChat's reply as the open SDK would: an OK response packed into a Bundle and
        // sent to the app's WXEntryActivity, echoing the request's _mmessage_content and the SDK's
        // token.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = toWechat.getStringExtra("_mmessage_content");
        args.bundle = answer;
        MMessageActV2.send(app, args);
        // The token is also put on the started intent under wx_token_key before the entry activity
        // handles it.
        Intent wxAnswer = Shadows.shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", wxAnswer.getComponent().getClassName());
        // The WXEntryActivity class named in the intent is not created directly;
        // TTWXBaseEntryActivity is built with that intent in its place, and the idle lets the
        // listener hear a success tagged with shareType "wechat".
        Robolectric.buildActivity(TTWXBaseEntryActivity.class, wxAnswer).create();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, heard.get(5)[0]);
        assertEquals("wechat", new JSONObject((String) heard.get(5)[1]).getString("shareType"));
    }
}
