/*
 * Starts the push module the way the app does and follows one push from delivery to the game. The
 * SDK attach sets up the push service, the push agent registers a callback, and messages are fed
 * to the push hub directly. A message with another aid shows nothing, while one with aid 1 becomes
 * a notification whose tap intent, when opened, hands the agent a JSON payload with the open url.
 * A second test checks that a custom-scheme open url is started from the application context.
 */
package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bytedance.push.PushHub;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.rocketcn.RocketCNPushAgent;

import gsdk.impl.push.DEFAULT.PushOpenHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The push module as the app starts it: the SDK attach runs the push boot task (PushService
 * through ModuleManager registers the game's push configuration), the push agent registers its
 * callback, and a push message for this game becomes a notification whose tap reaches the agent's
 * listener. Own sandbox: the push core keeps its first configuration for the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ttgame.module.push")
public class PushServiceTest {

    /**
     * The message id appears both at top level and inside extra; the test expects it as the
     * notification id.
     */
    private static JSONObject message(String aid, long id) throws Exception {
        return new JSONObject().put("id", id).put("pass_through", 1).put("extra", new JSONObject().put("aid", aid).put("id", id)
                .put("title", "Gift").put("text", "A gift waits").put("open_url", "game://gift"));
    }

    @Test
    public void tappedPushOfThisGameReachesTheAgentListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the attach-time setup that must register PushService as the IPushService before the
        // agent can hook in.
        RocketCn.getInstance().initAfterAttachBaseContext(app);
        assertTrue(ModuleManager.INSTANCE.getService(IPushService.class) instanceof PushService);

        RocketCNPushAgent agent = new RocketCNPushAgent();
        List<String> received = new ArrayList<>();
        // The agent's listener appends each payload string, so received counts the taps that
        // reached it.
        agent.setPushCallback(received::add);
        agent.onApplicationCreate(app);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // a message for another app id is taken but shows nothing
        assertTrue(PushHub.get().deliver(app, message("2", 6).toString(), PushHub.FROM_SELF));
        assertEquals(0, shadowOf(nm).size());

        assertTrue(PushHub.get().deliver(app, message("1", 7).toString(), PushHub.FROM_SELF));
        // The notification is posted with tag app_notify and the message's id, 7.
        Notification notification = shadowOf(nm).getNotification("app_notify", 7);
        assertEquals("Gift", notification.extras.getString(Notification.EXTRA_TITLE));

        // The intent saved in the content PendingIntent is the tap; creating IntransitActivity
        // with it stands for the user opening it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(IntransitActivity.class, tap).create();
        assertEquals(1, received.size());
        JSONObject push = new JSONObject(received.get(0));
        // The payload's openUrl is the open_url sent in extra.
        assertEquals("game://gift", push.getString("openUrl"));
    }

    @Test
    public void customSchemePushOpensFromTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://gift"));
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.mygame";
        target.activityInfo.name = "com.example.mygame.GiftActivity";
        // The resolve info lets the package manager find an activity for the mygame view intent,
        // which is needed before it can be started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, target);

        // Built with the Application, not an Activity, so the view intent is started from the
        // application context.
        new PushOpenHandler(app).onReceivedPush(new PushInfo("mygame://gift", null));
        assertEquals(Uri.parse("mygame://gift"), shadowOf(app).getNextStartedActivity().getData());
    }
}
