package com.ss.android.downloadlib.utils;

import com.ss.android.downloadad.api.model.InnerUnifyData;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class DownloadSettingUtils {
    /** The settings given with the model's download task; empty where none. */
    public static JSONObject getSetting(InnerUnifyData model) {
        JSONObject setting = model == null ? null : DownloadSetting.getTaskDownloadSetting(model.getDownloadId());
        return setting == null ? new JSONObject() : setting;
    }
}
