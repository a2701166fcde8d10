/*
 * Key-value storage contract with typed getters, each with or without a default, plus save for one
 * pair or a whole map, remove and clearAll. WLStorageFactory calls init with the application
 * context before handing a store out.
 */
package com.eldanex.storage;

import android.content.Context;
import java.util.Map;
import java.util.Set;

public interface StorageProtol {
    void init(Context context);

    void clearAll();

    boolean getBoolean(String key, boolean defaultValue);

    boolean getBoolean(String key);

    double getDouble(String key, double defaultValue);

    double getDouble(String key);

    float getFloat(String key, float defaultValue);

    float getFloat(String key);

    int getInt(String key, int defaultValue);

    int getInt(String key);

    long getLong(String key, long defaultValue);

    long getLong(String key);

    Set<String> getSet(String key, Set<String> defaultValue);

    Set<String> getSet(String key);

    String getString(String key, String defaultValue);

    String getString(String key);

    void remove(String key);

    void save(Map<String, Object> varMap);

    void loadStorage(Context context);

    void save(String key, Object value);
}
