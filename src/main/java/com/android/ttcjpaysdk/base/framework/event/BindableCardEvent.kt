/*
 * Event carrying only whether a bindable card exists, fixed at construction.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class BindableCardEvent(val hasBindableCard: Boolean): BaseEvent() {

}
