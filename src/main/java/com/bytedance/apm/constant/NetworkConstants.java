/*
 * Network constants: three on/off pairs coded as 1 and 0, field names for total sent and received
 * bytes, and type labels naming HTTP clients and webview.
 */
package com.bytedance.apm.constant;

public interface NetworkConstants {
    int optionAOn = 1;
    int optionAOff = 0;

    int optionBOn = 1;
    int optionBOff = 0;

    int optionCOn = 1;
    int optionCOff = 0;

    // 总发送流量
    String timingTotalSendBytes = "timing_totalSendBytes";
    // 总接收流量
    String timingTotalReceivedBytes = "timing_totalReceivedBytes";
    String netConsumeType = "net_consume_type";
    String adDownload = "ad_download";
    String okhttpType = "okhttp";
    String httpUrlConnectionType = "httpurlconnection";
    String webviewType = "webview";

    /**
     * The values 1, 2, 4 and 8 are distinct powers of two.
     */
    int typeFour = 4;
    int typeOne = 1;
    int typeTwo = 2;
    int typeEight = 8;
}
