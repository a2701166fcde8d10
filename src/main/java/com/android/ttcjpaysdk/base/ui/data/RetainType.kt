/*
 * Maps a retain type string to its enum constant: findByType checks every constant in order and
 * returns null when none matches, including when the input is null.
 */
package com.android.ttcjpaysdk.base.ui.data

enum class RetainType(type: String) {
    CHANGE_PAY_METHOD("retain_type_other_pay_type");

    var type: String = type

    companion object RetainTypeFinder {
        fun findByType(type: String?): RetainType? {
            for (retainType in RetainType.values()) {
                if (retainType.type == type) {
                    return retainType
                }
            }
            return null
        }
    }
}
