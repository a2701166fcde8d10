/*
 * Module API of a key-value store split by module name: typed get methods with a default, matching
 * put methods, remove, clear and contains. It also has opt methods that read by module alone, and
 * listeners for remote updates. init takes a Context and update takes nothing.
 */
package com.bytedance.ttgame.main.internal.cache;


public interface ICacheService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    void addRemoteUpdateListener(java.lang.String module, com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener listener, boolean callback);

    /** The form the modules call: the listener is called back on the main thread. */
    default void addRemoteUpdateListener(java.lang.String module, com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener listener) {
        // Always passes true as the third argument; a caller that wants false must call the
        // three-argument form directly.
        addRemoteUpdateListener(module, listener, true);
    }

    void clear(java.lang.String module);

    boolean contains(java.lang.String module);

    /**
     * contains has a module-only form and a module-and-key form, the same split as clear versus
     * remove.
     */
    boolean contains(java.lang.String module, java.lang.String key);

    java.util.Map<java.lang.String, ?> getAll(java.lang.String module);

    /**
     * The get methods return wrapper types such as Boolean and Integer, while their defaults are
     * primitives.
     */
    java.lang.Boolean getBoolean(java.lang.String module, java.lang.String key, boolean def);

    byte[] getBytes(java.lang.String module, java.lang.String key, byte[] def);

    java.lang.Float getFloat(java.lang.String module, java.lang.String key, float def);

    java.lang.Integer getInt(java.lang.String module, java.lang.String key, int def);

    java.lang.Long getLong(java.lang.String module, java.lang.String key, long def);

    java.lang.String getString(java.lang.String module, java.lang.String key, java.lang.String def);

    java.util.Set<java.lang.String> getStringSet(java.lang.String module, java.lang.String key, java.util.Set<java.lang.String> def);

    void init(android.content.Context context);

    /**
     * The opt methods take no key, and only the scalar ones take a fallback; optJsonArray and
     * optJsonObject take just the module.
     */
    boolean optBoolean(java.lang.String module, boolean def);

    double optDouble(java.lang.String module, double def);

    int optInt(java.lang.String module, int def);

    org.json.JSONArray optJsonArray(java.lang.String module);

    org.json.JSONObject optJsonObject(java.lang.String module);

    long optLong(java.lang.String module, long def);

    java.lang.String optString(java.lang.String module, java.lang.String def);

    void putBoolean(java.lang.String module, java.lang.String key, boolean value);

    void putBytes(java.lang.String module, java.lang.String key, byte[] value);

    void putFloat(java.lang.String module, java.lang.String key, float value);

    void putInt(java.lang.String module, java.lang.String key, int value);

    void putLong(java.lang.String module, java.lang.String key, long value);

    void putString(java.lang.String module, java.lang.String key, java.lang.String value);

    void putStringSet(java.lang.String module, java.lang.String key, java.util.Set<java.lang.String> value);

    void remove(java.lang.String module, java.lang.String key);

    void update();
}
