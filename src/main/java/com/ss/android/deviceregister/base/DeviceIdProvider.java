/*
 * Contract for a source of an advertising identifier: a capability check, a fetch that returns an
 * IdResult, and a display name.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;

public interface DeviceIdProvider {
    boolean isSupported(Context context);

    IdResult fetchIdentity(Context context);

    String getName(Context context);

    class IdResult {
        String oaid;
        boolean limitTracking;
        long timestamp;
    }
}
