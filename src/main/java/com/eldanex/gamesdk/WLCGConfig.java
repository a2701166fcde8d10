/*
 * Exposes the cloud-game SDK to the host app through one entry class. Apart from the singleton
 * accessor, each method ends in a call on the WLCGGameService singleton, which is passed the
 * arguments and whose result is returned, so this class keeps no state beyond its own singleton
 * reference. Most methods are static. A handful, covering default config, activation, host
 * application, node and game lists, plugin versions, host URL, parameter-map launches and gamepad
 * layout, are instance methods reached through getInstance(). Void methods can only report
 * outcomes through the listener objects the caller passes in. The legacy startGame overloads wrap
 * their loose arguments in a StartGameEntity and funnel into the four-argument startGame, so every
 * launch reaches the same service call.
 */
package com.eldanex.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.ConnectTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.OnLoadResultListener;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import java.util.Map;

import plugin.util.LogTag;

/**
 * Its only fields are two constants and its singleton reference. Because every instance method
 * delegates to the service singleton, any instance behaves like any other.
 */
public class WLCGConfig {

    /**
     * This is the deprecation notice for the legacy startGame overloads. Those overloads log an
     * identical literal instead of reading this constant, so change both together if the wording
     * changes.
     */
    public static final String Deprecated_startGame = "----------------------此startGame()已废弃，使用参数为startGame(Activity,FrameLayout,StartGameEntity,WLCGListener) 方法启动云游戏----------------------";
    /**
     * Log tag the legacy startGame overloads use when they write their deprecation warning at
     * error level.
     */
    public static final String TAG = LogTag.wrapTag("WLCGConfig");
    /**
     * Filled lazily by getInstance(). It is public and writable, so code that assigns it directly
     * replaces what every later getInstance() call returns.
     */
    public static WLCGConfig instance = null;
    /**
     * The constructor is public, so callers can build their own instance. Since instance methods
     * only delegate, such an instance acts the same as the shared one.
     */
    public WLCGConfig() {

    }
    public static WLCGConfig getInstance(){
        // The first check skips the lock once the instance exists, so the usual path takes no
        // synchronization.
        if (instance == null){
            synchronized (WLCGConfig.class){
                // Checked again under the class lock because another thread may have created the
                // instance between the outer check and acquiring the lock. Without this second
                // check, two racing threads could each construct one.
                if (instance == null){
                    instance = new WLCGConfig();
                }
            }
        }
        return instance;
    }


    /**
     * This is an instance method, so call it as
     * WLCGConfig.getInstance().getDefaultConfig(listener). It returns nothing; the configuration
     * can only reach the caller through the listener.
     */
    public void getDefaultConfig(ResutCallBackListener resutCallBackListener){
        WLCGGameService.getInstance().getDefaultConfig(resutCallBackListener);
    }

    /**
     * 激活云游戏容器
     * @param activationCode 激活码
     * @param userToken 用户token
     * @param onlineUserId 用户id
     * @param extraData 参数扩展
     * @param resutCallBackListener 激活结果回调
     */
    public void activationForCode(String activationCode, String userToken, String onlineUserId, String extraData, ResutCallBackListener resutCallBackListener) {
        // All five arguments go to the service unchanged and nothing is returned, so the
        // activation outcome can only come back through resutCallBackListener.
        WLCGGameService.getInstance().activationForCode(activationCode, userToken, onlineUserId, extraData, resutCallBackListener);
    }

    /**
     * 该设置要在容器加载游戏之前设置，否则会以默认设置显示
     */
    public static void setCursorMode(int cursorMode){
        // The mode value is forwarded as given; this class does no range check on it.
        WLCGGameService.getInstance().setCursorMode(cursorMode);
    }
    /**
     * 该接口是用来设置画面铺满屏幕类型的
     * @param videoScreen  0 铺满
     *                     1 拉伸
     *                     2 4:3
     *                     3 16:9
     */
    public static void setVideoScreen(int videoScreen){
        // Codes other than the four documented ones are passed through without checking, so
        // validation, if any, happens in the service.
        WLCGGameService.getInstance().setVideoScreen(videoScreen);
    }

    public static String getSDKVersion(){
        // The SDK version name and its numeric code come from separate service getters. Use the
        // int from getSDKVersionCode when comparing versions numerically.
        return WLCGGameService.getInstance().getContainerSDKVersion();
    }

