package com.android.ttcjpaysdk.base.eventbus

/**
 * What the cashier's event bus carries: each page event extends it.
 */
open class BaseEvent
