/*
 * Event tagged with a from string that the four predicates each compare with one constant. With
 * the default empty from, every predicate returns false.
 */
package com.android.ttcjpaysdk.base.framework.event

import com.android.ttcjpaysdk.base.eventbus.BaseEvent

class PageStateEvent(val from: String = "") : BaseEvent() {

    companion object {
        const val PAY_NEW_CARD = "pay_new_card"
        const val FACE_PLUS_FROM_H5 = "face_plus_from_h5"
        const val FACE_PLUS_FROM_NATIVE = "face_plus_from_native"
        const val FACE_PLUS_FROM_BULLET = "face_plus_from_bullet"
    }

    /**
     * Uses exact, case-sensitive string equality, so "Pay_New_Card" does not match.
     */
    fun isPayNewCard(): Boolean {
        return PAY_NEW_CARD == from
    }

    fun isFacePlusFromH5(): Boolean {
        return FACE_PLUS_FROM_H5 == from
    }

    fun isFacePlusFromNative(): Boolean {
        return FACE_PLUS_FROM_NATIVE == from
    }

    fun isFacePlusFromBullet(): Boolean {
        return FACE_PLUS_FROM_BULLET == from
    }

}
