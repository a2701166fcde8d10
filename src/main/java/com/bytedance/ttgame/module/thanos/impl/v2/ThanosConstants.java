/*
 * Holds one fixed relative path string for other classes to share.
 */
package com.bytedance.ttgame.module.thanos.impl.v2;

public class ThanosConstants {
    public static final String GSDK_THANOS_RELATIVE_PATH_V2 = "gsdk/update_platform/uploadEntryInfos";
}
