package com.bytedance.ttgame.framework.gbridge;

/**
 * A set of bridge methods the game calls, under one tunnel name.
 */
public interface IBridgeModule {
    String getBridgeTunnel();
}
