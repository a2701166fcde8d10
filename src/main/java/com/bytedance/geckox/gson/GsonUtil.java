/*
 * Holds one Gson, made when the class loads, and hands out that same instance to every caller
 * through the singleton.
 */
package com.bytedance.geckox.gson;

import com.google.gson.Gson;

/** The updater's one Gson. */
public final class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
