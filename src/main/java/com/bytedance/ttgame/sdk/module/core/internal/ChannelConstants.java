package com.bytedance.ttgame.sdk.module.core.internal;

import com.bytedance.ttgame.core.SdkConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Server hosts of the SDK's backend and the config they were chosen from. */
public class ChannelConstants {
    /** The SDK backend; a placeholder host, as every backend url in this code base. */
    public static String GSDK_SERVER_URL = "https://gsdk.sdk-service.example/";
    /** Hosts whose requests carry the account token. */
    public static final List<String> BSDK_SERVER_HOST_URL_TOKEN_LIST =
            new ArrayList<>(Arrays.asList("bsdk.account.example", "gsdk.account.example"));
    public static SdkConfig sdkConfig;

    public static void init(SdkConfig config) {
        sdkConfig = config;
    }
}
