/*
 * Key-value store for the plugin host that saves objects and reads strings through one storage
 * instance, opened lazily on first use under a fixed name.
 */
package app.remoteplugin;

import android.content.Context;

import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.WLStorageFactory;

import plugin.host.StoreHost;

public class HotfixStorage implements StoreHost {

    public StorageProtol storage;

    @Override
    public void put(Context context,String key,Object value){
        getStorage(context).save(key,value);
    }

    @Override
    public String get(Context context,String key) {
        // A missing key reads back as an empty string.
        return getStorage(context).getString(key,"");
    }

    public final StorageProtol getStorage(Context context){
        if (storage == null){
            storage = WLStorageFactory.getInstance().getStorageProtocol(context,"wl_hotfix_sdk");
        }
        return storage;
    }
}
