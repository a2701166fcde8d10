package com.bytedance.geckox.utils;

import com.bytedance.geckox.gson.GsonUtil;
import com.bytedance.geckox.policy.loop.model.LoopRequestModel;

import java.util.Map;
import java.util.TreeMap;

/** A stable key of a loop request (its access keys and deployments), for the retry policy. */
public final class RequestMetaUtils {
    private RequestMetaUtils() {
    }

    public static String buildRequestMetas(Map<String, LoopRequestModel> requests) {
        Map<String, Object> sorted = new TreeMap<>();
        if (requests != null) {
            for (Map.Entry<String, LoopRequestModel> e : requests.entrySet()) {
                sorted.put(e.getKey(), e.getValue() == null ? null : e.getValue().getDeployment());
            }
        }
        return GsonUtil.getInstance().getGson().toJson(sorted);
    }
}
