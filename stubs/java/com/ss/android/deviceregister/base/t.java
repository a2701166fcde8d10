// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.deviceregister.base;

import com.ss.android.common.applog.AppLogAccess;

public class t {
    /** The channel the app registered with. */
    public static String f() {
        return AppLogAccess.channel();
    }
}
