/*
 * Declares the calls the game plugin serves to the container SDK: setup and activation, node
 * lookups, starting and leaving a game, input forwarding, media, bitrate and sensor settings.
 * WLCGGameService holds one implementation in mGamePluginImpl and, per method, calls it directly,
 * queues a bridge task on GamePluginManager until the game is ready, or logs and drops the call.
 * Results come back asynchronously through ResutCallBackListener, OnLoadResultListener,
 * CheckPlayPerformanceListener or the WLCGListener given to startGame, so a dropped call means its
 * listener never hears back.
 */
package com.eldanex.bridge;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.OnLoadResultListener;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;

import java.util.Map;

/**
 * The cloud game as the game plugin offers it to the host: start and stop, nodes, input, media and
 * settings. WLCGGameService forwards the SDK's calls to it once the plugin is installed.
 */
public interface WLCGGame {
    /**
     * Dropped by the service before install, leaving the listener uncalled.
     */
    void getDefaultConfig(ResutCallBackListener resutCallBackListener);

    void activationForCode(String activationCode, String userToken, String onlineUserId, String extraData, ResutCallBackListener resutCallBackListener);

    void setCursorMode(int cursorMode);

    void setVideoScreen(int videoScreen);

    /**
     * The service passes a GameListenerWrapper around the host's listener, never the raw one, and
     * queues this call when the game is not ready.
     */
    void startGame(Activity activity, FrameLayout surfaceViewContainer, StartGameEntity context, WLCGListener wlcgListener);

    void customOperatorForType(String operationType);

    /**
     * The service reports -1 in place of this value while no plugin is installed.
     */
    int getMediaCodecType();

    /**
     * Like getExtData and getMessageForGame, replaced by an empty string before install.
     */
    String getBizData();

    String getExtData();

    String getMessageForGame();

    void openNewInputMethod(boolean openNewInputMethod);

    void openSensor(boolean open);

    void openTouchForSurfaceView(boolean enable);

    void setVideoArea(short left, short top, short right, short bottom);

    void setGameResolution(int width, int height);

    /**
     * Not queued: data sent before install is lost; of the send calls only sendCameraEncodeStream
     * is queued.
     */
    void sendDataToGame(byte[] data, int msgType);

    void sendDataToGameWithKey(String id, byte[] data, int msgType);

    void sendMessageToGame(String data);

    void openVerificationForLastGameData(boolean login);

    void sendCameraEncodeStream(byte[] data);

    void sendHighFqDataToGame(String engage_cgs_game_msg_flag, byte[] bytes, int stamp);

    void setAVLagThreshold(int audioLag, int videoLag);

    void reconnectServer();

    void reStartGame();

    void unRegisterEvent();

    void openVibration(boolean enable);

    void setUA(String ua);

    void setGPSData(String gpsData);

    void openAutoReconnectServer(boolean enable);

    void checkHevcPlayPerformance(Activity activity, boolean enable, CheckPlayPerformanceListener listener);

    void openDebug(boolean open);

    void setCustomSensorParameter(double below_192, double upper_192);

    /**
     * Every getNode and getNodeList overload receives a ResultCallbackWrapper, and the crash
     * plugin is told a node lookup started before the call.
     */
    void getNode(ResutCallBackListener listener);

    void getNodeList(ResutCallBackListener listener);

    void getNodeList(String nodeID, ResutCallBackListener listener);

    void getNode(String nodeID, ResutCallBackListener listener);

    void sendAudioPCMDataToGame(short[] audioShorts);

    void switchAudioChannel(boolean enable, int channel_num, int format);

    void setAudioChannelType(AudioChannelTypeEnum type);

    void keepAliveForGame();

    void extraSetMethod(int methodKey, String extraData, ResutCallBackListener listener);

    void extraGetMethod(ResutCallBackListener listener);

    void defaultOnGenericMotionEvent(MotionEvent event);

    void onCustomTouchEvent(MotionEvent event);

    void defaultOnKeyDown(int keyCode, KeyEvent event);

    void defaultOnKeyUp(int keyCode, KeyEvent event);

    void setDeviceType(int deviceType);

    void extraSetMethod(int key, int value, ResutCallBackListener resutCallBackListener);

    void extraSetMethod(int key, boolean value, ResutCallBackListener resutCallBackListener);

    void getNode(String nodeID, MeasureSpeedConfigEnum entity, boolean measureSpeedEnable, ResutCallBackListener listener);

    void setFps(int fpStr);

    void sendStrToClipboard(String clip);

    void onKeyBoardEvent(int keyCode, int event);

    void onCustomMouseEvent(int action, int keyCode, int scrollDistance, int z);

    void getBitrateConfig(ResutCallBackListener listener);

    void setCameraEncodeConfig(String x);

    void autoBitrateAdjust(int desiredBitrate);

    void setBitrate(int bitrate);

    void setBitrateGear(int level);

    /**
     * The service returns an empty string for this while the plugin is absent.
     */
    String setBitrateByLevel(int level);

    void onGamePadButton(int userIndex, int keyCode, int keyAction);

    void onGamePadAxis(int userIndex, int x, int y, int z);

    void setGamePadUserIndex(int pUserIndex);

    /**
     * The service reads this as false before install, the same as a real false.
     */
    boolean isUDPConnected();

    void getGameListForNodeId(String nodeId, String type, ResutCallBackListener resutCallBackListener);

    void getInstantAndNodes(ResutCallBackListener resutCallBackListener);

    /**
     * Not called by the service directly; checkPluginVersion queues a task named init built from
     * the app id, tenant key and token.
     */
    void init(String appId, Application application, String channel, String token);

    /**
     * The crash and log plugins learn of the exit before this is forwarded, even when it is then
     * dropped.
     */
    void exitGame(boolean exit);

    void genericMethod(GenericMethodEnum method, String value);

    /**
     * The service passes the plugin's own Application here, not the host's.
     */
    void setReceiveDateTime(Application application, int dateTime);

    void setPluginDecoderWhiteList(String whiteList);

    void enableLowDelayAudio(boolean enable);

    void reportToPaasInPlugin(int code, String message);

    /**
     * The three parameter-map starts are dropped, not queued, before install, unlike startGame.
     */
    void startGameForParames(Map<String, String> params, OnLoadResultListener callback);

    void startGameForParames_onLine(Map<String, String> params, OnLoadResultListener callback);

    void startGameForPaasDemo(Map<String, String> params, OnLoadResultListener callback);

    void getGamePadLayout(String id, ResutCallBackListener listener);

    /**
     * onPause and onResume reach the crash and log plugins first; the game only sees them once
     * installed.
     */
    void onPause();

    void onResume();

    void setOAID(String oaid);

    String getSdkPluginVersion();
}
