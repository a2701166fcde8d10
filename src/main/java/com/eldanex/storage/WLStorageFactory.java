/*
 * Process-wide singleton that caches one SpStorage per name and builds the host app's info once.
 * Both methods are synchronized, so concurrent callers get the same cached objects.
 */
package com.eldanex.storage;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.eldanex.storage.entity.HostAppInfo;

import java.util.HashMap;
import java.util.Map;

import app.storage.SpStorage;

/**
 * Hands out one initialised storage per name, and the host app's info.
 */
public class WLStorageFactory {
    private static final WLStorageFactory INSTANCE = new WLStorageFactory();
    private final Map<String, StorageProtol> storages = new HashMap<>();
    private HostAppInfo hostAppInfo;

    public static WLStorageFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Creates and initialises a store only on the first request for a name; later requests for
     * that name return the same instance.
     */
    public synchronized StorageProtol getStorageProtocol(Context context, String storageName) {
        StorageProtol storage = storages.get(storageName);
        if (storage == null) {
            storage = new SpStorage(storageName);
            // The application context is used, so a cached store never keeps an activity
            // reachable.
            storage.init(context.getApplicationContext());
            storages.put(storageName, storage);
        }
        return storage;
    }

    /**
     * Built on the first call and reused afterwards; the Context of later calls is ignored.
     */
    public synchronized HostAppInfo getStorageHostAppInfo(Context context) {
        if (hostAppInfo == null) {
            HostAppInfo info = new HostAppInfo();
            String packageName = context.getPackageName();
            // Uses the package name, which is Android's default main process name; a package "a.b"
            // gets the provider name "a.b.fileprovider".
            info.appMainProcessName = packageName;
            info.providerName = packageName + ".fileprovider";
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                info.versionName = packageInfo.versionName;
                info.versionCode = packageInfo.versionCode;
            } catch (Exception e) {
                info.versionName = "";
            }
            hostAppInfo = info;
        }
        return hostAppInfo;
    }
}