    public static int getSDKVersionCode(){
        return WLCGGameService.getInstance().getContainerSDKVersionCode();
    }


    /**
     * 获取插件版本号
     * @return 插件版本号
     */
    public static String getGamePluginSDKVersion(){
        // This getter and getGamePluginSDKVersion2 read two different service getters. This class
        // does not relate their values.
        return WLCGGameService.getInstance().getGamePluginSDKVersion();
    }

    /**
     * 获取插件版本号
     * @return 插件版本号
     */
    public static String getGamePluginSDKVersion2() {
        return WLCGGameService.getInstance().getGamePluginSDKVersion2();
    }

    /**
     * 获取插件版本码
     * @return 插件版本码
     */
    public static int getGamePluginSDKVersionCode(){
        // Numeric plugin code, alongside the string getters above; an int can be compared
        // directly, e.g. 12 > 9, where string comparison would put "12" before "9".
        return WLCGGameService.getInstance().getGamePluginSDKVersionCode();
    }

    public static int getGamePluginSDKBaseVersionCode() {
        return WLCGGameService.getInstance().getGamePluginSDKBaseVersionCode();
    }


    /**
     * 退出游戏
     */
    public static void exitGame(){
        // Same as calling exitGame(true): it always asks the service to run the exit flow.
        WLCGGameService.getInstance().exitGame(true);
    }

    /**
     * 退出游戏
     * @param exit 是否走退出流程
     */
    public static void exitGame(boolean exit){
        // The flag is handed on as given. With false the service is still called, only told not to
        // run the exit flow.
        WLCGGameService.getInstance().exitGame(exit);
    }

    /**
     * 此使用方式已被弃用，请使用startGame(Activity,FrameLayout,StartGameEntity,WLCGListener)方法启动云游戏
     * @param activity activity
     * @param surfaceViewContainer 容器
     * @param context sdkMsg
     * @param wlcgListener 回调
     */
    @Deprecated
    public static void startGame(Activity activity,FrameLayout surfaceViewContainer,String context, WLCGListener wlcgListener){
        // Logged at error level on every call so the deprecation stands out in logcat, while the
        // launch still goes ahead.
        Log.e(TAG, "----------------------此startGame()已废弃，使用参数为startGame(Activity,FrameLayout,StartGameEntity,WLCGListener) 方法启动云游戏----------------------");
        // Only sdkMsg is filled in. Every other field keeps whatever default StartGameEntity gives
        // it before the call is routed to the four-argument startGame.
        StartGameEntity gameEntity = new StartGameEntity();
        gameEntity.sdkMsg = context;
        startGame(activity,surfaceViewContainer,gameEntity,wlcgListener);
    }

    /**
     * 此使用方式已被弃用，请使用startGame(Activity,FrameLayout,StartGameEntity,WLCGListener)方法启动云游戏
     * @param activity activity
     * @param surfaceViewContainer 容器
     * @param connectType 连接方式，1：UDP，其他：TCP
     * @param context sdkMsg
     * @param wlcgListener 回调
     */
    @Deprecated
    public static void startGame(Activity activity,FrameLayout surfaceViewContainer,int connectType,String context, WLCGListener wlcgListener){
        Log.e(TAG, "----------------------此startGame()已废弃，使用参数为startGame(Activity,FrameLayout,StartGameEntity,WLCGListener) 方法启动云游戏----------------------");
        StartGameEntity gameEntity = new StartGameEntity();
        gameEntity.sdkMsg = context;
        // Only 1 selects UDP. Any other value, such as 0, 2 or -1, falls to TCP, so a wrong code
        // silently launches over TCP.
        gameEntity.connectType = connectType == 1 ? ConnectTypeEnum.UDP : ConnectTypeEnum.TCP;
        startGame(activity,surfaceViewContainer,gameEntity,wlcgListener);
    }

    /**
     * 启动游戏
     * @param activity activity
     * @param surfaceViewContainer 容器
     * @param context 启动参数
     * @param wlcgListener 回调
     */
    public static void startGame(Activity activity,FrameLayout surfaceViewContainer,StartGameEntity context, WLCGListener wlcgListener){
        // This is the single launch path: each other startGame overload ends here, so launch
        // changes belong in this one call.
        WLCGGameService.getInstance().startGame(activity,surfaceViewContainer,context,wlcgListener);
    }

