/*
 * Holds one process-wide Activity reference and a static list of ActivityListener objects, and
 * passes each lifecycle call it receives to every registered listener in registration order.
 * onCreate or onCreateForEnder stores the activity, and getActivity hands it to other helpers such
 * as DialogManager, DiskTool and FileUtil. The list is a plain ArrayList with no locking.
 * Registering or unregistering from inside a listener callback during dispatch throws
 * ConcurrentModificationException.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lannorio.Logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 有关Activity的管理
 */
public final class ActivityManager {
    // 主Activity
    private static Activity activity = null;
    // 当前Activity的所有生命周期监听器
    private static final List<ActivityListener> listeners = new ArrayList<>();

    /**
     * True once a non-null activity has been stored; nothing in this class clears it again.
     */
    public static boolean isMainActivityCreated() {
        return activity != null;
    }

    public static Activity getActivity() {
        // Logs an error but still returns null rather than throwing, so callers receive null.
        if (activity == null)
        {
            Logger.e("ActivityManager", "activity is null!");
        }
        return activity;
    }

    public static void quitApplication() {
        // Ends this process immediately by its own pid, without dispatching onPause, onStop or
        // onDestroy to listeners.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void registerListener(ActivityListener listener) {
        // Duplicates are kept: adding the same listener twice makes it receive every event twice.
        listeners.add(listener);
    }

    public static void unregisterListener(ActivityListener listener) {
        // ArrayList.remove drops only the first entry equal to the listener, so a listener added
        // twice needs two calls.
        listeners.remove(listener);
    }

    // Activity生命周期函数
    public static void onCreate(Activity mainActivity, Bundle savedInstanceState) {
        // Checked only when Java assertions are enabled; otherwise a second call silently replaces
        // the stored activity.
        assert ActivityManager.activity == null;
        // Stored before the listeners run so that their onCreate can already call getActivity.
        ActivityManager.activity = mainActivity;
        for (ActivityListener l: listeners) {
            l.onCreate(savedInstanceState);
        }
    }

    public static void onCreateForEnder(Activity mainActivity, Bundle savedInstanceState) {
        // Same as onCreate but without the single-creation assertion, so it replaces any activity
        // already stored.
        ActivityManager.activity = mainActivity;
        for (ActivityListener l: listeners) {
            l.onCreate(savedInstanceState);
        }
    }

    public static void onRestart() {
        for (ActivityListener l: listeners) {
            l.onRestart();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ActivityListener l: listeners) {
            l.onNewIntent(intent);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        for (ActivityListener l: listeners) {
            l.onWindowFocusChanged(hasFocus);
        }
    }

    public static void onPause() {
        for (ActivityListener l: listeners) {
            l.onPause();
        }
    }

    public static void onResume() {
        for (ActivityListener l: listeners) {
            l.onResume();
        }
    }

    public static void onStart() {
        for (ActivityListener l: listeners) {
            l.onStart();
        }
    }

    public static void onStop() {
        for (ActivityListener l: listeners) {
            l.onStop();
        }
    }

    public static void onDestroy() {
        for (ActivityListener l: listeners) {
            l.onDestroy();
        }
    }

    public static void onSaveInstanceState(Bundle bundle) {
        for (ActivityListener l: listeners) {
            l.onSaveInstanceState(bundle);
        }
    }

    public static void onRestoreInstanceState(Bundle bundle) {
        for (ActivityListener l: listeners) {
            l.onRestoreInstanceState(bundle);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ActivityListener l: listeners) {
            l.onConfigurationChanged(newConfig);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityListener l: listeners) {
            l.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        for (ActivityListener l: listeners) {
            l.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Every listener sees the key even after one has handled it; the result is true if any
        // returned true, e.g. false, true, false gives true.
        for (ActivityListener l: listeners) {
            if (l.onKeyDown(keyCode, event)) {
                ret = true;
            }
        }
        return ret;
    }

    public static void onBackPressed() {
        for (ActivityListener l: listeners) {
            l.onBackPressed();
        }
    }

}
