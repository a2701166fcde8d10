/*
 * Tests launcher badge counts on two paths. The first goes through RedBadgerManager and the
 * red-badge service once a home activity can be resolved, and reads each count back from the
 * newest broadcast sent. The second calls a vendor badge handler directly and counts the
 * broadcasts it sends across three updates. app() builds the ResolveInfo that both tests register
 * with the shadow package manager.
 */
package com.ss.android.newmedia.redbadge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.redbadge.IRedBadgeExternalService;
import com.ss.android.newmedia.redbadge.impl.LauncherBadgeStandIn;
import com.ss.android.newmedia.redbadge.impl.OppoBadgeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Launcher badges as the push module sets them: RedBadgerManager hands each count to the
 * red-badge service that PushServiceManager finds by its @ServiceProvider class, which picks the
 * badger for the current home app.
 */
@RunWith(RobolectricTestRunner.class)
public class RedBadgeTest {

    /**
     * Only the package and class name are filled in, enough for the shadow package manager to
     * return this entry for a registered intent.
     */
    private static ResolveInfo app(String packageName, String className) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = className;
        return info;
    }

    /**
     * Looks only at the newest broadcast, so each check sees the count from the latest call. The
     * extra defaults to -1, which no expected count equals, so a missing extra fails.
     */
    private static int lastBadgeBroadcast(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(LauncherBadgeStandIn.ACTION_BADGE_COUNT_UPDATE, last.getAction());
        assertEquals(app.getPackageName(), last.getStringExtra("badge_count_package_name"));
        return last.getIntExtra("badge_count", -1);
    }

    @Test
    public void countsGoThroughTheRegisteredServiceToTheHomeAppsBadger() {
        Application app = RuntimeEnvironment.getApplication();
        // without a default home app there is no launcher to badge
        assertFalse(RedBadgerManager.inst().applyCount(app, 3));

        // Registering an activity for MAIN with the HOME category gives the badger lookup a
        // default home app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                app("com.sec.android.app.launcher", "com.sec.android.app.launcher.Launcher"));
        assertTrue(RedBadgerManager.inst().applyCount(app, 3));
        assertEquals(3, lastBadgeBroadcast(app));
        IRedBadgeExternalService service = PushServiceManager.get().getIRedBadgeExternalService();
        assertEquals(3, service.getCurRedBadgeNumber(app));
        // One badge show has been recorded, for the count of 3.
        assertEquals(1, service.getRedBadgeShowHistoryList(app).size());

        // Removing the count sends a broadcast with count 0.
        assertTrue(RedBadgerManager.inst().removeCount(app));
        assertEquals(0, lastBadgeBroadcast(app));
        // clearing is no badge show
        assertEquals(1, service.getRedBadgeShowHistoryList(app).size());

        // Adding starts from 0 after the removal, so 0 + 2 gives 2.
        assertTrue(service.addRedBadgeNumber(app, 2));
        assertEquals(2, lastBadgeBroadcast(app));
        // Reducing 2 by 5 sends 0, not -3, so the count stops at zero.
        assertTrue(service.reduceRedBadgeNumber(app, 5));
        assertEquals(0, lastBadgeBroadcast(app));
        // Adding a number of 0 is reported as unsupported.
        assertFalse(service.isSupportAddRedBadgeNumber(0));
    }

    @Test
    public void oppoHandlerSkipsUpdatesThatStayAbove99() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.oppo.unsettledevent");
        // A receiver for the handler's event is registered so the handler has a target for its
        // broadcasts.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(event, app("com.oppo.launcher", "com.oppo.launcher.BadgeReceiver"));
        ComponentName component = new ComponentName(app, "com.elderex.p6cloudgame.activity.SplashActivity");
        OppoBadgeHandler handler = new OppoBadgeHandler();

        // Of 120, 150 and 50, the update to 150 is skipped because both the old and the new count
        // are above 99. 50 is sent because it drops to 99 or below, which leaves two broadcasts
        // carrying 120 and 50.
        handler.setBadgeCount(app, component, 120);
        handler.setBadgeCount(app, component, 150);
        handler.setBadgeCount(app, component, 50);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(120, sent.get(0).getIntExtra("number", -1));
        assertEquals(50, sent.get(1).getIntExtra("number", -1));
        assertEquals(app.getPackageName(), sent.get(1).getStringExtra("pakeageName"));
    }
}
