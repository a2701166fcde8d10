/*
 * Integer result codes returned by channel login, plus a check that tells whether a failure code
 * should be shown to the user in a dialog.
 */
package com.bytedance.ttgame.channel.account;

public class ChannelLoginErrorCode {
    public static final int SUCCESS = 0;
    public static final int REGISTRATION_RESTRICTIONS = -1016;
    public static final int SECURITY_ERROR_CODE = -4001;
    public static final int ACTIVATE_ERROR_CODE = -3001;
    public static final int GSDK_REALNAME_CANCEL = -475001;
    public static final int CAN_NOT_AUTO_LOGIN_CODE = -16000;
    public static final int BANNED = -1011;
    public static final int NOT_LOGING = -109800;

    /**
     * Only -1016 and -1011 yield true; any other value, SUCCESS included, yields false.
     */
    public static boolean isFailNeedDialog(int errorCode) {
        switch (errorCode) {
            case REGISTRATION_RESTRICTIONS:
            case BANNED:
                return true;
        }
        return false;
    }
}
