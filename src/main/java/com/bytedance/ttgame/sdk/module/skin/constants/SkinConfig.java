package com.bytedance.ttgame.sdk.module.skin.constants;

/**
 * The skin the SDK's panels use: "red", or the default "purple". Set at SDK start from the
 * "skin" preference or the config's "skin" key.
 */
public class SkinConfig {
    public static String color = "purple";
}
