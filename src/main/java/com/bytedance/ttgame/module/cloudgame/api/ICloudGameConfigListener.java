package com.bytedance.ttgame.module.cloudgame.api;

import org.json.JSONObject;

/**
 * Receives the cloud-game runtime's configuration.
 */
public interface ICloudGameConfigListener {

    void onGetConfigInfo(JSONObject jsonObject);
}
