/*
 * A lazily created singleton over the private "push_red_badge" preferences file. a(boolean) and
 * a() write and read the show flag, a(String) stores the strategy, and the history pair its own
 * string. Writes use apply, so reads through the same preferences see them at once while the disk
 * write happens later.
 */
package com.ss.android.newmedia.redbadge.setting;

import android.content.Context;
import android.content.SharedPreferences;

/** The red-badge settings the host gives: whether badges show, and the show strategy (JSON). */
public class a_2 {
    private static volatile a_2 instance;
    private final SharedPreferences sp;

    private a_2(Context context) {
        // The application context keeps the singleton from holding an activity.
        sp = context.getApplicationContext().getSharedPreferences("push_red_badge", Context.MODE_PRIVATE);
    }

    public static a_2 a(Context context) {
        // The volatile field makes the built object fully visible to threads that skip the lock.
        if (instance == null) {
            synchronized (a_2.class) {
                if (instance == null) {
                    instance = new a_2(context);
                }
            }
        }
        return instance;
    }

    public void a(boolean show) {
        sp.edit().putBoolean("red_badge_show", show).apply();
    }

    public void a(String strategyJson) {
        sp.edit().putString("red_badge_strategy", strategyJson).apply();
    }

    public boolean a() {
        // Badges stay off until the host writes the flag.
        return sp.getBoolean("red_badge_show", false);
    }

    /** When badges were shown (ms, comma separated). */
    public String getRedBadgeShowHistory() {
        // Empty where nothing has been stored.
        return sp.getString("red_badge_show_history", "");
    }

    public void setRedBadgeShowHistory(String history) {
        sp.edit().putString("red_badge_show_history", history).apply();
    }
}
