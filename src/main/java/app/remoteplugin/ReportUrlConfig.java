/*
 * Holds service base URLs with defaults, which other classes read directly through these public
 * fields. updateUrlDomain points all of them at one domain. The collect and producer URLs get
 * fixed paths appended, while the hotfix, config and package hosts become the bare domain.
 */
package app.remoteplugin;

import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;

import plugin.host.SaveCallback;
import plugin.util.LogTag;
import plugin.util.LogUtils2;

public class ReportUrlConfig implements SaveCallback{

    public String collectUrl = "http://sdk-collect.example/collect/mb/sdk";
    public String producerUrl = "https://producer-collect.example/collect/mb/producer";
    // hosts of the hotfix file, the plugin version list and the plugin packages
    public String hotfixUrl = "https://hotfix.example";
    public String configUrl = "https://config.example";
    public String packageUrl = "https://sdk-config.example";
    public String logTag = LogTag.wrapTag("ObreVoUrl");

    /**
     * The domain is used exactly as given, so a trailing slash would double up before
     * "/collect/mb/sdk".
     */
    public void updateUrlDomain(String urlDomain) {
        if (WLCGSdkSingleTest.getInstance().isOpenImportantLog()) {
            LogUtils2.debug(logTag, "updateReportUrlDomain,urlDomain=" + urlDomain);
        }
        collectUrl = urlDomain + "/collect/mb/sdk";
        producerUrl = urlDomain + "/collect/mb/producer";
        hotfixUrl = urlDomain;
        configUrl = urlDomain;
        packageUrl = urlDomain;
    }

}
