package com.ss.android.deviceregister.base;

import android.content.Context;

/** Whether a vendor's id service is on this device. */
public class TicketGuardManager {
    /** True when the package that serves the id is installed. */
    public static boolean isServiceAvailable(Context context, String servicePackage) {
        try {
            return context.getPackageManager().getPackageInfo(servicePackage, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
