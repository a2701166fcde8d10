/*
 * Builds one monitoring event under a name, using three key-value groups (category, metric and
 * extra) that are filled by chained put calls and handed to MonitorManager.onEvent on flush. Each
 * group is created on its first put, so a group that is never written stays null and is passed to
 * onEvent as null. putCommonParams copies string pairs into category. map2JObj converts any map to
 * a JSONObject for callers.
 */
package com.bytedance.msgsdk.business.gsdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MonitorEvent {
    private static final String TAG = "MonitorEvent";
    private Map<String, Object> category;
    private Map<String, Object> metric;
    private Map<String, Object> extra;
    private String name;

    /**
     * Instances come only from create, which allows chains such as create(name).putMetric(k,
     * v).flush().
     */
    private MonitorEvent(String name) {
        this.name = name;
    }

    public static MonitorEvent create(String name) {
        return new MonitorEvent(name);
    }

    /**
     * A repeated key overwrites the earlier value in its group.
     */
    public MonitorEvent putCategory(String key, Object val) {
        if (category == null)
            category = new HashMap<>();
        category.put(key, val);
        return this;
    }

    public MonitorEvent putMetric(String key, Object val) {
        if (metric == null)
            metric = new HashMap<>();
        metric.put(key, val);
        return this;
    }

    public MonitorEvent putExtra(String key, Object val) {
        if (extra == null)
            extra = new HashMap<>();
        extra.put(key, val);
        return this;
    }

    /**
     * A null or empty map leaves extra untouched, so extra can still be null afterwards; otherwise
     * entries overwrite keys that already exist.
     */
    public MonitorEvent putExtra(Map<String, Object> map) {
        if (null != map && !map.isEmpty()) {
            if (null == extra) {
                extra = new HashMap<>();
            }
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                extra.put(key, value);
            }
        }
        return this;
    }

    /**
     * Can be called more than once; later puts change the maps that the next flush sends.
     */
    public void flush() {
        MonitorManager.inst().onEvent(name, category, metric, extra);
    }

    /**
     * A null map yields an empty object; entries that JSONObject.put rejects, such as a NaN or
     * infinite Double, are skipped without notice.
     */
    public static JSONObject map2JObj(Map<String, ? extends Object> map) {
        JSONObject jObj = new JSONObject();
        if (null != map) {
            Iterator<? extends Map.Entry<String, ? extends Object>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ? extends Object> entry = it.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                try {
                    jObj.put(key, value);
                } catch (Exception e) {
                }
            }
        }
        return jObj;
    }

    /**
     * A null map is treated as empty, so the result is never null.
     */
    private static JSONObject getExtraData(Map<String, Object> extraMap) {
        if (null == extraMap){
            extraMap = new HashMap<>();
        }
        return map2JObj(extraMap);
    }

    @Override
    public String toString() {
        // Only non-null groups are printed, in metric, category, extra order, e.g.
        // MonitorEvent:[name:x, category:{a=1}].
        StringBuilder sb = new StringBuilder();
        sb.append("MonitorEvent:[").append("name:").append(name);
        if (null != metric) {
            sb.append(", ").append("metric:").append(metric);
        }
        if (null != category) {
            sb.append(", ").append("category:").append(category);
        }
        if (null != extra) {
            sb.append(", ").append("extra:").append(extra);
        }
        return sb.append("]").toString();
    }

    /**
     * Common params go into category, not extra; a null or empty map adds nothing.
     */
    public MonitorEvent putCommonParams(Map<String,String> commonParams) {
        if (null != commonParams && !commonParams.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = commonParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String val = entry.getValue();
                putCategory(key, val);
            }
        }
        return this;
    }
}
