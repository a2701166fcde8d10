/*
 * Event pairing a toast flag with a message; shouldShowToast requires the flag to be exactly 1 and
 * the text to be non-empty.
 */
package com.android.ttcjpaysdk.base.framework.event

import android.text.TextUtils
import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class ToastEvent(@JvmField var showToast: Int = 0, @JvmField var toastMsg: String = "") : BaseEvent() {

    fun shouldShowToast(): Boolean {
        return showToast == 1 && !TextUtils.isEmpty(toastMsg)
    }

}
