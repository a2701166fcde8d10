/*
 * Reports real-name verification outcomes as monitor events through AccountReportHelper. A success
 * sends status 0 with the time elapsed since setStartTime. A failure sends status 1 with the error
 * code under both the overall key and the error-only key, then clears the start time.
 */
package gsdk.impl.account.toutiao;

import org.json.JSONObject;

public class RealnameAuthReporter {
    public static final String STATUS_ERROR_KEY = "realname_auth_status_error";
    public static final String STATUS_ALL_KEY = "realname_auth_status_all";

    private long startTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The duration is now minus startTime, so a start of 1000 and a now of 4500 give 3500 ms.
     * setStartTime has to be called first, because a failure report resets the start time to 0.
     */
    public void reportAuthDuration(long userId) {
        long now = System.currentTimeMillis();
        AccountReportHelper.reportMonitorEvent(STATUS_ALL_KEY,
                AccountReportHelper.buildStatusJson(0),
                AccountReportHelper.buildDurationJson(now - startTime),
                AccountReportHelper.buildUserJson(userId));
    }

    public void reportAuthFailure(long userId,int errorCode,String errorMsg) {
        try {
            JSONObject errorJson = AccountReportHelper.buildErrorJson(errorCode, errorMsg,"");
            // The user id is added to the error JSON, and the same object is sent with both events
            // below.
            errorJson.put("user_id",userId);

            AccountReportHelper.reportMonitorEvent(STATUS_ALL_KEY,
                    AccountReportHelper.buildStatusErrorJson(1, errorCode),
                    null,
                    errorJson);

            AccountReportHelper.reportMonitorEvent(STATUS_ERROR_KEY,
                        AccountReportHelper.buildStatusErrorJson(1, errorCode),
                        null,
                        errorJson);

            startTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
