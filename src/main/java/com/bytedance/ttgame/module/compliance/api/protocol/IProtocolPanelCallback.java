package com.bytedance.ttgame.module.compliance.api.protocol;

/**
 * Told when the user closes a protocol or privacy panel.
 */
public interface IProtocolPanelCallback {
    void OnPanelClosedByUser();
}
