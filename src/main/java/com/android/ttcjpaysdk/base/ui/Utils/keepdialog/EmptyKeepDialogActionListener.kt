/*
 * A no-op KeepDialogActionListener whose callbacks all ignore their arguments. It is open, so
 * subclasses can override only the callbacks they need.
 */
package com.android.ttcjpaysdk.base.ui.Utils.keepdialog

import org.json.JSONObject

/**
 * KeepDialogConfig uses a new instance as its default actionListener, so every config always has a
 * non-null listener.
 */
open class EmptyKeepDialogActionListener : KeepDialogActionListener {
    override fun onRetainDialogCancel(
        isFaceVerifyStyle: Boolean,
        dialogType: Int,
        businessParams: JSONObject
    ) {
    }

    override fun onRetainButtonClick(
        isFaceVerifyStyle: Boolean,
        dialogType: Int,
        businessParams: JSONObject
    ) {
    }

    override fun onRetainDialogConfirm(
        isFaceVerifyStyle: Boolean,
        dialogType: Int,
        businessParams: JSONObject
    ) {
    }

    override fun onEventReport(eventType: Int, businessParams: JSONObject) {
    }
}
