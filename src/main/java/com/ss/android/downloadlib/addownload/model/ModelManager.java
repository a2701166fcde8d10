package com.ss.android.downloadlib.addownload.model;

import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The records of started downloads by ad id, kept in memory and in SharedPrefsManager's file. */
public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();
    private final Map<Long, NativeDownloadModel> nativeModels = new ConcurrentHashMap<>();

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored records of earlier runs on the library's worker thread. */
    public void init() {
        DownloadComponentManager.getInstance().submitCPUTask(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<Long, NativeDownloadModel> entry : SharedPrefsManager.getInstance().getAllNativeDownloadModels().entrySet()) {
                    nativeModels.putIfAbsent(entry.getKey(), entry.getValue());
                }
            }
        }, true);
    }

    public void addNativeModel(NativeDownloadModel model) {
        nativeModels.put(model.getId(), model);
        SharedPrefsManager.getInstance().saveNativeDownloadModel(model);
    }

    /** The record of the download's task, else of its url; null where none. */
    public NativeDownloadModel getNativeModelByInfo(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        for (NativeDownloadModel model : nativeModels.values()) {
            if (model.getDownloadId() == info.getId()) {
                return model;
            }
        }
        for (NativeDownloadModel model : nativeModels.values()) {
            if (model.getDownloadUrl() != null && model.getDownloadUrl().equals(info.getConnectionUrl())) {
                return model;
            }
        }
        return null;
    }
}
