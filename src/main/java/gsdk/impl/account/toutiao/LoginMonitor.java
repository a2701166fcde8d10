/*
 * Stateless static hooks that turn each step of a screenless login into AccountEventLogger calls.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Login tracking of the login flows that have no login screen (succession code login).
 */
public final class LoginMonitor {
    private LoginMonitor() {
    }

    /**
     * Creating a code also logs a login call, the same call that trackLoginRequest makes.
     */
    public static void trackCreateSuccessionCode() {
        AccountEventLogger.logLoginCall();
    }

    public static void trackLoginStart(boolean isGuest) {
        AccountEventLogger.logLoginShowWithFlag(1, "", isGuest);
        AccountEventLogger.logLoginStart();
    }

    public static void trackLoginRequest() {
        AccountEventLogger.logLoginCall();
        AccountEventLogger.logBsdkLoginCall();
    }

    public static void trackLoginClientFailure(GSDKError error) {
        // The three failure hooks differ only in the extra data sent: none, the server's log id,
        // or the throwable with the request URL.
        AccountEventLogger.reportLoginFail(error);
    }

    public static void trackLoginServerFailure(GSDKError error, String logId) {
        AccountEventLogger.reportLoginFail(error, logId);
    }

    public static void trackLoginNetworkFailure(GSDKError error, Throwable throwable, String requestUrl) {
        AccountEventLogger.reportLoginFail(error, throwable, requestUrl);
    }
}
