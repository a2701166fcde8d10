/*
 * Copies text to the system clipboard through one of two helpers. The static initializer picks the
 * helper once, by SDK level: ModernClipboardHelper for Honeycomb and later, LegacyClipboardHelper
 * before that. The public copyText checks its arguments, delegates to the stored helper and
 * swallows any Throwable, so callers get no signal when copying fails. Each helper and the outer
 * method call PatchProxy first and skip their body when it returns non-null.
 */
package com.bytedance.common.utility.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClipboardUtils2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once at class load and not reassigned afterwards; neither helper holds state.
     */
    private static ClipboardHelper helper;

    static interface ClipboardHelper {
        void copyText(Context context, CharSequence copyTextView, CharSequence text);
    }

    static class ModernClipboardHelper implements ClipboardHelper {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * copyTextView becomes the ClipData label and text becomes the copied content.
         */
        @Override
        public void copyText(Context context, CharSequence copyTextView, CharSequence text) {
            if (PatchProxy.proxy(new Object[]{context, copyTextView, text}, this, patchRedirect, false, "f9247119c605b688a2ddf120c291e8d5") == null) {
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(copyTextView, text));
            }
        }
    }

    static class LegacyClipboardHelper implements ClipboardHelper {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * The older text-only clipboard takes no label, so copyTextView is ignored here.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void copyText(Context context, CharSequence copyTextView, CharSequence text) {
            if (PatchProxy.proxy(new Object[]{context, copyTextView, text}, this, patchRedirect, false, "f99e07f93d320b3c579e515a4121da01") == null) {
                ((android.text.ClipboardManager) context.getSystemService("clipboard")).setText(text);
            }
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            helper = new ModernClipboardHelper();
        } else {
            helper = new LegacyClipboardHelper();
        }
    }

    public static void copyText(Context context, CharSequence copyTextView, CharSequence text) {
        // A null context, label or text makes the call a no-op.
        if (PatchProxy.proxy(new Object[]{context, copyTextView, text}, null, patchRedirect, true, "df6a85698865e79d613be56169f81967") == null && context != null && copyTextView != null && text != null) {
            try {
                helper.copyText(context, copyTextView, text);
            } catch (Throwable th) {
            }
        }
    }
}