    /**
     * 此使用方式已被弃用，请使用startGame(Activity,FrameLayout,StartGameEntity,WLCGListener)方法启动云游戏
     * @param activity activity
     * @param surfaceViewContainer 容器
     * @param context sdkMsg
     * @param onlineUserId 用户id
     * @param wlcgListener 回调
     */
    @Deprecated
    public static void startGame(Activity activity,FrameLayout surfaceViewContainer,String context, String onlineUserId, WLCGListener wlcgListener){
        Log.e(TAG, "----------------------此startGame()已废弃，使用参数为startGame(Activity,FrameLayout,StartGameEntity,WLCGListener) 方法启动云游戏----------------------");
        StartGameEntity gameEntity = new StartGameEntity();
        gameEntity.sdkMsg = context;
        // Sets onlineUserId in addition to sdkMsg; otherwise this matches the two-value legacy
        // overload.
        gameEntity.onlineUserId = onlineUserId;
        startGame(activity,surfaceViewContainer,gameEntity,wlcgListener);
    }
    /**
     * 设置应用环境
     * @param env 环境
     */
    public static void setAppEnv(String env){
        // The environment string is forwarded unchecked.
        WLCGGameService.getInstance().setAppEnv(env);
    }

    public static void customOperatorForType(String operationType){
        WLCGGameService.getInstance().customOperatorForType(operationType);
    }

    /**
     * 初始化云游戏
     * @param appPackageName 应用的包名
     * @param context 应用的上下文
     * @param ak 接入应用的ak
     * @param sk 接入应用的sk
     */
    public static void init(String appPackageName, Application context, String ak, String sk, WLPluginInstallListener listener){
        // The arguments are reordered: the service takes the Application first and the package
        // name second, the reverse of this signature. Keep the two in step when editing either
        // one.
        WLCGGameService.getInstance().init(context,appPackageName,ak,sk,listener);
    }

    /**
     * 获取视频解码类型
     * @return 视频解码类型
     */
    public static int getMediaCodecType(){
        // Like the bizData, extData and message getters below, this returns the service's current
        // value directly. What any of them yields before a game starts is decided by
        // WLCGGameService.
        return WLCGGameService.getInstance().getMediaCodecType();
    }

    /**
     * 获取当前使用的bizData
     * @return bizData
     */
    public static String getBizData() {
        return WLCGGameService.getInstance().getBizData();
    }

    /**
     * 获取当前使用的extData
     * @return extData
     */
    public static String getExtData() {
        return WLCGGameService.getInstance().getExtData();
    }

    /**
     * 获取当前使用的MessageForGame
     * @return MessageForGame
     */
    public static String getMessageForGame() {
        return WLCGGameService.getInstance().getMessageForGame();
    }

    /**
     * 该接口为提供给需要唤起虚拟键盘的用户
     */
    public static void openNewInputMethod(boolean openNewInputMethod){
        // The flag is forwarded as given; calling with false passes that value on too.
        WLCGGameService.getInstance().openNewInputMethod(openNewInputMethod);
    }

    /**
     * 开启传感器
     * @param open true 开启，false 关闭
     */
    public static void openSensor(boolean open){
        WLCGGameService.getInstance().openSensor(open);
    }


    /**
     *  开启容器的触摸
     *  @param enable true 开启，false 关闭
     */
    public static void openTouchForSurfaceView(boolean enable){
        WLCGGameService.getInstance().openTouchForSurfaceView(enable);
    }

    /**
     * 该接口可设置游戏视频的裁切区域
     * @param left 左边裁切 >= 0
     * @param top 上边裁切 >= 0
     * @param right 右边裁切<=视频宽
     * @param bottom 下边裁切<=视频高
     */
    public static void setVideoArea(short left, short top, short right, short bottom){
        // The bounds are shorts, so callers holding ints must cast, and values above 32767 wrap.
        // For example, (short) 40000 becomes -25536, which no longer meets the non-negative left
        // and top bounds.
        WLCGGameService.getInstance().setVideoArea(left,top,right,bottom);
    }

    /**
     * 该接口可设置游戏渲染的分辨率
     * @param width 渲染的宽
     * @param height 渲染的高
     */
    public static void setGameResolution(int width, int height){
        // Width and height go to the service as a pair, with no check here for zero or negative
        // values.
        WLCGGameService.getInstance().setGameResolution(width,height);
    }

