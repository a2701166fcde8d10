/*
 * Keeps waiting listeners in a static map keyed by request code. checkPermission answers at once
 * when every permission is already held; otherwise it registers the listener under a new code and
 * asks through the activity. The dispatch methods later take the listener out by that code, answer
 * it, and on a denial pick a toast text. A per-scene flag in SpUtil records an earlier refusal, so
 * later denials in that scene show a different message.
 */
package com.bytedance.ttgame.framework.module.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.widget.Toast;

/**
 * Asks for runtime permissions on behalf of an activity and hands the answer to a listener: one
 * permission's answer to onPermissionRequest(granted, permission), several permissions' answer to
 * onPermissionRequest(allGranted, permissions, results). The activity passes its
 * onRequestPermissionsResult on to dispatchPermissionResult(New). The "New" forms also tell the
 * user why a denied feature won't work: refused once, refused again, or refused for good.
 */
public final class PermissionMediator {
    /**
     * Request codes run from 0x4700 to 0x47FF, because only the counter's low eight bits are added
     * to this base.
     */
    private static final int REQUEST_CODE_BASE = 0x4700;
    /**
     * A grant result that isDeniedPermanently counts as a refusal for good, alongside the
     * rationale check.
     */
    private static final int DENIED_PERMANENTLY = -2;
    /**
     * Prefix of the per-scene SpUtil boolean that is set once the user has refused in that scene.
     */
    private static final String REFUSED_KEY = "gsdk_permission_refused_";
    /**
     * Guarded by synchronizing on itself. An entry is removed as soon as its answer is dispatched.
     */
    private static final SparseArray<OnPermissionRequestListener> PENDING = new SparseArray<>();
    /**
     * Only the low eight bits reach the request code, so codes repeat after 256 requests. The
     * 257th request reuses 0x4700 and replaces any listener still waiting there.
     */
    private static int nextRequest;

    private PermissionMediator() {
    }

    /**
     * The single-permission method is called when exactly one permission was asked; the array
     * method is called otherwise.
     */
    public interface OnPermissionRequestListener {
        void onPermissionRequest(boolean granted, String permission);

        void onPermissionRequest(boolean allGranted, String[] permissions, int[] grantResults);
    }

    /** A listener that ignores the answers it is not written for. */
    public static class DefaultPermissionRequest implements OnPermissionRequestListener {
        @Override
        public void onPermissionRequest(boolean granted, String permission) {
        }

        @Override
        public void onPermissionRequest(boolean allGranted, String[] permissions, int[] grantResults) {
        }
    }

    public static void checkPermission(Activity activity, String permission, OnPermissionRequestListener listener) {
        checkPermission(activity, new String[]{permission}, listener);
    }

