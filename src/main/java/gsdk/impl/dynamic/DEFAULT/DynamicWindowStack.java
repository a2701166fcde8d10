/*
 * Keeps one process-wide static list of open IDynamicWindow instances and sends open, message,
 * show, hide and close requests to them by window token. openWindow creates a token from a
 * timestamp, writes it into the bundle, picks a window type from the url and the activity class,
 * registers the window and then shows it. Later calls find windows by that token. In findWindow an
 * empty token means the most recently added window, but findByToken returns null for one.
 * closeWindow, showWindow and hideWindow post their work to the activity's UI thread, return true
 * once it is posted, and report the real outcome through Callback2.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.dynamic.framework.DynmamicWindowSupportFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicWindowStack {
    // Hot-patch redirect; a non-null proxy result replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single add, remove and get calls are synchronized. The for-each lookup in findByToken
     * iterates without holding the list's lock.
     */
    private static List<IDynamicWindow> windows = Collections.synchronizedList(new ArrayList<>());


    /**
     * Returns null before any token or window is created if bundleName or moduleName is null. url
     * and bundle are dereferenced without checks, so callers must pass non-null values.
     */
    public static String openWindow(Activity activity, String url,
                                    Bundle bundle,String bundleName, String moduleName,
                                    String entryName, int animFlag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, url, bundle, bundleName, moduleName, entryName, new Integer(animFlag)},
                null, changeQuickRedirect, true, "5027f33781ced9cf2f2f7b046175b358");
        if (result != null) {
            return (String) result.result;
        }
        if (bundleName == null || moduleName == null) {
            return null;
        }
        String windowToken;
        // elapsedRealtimeNanos exists only from API 17 (JELLY_BEAN_MR1), so older devices fall
        // back to wall-clock milliseconds. For example, an elapsed time of 12345678900 ns gives
        // the token "12345678900".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowToken = String.valueOf(SystemClock.elapsedRealtimeNanos());
        } else {
            windowToken = String.valueOf(System.currentTimeMillis());
        }
        // Written before the branch, so both kinds of window get a bundle that carries the token.
        bundle.putString("windowId", windowToken);
        // A url containing "rndialog" opens as a fragment dialog marked with window=1. Any other
        // url becomes a DynamicActivityWindow.
        if (url.contains("rndialog")) {
            bundle.putString("window", "1");
            IDynamicWindow window;
            // A FragmentActivity gets the support-fragment window type. A plain Activity gets the
            // platform DynamicDialogFragment.
            if (activity instanceof FragmentActivity) {
                window = DynmamicWindowSupportFragment.newInstance(url, bundleName, moduleName, entryName, animFlag, bundle, windowToken);
            } else {
                window = DynamicDialogFragment.create(url, bundleName, moduleName, entryName, animFlag, bundle, windowToken);
            }
            // The window is registered before showWindow, so a lookup made while it is being shown
            // can already find it.
            windows.add(window);
            window.showWindow(activity);
        } else {
            DynamicActivityWindow window = new DynamicActivityWindow(activity);
            window.open(url, bundleName, moduleName, entryName, animFlag, bundle);
            // DynamicActivityWindow receives its token after open, whereas the fragment types receive it
            // through create.
            window.setWindowToken(windowToken);
            windows.add(window);
            window.showWindow(activity);
        }
        // The caller keeps this token as its handle for sendMessage, showWindow, hideWindow and
        // closeWindow.
        return windowToken;

    }

    /**
     * Runs the whole lookup while holding the list's lock. With windows [A "1", B "2"]:
     * findWindow("") gives B, findWindow("1") gives A, findWindow("3") gives null, and an empty
     * list gives null.
     */
    private static IDynamicWindow findWindow(String windowToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{windowToken}, null, changeQuickRedirect, true,
                "ac854e248025920b83404118772e8797");
        if (result != null) {
            return (IDynamicWindow) result.result;
        }
        synchronized (windows) {
            if (TextUtils.isEmpty(windowToken)) {
                if (windows.size() > 0) {
                    return windows.get(windows.size() - 1);
                } else {
                    return null;
                }
            } else {
                for (IDynamicWindow window : windows) {
                    if (windowToken.equals(window.getWindowToken())) {
                        return window;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finding and removing take the lock separately. An empty token removes the newest window. The
     * removed window is returned so the caller can close it.
     */
    private static IDynamicWindow removeWindow(String windowToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{windowToken}, null, changeQuickRedirect, true,
                "c36199278daab93ec83d8d035aa5040c");
        if (result != null) {
            return (IDynamicWindow) result.result;
        }
        IDynamicWindow window = findWindow(windowToken);
        if (window != null) {
            windows.remove(window);
            return window;
        }
        return null;
    }

    /**
     * Unlike findWindow, a null or empty token returns null instead of the newest window.
     * Otherwise it returns the first window whose token matches.
     */
    public static IDynamicWindow findByToken(String windowToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{windowToken}, null, changeQuickRedirect, true,
                "4cceb40008ee22ec947c34b4b33f20db");
        if (result != null) {
            return (IDynamicWindow) result.result;
        }
        if (!TextUtils.isEmpty(windowToken)) {
            for (IDynamicWindow window : windows) {
                if (windowToken.equals(window.getWindowToken())) {
                    return window;
                }
            }
        }
        return null;
    }

    /**
     * Removes by object identity or equals as List.remove does, and does nothing if the window is
     * absent.
     */
    public static void remove(IDynamicWindow window) {
        if (PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, "ff73a9cf4724375727000310df441a66") != null) {
            return;
        }
        windows.remove(window);
    }

    /**
     * Skips windows whose token is already registered. A window with an empty token always gets
     * through, because findByToken returns null for it.
     */
    public static void add(IDynamicWindow window) {
        if (PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, "cc54bb28379d48915f221c9de07e47de") != null) {
            return;
        }
        if (findByToken(window.getWindowToken()) == null) {
            windows.add(window);
        }
    }

    /**
     * An empty token sends to the newest window. If no window matches, the message is dropped
     * without notice.
     */
    public static void sendMessage(final String eName, final String eData,
                                   final String windowToken) {
        if (PatchProxy.proxy(new Object[]{eName, eData, windowToken}, null, changeQuickRedirect, true,
                "a6825b4735cb62ff2382f15ede0eb57a") != null) {
            return;
        }
        IDynamicWindow window = findWindow(windowToken);
        if (window != null) {
            window.sentMessageToRN(eName, eData);
        }
    }

    /**
     * With a null activity the callback gets false on the calling thread. Otherwise true means
     * only that the work was posted, not that a window was closed.
     */
    public static boolean closeWindow(Activity activity, final String windowToken, Callback2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, windowToken, callback}, null, changeQuickRedirect, true,
                "72fda1d1f50d570194eb80c5f4d86ba0");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return false;
        } else {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7647d3124a67219f4feb33853eb52eee") != null) {
                        return;
                    }
                    // The window leaves the list before close runs, and the callback gets true
                    // only when a window was found.
                    IDynamicWindow window = removeWindow(windowToken);
                    if (window != null) {
                        window.close();
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
            });
            return true;
        }
    }

    /**
     * Same posting pattern as closeWindow. The callback carries the window's own show() result,
     * and the window stays in the list.
     */
    public static boolean showWindow(Activity activity, final String windowToken, Callback2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, windowToken, callback}, null, changeQuickRedirect, true,
                "418ffca0792bfcf07ac764c10c73dace");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return false;
        } else {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8bbea21c4939d33e43cb173e288255c8") != null) {
                        return;
                    }
                    IDynamicWindow window = findWindow(windowToken);
                    if (window != null) {
                        boolean isShown = window.show();
                        if (callback != null) {
                            callback.onResult(isShown);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
            });
            return true;
        }
    }

    /**
     * The callback carries hide(). For a DynamicDialogFragment that is true whenever the patch
     * proxy does not step in.
     */
    public static boolean hideWindow(Activity activity, final String windowToken, Callback2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, windowToken, callback}, null, changeQuickRedirect, true,
                "d9de87c7ddb23eac893f9059953983c8");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return false;
        } else {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8474cf91050d79bedb495a5a0b53191a") != null) {
                        return;
                    }
                    IDynamicWindow window = findWindow(windowToken);
                    if (window != null) {
                        boolean isHide = window.hide();
                        if (callback != null) {
                            callback.onResult(isHide);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
            });
            return true;
        }
    }

    /**
     * Returns a new ArrayList copy in insertion order. Changing the returned list does not affect
     * the shared stack.
     */
    @SuppressWarnings("unchecked")
    public static List<IDynamicWindow> getAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f39a59386d5cf1e7beb6217f2def412d");
        if (result != null) {
            return (List<IDynamicWindow>) result.result;
        }
        List<IDynamicWindow> list = new ArrayList<>();
        list.addAll(windows);
        return list;
    }

    /**
     * Gets a single outcome flag. It runs on the UI thread for posted work, or on the caller's
     * thread when the activity is null.
     */
    public interface Callback2 {
        void onResult(boolean result);
    }
}
