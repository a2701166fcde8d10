/*
 * Checks the push module's local-notification bookkeeping in one sequence. Fifty notifications are
 * added, and a fifty-first fails with code -150002. An alarm whose request code differs from the
 * scheduled one shows nothing, while the real alarm shows its notification. After that, one more
 * add succeeds because the fired alarm freed its slot.
 */
package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Local notifications: at most 50 are kept (the next one fails with the limit error); a fired
 * alarm whose request code is not the stored one is dropped; the fired alarm shows its
 * notification and frees its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gsdk.impl.push")
public class LocalPushTest {

    @Test
    public void limitStaleAlarmAndFiredAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // The core data is initialised with an empty SdkConfig before the push service is fetched
        // from ModuleManager.
        SdkCoreData.getInstance().init(app, new SdkConfig(), new HashMap<>());
        IPushService push = ModuleManager.INSTANCE.getService(IPushService.class);
        List<String> added = new ArrayList<>();
        GSDKError[] failed = new GSDKError[1];
        ILocalPushCallback callback = new ILocalPushCallback() {
            @Override
            public void onSuccess(String identifier) {
                added.add(identifier);
            }

            @Override
            public void onFail(GSDKError error) {
                failed[0] = error;
            }
        };
        // Fills every slot with ids p0 to p49; the callback runs before each add returns, since
        // added is checked straight after.
        for (int i = 0; i < 50; i++) {
            push.addLocalNotification("Energy", "Your energy is full", 60L, "p" + i, null, callback);
        }
        assertEquals(50, added.size());
        push.addLocalNotification("Energy", "Your energy is full", 60L, "p50", null, callback);
        assertEquals(-150002, failed[0].getCode());

        Intent alarm = null;
        // Finds p0's alarm among all scheduled alarms through the intent saved in its
        // PendingIntent.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(scheduled.operation).getSavedIntent();
            if ("p0".equals(intent.getStringExtra("id"))) {
                alarm = intent;
            }
        }
        assertNotNull(alarm);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // A copy of the alarm whose request_code is one higher than the stored one must be
        // dropped: no notification appears.
        new AlarmReceiver().onReceive(app, new Intent(alarm).putExtra("request_code", alarm.getIntExtra("request_code", 0) + 1));
        assertEquals(0, shadowOf(nm).size());

        // The unmodified alarm shows its notification with the title given when it was added.
        new AlarmReceiver().onReceive(app, alarm);
        assertEquals(1, shadowOf(nm).size());
        assertEquals("Energy", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // p50, refused earlier, now succeeds because the fired alarm gave back its slot: 50 + 1 =
        // 51 successes.
        push.addLocalNotification("Energy", "Your energy is full", 60L, "p50", null, callback);
        assertEquals(51, added.size());
    }
}
