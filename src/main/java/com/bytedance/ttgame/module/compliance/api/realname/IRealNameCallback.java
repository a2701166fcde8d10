package com.bytedance.ttgame.module.compliance.api.realname;

/**
 * Result of a real-name verification started by the game: one of the two methods is called once.
 */
public interface IRealNameCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
