/*
 * Hands every caller one shared wrapper around a single MultiProcessSharedPreferences file, built
 * on the first call and kept for the life of the process. MultiProcessShared forwards typed reads
 * to that file, and Editor collects typed writes and applies them together. Only the first call's
 * context is used; later calls ignore their argument.
 */
package com.ss.android.pushmanager.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.thanos.common.MultiProcessSharedPreferences;

/** The push values every process of the app reads and writes ("push_multi_process_config"). */
public final class PushMultiProcessSharedProvider {
    /**
     * Volatile so that threads which skip the lock in getMultiprocessShared see a fully built
     * wrapper.
     */
    private static volatile MultiProcessShared shared;

    private PushMultiProcessSharedProvider() {
    }

    public static MultiProcessShared getMultiprocessShared(Context context) {
        // Double-checked locking: the outer check skips the lock once the wrapper exists, and the
        // inner check keeps two racing first callers from building two wrappers.
        if (shared == null) {
            synchronized (PushMultiProcessSharedProvider.class) {
                if (shared == null) {
                    shared = new MultiProcessShared(new MultiProcessSharedPreferences(context, "push_multi_process_config"));
                }
            }
        }
        return shared;
    }

    public static final class MultiProcessShared {
        private final SharedPreferences sp;

        MultiProcessShared(SharedPreferences sp) {
            this.sp = sp;
        }

        /**
         * Each call wraps a new underlying editor, so puts made on one Editor are not seen through
         * another and are not stored until that Editor's apply().
         */
        public Editor edit() {
            return new Editor(sp.edit());
        }

        public int getInt(String key, int defValue) {
            return sp.getInt(key, defValue);
        }

        public long getLong(String key, long defValue) {
            return sp.getLong(key, defValue);
        }

        public float getFloat(String key, float defValue) {
            return sp.getFloat(key, defValue);
        }

        public String getString(String key, String defValue) {
            return sp.getString(key, defValue);
        }

        /**
         * Boxed so that a missing key can return defValue, even null. The contains check separates
         * a stored false from a value never written: missing key with defValue null gives null,
         * stored false gives FALSE.
         */
        public Boolean getBoolean(String key, Boolean defValue) {
            return sp.contains(key) ? Boolean.valueOf(sp.getBoolean(key, false)) : defValue;
        }
    }

    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Every put returns this so writes chain, as in edit().putInt(k, 1).putString(s,
         * v).apply().
         */
        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
