/*
 * Lists the utility calls RNUtilsModule forwards to the SDK: toasts, encrypting and decrypting a
 * request string, clearing Fresco memory, device level and risk info, messages to the game, web
 * views, URLs, page jumps, the account panel and a bundle check. Every method except setName
 * answers through an IRNCallback.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import java.util.HashMap;

/**
 * What RNUtilsModule asks of the SDK: toasts, encryption, pages, messages to the game.
 */
public interface IUtilsInterface {
    void toast(String text, Activity activity, IRNCallback callback);

    void aesEncrypt(String rnRequest, IRNCallback callback);

    void aesDecrypt(String rnRequest, IRNCallback callback);

    void clearFrescoMemory(IRNCallback callback);

    void getDeviceLevel(IRNCallback callback);

    void getCommonRiskInfo(IRNCallback callback);

    void sendMessageToUnity(String type, HashMap params, String message, Activity activity, IRNCallback callback);

    void openWebView(HashMap params, Activity activity, IRNCallback callback);

    void openAccountManagementPanel(Activity activity, IRNCallback callback);

    void openUrl(String url, Activity activity, IRNCallback callback);

    void jumpPage(HashMap jumpConfig, Activity activity, IRNCallback callback);

    void checkBundlePackages(IRNCallback callback);

    void setName(String name);
}
