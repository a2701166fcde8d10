package com.bytedance.frameworks.core.sdkmonitor;

/**
 * 构建信息类，存放提供给开发者使用的构建信息
 */
public final class BuildConstants {

    // 当前的包名
    public final static String PACKAGE_NAME = "com.bytedance.frameworks.core.sdkmonitor";
    // 当前的 buildType
    public final static String BUILD_TYPE = "release";
    // 当前的 flavor
    public final static String FLAVOR = "";
    // 当前内部版本号
    public final static int VERSION_CODE = 20381;
    // 当前版本
    public final static String VERSION_NAME = "2.0.38.1-bugfix";
    // 是否是测试版本
    public final static boolean IS_TEST = false;
    // 是否是调试版本
    public final static boolean IS_DEBUG = false;
}
