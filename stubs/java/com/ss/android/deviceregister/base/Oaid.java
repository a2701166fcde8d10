// Stand-in for the device-register SDK's vendor-id step (outside code): at registration it asks the tree's
// IdProviderFactory for this device's provider and keeps the id the provider answers.
package com.ss.android.deviceregister.base;

import android.content.Context;

public class Oaid {
    /** Reads the vendor id and keeps it, with the provider's name, in the register's preferences; "" where none. */
    public static String read(Context context) {
        DeviceIdProvider provider = IdProviderFactory.createProvider(context);
        DeviceIdProvider.IdResult result = provider != null && provider.isSupported(context) ? provider.fetchIdentity(context) : null;
        String oaid = result == null || result.oaid == null ? "" : result.oaid;
        PrefsStore.getPreferences(context).edit()
                .putString("oaid", oaid)
                .putString("oaid_provider", provider == null ? "" : provider.getName(context))
                .apply();
        return oaid;
    }
}
