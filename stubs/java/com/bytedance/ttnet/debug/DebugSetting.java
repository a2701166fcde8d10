// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet.debug;

import android.content.Context;

public class DebugSetting {
    /** Native engine support for x86; there is no native engine here. */
    public static void x86Support(Context context, boolean support) {
    }
}
