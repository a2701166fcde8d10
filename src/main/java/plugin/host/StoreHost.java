package plugin.host;

import android.content.Context;

/**
 * Used as a ServiceRegistry key for the SDK's key-value store.
 */
public interface StoreHost {
    void put(Context context, String key, Object value);

    String get(Context context, String key);
}
