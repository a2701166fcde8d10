package com.bytedance.ttgame.channelapi.osdk;

/** An OSDK channel login's result: code 0 with the user, or an error code and message. */
public class OSDKUserInfoResult {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public ExtraData extraData;
    }

    public static class ExtraData {
        /** The gsdk open id the OSDK user is bound to. */
        public String sdkOpenId;
    }
}