    /**
     * 发送数据给云端
     * @param data 数据
     * @param msgType 注册时使用的数据类型编号
     */
    public static void sendDataToGame(byte[] data, int msgType) {
        // The array reference is handed on; this class makes no copy, so a caller that reuses the
        // buffer afterwards shares it with the service call.
        WLCGGameService.getInstance().sendDataToGame(data, msgType);
    }
    /**
     * 发送数据给云端
     * @param id 这个id为当前游戏对应的唯一，不允许跨游戏使用
     * @param data 数据
     * @param msgType 注册时使用的数据类型编号
     */
    public static void sendDataToGameWithKey(String id, byte[] data, int msgType) {
        // Same as sendDataToGame but with the per-game id passed first, ahead of the data and
        // type.
        WLCGGameService.getInstance().sendDataToGameWithKey(id,data, msgType);
    }


    public static void sendMSGToGame(String data) {
        // The public name sendMSGToGame maps to the service's sendMessageToGame; the text is
        // forwarded unchanged.
        WLCGGameService.getInstance().sendMessageToGame(data);
    }

    /**
     * 该接口需要在游戏启动之前设置才有效
     * @param login 是否验证
     */
    @Deprecated
    public static void openVerificationForLastGameData(boolean login){
        WLCGGameService.getInstance().openVerificationForLastGameData(login);
    }

    /**
     * 发送相机回传数据
     * @param data 数据
     */
    public static void sendCameraEncodeStream(byte[] data) {
        WLCGGameService.getInstance().sendCameraEncodeStream(data);
    }

    public static void sendHighFqDataToGame(String engage_cgs_game_msg_flag, byte[] bytes, int stamp) {
        // The flag string, payload and integer stamp travel to the service in that order.
        WLCGGameService.getInstance().sendHighFqDataToGame(engage_cgs_game_msg_flag,bytes,stamp);
    }

    public Application getHostApplication(){
        // Instance method returning the Application held by the service; its value before init is
        // up to the service.
        return WLCGGameService.getInstance().getHostApplication();
    }

    public static void setAppPackageName(String appPackageName) {
        WLCGGameService.getInstance().setAppPackageName(appPackageName);
    }

    /**
     * 设置卡顿阈值
     * @param audioLag 音频卡顿阈值
     * @param videoLag 画面卡顿阈值
     */
    public static void setAVLagThreshold(int audioLag, int videoLag) {
        // The audio threshold is the first argument and the video threshold the second, matching
        // the service call's order.
        WLCGGameService.getInstance().setAVLagThreshold(audioLag, videoLag);
    }

    /**
     * 该接口用来重连服务器
     */
    public static void reconnectServer() {
        WLCGGameService.getInstance().reconnectServer();
    }


    /**
     * 重新启动游戏
     */
    public static void reStartGame() {
        WLCGGameService.getInstance().reStartGame();
    }

    /**
     * 设置应用的设备ID
     * @param appDeviceId 设备ID
     */
    public static void setAppDeviceId(String appDeviceId) {
        WLCGGameService.getInstance().setAppDeviceId(appDeviceId);
    }

    public static void unRegister() {
        // Public name unRegister maps to the service's unRegisterEvent.
        WLCGGameService.getInstance().unRegisterEvent();
    }

    public static void updatePlugin(WLUpdateBase updateBase, WLPluginUpdateListener wlPluginUpdateListener) {
        // Both the update description and its listener are handed on; results come back only
        // through the listener.
        WLCGGameService.getInstance().updatePlugin(updateBase,wlPluginUpdateListener);
    }

    /**
     * 开启震动
     * @param enable true 开启，false 关闭
     */
    public static void openVibration(boolean enable){
        WLCGGameService.getInstance().openVibration(enable);
    }

    public static void setUA(String ua) {
        WLCGGameService.getInstance().setUA(ua);
    }

    /**
     * 将gps设置到容器内部
     * @param gpsData 格式 经度,纬度
     */
    public static void setGPSData(String gpsData) {
        // The string is forwarded as-is, so the longitude-then-latitude order must already be
        // right when it arrives here.
        WLCGGameService.getInstance().setGPSData(gpsData);
    }

    public static void setReceiveDateTime(int dateTime){
        WLCGGameService.getInstance().setReceiveDateTime(dateTime);
    }

    /**
     * 开启自动重连服务器
     * @param enable true 开启，false 关闭
     */
    public static void openAutoReconnectServer(boolean enable) {
        WLCGGameService.getInstance().openAutoReconnectServer(enable);
    }

