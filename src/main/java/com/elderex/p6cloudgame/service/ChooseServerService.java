package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

/**
 * 服务器选择服务
 */
public class ChooseServerService {
    private static final String LOG_TAG;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(97);
        // Tag built from a fixed literal, set after the EffectUtil call in this block.
        LOG_TAG = TagUtil.buildTag("ChooseServerService");
    }

    public static native void switchServer(final String serverId, final Activity activity,
            final AlertDialog sureDialog);

    public static native void chooseServer(final Activity activity);

    private static native void chooseServerForRelease(final Activity activity);

    private static native void chooseServerForDebug(Activity activity);

    private static native void chooseServerInZone(final Activity activity);

    // 以下方法供各回调任务访问私有成员
    static String access$000() {
        // Lets the callback classes read the private tag. It returns the same instance each time.
        return LOG_TAG;
    }

    static void access$100(Activity activity) {
        // This is the only route from the callback classes to the private failure handler.
        // Renaming that handler means changing this accessor too.
        onGetServerListFailed(activity);
    }

    static void access$200(Activity activity) {
        onChooseSever(activity);
    }

    static void access$300(Activity activity) {
        // Lets callbacks re-enter the private zone selection step.
        chooseServerInZone(activity);
    }

    private static native void onGetServerListFailed(Activity activity);

    private static native void onChooseSever(final Activity activity);

    /**
     * ZONE_TEST and SERVER_ID_TEST share digits but differ in type, int versus String. They are
     * separate constants, and one does not convert into the other.
     */
    private final static int ZONE_ONLINE = 2000;
    private final static String SERVER_ID_TEST = "1000";
    private static final String SERVER_ID_CACHE_KEY = "SERVER_ID_CACHE";
    private final static int ZONE_TEST = 1000;

}
