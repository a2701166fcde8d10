package com.bytedance.crash;

/** Version registrations of the reporter's own modules. */
public class NpthApi {
    public static void registerSdk(String name, String version) {
        NpthCore.getCallbackCenter().putSdk(name, version);
    }

    public static void registerModule(String name, String version) {
        NpthCore.getCallbackCenter().putModule(name, version);
    }
}
