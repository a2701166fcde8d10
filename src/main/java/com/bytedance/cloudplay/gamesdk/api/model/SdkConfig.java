/*
 * Read-only SDK settings: environment flags, app, game and user ids, token, channel, cloud device
 * id, platform, client type, a numeric type and extra JSON.
 */
package com.bytedance.cloudplay.gamesdk.api.model;

import org.json.JSONObject;

public interface SdkConfig extends ApiModel {
    boolean isSandBox();

    boolean isBoe();

    String getAppId();

    String getClientAppId();

    String getGameId();

    String getOpenId();

    String getToken();

    String getSubChannel();

    long getCloudDeviceId();

    String getPlatform();

    String getZennoRioClientType();

    int getType();

    JSONObject getExtra();
}
