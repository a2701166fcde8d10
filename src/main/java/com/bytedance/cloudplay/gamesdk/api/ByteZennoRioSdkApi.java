/*
 * Lists the operations of the plugin-side implementation, which ByteZennoRioSdk forwards one to
 * one. The object that the plugin's static inst method returns is cast to this interface, so the
 * plugin's class must implement this same interface.
 */
package com.bytedance.cloudplay.gamesdk.api;

import android.content.Context;

import com.bytedance.cloudplay.gamesdk.api.base.InitCallBack;
import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.api.model.RoomInfo;
import com.bytedance.cloudplay.gamesdk.api.model.SdkConfig;
import com.bytedance.cloudplay.gamesdk.api.scene.Scene;

import org.json.JSONObject;

public interface ByteZennoRioSdkApi {
    public static final String TAG = "ByteZennoRioSdk";

    void destroy();

    void exitCloud(Scene.CallBack<Result> callBack);

    Context getAppContext();

    String getBuildVersion();

    /**
     * getGameExtra, getRoomInfo and exitCloud hand back their data through the Scene.CallBack
     * passed in rather than as a return value.
     */
    void getGameExtra(Scene.CallBack<JSONObject> callBack);

    void getRoomInfo(Scene.CallBack<RoomInfo> callBack);

    <S extends Scene<? extends Scene.Listener>> S getScene(Class<? extends S> cls);

    SdkConfig getSdkConfig();

    int getSdkVersionCode();

    String getSdkVersionName();

    void init(Context context, String str, String str2, InitCallBack initCallBack);

    boolean isRunningCloud();

    /**
     * The four report methods are deprecated. ByteZennoRioSdk exposes them through its static
     * wrappers.
     */
    @Deprecated
    void reportLoginResult(Result result);

    @Deprecated
    void reportLoginResult(Result result, String str);

    @Deprecated
    void reportOrderRequest(String str, Result result);

    @Deprecated
    void reportOrderRequest(String str, Result result, String str2);

    void sendToClient(String str);
}
