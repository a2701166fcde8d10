/*
 * Holds the text of a plugin update report and the log tag that PluginUpdateReportCallback uses
 * when it logs the report's result.
 */
package app.remoteplugin;

import plugin.host.JsonCodec;
import plugin.util.LogTag;

public class PluginUpdateReport implements JsonCodec {
    public String TAG = LogTag.wrapTag("ReportPluginUpdateAction");

    public String reportContent;
}
