package com.android.ttcjpaysdk.base.service

/**
 * A subscriber to the events that the front end (a Lynx card or page) sends.
 */
interface ICJExternalEventCenterCallback {
    fun onReceiveEvent(eventName: String, params: Map<String, Any?>?)
}
