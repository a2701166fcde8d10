package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Called once per pinged server; finish is true on the last call of a pingServerList run.
 */
public interface IPingServerCallback {
    void onUpdatePing(ServerInfo serverInfo, GSDKError error, boolean finish);
}
