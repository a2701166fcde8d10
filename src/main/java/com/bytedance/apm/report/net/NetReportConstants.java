/*
 * Shared constants for net reporting: a protocol version, a body size cap, the JSON content type,
 * header names, gzip and "1"/"0" flag values.
 */
package com.bytedance.apm.report.net;

public final class NetReportConstants {
    public static final int version = 1;
    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes. This is computed in int, which it fits, then widened to
     * long.
     */
    public static final long maxBodySize = 32 * 1024 * 1024;// 32M
    public static final String contentTypeJson = "application/json; charset=utf-8";
    public static final String headerContentType = "Content-Type";
    public static final String headerVersionCode = "Version-Code";
    public static final String headerContentEncoding = "Content-Encoding";
    public static final String headerAcceptEncoding = "Accept-Encoding";

    public static final String encodingGzip = "gzip";
    public static final String flagTrue = "1";
    public static final String flagFalse = "0";

}
