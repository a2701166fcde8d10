/*
 * Checks that SettingsManager.obtain returns the same object for repeated calls with the same
 * class. It also checks that LocalSettings and AliveOnlineSettings write their values through to
 * storage that a freshly constructed instance reads back.
 */
package com.bytedance.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.push.settings.AliveOnlineSettings;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushSettingsStoreTest {
    @Test
    public void localAndAliveSwitchesArePersistedAndShared() {
        Context context = RuntimeEnvironment.getApplication();
        LocalSettings local = SettingsManager.obtain(context, LocalSettings.class);
        assertSame(local, SettingsManager.obtain(context, LocalSettings.class));
        // Local push is on by default in a fresh store.
        assertTrue(local.isLocalPushEnabled());
        local.setLocalPushEnable(false);
        local.setLocalCode("c1");
        // Built directly rather than obtained, so it proves the values reached storage and are not
        // only held in the cached object.
        LocalSettings reread = new LocalSettings(context);
        assertFalse(reread.isLocalPushEnabled());
        assertEquals("c1", reread.getLocalCode());

        AliveOnlineSettings alive = SettingsManager.obtain(context, AliveOnlineSettings.class);
        alive.setAliveInt(7);
        alive.setAliveFlagC(true);
        assertEquals(7, new AliveOnlineSettings(context).getAliveInt());
        assertTrue(alive.isAliveFlagG());
    }
}