    /**
     * 检测设备的HEVC播放性能
     */
    public static void checkHevcPlayPerformance(Activity activity , boolean enable, CheckPlayPerformanceListener listener){
        // The Activity, flag and listener pass straight through; the check's result can only come
        // back through the listener.
        WLCGGameService.getInstance().checkHevcPlayPerformance(activity,enable,listener);
    }
    /**
     * 该接口为日志打印接口
     * @param open true打印日志，false不打印
     */
    public static void openDebug(boolean open) {
        WLCGGameService.getInstance().openDebug(open);
    }

    /**
     * 设置自定义的传感器参数
     */
    public static void setCustomSensorParameter(double below_192, double upper_192) {
        // The two doubles keep their order: below_192 first, upper_192 second.
        WLCGGameService.getInstance().setCustomSensorParameter(below_192, upper_192);
    }

    /**
     * 获取当前线路
     * @param listener 结果回调
     */
    public static void getNode(ResutCallBackListener listener) {
        WLCGGameService.getInstance().getNode(listener);
    }

    /**
     * 获取线路列表
     * @param listener 结果回调
     */
    public static void getNodeList(ResutCallBackListener listener) {
        // Overloaded with getNodeList(String, listener); the no-id form calls the service's no-id
        // variant instead of passing a null id.
        WLCGGameService.getInstance().getNodeList(listener);
    }

    /**
     * 获取线路列表
     * @param nodeID 节点ID
     * @param listener 结果回调
     */
    public static void getNodeList(String nodeID, ResutCallBackListener listener) {
        WLCGGameService.getInstance().getNodeList(nodeID, listener);
    }

    /**
     * 获取当前节点的信息
     * @param nodeID 节点ID
     * @param listener 结果回调
     */
    public static void getNode(String nodeID, ResutCallBackListener listener) {
        // Two-argument getNode, distinct from the one-argument form and the four-argument
        // measuring form further down; Java picks the overload from the arguments given.
        WLCGGameService.getInstance().getNode(nodeID, listener);
    }

    public static void sendAudioPCMDataToGame(short[] audioShorts) {
        WLCGGameService.getInstance().sendAudioPCMDataToGame(audioShorts);
    }


    public static void switchAudioChannel(boolean enable, int channel_num, int format) {
        // The enable flag, channel count and format reach the service in that order, unchanged.
        WLCGGameService.getInstance().switchAudioChannel(enable, channel_num, format);
    }

    public static void setAudioChannelType(AudioChannelTypeEnum type) {
        WLCGGameService.getInstance().setAudioChannelType(type);
    }

    public static void keepAliveForGame() {
        WLCGGameService.getInstance().keepAliveForGame();
    }

    /**
     * 是否使用新的云键盘告警方案
     * @param opened true：使用新的云键盘告警 false：使用旧的云键盘的告警方案
     */
    public static void sdkListenIme(boolean opened){
        // The cloud-keyboard calls share one genericMethod channel, each passing an enum key and a
        // string value. Here String.valueOf(true) yields "true".
        WLCGGameService.getInstance().genericMethod(GenericMethodEnum.sdkListenIme, String.valueOf(opened));
    }

    /**
     * 发送action id给云服务器
     * @param actionId int型整数，遵循android原生键盘的事件Id
     */
    public static void sendActionId2CloudIme(int actionId){
        // The action id is sent as its decimal text, so 6 becomes "6".
        WLCGGameService.getInstance().genericMethod(GenericMethodEnum.sendActionId2CloudIme, String.valueOf(actionId));
    }

    /**
     * 设置触发云键盘的比例
     * @param ratio float类型，本地键盘高度 / 屏幕高度的比值
     */
    public static void setCloudImeHeightRatio(float ratio){
        // String.valueOf keeps the float's decimal form, so 0.35f becomes "0.35", and the
        // receiving side must parse it back.
        WLCGGameService.getInstance().genericMethod(GenericMethodEnum.setCloudImeHeightRatio, String.valueOf(ratio));
    }

    /**
     * 关闭云键盘
     */
    public static void closeCloudIme(){
        // Uses the same generic channel with the closeCloudIme key and carries no meaningful
        // value.
        WLCGGameService.getInstance().genericMethod(GenericMethodEnum.closeCloudIme, "");
    }

