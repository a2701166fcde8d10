package com.android.ttcjpaysdk.base.service.bean

import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService

/**
 * What a page hands the bind-card flow: the order type, where it comes from, and the merchant
 * (hostInfoJSON, CJPayHostInfo.toJson).
 */
class NormalBindCardBean {
    var isNeedAuthGuide: Boolean = false
    var isFront: Boolean = false
    var bizOrderType: String = ""
    var bindSourceType: Int = 0
    var type: ICJPayNormalBindCardService.SourceType? = null
    var hostInfoJSON: String? = null
}
