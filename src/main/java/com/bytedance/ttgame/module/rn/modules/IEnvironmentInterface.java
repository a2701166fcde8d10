/*
 * Lists what RNEnvironmentModule asks of the SDK. Each query answers through an IRNCallback, which
 * settles the module's promise. setModuleName and getConstants are the exceptions: they take no
 * callback.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Map;

/**
 * What RNEnvironmentModule asks of the SDK: the user, the role and server, the environment.
 */
public interface IEnvironmentInterface {
    void setModuleName(String name);

    void getCommonInfo(IRNCallback callback);

    void getCommonParams(IRNCallback callback);

    void getEnv(IRNCallback callback);

    void getGameRoleAndServer(IRNCallback callback);

    void getSecretUid(IRNCallback callback);

    void getUserInfo(IRNCallback callback);

    void isEmulator(IRNCallback callback);

    void isLogin(IRNCallback callback);

    void showDebugOption(Activity activity, ReactApplicationContext reactContext, IRNCallback callback);

    /**
     * Unlike the other methods, this one answers synchronously with a map of constants.
     */
    Map getConstants();
}
