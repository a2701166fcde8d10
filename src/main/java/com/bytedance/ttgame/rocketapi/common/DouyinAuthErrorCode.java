/*
 * Integer error codes for an authorization flow, each written as a base of -160000 minus a
 * positive offset, so every code here falls below -160000.
 */
package com.bytedance.ttgame.rocketapi.common;

import com.bytedance.ttgame.base.ErrorCode;

public class DouyinAuthErrorCode extends ErrorCode {

    /**
     * error code
     */
    public static final int DOUYIN_AUTH_ERROR_UNKNOWN = -160000 - 9999;

    /**
     * Offsets 2 to 20 are in use, giving codes -160002 down to -160020. The unknown code above
     * takes offset 9999 (-169999), far outside that band, so it cannot collide with a specific
     * code.
     */
    public static final int DOUYIN_AUTH_ERROR_CANCEL = -160000 - 2;

    public static final int DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION = -160000 - 19;

    /**
     * A second no-permission code at offset 20 (-160020). A check for lack of permission has to
     * test both this value and -160019.
     */
    public static final int DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_2 = -160000 - 20;

    /**
     * Offsets 3 to 8 (-160003 to -160008) form a contiguous block of network failures: no
     * connection, connect timeout, timeout, I/O, unknown host and SSL.
     */
    public static final int DOUYIN_AUTH_ERROR_NETWORK_NO_CONNECTION = -160000 - 3;

    public static final int DOUYIN_AUTH_ERROR_NETWORK_CONNECT_TIMEOUT = -160000 - 4;

    public static final int DOUYIN_AUTH_ERROR_NETWORK_TIMEOUT = -160000 - 5;

    public static final int DOUYIN_AUTH_ERROR_NETWORK_IO = -160000 - 6;

    public static final int DOUYIN_AUTH_ERROR_NETWORK_UNKNOWN_HOST_ERROR = -160000 - 7;

    public static final int DOUYIN_AUTH_ERROR_NETWORK_SSL = -160000 - 8;

    public static final int DOUYIN_AUTH_ERROR_SYSTEM = -160000 - 9;

    public static final int DOUYIN_AUTH_ERROR_PARAM = -160000 - 10;

    public static final int DOUYIN_AUTH_ERROR_CONFIG = -160000 - 11;

    public static final int DOUYIN_AUTH_ERROR_SCOPE = -160000 - 12;

    public static final int DOUYIN_AUTH_ERROR_N_PARAMS = -160000 - 13;

    public static final int DOUYIN_AUTH_ERROR_REDIRECT_URL = -160000 - 14;

    public static final int DOUYIN_AUTH_ERROR_CODE_EXPIRED = -160000 - 15;

    public static final int DOUYIN_AUTH_ERROR_TOKEN = -160000 - 16;

    public static final int DOUYIN_AUTH_ERROR_TICKET = -160000 - 17;

    public static final int DOUYIN_AUTH_ERROR_REFRESH_TOKEN = -160000 - 18;
}
