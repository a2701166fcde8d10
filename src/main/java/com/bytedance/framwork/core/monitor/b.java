/*
 * Holds one shared JSON header behind a singleton; a(key, value) puts under the object lock and
 * getHeader hands out a key-by-key copy, so callers never hold or change the live object.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

import java.util.Iterator;

/** Extra header fields the monitor adds to every report (for example the patch version). */
public final class b {
    private static final b sInstance = new b();
    private final JSONObject mHeader = new JSONObject();

    private b() {
    }

    public static b a() {
        return sInstance;
    }

    public synchronized void a(String key, String value) {
        try {
            // org.json removes a key put with a null value, so a(key, null) deletes that key.
            mHeader.put(key, value);
        } catch (Exception ignore) {
        }
    }

    public synchronized JSONObject getHeader() {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = mHeader.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                copy.put(key, mHeader.opt(key));
            } catch (Exception ignore) {
            }
        }
        return copy;
    }
}
