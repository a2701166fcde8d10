/*
 * Declares the device-security module's API. The emulator check can run through a callback, with a
 * backup variant, or its result can be read directly as an int and a type string. Frame-capture
 * detection can run with or without a timeout. Packet data can be read and uploaded. Risk info,
 * device ids, user info and a priority can be handed to the module.
 */
package com.bytedance.ttgame.module.gameprotect.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of SecureService; the methods are those that Proxy__SecureService forwards.
 */
public interface ISecureService extends IModuleApi {

    boolean canShowVisitor();

    long emulatorJudgmentWaitTime();

    String getEmulatorType();

    byte[] getGPPacketData();

    byte[] getGPPacketText();

    int getIsEmulatorResult();

    String getPayEnv();

    void isEmulator(ISecureEmulatorCallback callback);

    void isEmulatorBackUp(ISecureEmulatorCallback callback);

    void isFrameCapture(ISecureFrameCaptureCallBack callback);

    /**
     * Same check as the one-argument overload, bounded by the given timeout.
     */
    void isFrameCapture(ISecureFrameCaptureCallBack callBack, long timeout);

    void reportRiskInfo(String riskInfo);

    void setParams(String did, String iid);

    void setPriority(int priority);

    void setUserInfo(int gspMode, String gspInfo, String openId);

    /**
     * Returns the outcome as a GSDKError value rather than through a callback.
     */
    GSDKError uploadPacketData(byte[] packetData);

    GSDKError uploadPacketText(byte[] packetData);
}
