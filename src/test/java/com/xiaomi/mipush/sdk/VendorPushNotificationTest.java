package com.xiaomi.mipush.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A message from the Xiaomi channel, as its handler service gets it, once the SDK's push module
 * has registered the game's push configuration: not pass-through, so the game leaves it to the
 * push core, which shows it through the notification styler with its title and text. Own sandbox:
 * the push core keeps its first configuration for the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.xiaomi.mipush.sdk")
public class VendorPushNotificationTest {
    @Test
    public void vendorMessageIsShownWithItsTitleAndText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RocketCn.getInstance().initAfterAttachBaseContext(app);

        JSONObject message = new JSONObject().put("id", 31).put("title", "Season pass").put("text", "A new season starts")
                .put("extra", new JSONObject().put("icon_color", "#2E7D32").put("use_icon_color", true));
        Intent intent = new Intent(app, SmpPushMessageHandler.class).putExtra("content", message.toString());
        Robolectric.buildService(SmpPushMessageHandler.class, intent).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(31);
        assertNotNull(notification);
        assertEquals("Season pass", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new season starts", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0xFF2E7D32, notification.color);
    }
}
