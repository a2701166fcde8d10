package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.bridge.TransparentActivity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A share as the game asks for it through the share agent: the share module (started by its boot
 * tasks) shows its panel with the channels it can reach; picking the video platform hands the
 * content to that partner app (stand-in), whose answer comes back through the app's entry activity
 * to the game's listener. Closing the panel instead tells the game the share was cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAgentTest {
    private static final String LINK = "{\"title\":\"Raid tonight\",\"content\":\"Join us\","
            + "\"linkUrl\":\"https://game.example/raid\",\"contentType\":\"LINK\"}";

    private Activity activity;
    private final List<Object[]> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig config = new SdkConfig();
        config.appId = "1234";
        config.channel = "bsdk";
        config.packageName = app.getPackageName();
        config.rawConfig = new JSONObject().put("share", new JSONObject().put("panelId", "panel_1")
                .put("share_keys", new JSONObject().put("douyin", "dy_key")));
        SdkCoreData.getInstance().init(app, config, Collections.<String, Object>emptyMap());
        CoreModuleIniter.INSTANCE.initCache(app);
        CoreModuleIniter.INSTANCE.initAfterConfigReady(app);
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(config, app));
        AnchorApi.baseUrl = "http://127.0.0.1:1/";
        SubModuleContext context = new SubModuleContext(app, config);
        new Task(context).init();
        new ShareInitTask(context).init();
        assertTrue(ModuleManager.INSTANCE.getService(IShareService.class) instanceof ShareService);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.onCreateForEnder(activity, null);
        DouYinOpenApiFactory.received.clear();
    }

    @After
    public void tearDown() throws Exception {
        TestServices.remove(IMainInternalService.class);
    }

    private Dialog sharePanel() throws Exception {
        new RocketCNShareAgent().shareContent(LINK, true, (ok, data) -> heard.add(new Object[]{ok, data}));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = (Dialog) TransparentActivity.shareDialog;
        assertNotNull("no panel", panel);
        assertTrue(panel.isShowing());
        return panel;
    }

    private static View find(View view, String text) {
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
        assertNotNull(find(root, "More"));
        find(root, "Douyin").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());

        assertEquals(1, DouYinOpenApiFactory.received.size());
        Share.Request shared = DouYinOpenApiFactory.received.get(0);
        assertEquals("Raid tonight", shared.title);
        assertEquals("Join us", shared.text);
        assertEquals("https://game.example/raid", shared.linkUrl);
        assertTrue(heard.isEmpty());

        // The partner app answers by starting the app's entry activity.
        Intent answer = Shadows.shadowOf(activity).getNextStartedActivity();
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
    public void closingThePanelTellsTheGameTheShareWasCancelled() throws Exception {
        Dialog panel = sharePanel();
        find(panel.getWindow().getDecorView(), "Cancel").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
        assertTrue(DouYinOpenApiFactory.received.isEmpty());
        assertEquals(1, heard.size());
        assertEquals(false, heard.get(0)[0]);
        assertEquals(10001, new JSONObject((String) heard.get(0)[1]).getJSONObject("error").getInt("extraErrorCode"));
    }
}
