package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

/**
 * Field-less: a page that covered the sign-and-pay page is gone, which lifts its mask.
 */
class HideMaskEvent : BaseEvent()
