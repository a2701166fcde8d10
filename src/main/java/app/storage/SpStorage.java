/*
 * Implements the storage interface directly on an Android SharedPreferences file named after the
 * store. loadStorage opens the file, and the other methods use prefs without a null check, so init
 * must have run first. Doubles have no native preference type, so they are stored as text and
 * parsed back on read. Writes go through an editor and are committed synchronously, and a batch
 * save shares one commit.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.eldanex.storage.StorageUtils;

import java.util.Map;
import java.util.Set;
import app.util.LogBuilder;

public class SpStorage extends BaseStorage {
    public SharedPreferences prefs;

    public SpStorage(String storageName) {
        super(storageName);
        this.logTag = StorageUtils.buildLogTAG("SpStorage");
    }

    @Override
    public void clearAll() {
        Log.d(logTag, LogBuilder.begin("[").append(storageName).append("]clearAll").toString());
        prefs.edit().clear().commit();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        // The default is turned into text so that one parse path serves both stored and missing
        // values; e.g. a stored "2.5" gives 2.5. Unparsable text, or a value stored as another
        // type that makes getString throw, lands in the catch and yields 0.0 rather than
        // defaultValue.
        String res = prefs.getString(key, String.valueOf(defaultValue));
        try {
            return Double.parseDouble(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    @Override
    public double getDouble(String key) {
        String res = prefs.getString(key, String.valueOf(0.0));
        try {
            return Double.parseDouble(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    @Override
    public Set<String> getSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    @Override
    public Set<String> getSet(String key) {
        // A missing key yields null here, whereas the MMKV store returns an empty set.
        return prefs.getStringSet(key, null);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    @Override
    public void remove(String key) {
        Log.d(logTag, LogBuilder.begin("[").append(storageName).append("]remove key=").append(key).toString());
        // commit runs synchronously, so the key is gone from the file when the call returns.
        prefs.edit().remove(key).commit();
    }

    @Override
    public void save(Map<String, Object> varMap) {
        // A null or empty map returns before any editor is created.
        if (varMap == null || varMap.isEmpty()) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        // All puts collect in one editor; entries with an empty key or a null value, and
        // unsupported types, which are only logged, do not stop the rest, and the single commit
        // below writes everything together.
        for (Map.Entry<String, Object> entry : varMap.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (value == null) {
                    continue;
                }
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (int) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (float) value);
                } else if (value instanceof Double) {
                    // A Double goes through String.valueOf, e.g. 2.5 is stored as "2.5", which is
                    // the form getDouble parses.
                    editor.putString(key, String.valueOf(value));
                } else if (value instanceof String) {
                    editor.putString(key, String.valueOf(value));
                } else if (value instanceof Set) {
                    editor.putStringSet(key, (Set<String>) value);
                } else {
                    Log.d(logTag, LogBuilder.begin("unknown type: ")
                            .append(value.getClass()).toString());
                }
            }
        }

        editor.commit();
    }

    @Override
    public void loadStorage(Context context) {
        // The file is opened in private mode, so it is private to this app.
        prefs = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
    }

    @Override
    public void save(String key, Object value) {
        // An empty key or a null value returns before an editor is made; an unsupported type is
        // logged, and the commit still runs with no change.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Double) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            Log.d(logTag, LogBuilder.begin("unknown type: ")
                    .append(value.getClass()).toString());
        }
        editor.commit();
    }
}
