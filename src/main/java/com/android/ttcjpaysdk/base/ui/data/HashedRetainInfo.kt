package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

/**
 * 保存在SharedPreference中的每笔交易的挽留样式；
 * retain_type针对样式A、B、C，position针对来自首页的保留弹窗和验证页的保留弹窗
 */
class HashedRetainInfo(
        var hashedTradeNo: String = "",
        var retain_type: String = "",
        var position: String = ""
): JsonMarker, Serializable
