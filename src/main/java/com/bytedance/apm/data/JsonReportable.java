/*
 * Contract for an event that builds JSON from itself, merges incoming JSON, and gives its type and
 * name, with validity, enablement and uploadability as separate checks.
 */
package com.bytedance.apm.data;

import org.json.JSONObject;

public interface JsonReportable {
    /**
     * 转换为Json数据
     */
    JSONObject getJsonData();


    /**
     * 合并Json
     */
    boolean mergeJson(JSONObject eventData);

    /**
     * 事件的类型
     */
    String getDataType();

    /**
     * 事件的名称
     */
    String getDataName();
    /**
     * 判断数据是否有效
     */
    boolean isValid();

    /**
     * 是否开启采集
     */
    boolean isEnabled();

    /**
     * 是否可上报
     */
    boolean isUploadable();
}
