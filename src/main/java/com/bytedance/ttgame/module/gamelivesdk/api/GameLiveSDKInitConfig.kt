package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * SDK 初始化所需要的参数
 */
data class GameLiveSDKInitConfig(
    val orientation : ScreenOrientation = ScreenOrientation.OrientationLandscape,        // 屏幕方向，默认横屏
    val useUrpOrOtherSpecialPipeline : Boolean = false,     // 是否使用特殊管线渲染，默认不启用

    val appID : String,                                     // SDK 需要的 appID
    val webcastID : String,                                 // webcastID 可以传空字符串
    val msSDKCertContent : String,                          // 游戏直播 sdk 内部使用，需要传一个 String
    val ttSdKID : String,                                   // 游戏直播 sdk 内部使用，需要传一个 String
    val ttSdkLicenseFilePath : String,                      // 游戏直播 sdk 内部使用，需要传一个文件 license 的路径，sdk 内部会读取

    val isShowIntroduceTip : Boolean = true,                // sdk 是否需要平台自己实现直播引导逻辑，默认是直播引导
    val maxExpandedHeightDp : Int = 178,                    // 应用侧从展开状态切换到收缩状态最大的录屏高度，在引擎侧是dp单位
) {
    /**
     * Replaces the generated toString and lists all nine fields, with strings in quotes. Because
     * orientation and useUrpOrOtherSpecialPipeline have defaults ahead of the required appID,
     * callers who skip them must pass the rest by name.
     */
    override fun toString(): String {
        return "GameLiveSDKInitConfig(orientation=$orientation, " +
                "useUrpOrOtherSpecialPipeline=$useUrpOrOtherSpecialPipeline, appID='$appID', " +
                "webcastID='$webcastID', msSDKCertContent='$msSDKCertContent', ttSdKID='$ttSdKID', " +
                "ttSdkLicenseFilePath='$ttSdkLicenseFilePath', isShowIntroduceTip=$isShowIntroduceTip, " +
                "maxExpandedHeightDp=$maxExpandedHeightDp)"
    }
}
