/*
 * Single-method listener that receives a status or failure as a GSDKError.
 */
package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IThanosStatusListener {
    void onReceive(GSDKError error);
}
