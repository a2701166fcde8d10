package com.bytedance.ttgame.rocketapi.account;

/**
 * Told when the player closes the login panel.
 */
public interface IPanelCallback {
    void OnPanelClosedByUser();
}
