/*
 * Pairs a snapshot of a download's model with the task id the app downloader gave it; the link
 * mode and the new-activity flag are read from the task's settings, and the record round-trips
 * through JSON.
 */
package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.utils.DownloadSettingUtils;

import org.json.JSONObject;

/** The record of a started download: the model it came from and the downloader's task id. */
public class NativeDownloadModel implements InnerUnifyData {
    /**
     * Non-null default for the private constructor, which fromJson then replaces.
     */
    private AdDownloadModel model = new AdDownloadModel();
    private int downloadId;
    private int linkMode;

    private NativeDownloadModel() {
    }

    public NativeDownloadModel(DownloadModel source, int downloadId) {
        // Copies each field into a new model, so later changes to the source object do not reach
        // this record.
        this.model = new AdDownloadModel().setId(source.getId()).setDownloadUrl(source.getDownloadUrl())
                .setName(source.getName()).setFilePath(source.getFilePath()).setPackageName(source.getPackageName());
        this.downloadId = downloadId;
    }

    public long getId() {
        return model.getId();
    }

    public String getDownloadUrl() {
        return model.getDownloadUrl();
    }

    @Override
    public int getDownloadId() {
        return downloadId;
    }

    @Override
    public String getPackageName() {
        return model.getPackageName();
    }

    /** How the app is opened after install (the task setting "link_mode", else as stored). */
    public int getLinkMode() {
        // The setting wins when present: a setting of 2 gives 2; with none, the stored value is
        // used, which only fromJson sets and is otherwise 0.
        return DownloadSettingUtils.getSetting(this).optInt("link_mode", linkMode);
    }

    @Override
    public boolean enableNewActivity() {
        // A missing setting reads as 0, so only an explicit 1 enables it.
        return DownloadSettingUtils.getSetting(this).optInt("enable_new_activity") == 1;
    }

    public DownloadModel generateDownloadModel() {
        // Round-trips through JSON to hand out a separate copy of the stored model.
        return AdDownloadModel.fromJson(model.toJson());
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("model", model.toJson()).put("download_id", downloadId).put("link_mode", linkMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Null where the object holds no model. */
    public static NativeDownloadModel fromJson(JSONObject json) {
        AdDownloadModel model = json == null ? null : AdDownloadModel.fromJson(json.optJSONObject("model"));
        if (model == null) {
            return null;
        }
        NativeDownloadModel result = new NativeDownloadModel();
        result.model = model;
        result.downloadId = json.optInt("download_id");
        result.linkMode = json.optInt("link_mode");
        return result;
    }
}
