/*
 * String labels for three colors and three statuses, a service name, and a 2000 ms timeout, shared
 * by the cloud-service code.
 */
package com.bytedance.lynx.webview.cloudservice.common;

public interface CloudServiceConstants {
    String COLOR_BLACK = "black";
    String COLOR_GREY = "grey";
    String COLOR_WHITE = "white";
    String SERVICE_NAME = "cloudservice";
    String STATUS_ERROR = "error";
    String STATUS_TIMEOUT = "timeout";
    String STATUS_UNKNOWN = "unknown";
    int TIMEOUT_MS = 2000;
}
