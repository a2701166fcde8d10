// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.deviceregister;

import android.content.Context;
import android.util.Pair;

public class h {
    /** The advertising id and its limit-tracking flag; no ad service is present, so none is known. */
    public static Pair<String, Boolean> a(Context context) {
        return null;
    }
}
