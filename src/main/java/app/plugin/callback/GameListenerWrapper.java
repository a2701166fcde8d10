/*
 * Decorates a WLCGListener. Every callback is forwarded to the wrapped listener when it is
 * non-null. startGameScreen also records the moment the game first reaches the screen. That
 * timestamp goes straight to the crash catcher held by FenlaLiaManager. If no catcher exists yet,
 * it is queued as a task to be applied later.
 */
package app.plugin.callback;

import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.eldanex.bridge.listener.WLCGListener;

import app.fenlalia.FenlaLiaManager;
import app.fenlalia.FirstScreenTimeTask;

/*game监听包装类*/
public class GameListenerWrapper implements WLCGListener {

    /**
     * May be null; every callback then does its own work, if any, and forwards nothing.
     */
    public WLCGListener listener;

    public GameListenerWrapper(WLCGListener listener){
        this.listener = listener;
    }

    @Override
    public void startGameScreen() {

        // The singleton is read on every call, so a crash catcher set after construction is still
        // used.
        FenlaLiaManager fenlaLiaManager = FenlaLiaManager.getInstance();
        // The time is taken here, before forwarding. A queued task therefore carries this moment,
        // not the time it later runs.
        long timeMills  = System.currentTimeMillis();
        //游戏上屏时间
        ICrashCatch crashCatch = fenlaLiaManager.crashCatch;
        // With no catcher yet, the else branch queues a FirstScreenTimeTask. It names the setter
        // and holds the time to replay once a catcher exists.
        if(crashCatch!=null){
            crashCatch.setFirstGameScreenTime(timeMills);
        }else {
            //任务队列
            fenlaLiaManager.addTask(new FirstScreenTimeTask(fenlaLiaManager,"setFirstGameScreenTime",timeMills));
        }
        // The wrapped listener is told only after the time is stored or queued, so its own work
        // never delays the timestamp.
        if(listener != null){
            listener.startGameScreen();
        }

    }

    /**
     * Pure pass-through: the error code, text and event message reach the wrapped listener
     * unchanged.
     */
    @Override
    public void startGameError(int error, String errorStr, String eventMessage) {
        if(listener != null){
            listener.startGameError(error,errorStr,eventMessage);
        }
    }

    @Override
    public void startGameInfo(int code, String message) {
        if(listener != null){
            listener.startGameInfo(code,message);
        }
    }

    @Override
    public void onServerMessage(String[] messageList) {
        if(listener != null){
            listener.onServerMessage(messageList);
        }
    }

    /**
     * Passes the same array reference on, so changes the wrapped listener makes to it are visible
     * to the caller.
     */
    @Override
    public void onGameData(byte[] gameData) {
        if(listener != null){
            listener.onGameData(gameData);
        }
    }

    @Override
    public void onGameDataWithKey(String s, byte[] bytes) {
        if(listener != null){
            listener.onGameDataWithKey(s,bytes);
        }
    }

    @Override
    public void onWechatVirtualQrData(String s) {
        if(listener != null){
            listener.onWechatVirtualQrData(s);
        }
    }

    @Override
    public void showConfigView() {
        if(listener != null){
            listener.showConfigView();
        }
    }

    /**
     * Motor values are forwarded as given, with no scaling or range check.
     */
    @Override
    public void OnGamePadVibration(int loginId, int iLeftMotor, int iRightMotor) {
        if(listener != null){
            listener.OnGamePadVibration(loginId,iLeftMotor,iRightMotor);
        }
    }

    @Override
    public void onVirtualConnect(int loginId, String deviceType, String deviceName) {
        if(listener != null){
            listener.onVirtualConnect(loginId,deviceType,deviceName);
        }
    }

    @Override
    public void onVirtualDisConnect(int loginId, String deviceType, String deviceName) {
        if(listener != null){
            listener.onVirtualDisConnect(loginId,deviceType,deviceName);
        }
    }

    @Override
    public void onVirtualGamePadAxisEvent(int loginId, int padCode, int code, int data) {
        if(listener != null){
            listener.onVirtualGamePadAxisEvent(loginId,padCode,code,data);
        }
    }

    @Override
    public void onVirtualGamePadOnkKey(int loginId, int padCode, int keyCode) {
        if(listener != null){
            listener.onVirtualGamePadOnkKey(loginId,padCode,keyCode);
        }
    }

    @Override
    public void onCursorData(int loginId, String deviceName, int isShow) {
        if(listener != null){
            listener.onCursorData(loginId,deviceName,isShow);
        }
    }

    /**
     * Cursor coordinates are forwarded without any login id, unlike the other cursor and pad
     * callbacks.
     */
    @Override
    public void onCursorPos(int nPosX, int nPosY) {
        if(listener != null){
            listener.onCursorPos(nPosX,nPosY);
        }
    }

    @Override
    public void onGamePadSwitchMouse(boolean isSwitch, String devicePad) {
        if(listener != null){
            listener.onGamePadSwitchMouse(isSwitch,devicePad);
        }
    }


    @Override
    public void videoCodecError(String message) {
        if(listener != null){
            listener.videoCodecError(message);
        }
    }

    @Override
    public void showGameStatisticsData(String message) {
        if(listener != null){
            listener.showGameStatisticsData(message);
        }
    }
}
