package com.elderex.p6cloudgame.listener;

/**
 * loading progress timeout listener
 */
public interface LoadingProgressTimeoutListener {
    /**
     * Single-method callback with no arguments and no return value.
     */
    void onTimeOut();
}
