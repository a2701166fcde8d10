/*
 * Holds the top-level payload keys: the header and data sections plus the debug fetch, update
 * version code and log id fields.
 */
package com.bytedance.apm.constant;

public interface PayloadKeys {
    String headerKey = "header";
    String dataKey = "data";
    String debugFetchKey = "debug_fetch";
    String currentUpdateVersionCodeKey = "current_update_version_code";
    String logIdKey = "log_id";
}
