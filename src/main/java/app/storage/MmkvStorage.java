/*
 * Implements the storage interface on an MMKV instance named after the store. loadStorage, reached
 * through init, initializes MMKV, opens the instance and moves any data from the SharedPreferences
 * file of the same name into it. Every read and write first passes checkMmkv, so before loading,
 * reads return their defaults and writes and removals do nothing. Each value is routed by its
 * runtime type to the matching typed encode or decode call.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.eldanex.storage.StorageUtils;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import app.util.LogBuilder;

public class MmkvStorage extends BaseStorage {
    public MMKV mmkv;

    public MmkvStorage(String storageName) {
        super(storageName);
        // Replaces the tag that the base constructor derived from the class name.
        this.logTag = StorageUtils.buildLogTAG("MMKVStorage");
    }

    @Override
    public void clearAll() {
        Log.d(logTag, LogBuilder.begin("[").append(storageName).append("]clearAll").toString());
        if (checkMmkv()) {
            mmkv.clearAll();
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return checkMmkv() ? mmkv.decodeBool(key, defaultValue) : defaultValue;
    }

    @Override
    public boolean getBoolean(String key) {
        // The one-argument getters delegate with a default of false, zero, an empty set or an
        // empty string.
        return checkMmkv() ? getBoolean(key, false) : false;
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return checkMmkv() ? mmkv.decodeDouble(key, defaultValue) : defaultValue;
    }

    @Override
    public double getDouble(String key) {
        return checkMmkv() ? getDouble(key, 0.0) : 0.0;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return checkMmkv() ? mmkv.decodeFloat(key, defaultValue) : defaultValue;
    }

    @Override
    public float getFloat(String key) {
        return checkMmkv() ? getFloat(key, 0.0f) : 0.0f;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return checkMmkv() ? mmkv.decodeInt(key, defaultValue) : defaultValue;
    }

    @Override
    public int getInt(String key) {
        return checkMmkv() ? getInt(key, 0) : 0;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return checkMmkv() ? mmkv.decodeLong(key, defaultValue) : defaultValue;
    }

    @Override
    public long getLong(String key) {
        return checkMmkv() ? getLong(key, 0L) : 0L;
    }

    @Override
    public Set<String> getSet(String key, Set<String> defaultValue) {
        return checkMmkv() ? mmkv.decodeStringSet(key, defaultValue) : defaultValue;
    }

    @Override
    public Set<String> getSet(String key) {
        // The fallback comes from Collections.emptySet, which callers cannot modify.
        return checkMmkv() ? getSet(key, Collections.<String>emptySet()) : Collections.<String>emptySet();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return checkMmkv() ? mmkv.decodeString(key, defaultValue) : defaultValue;
    }

    @Override
    public String getString(String key) {
        return checkMmkv() ? getString(key, "") : "";
    }

    @Override
    public void remove(String key) {
        Log.d(logTag, LogBuilder.begin("[").append(storageName).append("]remove key=").append(key).toString());
        if (checkMmkv()) {
            mmkv.remove(key);
        }
    }

    @Override
    public void save(Map<String, Object> varMap) {
        if (!checkMmkv()) {
            return;
        }
        for (Map.Entry<String, Object> entry : varMap.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries with an empty key or a null value are skipped, and the loop moves on.
                if (TextUtils.isEmpty(key) || value == null || TextUtils.isEmpty(key) || !checkMmkv()) {
                    continue;
                }
                // Each value is written by its own encode call as soon as it is reached, so there
                // is no single commit; an unsupported type is only logged and the loop continues.
                if (value instanceof Boolean) {
                    mmkv.encode(key, (boolean) value);
                } else if (value instanceof Integer) {
                    mmkv.encode(key, (int) value);
                } else if (value instanceof Long) {
                    mmkv.encode(key, (long) value);
                } else if (value instanceof Float) {
                    mmkv.encode(key, (float) value);
                } else if (value instanceof Double) {
                    mmkv.encode(key, (double) value);
                } else if (value instanceof String) {
                    mmkv.encode(key, (String) value);
                } else if (value instanceof Set) {
                    mmkv.encode(key, (Set<String>) value);
                } else {
                    Log.d(logTag, LogBuilder.begin("unknown type: ")
                            .append(value.getClass()).toString());
                }

            }
        }
    }

    @Override
    public void loadStorage(Context context) {
        // MMKV must be initialized with a context before mmkvWithID can open the store named
        // storageName.
        MMKV.initialize(context);
        mmkv = MMKV.mmkvWithID(storageName);
        // 转移SharePreference的数据
        SharedPreferences old_prefs = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
        // The import runs only when the old file holds entries; it happens before the clear, so
        // the data is copied before it is erased, and commit writes the clear synchronously.
        if (old_prefs != null) {
            Map<String, ?> map = old_prefs.getAll();
            if (null != map && map.size() > 0) {
                int count = mmkv.importFromSharedPreferences(old_prefs);
                old_prefs.edit().clear().commit();
                Log.d(logTag, "init,importFromSharedPreferences " + count);
            }
        }
    }

    /**
     * Returns false and logs an error while mmkv is still null, which is the case until
     * loadStorage has run.
     */
    public final boolean checkMmkv() {
        if (mmkv == null) {
            Log.e(logTag, "checkMMKV: mmkv is null");
            return false;
        }
        return true;
    }

    @Override
    public void save(String key, Object value) {
        // Returns silently for an empty key, a null value or a store not yet loaded; otherwise the
        // runtime type picks the encode overload, e.g. an Integer 5 goes to encode(key, int), and
        // an unsupported type is only logged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            return;
        }
        if (!checkMmkv()) {
            return;
        }
        if (value instanceof Boolean) {
            mmkv.encode(key, (boolean) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (int) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (float) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (double) value);
        } else if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Set) {
            mmkv.encode(key, (Set<String>) value);
        } else {
            Log.d(logTag, LogBuilder.begin("unknown type: ")
                    .append(value.getClass()).toString());
        }
    }
}
