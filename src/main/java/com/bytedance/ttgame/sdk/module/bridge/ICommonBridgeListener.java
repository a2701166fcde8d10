package com.bytedance.ttgame.sdk.module.bridge;

/**
 * Supplies a bridge when the RN engine first needs it.
 */
public interface ICommonBridgeListener {
    ICommonBridgeInterface getCommonBridge();
}
