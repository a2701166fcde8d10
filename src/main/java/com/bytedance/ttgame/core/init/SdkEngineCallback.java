package com.bytedance.ttgame.core.init;

/** The outcome of the SDK engine's init steps: a code (0 on success), the device id and a message. */
public class SdkEngineCallback {
    public int code;
    public String did;
    public String message;
}
