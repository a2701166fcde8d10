package com.bytedance.ttgame.main.internal.cache;

/**
 * Told when the remote settings of a module were updated.
 */
public interface IRemoteConfigListener {
    void onUpdate();
}
