/*
 * Logs the outcome of sending a plugin update report under the report's tag. Neither outcome does
 * more than log, and a failure includes the status code and the error message.
 */
package app.remoteplugin;

import android.util.Log;

import com.eldanex.http.HttpCallBackImpl;
import com.eldanex.http.WLHttpBase;

public class PluginUpdateReportCallback extends HttpCallBackImpl<WLHttpBase> {

    public final PluginUpdateReport report;

    public PluginUpdateReportCallback(PluginUpdateReport report) {
        this.report = report;
    }

    @Override
    public void onSuccess(WLHttpBase data) {
        Log.i(report.TAG, "reportPluginUpdateAction success");
    }

    @Override
    public void onFail(int statusCode, String error) {
        Log.e(report.TAG, "reportPluginUpdateAction fail,code:" + statusCode + ",msg:" + error);
    }
}
