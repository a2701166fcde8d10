/*
 * Shared string keys and integer error codes; AUTH_EXTRA_INFO names the query parameter that
 * AuthWebHelper uses for caller extras.
 */
package tt.com.bytedance.sdk.account.bdopen.impl;

/**
 * 开平相关常量
 *
 * */

public interface AuthConstants {

    String AUTH_EXTRA_INFO = "auth_extra_info";

    String CALLBACK_PATH = "/passport/open/authorize/callback/";

    interface ErrorCodes {

        int ERROR_CODE_NEG_12 = -12;

        int ERROR_CODE_NEG_13 = -13;

        int ERROR_CODE_NEG_15 = -15;

    }
}
