package com.bytedance.services.apm.api;

import java.util.List;

import org.json.JSONObject;

/**
 * Uploads a list of report files for an app to a URL and reports the outcome through an
 * UploadCallback.
 */
public interface ReportUploader {
    void upload(String appId, String url, String aid, List<String> files, String dType, JSONObject mHttpExtraParams, UploadCallback callback);
}
