package com.bytedance.crash;

import java.util.List;
import java.util.Map;

/** Host-supplied ids and common fields that head every crash report. */
public interface ICommonParams {
    Map<String, Object> getCommonParams();

    String getDeviceId();

    long getUserId();

    String getSessionId();

    List<String> getPatchInfo();

    Map<String, Integer> getPluginInfo();
}
