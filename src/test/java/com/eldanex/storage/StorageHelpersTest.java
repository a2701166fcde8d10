/*
 * Saves an int, a boolean and a long through the map overload, and a string through the key
 * overload, into the storage named storage_test. Each value is read back with its typed getter.
 * The test then checks that after remove and clearAll the getters return the supplied defaults.
 * HotfixStorage is checked separately: a stored string reads back unchanged, and an unknown key
 * reads as an empty string.
 */
package com.eldanex.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.remoteplugin.HotfixStorage;

/** The storage helpers save values and read them back. */
@RunWith(RobolectricTestRunner.class)
public class StorageHelpersTest {

    @Test
    public void savedValuesReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        StorageProtol storage = WLStorageFactory.getInstance().getStorageProtocol(app, "storage_test");
        Map<String, Object> values = new HashMap<>();
        values.put("count", 3);
        values.put("enabled", true);
        // A value above the int range, so all 64 bits must survive the round trip.
        values.put("since", 1234567890123L);
        storage.save(values);
        storage.save("name", "wl");

        assertEquals(3, storage.getInt("count"));
        assertTrue(storage.getBoolean("enabled"));
        assertEquals(1234567890123L, storage.getLong("since"));
        assertEquals("wl", storage.getString("name"));

        storage.remove("name");
        assertEquals("gone", storage.getString("name", "gone"));
        storage.clearAll();
        // Returns the default false even though true was saved before clearAll.
        assertFalse(storage.getBoolean("enabled", false));

        HotfixStorage hotfix = new HotfixStorage();
        hotfix.put(app, "remoteplugin_info", "{\"pluginVersion\":\"7\"}");
        assertEquals("{\"pluginVersion\":\"7\"}", hotfix.get(app, "remoteplugin_info"));
        assertEquals("", hotfix.get(app, "missing"));
    }
}
