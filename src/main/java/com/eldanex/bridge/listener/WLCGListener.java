/*
 * Receives the running game's events from the plugin: screen start and errors, server and game
 * data, virtual controller, gamepad and cursor events, codec errors and statistics.
 */
package com.eldanex.bridge.listener;


public interface WLCGListener {
    /**
     * The service gives the plugin a GameListenerWrapper around the host's implementation rather
     * than the implementation itself.
     */
    void startGameScreen();

    void startGameError(int error, String errorStr, String eventMessage);

    void startGameInfo(int code, String message);

    void onServerMessage(String[] messageList);

    void onGameData(byte[] gameData);

    void onGameDataWithKey(String s, byte[] bytes);

    void onWechatVirtualQrData(String s);

    void showConfigView();

    void OnGamePadVibration(int loginId, int iLeftMotor, int iRightMotor);

    void onVirtualConnect(int loginId, String deviceType, String deviceName);

    void onVirtualDisConnect(int loginId, String deviceType, String deviceName);

    void onVirtualGamePadAxisEvent(int loginId, int padCode, int code, int data);

    void onVirtualGamePadOnkKey(int loginId, int padCode, int keyCode);

    void onCursorData(int loginId, String deviceName, int isShow);

    void onCursorPos(int nPosX, int nPosY);

    void onGamePadSwitchMouse(boolean isSwitch, String devicePad);

    void videoCodecError(String message);

    void showGameStatisticsData(String message);
}