    /**
     * 高阶方法，用来设置SDK需要的一些属性
     * @param methodKey 属性类别
     * @param extraData 属性参数
     */
    public static void extraSetMethod(int methodKey, String extraData, ResutCallBackListener listener) {
        // There are three extraSetMethod overloads, and Java chooses one by the static type of the
        // second argument. A String lands here, an int literal such as 1 picks the int form, and
        // true picks the boolean form.
        WLCGGameService.getInstance().extraSetMethod(methodKey, extraData,listener);
    }

    /**
     * 高阶方法，用来获取SDK需要的一些属性
     * @param listener 获取属性的结果回调
     */
    public static void extraGetMethod(ResutCallBackListener listener) {
        // Nothing is returned, so the properties arrive only through the listener.
        WLCGGameService.getInstance().extraGetMethod(listener);
    }

    /**
     * 设置插件是否自动更新
     * @param enable true 自动更新
     */
    public static void setPluginAutoUpdate(boolean enable){
        WLCGGameService.getInstance().setPluginAutoUpdate(enable);
    }

    /**
     * 默认处理MotionEvent事件
     * @param event 原生的事件
     */
    public static void defaultOnGenericMotionEvent(MotionEvent event) {
        // The event object is passed by reference; this class neither consumes nor recycles it.
        WLCGGameService.getInstance().defaultOnGenericMotionEvent(event);
    }

    public static void onCustomTouchEvent(MotionEvent event) {
        WLCGGameService.getInstance().onCustomTouchEvent(event);
    }
    public static void defaultOnKeyDown(int keyCode, KeyEvent event){
        // Key down and key up go through separate service methods, so a caller forwarding only one
        // of them sends half of each key press.
        WLCGGameService.getInstance().defaultOnKeyDown(keyCode, event);
    }

    public static void defaultOnKeyUp(int keyCode, KeyEvent event){
        WLCGGameService.getInstance().defaultOnKeyUp(keyCode, event);
    }

    /**
     * 设置设备类型
     * @param deviceType 设备的类型
     */
    public static void setDeviceType(int deviceType) {
        WLCGGameService.getInstance().setDeviceType(deviceType);
    }

    /**
     * 高阶接口，用来高阶功能的设置
     * @param key 属性类别
     * @param value key所对应的值
     * @param resutCallBackListener 处理结果回调
     */
    public static void extraSetMethod(int key, int value, ResutCallBackListener resutCallBackListener) {
        // Chosen when the value's static type is int; the key and value are forwarded unchanged.
        WLCGGameService.getInstance().extraSetMethod(key, value, resutCallBackListener);
    }

    /**
     * 高阶接口，用来高阶功能的设置
     * @param key 属性类别
     * @param value key所对应的值
     * @param resutCallBackListener 处理结果回调
     */
    public static void extraSetMethod(int key, boolean value, ResutCallBackListener resutCallBackListener) {
        WLCGGameService.getInstance().extraSetMethod(key, value, resutCallBackListener);
    }

    /**
     * 高阶接口，通用获取线路信息的接口
     * @param nodeID  类型
     * @param entity  测速配置
     * @param listener 结果回调
     */
    public static void getNode(String nodeID, MeasureSpeedConfigEnum entity, boolean measureSpeedEnable, ResutCallBackListener listener) {
        // Unlike the other getNode forms, this one also passes the speed-measurement config and
        // the flag that turns measuring on or off.
        WLCGGameService.getInstance().getNode(nodeID, entity, measureSpeedEnable, listener);
    }

    public static void setFps(int fpStr){
        // The frame-rate int is forwarded unchecked; zero or negative values are not filtered
        // here.
        WLCGGameService.getInstance().setFps(fpStr);
    }


    /**
     * 发送剪切板的数据给云服
     * @param clip 剪切板的数据
     */
    public static void sendStrToClipboard(String clip) {
        WLCGGameService.getInstance().sendStrToClipboard(clip);
    }


    /**
     * 手机键盘的事件
     * @param keyCode 键盘的key值
     * @param event 键盘事件
     */
    public static void onKeyBoardEvent(int keyCode, int event) {
        // Both the key value and the event code are plain ints here, not a KeyEvent, and are
        // forwarded as given.
        WLCGGameService.getInstance().onKeyBoardEvent(keyCode, event);
    }

    /**
     * 发送自定义鼠标事件
     * @param action 需要发送到云端事件动作
     * @param keyCode 发送事件到云端的键值
     * @param scrollDistance 滚轮幅度
     * @param z 鼠标的Z轴
     */
    public static void onCustomMouseEvent(int action, int keyCode, int scrollDistance, int z) {
        // All four ints are forwarded in the order action, key, scroll distance, z.
        WLCGGameService.getInstance().onCustomMouseEvent(action, keyCode, scrollDistance, z);
    }

