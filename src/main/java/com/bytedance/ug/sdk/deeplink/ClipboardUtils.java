/*
 * Reads, writes and clears the system clipboard and tells registered observers about each change
 * it makes. Reads go through getClipData, which returns null before privacy is confirmed or while
 * clipboard checks are forbidden; writes and clears are not gated that way. A registered
 * IDeviceServices takes over the get and set calls. System errors are printed and swallowed.
 */
package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.interfaces.AbstractClipboardObserver;
import com.bytedance.ug.sdk.deeplink.interfaces.IDeviceServices;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Clipboard access of the SDK. Nothing is read before the host confirmed privacy or while it
 * forbids clipboard checks; a host IDeviceServices, when registered, does the system calls.
 */
public final class ClipboardUtils {
    /**
     * Copy-on-write, so observers can be added or cleared while a notification loop runs over its
     * snapshot.
     */
    private static final List<AbstractClipboardObserver> observers = new CopyOnWriteArrayList<>();

    private ClipboardUtils() {
    }

    private static ClipboardManager manager(Context context) {
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipData getClipData(Context context) {
        if (!ZlinkDependHolder.isPrivacyConfirmed() || ZlinkDependHolder.isClipboardCheckForbidden()) {
            return null;
        }
        ClipboardManager manager = manager(context);
        if (manager == null) {
            return null;
        }
        try {
            IDeviceServices services = ServiceRegistry.get(IDeviceServices.class);
            // Any throwable from the service or the system is caught, so callers get either a clip
            // or null.
            return services != null ? services.getPrimaryClip(manager) : manager.getPrimaryClip();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void copyText(Context context, CharSequence text) {
        copyTextWithLabel(context, "", text);
    }

    public static void copyTextWithLabel(Context context, CharSequence label, CharSequence text) {
        // A null label becomes an empty string for the label argument, while the ClipData itself
        // is built with the label as given.
        saveClipData(context, label == null ? "" : label.toString(), ClipData.newPlainText(label, text));
    }

    public static void saveClipData(Context context, String label, ClipData clipData) {
        ClipboardManager manager = manager(context);
        if (manager == null || clipData == null) {
            return;
        }
        try {
            IDeviceServices services = ServiceRegistry.get(IDeviceServices.class);
            if (services != null) {
                services.setPrimaryClip(manager, clipData);
            } else {
                manager.setPrimaryClip(clipData);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Observers hear only about writes that succeeded; a failed or skipped write returns
        // before this.
        notifyObservers(clipData);
    }

    public static void clearClipboard(Context context) {
        ClipboardManager manager = manager(context);
        if (manager == null) {
            return;
        }
        try {
            manager.clearPrimaryClip();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // A clear reaches observers as null clip data.
        notifyObservers(null);
    }

    /**
     * A token that has been handled is taken off the clipboard, but only while the clipboard still
     * holds that text: something the user copied since stays.
     */
    public static void clearToken(Context context, String text, ClipData clipData) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Because it reads through getClipData, nothing is cleared without privacy confirmation.
        ClipData current = getClipData(context);
        if (current == null) {
            return;
        }
        if (current == null) {
            return;
        }
        for (int i = 0; i < current.getItemCount(); i++) {
            CharSequence itemText = current.getItemAt(i).getText();
            // An item must equal the token exactly: a clipboard holding abc is cleared for the
            // token abc, but one holding abc def is not.
            if (itemText != null && text.contentEquals(itemText)) {
                clearClipboard(context);
                return;
            }
        }
    }

    public static void addObserver(AbstractClipboardObserver observer) {
        // contains uses equals, so the same observer is added only once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObservers() {
        observers.clear();
    }

    private static void notifyObservers(ClipData clipData) {
        // Observers run on the caller's thread, in the order they were added.
        for (AbstractClipboardObserver observer : observers) {
            observer.onClipboardChanged(clipData);
        }
    }
}
