package com.ss.android.newmedia.redbadge;

import android.content.Context;

/**
 * Follows the app to the foreground for the launcher badge: a() (resume) clears the badge when
 * badges are on; b() (pause) leaves it to the push messages that set it.
 */
public class b {
    private static volatile b instance;
    private final Context context;

    private b(Context context) {
        this.context = context.getApplicationContext();
    }

    public static b a(Context context) {
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) {
                    instance = new b(context);
                }
            }
        }
        return instance;
    }

    public void a() {
        if (com.ss.android.newmedia.redbadge.setting.a_2.a(context).a()) {
            RedBadgerManager.inst().removeCount(context);
        }
    }

    public void b() {
    }
}
