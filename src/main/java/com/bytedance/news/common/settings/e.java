package com.bytedance.news.common.settings;

/** The user the settings are fetched for, and whether a fetch is due. */
public final class e {
    private static volatile String sUserId = "";
    private static volatile boolean sNeedUpdate;

    private e() {
    }

    /** Sets the user id the next settings fetch is made for. */
    public static void b(String userId) {
        sUserId = userId == null ? "" : userId;
    }

    /** Marks the settings to be fetched again. */
    public static void a(boolean needUpdate) {
        sNeedUpdate = needUpdate;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static boolean isNeedUpdate() {
        return sNeedUpdate;
    }
}
