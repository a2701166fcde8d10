/*
 * Contract for local models: init with a string-to-string config map, updates reported through
 * ModelUpdateListener, cache clearing, and lookup of a model's local path by name.
 */
package com.ss.android.bytedcert.config;

import android.content.Context;

import java.util.HashMap;

public interface ModelManager2 {

    /**
     * model初始化
     */
    void init(Context context, HashMap<String, String> modelManagerConfig);

    /**
     * 模型更新
     */
    void update(Context context, ModelUpdateListener listener);

    /**
     * 删除所有模型缓存
     */
    void clearCache();

    /**
     * 根据modelName获取模型本地路径
     */
    String getModelPath(String modelName);

    /**
     * 模型更新结果监听器
     */
    interface ModelUpdateListener {

        void onUpdateResult(boolean updatedAllFiles);

        void onUpdateError(boolean callUpdate, Throwable error);
    }
}
