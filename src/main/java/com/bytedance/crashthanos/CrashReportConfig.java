package com.bytedance.crashthanos;

import java.util.List;
import java.util.Map;

/** What the host puts into crash reports. */
public interface CrashReportConfig {
    Map<String, Integer> getIntParams();

    String getExtraString();

    long getExtraLong();

    Map<String, Object> getCustomParams();

    List<String> getFilterList();

    String getDid();
}