    /** Answers at once when everything is granted; otherwise asks the user. */
    public static void checkPermission(Activity activity, String[] permissions, OnPermissionRequestListener listener) {
        // Returns without ever calling the listener.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            // A new int array is all zeros, and zero is PERMISSION_GRANTED, so the listener sees
            // every entry as granted.
            int[] results = new int[permissions.length];
            answer(listener, true, permissions, results);
            return;
        }
        int requestCode;
        synchronized (PENDING) {
            // The code is taken and the listener registered under the lock, so two threads cannot
            // take the same counter value.
            requestCode = REQUEST_CODE_BASE + (nextRequest++ & 0xff);
            PENDING.put(requestCode, listener);
        }
        // The answer arrives later in the activity's onRequestPermissionsResult, which must
        // forward this code to a dispatch method.
        activity.requestPermissions(permissions, requestCode);
    }

    /** Hands the answer of checkPermission's request to its listener; a denial shows refusedMessage. */
    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                String refusedMessage, String refusedPermanentMessage) {
        // With null or empty results the listener is answered with false, but no toast is shown.
        boolean granted = answer(requestCode, permissions, grantResults);
        if (!granted && grantResults != null && grantResults.length > 0) {
            // The permanent text is chosen when any entry equals DENIED_PERMANENTLY, or is refused
            // while the activity no longer asks for a rationale.
            show(activity, isDeniedPermanently(activity, permissions, grantResults) ? refusedPermanentMessage : refusedMessage);
        }
    }

    public static void dispatchPermissionResultNew(String scene, Activity activity, int requestCode, String[] permissions,
                                                   int[] grantResults, String refusedOnce, String refused, String refusedPermanent) {
        // Same as the full form with finishOnDenied false, so the activity stays open.
        dispatchPermissionResultNew(scene, activity, requestCode, permissions, grantResults, refusedOnce, refused, refusedPermanent, false);
    }

    /** As above; with finishOnDenied a denial also finishes the activity. */
    public static void dispatchPermissionResultNew(String scene, Activity activity, int requestCode, String[] permissions,
                                                   int[] grantResults, String refusedOnce, String refused, String refusedPermanent,
                                                   boolean finishOnDenied) {
        boolean granted = answer(requestCode, permissions, grantResults);
        if (!granted) {
            if (grantResults != null && grantResults.length > 0) {
                // The toast is skipped for null or empty results, but the activity is still
                // finished when finishOnDenied is set.
                tellDenied(scene, activity, permissions, grantResults, refusedOnce, refused, refusedPermanent);
            }
            if (finishOnDenied && activity != null) {
                activity.finish();
            }
        }
    }

    /** For an activity that asked by itself: tells the user of a denial and finishes the activity. */
    public static void dispatchPermissionResultNew(String scene, Activity activity, String[] permissions, int[] grantResults,
                                                   String refusedOnce, String refused, String refusedPermanent) {
        // No listener is looked up here, and the activity finishes whether or not everything was
        // granted.
        if (!allGranted(grantResults) && grantResults != null && grantResults.length > 0) {
            tellDenied(scene, activity, permissions, grantResults, refusedOnce, refused, refusedPermanent);
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The listener is taken out before it is answered, so each code is answered at most once; a
     * repeated result for the same code finds no listener.
     */
    private static boolean answer(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionRequestListener listener;
        synchronized (PENDING) {
            listener = PENDING.get(requestCode);
            PENDING.remove(requestCode);
        }
        // Null or empty results count as not granted.
        boolean granted = allGranted(grantResults);
        // With null permissions the listener gets no answer, even though its entry has already
        // been removed.
        if (listener != null && permissions != null) {
            answer(listener, granted, permissions, grantResults);
        }
        return granted;
    }

    private static void answer(OnPermissionRequestListener listener, boolean granted, String[] permissions, int[] results) {
        if (listener == null) {
            return;
        }
        // The method is chosen by the number of permissions, not by the results.
        if (permissions.length == 1) {
            listener.onPermissionRequest(granted, permissions[0]);
        } else {
            listener.onPermissionRequest(granted, permissions, results);
        }
    }

    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean isDeniedPermanently(Activity activity, String[] permissions, int[] grantResults) {
        // Example: with results [0, -1], and no rationale needed for the second permission, this
        // returns true; if a rationale is needed, it returns false.
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] == DENIED_PERMANENTLY) {
                return true;
            }
            // The bounds checks let results longer than permissions skip the rationale check
            // instead of failing.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && activity != null && permissions != null
                    && i < permissions.length && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                return true;
            }
        }
        return false;
    }

    private static void tellDenied(String scene, Activity activity, String[] permissions, int[] grantResults,
                                   String refusedOnce, String refused, String refusedPermanent) {
        if (activity == null) {
            return;
        }
        // A permanent refusal takes priority and leaves the per-scene flag untouched.
        if (isDeniedPermanently(activity, permissions, grantResults)) {
            show(activity, refusedPermanent);
            return;
        }
        String key = REFUSED_KEY + scene;
        // The flag is read before it is set, so the first denial in a scene shows refusedOnce and
        // every later one shows refused.
        boolean refusedBefore = SpUtil.getSharedPreferences(key, activity, false);
        SpUtil.setSharedPreferences(key, true, activity);
        show(activity, refusedBefore ? refused : refusedOnce);
    }

    private static void show(Activity activity, String message) {
        // A null message shows nothing, so callers can pass null to stay silent.
        if (activity != null && message != null) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
