/*
 * Reports a permission as permanently denied whenever Android says no rationale should be shown
 * for it.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import android.app.Activity
import androidx.core.app.ActivityCompat

internal object PermissionRationaleChecker {
    fun isPermissionPermanentlyDenied(
            permission: String,
            activity: Activity
    ): Boolean {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
