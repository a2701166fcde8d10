/*
 * Saves SharedPreferences edits through one strategy chosen once, when the class is loaded, from
 * the device SDK level. On GINGERBREAD and later the editor's apply() is used; on older devices
 * commit() is used, whose boolean success result save discards. save ignores a null editor, so
 * callers may pass one without checking.
 */
package com.bytedance.usergrowth.data.common.util;

import android.content.SharedPreferences;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 编辑兼容类，提供最优的保存方式。
 */
public class EditorCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private and non-final: the choice made in the static block holds unless same-package
     * code replaces it.
     */
    static EditorStrategy strategy;

    static {
        //create editorStrategy base on sdk version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            strategy = new ApplyEditorStrategy();
        } else {
            strategy = new CommitEditorStrategy();
        }
    }

    public static void save(SharedPreferences.Editor editor) {
        if (PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true,
                "0f0d65db68cd37b8e5fb731a57eec721") != null) {
            return;
        }
        if (null == editor) {
            return;
        }
        strategy.save(editor);
    }

    /**
     * Single save step that both strategies implement; neither strategy checks for null, so they
     * rely on the null guard in EditorCompat.save.
     */
    interface EditorStrategy {
        void save(SharedPreferences.Editor editor);
    }

    static class CommitEditorStrategy implements EditorStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void save(SharedPreferences.Editor editor) {
            if (PatchProxy.proxy(new Object[]{editor}, this, changeQuickRedirect, false,
                    "a3f3d430d1b17970f27ef064605ea272") != null) {
                return;
            }
            //call synchronous commit().
            editor.commit();
        }
    }

    static class ApplyEditorStrategy implements EditorStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void save(SharedPreferences.Editor editor) {
            if (PatchProxy.proxy(new Object[]{editor}, this, changeQuickRedirect, false,
                    "1bd2a18a70ada5dfd808d4bf9f8cc370") != null) {
                return;
            }
            //call apply() - apply() flush on a background thread.
            editor.apply();
        }
    }
}
