// Stand-in for the cloud-game streaming host behind the game plugin (outside code, not served):
// there is no remote game here. It accepts startGame and reports the game started, echoes unkeyed
// data sent to the game back to the game listener, keeps the keyed messages the client sends and
// delivers messages "from the game" (fromGame) to the client's listener, answers node requests with one local node (in the
// shape the client reads: nodeResult, nodeId, nodeName, pingResult), and records every other call
// with its last arguments. What a real host reports on its own is told to it: a refused start
// (failStart) and the stream's statistics (reportStatistics).
package com.obrevo.game;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.OnLoadResultListener;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInGame implements WLCGGame {
    static final String NODES = "{\"nodeResult\":[{\"nodeId\":\"1\",\"nodeName\":\"local-1\",\"pingResult\":1}]}";

    /** Each call by method name, with the arguments of its last call. */
    public final Map<String, List<Object>> calls = new LinkedHashMap<>();
    public WLCGListener listener;
    /** Every keyed message the client sent to the game: key and payload. */
    final List<Object[]> sent = new ArrayList<>();
    public String oaid;
    public boolean started;
    /** The error the next start answers with (0: the start succeeds), and its message. */
    public int startError;
    public String startErrorMsg;

    /** The next start fails with this error. */
    public void failStart(int error, String msg) {
        startError = error;
        startErrorMsg = msg;
    }

    /** The stream's statistics, as the host reports them while a game runs. */
    public void reportStatistics(int latency, float packetLossRate, int bandWidth, int fps) {
        if (started) {
            listener.showGameStatisticsData("{\"latency\":" + latency + ",\"packetLossRate\":" + packetLossRate
                    + ",\"bandWidth\":" + bandWidth + ",\"fps\":" + fps + "}");
        }
    }

    void record(String name, Object... args) {
        calls.put(name, Arrays.asList(args));
    }

    @Override
    public void init(String appId, Application application, String channel, String token) {
        record("init", appId, application, channel, token);
    }

    @Override
    public String getSdkPluginVersion() {
        return GamePluginApplication.VERSION;
    }

    @Override
    public void setOAID(String oaid) {
        record("setOAID", oaid);
        this.oaid = oaid;
    }

    @Override
    public void startGame(Activity activity, FrameLayout surfaceViewContainer, StartGameEntity context, WLCGListener wlcgListener) {
        record("startGame", activity, surfaceViewContainer, context, wlcgListener);
        listener = wlcgListener;
        if (startError != 0) {
            wlcgListener.startGameError(startError, "", startErrorMsg);
            startError = 0;
            return;
        }
        started = true;
        wlcgListener.startGameInfo(1000, "game started for " + context.onlineUserId);
        wlcgListener.startGameScreen();
    }

    @Override
    public void exitGame(boolean exit) {
        record("exitGame", exit);
        started = false;
    }

    @Override
    public boolean isUDPConnected() {
        return started;
    }

    @Override
    public void sendDataToGame(byte[] data, int msgType) {
        record("sendDataToGame", data, msgType);
        if (started) {
            listener.onGameData(data);
        }
    }

    @Override
    public void sendDataToGameWithKey(String id, byte[] data, int msgType) {
        record("sendDataToGameWithKey", id, data, msgType);
        sent.add(new Object[]{id, data});
    }

    /** A message from the game, under its key, to the client's listener. */
    public void fromGame(String key, byte[] data) {
        listener.onGameDataWithKey(key, data);
    }

    /** The payloads the client sent under this key, oldest first. */
    public List<byte[]> sent(String key) {
        List<byte[]> out = new ArrayList<>();
        for (Object[] message : sent) {
            if (message[0].equals(key)) {
                out.add((byte[]) message[1]);
            }
        }
        return out;
    }

    @Override
    public void sendMessageToGame(String data) {
        record("sendMessageToGame", data);
        if (started) {
            listener.onServerMessage(new String[]{data});
        }
    }

    @Override
    public void getNode(ResutCallBackListener listener) {
        record("getNode", listener);
        listener.succes(NODES);
    }

    @Override
    public void getNode(String nodeID, ResutCallBackListener listener) {
        record("getNode", nodeID, listener);
        listener.succes(NODES);
    }

    @Override
    public void getNode(String nodeID, MeasureSpeedConfigEnum entity, boolean measureSpeedEnable, ResutCallBackListener listener) {
        record("getNode", nodeID, entity, measureSpeedEnable, listener);
        listener.succes(NODES);
    }

    @Override
    public void getNodeList(ResutCallBackListener listener) {
        record("getNodeList", listener);
        listener.succes(NODES);
    }

    @Override
    public void getNodeList(String nodeID, ResutCallBackListener listener) {
        record("getNodeList", nodeID, listener);
        listener.succes(NODES);
    }

    @Override
    public void getDefaultConfig(ResutCallBackListener resutCallBackListener) {
        record("getDefaultConfig", resutCallBackListener);
    }

    @Override
    public void activationForCode(String activationCode, String userToken, String onlineUserId, String extraData, ResutCallBackListener resutCallBackListener) {
        record("activationForCode", activationCode, userToken, onlineUserId, extraData, resutCallBackListener);
    }

    @Override
    public void setCursorMode(int cursorMode) {
        record("setCursorMode", cursorMode);
    }

    @Override
    public void setVideoScreen(int videoScreen) {
        record("setVideoScreen", videoScreen);
    }

    @Override
    public void customOperatorForType(String operationType) {
        record("customOperatorForType", operationType);
    }

    @Override
    public int getMediaCodecType() {
        record("getMediaCodecType");
        return 0;
    }

    @Override
    public String getBizData() {
        record("getBizData");
        return "";
    }

    @Override
    public String getExtData() {
        record("getExtData");
        return "";
    }

    @Override
    public String getMessageForGame() {
        record("getMessageForGame");
        return "";
    }

    @Override
    public void openNewInputMethod(boolean openNewInputMethod) {
        record("openNewInputMethod", openNewInputMethod);
    }

    @Override
    public void openSensor(boolean open) {
        record("openSensor", open);
    }

    @Override
    public void openTouchForSurfaceView(boolean enable) {
        record("openTouchForSurfaceView", enable);
    }

    @Override
    public void setVideoArea(short left, short top, short right, short bottom) {
        record("setVideoArea", left, top, right, bottom);
    }

    @Override
    public void setGameResolution(int width, int height) {
        record("setGameResolution", width, height);
    }

    @Override
    public void openVerificationForLastGameData(boolean login) {
        record("openVerificationForLastGameData", login);
    }

    @Override
    public void sendCameraEncodeStream(byte[] data) {
        record("sendCameraEncodeStream", data);
    }

    @Override
    public void sendHighFqDataToGame(String engage_cgs_game_msg_flag, byte[] bytes, int stamp) {
        record("sendHighFqDataToGame", engage_cgs_game_msg_flag, bytes, stamp);
    }

    @Override
    public void setAVLagThreshold(int audioLag, int videoLag) {
        record("setAVLagThreshold", audioLag, videoLag);
    }

    @Override
    public void reconnectServer() {
        record("reconnectServer");
    }

    @Override
    public void reStartGame() {
        record("reStartGame");
    }

    @Override
    public void unRegisterEvent() {
        record("unRegisterEvent");
    }

    @Override
    public void openVibration(boolean enable) {
        record("openVibration", enable);
    }

    @Override
    public void setUA(String ua) {
        record("setUA", ua);
    }

    @Override
    public void setGPSData(String gpsData) {
        record("setGPSData", gpsData);
    }

    @Override
    public void openAutoReconnectServer(boolean enable) {
        record("openAutoReconnectServer", enable);
    }

    @Override
    public void checkHevcPlayPerformance(Activity activity, boolean enable, CheckPlayPerformanceListener listener) {
        record("checkHevcPlayPerformance", activity, enable, listener);
    }

    @Override
    public void openDebug(boolean open) {
        record("openDebug", open);
    }

    @Override
    public void setCustomSensorParameter(double below_192, double upper_192) {
        record("setCustomSensorParameter", below_192, upper_192);
    }

    @Override
    public void sendAudioPCMDataToGame(short[] audioShorts) {
        record("sendAudioPCMDataToGame", audioShorts);
    }

    @Override
    public void switchAudioChannel(boolean enable, int channel_num, int format) {
        record("switchAudioChannel", enable, channel_num, format);
    }

    @Override
    public void setAudioChannelType(AudioChannelTypeEnum type) {
        record("setAudioChannelType", type);
    }

    @Override
    public void keepAliveForGame() {
        record("keepAliveForGame");
    }

    @Override
    public void extraSetMethod(int methodKey, String extraData, ResutCallBackListener listener) {
        record("extraSetMethod", methodKey, extraData, listener);
    }

    @Override
    public void extraGetMethod(ResutCallBackListener listener) {
        record("extraGetMethod", listener);
    }

    @Override
    public void defaultOnGenericMotionEvent(MotionEvent event) {
        record("defaultOnGenericMotionEvent", event);
    }

    @Override
    public void onCustomTouchEvent(MotionEvent event) {
        record("onCustomTouchEvent", event);
    }

    @Override
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {
        record("defaultOnKeyDown", keyCode, event);
    }

    @Override
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        record("defaultOnKeyUp", keyCode, event);
    }

    @Override
    public void setDeviceType(int deviceType) {
        record("setDeviceType", deviceType);
    }

    @Override
    public void extraSetMethod(int key, int value, ResutCallBackListener resutCallBackListener) {
        record("extraSetMethod", key, value, resutCallBackListener);
    }

    @Override
    public void extraSetMethod(int key, boolean value, ResutCallBackListener resutCallBackListener) {
        record("extraSetMethod", key, value, resutCallBackListener);
    }

    @Override
    public void setFps(int fpStr) {
        record("setFps", fpStr);
    }

    @Override
    public void sendStrToClipboard(String clip) {
        record("sendStrToClipboard", clip);
    }

    @Override
    public void onKeyBoardEvent(int keyCode, int event) {
        record("onKeyBoardEvent", keyCode, event);
    }

    @Override
    public void onCustomMouseEvent(int action, int keyCode, int scrollDistance, int z) {
        record("onCustomMouseEvent", action, keyCode, scrollDistance, z);
    }

    @Override
    public void getBitrateConfig(ResutCallBackListener listener) {
        record("getBitrateConfig", listener);
    }

    @Override
    public void setCameraEncodeConfig(String x) {
        record("setCameraEncodeConfig", x);
    }

    @Override
    public void autoBitrateAdjust(int desiredBitrate) {
        record("autoBitrateAdjust", desiredBitrate);
    }

    @Override
    public void setBitrate(int bitrate) {
        record("setBitrate", bitrate);
    }

    @Override
    public void setBitrateGear(int level) {
        record("setBitrateGear", level);
    }

    @Override
    public String setBitrateByLevel(int level) {
        record("setBitrateByLevel", level);
        return "";
    }

    @Override
    public void onGamePadButton(int userIndex, int keyCode, int keyAction) {
        record("onGamePadButton", userIndex, keyCode, keyAction);
    }

    @Override
    public void onGamePadAxis(int userIndex, int x, int y, int z) {
        record("onGamePadAxis", userIndex, x, y, z);
    }

    @Override
    public void setGamePadUserIndex(int pUserIndex) {
        record("setGamePadUserIndex", pUserIndex);
    }

    @Override
    public void getGameListForNodeId(String nodeId, String type, ResutCallBackListener resutCallBackListener) {
        record("getGameListForNodeId", nodeId, type, resutCallBackListener);
    }

    @Override
    public void getInstantAndNodes(ResutCallBackListener resutCallBackListener) {
        record("getInstantAndNodes", resutCallBackListener);
    }

    @Override
    public void genericMethod(GenericMethodEnum method, String value) {
        record("genericMethod", method, value);
    }

    @Override
    public void setReceiveDateTime(Application application, int dateTime) {
        record("setReceiveDateTime", application, dateTime);
    }

    @Override
    public void setPluginDecoderWhiteList(String whiteList) {
        record("setPluginDecoderWhiteList", whiteList);
    }

    @Override
    public void enableLowDelayAudio(boolean enable) {
        record("enableLowDelayAudio", enable);
    }

    @Override
    public void reportToPaasInPlugin(int code, String message) {
        record("reportToPaasInPlugin", code, message);
    }

    @Override
    public void startGameForParames(Map<String, String> params, OnLoadResultListener callback) {
        record("startGameForParames", params, callback);
    }

    @Override
    public void startGameForParames_onLine(Map<String, String> params, OnLoadResultListener callback) {
        record("startGameForParames_onLine", params, callback);
    }

    @Override
    public void startGameForPaasDemo(Map<String, String> params, OnLoadResultListener callback) {
        record("startGameForPaasDemo", params, callback);
    }

    @Override
    public void getGamePadLayout(String id, ResutCallBackListener listener) {
        record("getGamePadLayout", id, listener);
    }

    @Override
    public void onPause() {
        record("onPause");
    }

    @Override
    public void onResume() {
        record("onResume");
    }
}
