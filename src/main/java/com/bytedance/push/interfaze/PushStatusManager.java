/*
 * Tracks push status. It starts and stops monitoring with a Context, saves or clears a status with
 * its source, answers readiness, availability and per-status queries, refreshes, and toggles an
 * active flag.
 */
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushComponent;

public interface PushStatusManager extends PushComponent {
    void setActive(boolean flag);

    boolean isAvailable(Context context);

    boolean isStatusEnabled(int status);

    void startMonitor(Context context);

    void refresh();

    void saveStatus(Context context, String from, int status);

    void clearStatus(Context context);

    void stopMonitor(Context context);

    boolean isReady(Context context);
}
