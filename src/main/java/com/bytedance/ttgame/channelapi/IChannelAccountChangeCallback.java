/*
 * Callbacks a channel fires on logout, account switch and game exit.
 */
package com.bytedance.ttgame.channelapi;

public interface IChannelAccountChangeCallback {
    void onLogout();

    void onSwitchAccount(String s);

    void onExitGame();
}
