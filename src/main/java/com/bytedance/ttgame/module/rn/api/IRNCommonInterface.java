package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data the RN container asks of the host: prefetch lists, bundle versions, bind code, page URLs,
 * config values and common info.
 */
public interface IRNCommonInterface {
    List<Map<String, Object>> getPrefetchImage();

    List<HashMap<String, Object>> getPrefetchData();

    String[] getVersionCode(String bundleId, String engineConfig);

    HashMap getBindCode();

    String getUrlByIngameID(String ingameId);

    Object getConfigByKey(String key);

    HashMap getCommonInfo();
}
