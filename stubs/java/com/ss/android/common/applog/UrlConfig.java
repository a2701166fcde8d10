// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.applog;

/** The analytics server's urls; this stand-in keeps them and sends nothing. */
public class UrlConfig {
    private final String[] sendUrls;
    private final String[] realtimeUrls;
    private final String[] registerUrls;
    private final String alertUrl;
    private final String settingsUrl;
    private final String[] successRateUrls;
    private final String activeUrl;
    private final String profileUrl;

    public UrlConfig(String[] sendUrls, String[] realtimeUrls, String[] registerUrls, String alertUrl,
                     String settingsUrl, String[] successRateUrls, String activeUrl, String profileUrl) {
        this.sendUrls = sendUrls;
        this.realtimeUrls = realtimeUrls;
        this.registerUrls = registerUrls;
        this.alertUrl = alertUrl;
        this.settingsUrl = settingsUrl;
        this.successRateUrls = successRateUrls;
        this.activeUrl = activeUrl;
        this.profileUrl = profileUrl;
    }

    public String[] getRegisterUrls() {
        return registerUrls;
    }
}
