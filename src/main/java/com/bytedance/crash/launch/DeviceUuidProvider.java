/*
 * Returns a per-device UUID string that stays the same across calls. A value saved in RuntimeStore
 * is used first; otherwise one is derived from the device's ANDROID_ID (or made random) and saved.
 * getUuidString caches the string, and the private constructor fills the shared static uuid once,
 * so only the first call reads or writes anything.
 */
package com.bytedance.crash.launch;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.crash.runtime.RuntimeStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class DeviceUuidProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Volatile so that the unlocked null check in the constructor sees a fully set value.
     */
    private static volatile UUID uuid;
    private static String uuidString = "";

    public synchronized static String getUuidString(Context context) {
        // When PatchProxy returns a result, that result is returned and the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "11fc2fe2e6918ad3a86189813da27c1c");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(uuidString)) {
            // Constructing an instance is what fills the static uuid; the instance is only used to
            // read it back.
            UUID uuid = new DeviceUuidProvider(context).getUuid();
            if (uuid != null) {
                uuidString = uuid.toString();
            }
        }
        return uuidString;
    }

    private DeviceUuidProvider(Context context) {
        if (uuid == null) {
            // Same class monitor as the synchronized getUuidString, so calling in from there
            // re-enters without blocking.
            synchronized (DeviceUuidProvider.class) {
                if (uuid == null) {
                    RuntimeStore store = RuntimeStore.getInstance();
                    String storedUuid = store.getDeviceUuid(null);
                    if (!TextUtils.isEmpty(storedUuid)) {
                        try {
                            uuid = UUID.fromString(storedUuid);
                        } catch (Throwable e) {
                            uuid = UUID.randomUUID();
                        }
                    } else {
                        // No stored uuid yet: derive one from ANDROID_ID, or fall back to a random one
                        String androidId = null;
                        try {
                            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                        } catch (Throwable e) {
                        }
                        try {
                            if (androidId != null) {
                                // nameUUIDFromBytes gives a name-based (MD5) UUID, so the same
                                // ANDROID_ID always maps to the same UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                uuid = UUID.randomUUID();
                            }
                        } catch (Throwable e) {
                            uuid = UUID.randomUUID();
                        }
                        RuntimeStore.getInstance().saveDeviceUuid(String.valueOf(uuid));
                    }
                }
            }
        }
    }

    private UUID getUuid() {
        return uuid;
    }
}
