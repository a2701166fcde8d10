package com.bytedance.ttgame.module.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ug.sdk.deeplink.ZlinkApi;
import com.lannorio.rocketcn.RocketCNUGAgent;
import com.ss.android.common.applog.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The deep-link module as the app starts it: the SDK attach loads the deeplink boot task, which
 * runs on the SDK-init trigger (the service from ModuleManager reads the "deeplink" block of
 * config.json and starts the link SDK),
 * the UG agent registers its callback, and links of this app, opened or found on the clipboard,
 * reach the agent's listener and the launch log. Own sandbox: the link SDK starts once a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.deeplink")
public class DeeplinkServiceTest {

    private static String schemaOf(String onDeepLink) throws Exception {
        JSONArray array = new JSONArray(onDeepLink);
        assertEquals(1, array.length());
        return array.getJSONObject(0).getString("schema");
    }

    @Test
    public void linksOfThisAppReachTheUgListenerAndTheLaunchLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RocketCn.getInstance().initAfterAttachBaseContext(app);
        // the trigger SdkInitializer fires once the SDK init has run
        BootManager.getInstance().onTrigger(1);
        IDeeplinkService service = ModuleManager.INSTANCE.getService(IDeeplinkService.class);
        assertTrue(service instanceof DeeplinkService);
        assertTrue(ZlinkApi.isInited());

        RocketCNUGAgent agent = new RocketCNUGAgent();
        agent.onApplicationCreate(app);
        List<String> received = new ArrayList<>();
        agent.setUGListener(received::add);
        List<JSONObject> events = new ArrayList<>();
        AppLog.addSessionHook(new AppLog.ILogSessionHook() {
            public void onLogSessionStart(long now) {
            }

            public void onLogSessionBatchEvent(long now, String sessionId, JSONObject batch) {
                JSONArray list = batch.optJSONArray("event");
                for (int i = 0; list != null && i < list.length(); i++) {
                    events.add(list.optJSONObject(i));
                }
            }

            public void onLogSessionTerminate(long now, String sessionId, JSONObject batch) {
            }
        });

        // an opened link in the app's scheme
        service.parseNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("p6cloudgame://room?id=7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("p6cloudgame://room?id=7", schemaOf(received.get(0)));
        AppLog.flush();
        JSONObject launch = null;
        for (JSONObject event : events) {
            if ("launch_log".equals(event.optString("log_type"))) {
                launch = event;
            }
        }
        assertEquals("scheme", launch.getString("launch_method"));
        assertEquals("p6cloudgame://room?id=7", launch.getString("schema"));

        // links of other apps and hosts are not taken
        service.parseNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("otherapp://room?id=7")));
        service.parseNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/room/7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        // a shared text holding an app link of this app's host, found on the clipboard
        service.checkScheme(ClipData.newPlainText("", "Join my room: https://p6cloudgame.example/room/3 now"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertEquals("https://p6cloudgame.example/room/3", schemaOf(received.get(1)));

        // a clipboard without a link of this app gives the agent an empty answer, which it drops
        service.checkScheme(ClipData.newPlainText("", "see you at eight"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }
}
