package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer to the game's exit request: exit now, or the channel has no exit dialog of its own.
 */
public interface IExitCallback {
    void onExit();

    void noExitDialog();
}
