// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.melveren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.e.b;

/** Start-up of the network library: takes the app's API hook. */
public class MelveRenInit {
    private static volatile Object monitorHook;

    public static void tryInitMelveRen(Context context, Application application, b apiProcessHook,
                                       Object monitorProcessHook, Object unused, boolean mainProcess) {
        NetworkParams.setApiProcessHook(apiProcessHook);
        monitorHook = monitorProcessHook;
    }

    /** There is no native engine to start. */
    public static void forceInitCronetKernel() {
    }

    public static void onActivityResume(Activity activity) {
    }
}
