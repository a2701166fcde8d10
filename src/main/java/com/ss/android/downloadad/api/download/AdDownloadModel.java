/*
 * A plain, chainable holder of one download's fields that converts to and from a JSON object with
 * snake_case keys, so a model can be stored and read back.
 */
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONObject;

/** An ad's download: id, url, file name and directory, package. */
public class AdDownloadModel implements DownloadModel {
    private long id;
    private String downloadUrl;
    private String name;
    private String filePath;
    private String packageName;

    /**
     * Setters return this so that fromJson can build the model in one chain.
     */
    public AdDownloadModel setId(long id) {
        this.id = id;
        return this;
    }

    public AdDownloadModel setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public AdDownloadModel setName(String name) {
        this.name = name;
        return this;
    }

    public AdDownloadModel setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AdDownloadModel setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so unset strings are absent from
            // the output rather than stored as null.
            json.put("id", id).put("download_url", downloadUrl).put("name", name)
                    .put("file_path", filePath).put("package_name", packageName);
        } catch (Exception e) {
            // A failed put leaves the fields written before it in the object.
            e.printStackTrace();
        }
        return json;
    }

    /** Null for a null object. */
    public static AdDownloadModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Missing keys read back as null strings through the null fallback, and as 0 for the id,
        // so a toJson round-trip restores unset fields as they were.
        return new AdDownloadModel().setId(json.optLong("id")).setDownloadUrl(json.optString("download_url", null))
                .setName(json.optString("name", null)).setFilePath(json.optString("file_path", null))
                .setPackageName(json.optString("package_name", null));
    }
}
