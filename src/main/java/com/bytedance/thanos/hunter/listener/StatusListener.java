/*
 * Declares a callback that receives an int status with a message. A nested class holds the status
 * constants and a static translator from upgrade result codes to those constants. The translator
 * reads the upgrade info's effective mode only for a few of the codes.
 */
package com.bytedance.thanos.hunter.listener;

import com.bytedance.thanos.v2.info.UpgradeInfo;

public interface StatusListener {

    void onStatus(int status, String msg);


    final class CodeMapper {
        public static final int STATUS_NONE = -1;

        public static final int STATUS_4096 = 4096;

        public static final int STATUS_4097 = 4097;

        public static final int STATUS_4098 = 4098;

        public static final int STATUS_4099 = 4099;

        public static final int STATUS_8192 = 8192;

        public static final int STATUS_8193 = 8193;

        public static final int STATUS_8194 = 8194;

        public static final int STATUS_8195 = 8195;

        public static final int STATUS_12288 = 12288;

        public static final int STATUS_12289 = 12289;

        public static final int STATUS_12290 = 12290;

        public static final int STATUS_12291 = 12291;

        public static final int STATUS_12292 = 12292;

        public static final int STATUS_12293 = 12293;

        public static final int STATUS_12294 = 12294;

        public static final int STATUS_12295 = 12295;

        public static final int STATUS_12296 = 12296;

        /**
         * Maps an upgrade result code to a listener status code; -1 if there is none.
         */
        public static int mapUpgradeCode(UpgradeInfo upgradeInfo, int code) {
            // Codes are not passed through unchanged: 4097 yields STATUS_4099 and 12288 yields
            // STATUS_8192, while 8199 and 8200 share STATUS_8194.
            switch (code) {
                case 4096:
                    return STATUS_4096;
                case 4097:
                    return STATUS_4099;
                case 12288:
                    return STATUS_8192;
                case 8199:
                case 8200:
                    return STATUS_8194;
                case 8195:
                case 8196:
                case 8197:
                case 8201:
                case 8204:
                    // These five codes need upgradeInfo to pick a result: effectiveMode 2 gives
                    // STATUS_8193, any other mode gives STATUS_8195, and a null upgradeInfo gives
                    // -1 rather than throwing.
                    if (upgradeInfo != null) {
                        if (upgradeInfo.effectiveMode == 2) {
                            return STATUS_8193;
                        } else {
                            return STATUS_8195;
                        }
                    } else {
                        return -1;
                    }
                // Any unlisted code, including 4098 and 12289 through 12296, maps to -1, the same
                // value as STATUS_NONE.
                default:
                    return -1;
            }
        }
    }
}
