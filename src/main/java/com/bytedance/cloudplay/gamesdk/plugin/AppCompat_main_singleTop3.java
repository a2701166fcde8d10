/*
 * AppCompat proxy activity stub; it only returns the fixed plugin package name to its base class.
 */
package com.bytedance.cloudplay.gamesdk.plugin;

import com.volcengine.zeus.activity.GenerateProxyAppCompatActivity;

public class AppCompat_main_singleTop3 extends GenerateProxyAppCompatActivity{
    /**
     * 插件名称
     */
    @Override
    public String getPluginPkgName() {
        return "com.bytedance.cloudplay.gamesdk.plugin";
    }
}
