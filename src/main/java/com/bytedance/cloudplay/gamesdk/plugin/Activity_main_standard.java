/*
 * Proxy activity stub whose only member returns the fixed plugin package name to its base class.
 */
package com.bytedance.cloudplay.gamesdk.plugin;

import com.volcengine.zeus.activity.GenerateProxyActivity;

public class Activity_main_standard extends GenerateProxyActivity{
    /**
     * 插件名称
     */
    @Override
    public String getPluginPkgName() {
        return "com.bytedance.cloudplay.gamesdk.plugin";
    }
}
