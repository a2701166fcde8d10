package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

/**
 * Field-less; posted by the H5 cashier's close callback.
 */
class UnionLoginFinishEvent : BaseEvent()
