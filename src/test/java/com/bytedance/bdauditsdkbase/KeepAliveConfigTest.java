/*
 * Seeds keep-alive settings JSON in the bdaudit_keep_alive preferences and a flag file under
 * files/antisurvival, then runs KeepAliveConfig.init. After init, anti-survival is on and the push
 * process is reported disabled. redirectService then rewrites a mapped service intent to its stub
 * and a push service intent to a main-process service. A later updateSettings with an empty object
 * switches anti-survival off, after which redirectService leaves the component unchanged.
 */
package com.bytedance.bdauditsdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveConfigTest {
    /**
     * Builds an explicit intent for a class in the app's own package; redirectService rewrites its
     * component in place.
     */
    private static Intent serviceIntent(Context context, String className) {
        return new Intent().setComponent(new ComponentName(context.getPackageName(), className));
    }

    @Test
    public void keptSettingsAndFlagFileAreReadAtInitAndSteerServiceStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("bdaudit_keep_alive", Context.MODE_PRIVATE).edit()
                .putString(KeepAliveManager2.KEEP_ALIVE_KEY, "{\"anti_survival_enable\":1,"
                        + "\"redirect_services\":{\"com.game.SyncService\":\"com.bytedance.bdauditsdkbase.stub.p0.StubService1\"}}")
                .commit();
        File dir = new File(app.getFilesDir(), "antisurvival");
        // mkdirs returns false when the directory already exists, so isDirectory covers a second
        // run.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // The file's presence alone is the flag; it stays empty.
        assertTrue(new File(dir, AntiSurvivalConfig.DISABLE_PUSH_PROCESS_KEY).createNewFile());

        // Runs only after the preferences and the file are in place, because the assertions expect
        // init to have read both.
        KeepAliveConfig.INSTANCE.init(app);

        assertTrue(KeepAliveConfig.INSTANCE.isAntiSurvivalEnabled());
        assertFalse(AntiSurvivalConfig.getInstance().getPushProcessEnabled());
        Intent sync = serviceIntent(app, "com.game.SyncService");
        KeepAliveManager2.redirectService(app, sync);
        assertEquals("com.bytedance.bdauditsdkbase.stub.p0.StubService1", sync.getComponent().getClassName());
        Intent push = serviceIntent(app, "com.xiaomi.push.service.XMPushService");
        KeepAliveManager2.redirectService(app, push);
        assertEquals("com.bytedance.bdauditsdkbase.keepalive.MainProcessXMPushService", push.getComponent().getClassName());

        // new settings without the switch turn anti-survival off: starts are left alone
        KeepAliveConfig.INSTANCE.updateSettings(new JSONObject());
        assertFalse(KeepAliveConfig.INSTANCE.isAntiSurvivalEnabled());
        Intent again = serviceIntent(app, "com.game.SyncService");
        KeepAliveManager2.redirectService(app, again);
        assertEquals("com.game.SyncService", again.getComponent().getClassName());
    }
}
