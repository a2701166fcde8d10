package com.android.ttcjpaysdk.base.service;

import org.json.JSONObject;

/**
 * Uploads the video of a face check.
 */
public interface ICJPayFaceCheckService extends ICJPayService {
    void uploadFaceVideo(JSONObject result, String source);
}
