package com.bytedance.ttgame.rocketapi.account;

/**
 * Told when the player logs out, switches account or the game is to exit.
 */
public interface IAccountStatusChangeListener {
    void onLogout();

    void onSwitchAccount(UserInfoResult userInfoResult);

    void onExitGame(boolean isExitGame);
}
