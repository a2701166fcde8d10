/*
 * Numeric error codes used by account and channel login, and the string keys under which an
 * error's code, message and extra details are carried.
 */
package com.bytedance.ttgame.channel.account;

public class ErrorConstants {
    public static final int CLOSE_ACTIVATION_VIEW = -105050;
    public static final int ERROR_ZENNORIO_DISABLE = -101025;
    public static final int ERROR_ZENNORIO_TOKEN_EMPTY = -101026;
    public static final int ERROR_GSDK_CHANNEL_USERID_IS_NULL = -500002;
    public static final int ERROR_LOGIN_FAILURE = -103;
    public static final int ERROR_LOGIN_CANCEL = -102;
    public static final int ERROR_NOT_LOGIN = -101;
    public static final int ERROR_SESSION_EXPIRED = -1002;
    public static final int ERROR_TOKEN_EXPIRED = -1003;
    public static final int ERROR_SERVER = -5000;
    public static final int ERROR_PARAMS = -1001;
    public static final int ERROR_REALNAME = -1203;
    public static final int ERROR_ALREADY_VERIFY = -1202;
    public static final int ERROR_USER_ID_NOT_EXIST = -30101;
    public static final int GSDK_ACCOUNT_INIT_FAILED = -105026;
    /**
     * FusionUserInfoDataManager.adapt returns this same -105999 as a literal when local user data
     * is missing.
     */
    public static final int GSDK_CLIENT_OTHER = -105999;
    public static final int ERROR_GSDK_NO_ACCOUNT = -500001;
    public static final int ERROR_NEED_USER_SELECT_ACCOUNT = -104;
    public static final int ACCOUNT_NET_WORK_ERROR = -103001;
    /**
     * Same value as ChannelLoginErrorCode.NOT_LOGING, so the two constants are interchangeable in
     * comparisons.
     */
    public static final int NOT_LOGIN = -109800;

    /**
     * Keys for an extra code and message, separate from the plain code and message keys below.
     */
    public static final String EXTRA_ERROR_CODE = "extraErrorCode";
    public static final String EXTRA_ERROR_MESSAGE = "extraErrorMessage";

    public static final String MESSAGE = "message";
    public static final String CODE = "code";
    public static final String ADDITIONAL_INFO = "additionalInfo";
}
