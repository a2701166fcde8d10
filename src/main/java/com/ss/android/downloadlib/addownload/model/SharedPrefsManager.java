/*
 * Stores NativeDownloadModel entries in a private SharedPreferences file, one JSON string per
 * entry keyed by its decimal id. Reads parse the stored entries directly on the caller's thread.
 * Saves and removals are queued on DownloadComponentManager's CPU task executor and written with
 * apply, so a read made right after a save may not see it yet. getSpByName is a separate static
 * helper that opens any named preferences file, moving it into device-protected storage first when
 * the setting allows.
 */
package com.ss.android.downloadlib.addownload.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.DownloadComponentManager;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Desc: 存储下载链路相关的数据
 * 1、NativeDownloadModel
 */
public class SharedPrefsManager {

    private static String TAG = "SharedPrefsManager";

    public static SharedPrefsManager getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    private SharedPrefsManager() {
    }

    /**
     * The holder class is only initialised on the first getInstance call, and the JVM makes that
     * initialisation happen once across threads.
     */
    private static class SingleTonHolder {
        private static SharedPrefsManager INSTANCE = new SharedPrefsManager();
    }

    private SharedPreferences getDownloadModelSp() {
        return GlobalInfo.getContext().getSharedPreferences("sp_ad_download_event", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSpByName(String spName, int spMode) {
        Context context = GlobalInfo.getContext();
        // Runs only above API 24 and with the bug-fix switch on; the file is moved into
        // device-protected storage, which can be read before the user unlocks the device. If the
        // move fails, only a warning is logged and reading still uses the protected context.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && DownloadSetting.obtainGlobal().optBugFix("fix_scheme_get_sp_crash")){
            // 迁移到设备保护存储中读取SharedPreferences
            Context protectedContext = context.createDeviceProtectedStorageContext();
            if (!protectedContext.moveSharedPreferencesFrom(context, spName)) {
                Logger.w(TAG, "Failed to migrate shared preferences.");
            }
            context = protectedContext;
        }
        return context.getSharedPreferences(spName, spMode);
    }

    NativeDownloadModel getNativeDownloadModel(long adId) {
        return getNativeDownloadModel(String.valueOf(adId));
    }

    /**
     * Every stored entry is tried; for example key "123" with a JSON value becomes id 123. Entries
     * with a non-numeric key, bad JSON, an id of 0 or less, or a null model are skipped, and each
     * entry's errors are caught so one bad entry does not stop the rest.
     */
    ConcurrentHashMap<Long, NativeDownloadModel> getAllNativeDownloadModels() {
        ConcurrentHashMap<Long, NativeDownloadModel> result = new ConcurrentHashMap<>();
        Map<String, ?> allSpInfo = getDownloadModelSp().getAll();
        if (allSpInfo == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : allSpInfo.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            try {
                long id = Long.valueOf(entry.getKey());
                NativeDownloadModel model = NativeDownloadModel.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (id > 0 && model != null) {
                    result.put(id, model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null for an empty id, a missing key or a value that fails to parse.
     */
    NativeDownloadModel getNativeDownloadModel(String adIdStr) {
        if (TextUtils.isEmpty(adIdStr)) {
            return null;
        }
        NativeDownloadModel model = null;
        try {
            SharedPreferences downloadModelSp = getDownloadModelSp();
            String modelJson = downloadModelSp.getString(adIdStr, "");
            if (!TextUtils.isEmpty(modelJson)) {
                model = NativeDownloadModel.fromJson(new JSONObject(modelJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * A null model still passes the empty check in saveNativeDownloadModels and is then skipped
     * inside the task.
     */
    public void saveNativeDownloadModel(NativeDownloadModel nativeDownloadModel) {
        List<NativeDownloadModel> nativeDownloadModels = new ArrayList<>();
        nativeDownloadModels.add(nativeDownloadModel);
        saveNativeDownloadModels(nativeDownloadModels);
    }

    /**
     * The lock covers only queuing the task; the collection is read later on the task thread, so
     * changes made to it after this call can show up in what gets written.
     */
    public synchronized void saveNativeDownloadModels(final Collection<NativeDownloadModel> nativeDownloadModels) {
        if (nativeDownloadModels == null || nativeDownloadModels.isEmpty()) {
            return;
        }
        DownloadComponentManager.getInstance().submitCPUTask(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getDownloadModelSp().edit();
                for (NativeDownloadModel nativeDownloadModel : nativeDownloadModels) {
                    // An id of 0 is never written; a negative id is written and can be read by id,
                    // but getAllNativeDownloadModels leaves it out.
                    if (nativeDownloadModel == null || nativeDownloadModel.getId() == 0) {
                        continue;
                    }
                    editor.putString(String.valueOf(nativeDownloadModel.getId()), nativeDownloadModel.toJson().toString());
                }
                editor.apply();
            }
        }, true);
    }

    /**
     * Gives null rather than an empty list for empty input, which removeNativeDownloadModels
     * accepts and ignores; null elements are dropped.
     */
    public static List<String> getNativeModelIds(List<NativeDownloadModel> nativeDownloadModels) {
        if (nativeDownloadModels == null || nativeDownloadModels.isEmpty()) {
            return null;
        }
        List<String> nativeModelIds = new ArrayList<>();
        for (NativeDownloadModel nativeDownloadModel : nativeDownloadModels) {
            if (nativeDownloadModel != null) {
                nativeModelIds.add(String.valueOf(nativeDownloadModel.getId()));
            }
        }
        return nativeModelIds;
    }

    public void removeNativeDownloadModels(final List<String> adIdStrs) {
        if (adIdStrs == null || adIdStrs.isEmpty()) {
            return;
        }
        DownloadComponentManager.getInstance().submitCPUTask(new Runnable() {
            @Override
            public void run() {
                // Keys that are not stored are ignored by remove, so duplicate or unknown ids in
                // the list are harmless.
                SharedPreferences.Editor editor = getDownloadModelSp().edit();
                for (String modelId : adIdStrs) {
                    editor.remove(modelId);
                }
                editor.apply();
            }
        }, true);
    }
}
