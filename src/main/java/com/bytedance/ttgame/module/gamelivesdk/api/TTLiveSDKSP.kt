/*
 * Holds string key names for stored SDK values such as ids, certificate content and license; the
 * interface declares no methods.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

//游戏直播SDK-sp
interface  TTLiveSDKSP{
    companion object {
        const val SDK_TT_ID = "sdk_tt_id"
        const val SDK_CER_CON = "sdk_cert_content"
        const val SDK_APP_ID = "sdk_app_id"
        const val SDK_WEBCAST_ID = "sdk_webcast_id"
        const val SDK_LICENSE = "sdk_license"
    }
}
