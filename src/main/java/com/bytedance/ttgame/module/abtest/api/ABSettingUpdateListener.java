package com.bytedance.ttgame.module.abtest.api;

/**
 * Told each time the experiment settings are updated.
 */
public interface ABSettingUpdateListener {

    void onSettingUpdate();
}
