/*
 * Base for named key-value stores: the name and a log tag taken from the runtime class are set at
 * construction, and init calls the subclass's loadStorage only on the first call.
 */
package app.storage;

import android.content.Context;
import android.util.Log;

import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.StorageUtils;

public abstract class BaseStorage implements StorageProtol {
    public String storageName;
    public String logTag;
    public boolean provideInited = false;

    public BaseStorage(String storageName) {
        this.storageName = storageName;
        this.logTag = StorageUtils.buildLogTAG(this.getClass().getSimpleName());
    }

    @Override
    public void init(Context context) {
        if (provideInited) {
            return;
        }
        // The flag is set before loading, so later init calls return early even if the first load
        // threw.
        provideInited = true;
        Log.d(logTag, storageName + " init");
        loadStorage(context);
    }

    public abstract void loadStorage(Context context);
}
