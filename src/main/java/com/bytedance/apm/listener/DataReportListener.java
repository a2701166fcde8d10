/*
 * Callback taking two long values, launch and terminate, and crash, block and custom string lists.
 */
package com.bytedance.apm.listener;

import java.util.List;

public interface DataReportListener {
    void onReport(long launch, long terminate, List<String> crash, List<String> block, List<String> custom);
}