    public static void getBitrateConfig(ResutCallBackListener listener) {
        WLCGGameService.getInstance().getBitrateConfig(listener);
    }

    /**
     * 设置相机编码配置
     * @param x 配置
     */
    public static void setCameraEncodeConfig(String x) {
        WLCGGameService.getInstance().setCameraEncodeConfig(x);
    }

    public static void autoBitrateAdjust(int desiredBitrate){
        WLCGGameService.getInstance().autoBitrateAdjust(desiredBitrate);
    }

    /**
     * 设置码率
     * @param bitrate 码率
     */
    public static void setBitrate(int bitrate){
        // setBitrate, setBitrateGear and setBitrateByLevel call three separate service methods.
        // Only setBitrateByLevel returns a result, as a String.
        WLCGGameService.getInstance().setBitrate(bitrate);
    }

    /**
     * 设置码率等级
     * @param level 码率等级
     */
    public static void setBitrateGear(int level) {
        WLCGGameService.getInstance().setBitrateGear(level);
    }

    /**
     * 按等级设置码率
     * @param level 码率等级
     * @return 设置结果
     */
    public static String setBitrateByLevel(int level){
        return WLCGGameService.getInstance().setBitrateByLevel(level);
    }

    public static void onGamePadButton(int userIndex, int keyCode, int keyAction) {
        // userIndex selects which gamepad the button belongs to; the same index is used by
        // onGamePadAxis.
        WLCGGameService.getInstance().onGamePadButton(userIndex, keyCode, keyAction);
    }

    public static void onGamePadAxis(int userIndex, int x, int y, int z) {
        WLCGGameService.getInstance().onGamePadAxis(userIndex, x, y, z);
    }

    public static void setGamePadUserIndex(int pUserIndex) {
        WLCGGameService.getInstance().setGamePadUserIndex(pUserIndex);
    }

    public static boolean isUDPConnected() {
        // Returns the service's connection flag directly, with no caching here.
        return WLCGGameService.getInstance().isUDPConnected();
    }

    public void getGameListForNodeId(String nodeId, String type, ResutCallBackListener resutCallBackListener){
        // Instance method; the node id and type strings are forwarded unchanged and the list
        // arrives through the listener.
        WLCGGameService.getInstance().getGameListForNodeId(nodeId,type,resutCallBackListener);
    }

    public void getInstantAndNodes(ResutCallBackListener resutCallBackListener) {
        WLCGGameService.getInstance().getInstantAndNodes(resutCallBackListener);
    }

    /**
     * 获取插件的最新版本信息
     */
    public void getLastVersion(String pluginName, ResutCallBackListener listener) {
        WLCGGameService.getInstance().getLastVersion(pluginName, listener);
    }

    public void setHostUrl(Application application, String hostUrl) {
        WLCGGameService.getInstance().setHostUrl(application, hostUrl);
    }

    /**
     * 执行游戏启动功能
     */
    public void startGameForParames(Map<String, String> params,OnLoadResultListener callback) {
        // The three parameter-map launches call three separate service methods. In each, the map
        // is handed on as given and the outcome reaches the caller only through the
        // OnLoadResultListener.
        WLCGGameService.getInstance().startGameForParames(params,callback);
    }
    public void startGameForParames_onLine(Map<String, String> params, OnLoadResultListener callback) {
        WLCGGameService.getInstance().startGameForParames_onLine(params,callback);
    }
    public void startGameForPaasDemo(Map<String, String> params, OnLoadResultListener callback) {
        WLCGGameService.getInstance().startGameForPaasDemo(params,callback);
    }

    public void getGamePadLayout(String id, ResutCallBackListener listener) {
        WLCGGameService.getInstance().getGamePadLayout(id, listener);
    }

    public static void onPause() {
        // onPause and onResume only forward; this class keeps no paused state.
        WLCGGameService.getInstance().onPause();
    }

    public static void onResume() {
        WLCGGameService.getInstance().onResume();
    }

    public static void setOAID(String OAID) {
        // The OAID is written to the log at info level on every call before being forwarded.
        Log.i("ZQ","GAMESDK WLCGCONFIG SETOAID = "+ OAID);
        WLCGGameService.getInstance().setOAID(OAID);
    }
}
