/*
 * Result event with a success flag, an error code and a message that default to empty, and an
 * optional timestamp.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class ResultEvent(
    var result: Boolean,
    var errCode: String = "",
    var errMsg: String = ""
) :
    BaseEvent() {



    var timestamp: Long? = null

}
