/*
 * Callback that receives batched report data; returning true from onUpload lets Monitor clear its
 * counters.
 */
package com.bytedance.applog.monitor;

import java.util.List;

public interface IMonitorUploader {
    boolean onUpload(List<ReportData> reportDataList);
}
