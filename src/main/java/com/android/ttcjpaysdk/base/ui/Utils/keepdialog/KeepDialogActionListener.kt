/*
 * Callbacks that a retain dialog reports to. Cancel, retain-button click and confirm each receive
 * the face-verify flag, the dialog type and business parameters as JSON.
 */
package com.android.ttcjpaysdk.base.ui.Utils.keepdialog

import org.json.JSONObject

interface KeepDialogActionListener {

    fun onRetainDialogCancel(isFaceVerifyStyle: Boolean, dialogType: Int, businessParams: JSONObject)

    fun onRetainButtonClick(isFaceVerifyStyle: Boolean, dialogType: Int, businessParams: JSONObject)

    fun onRetainDialogConfirm(isFaceVerifyStyle: Boolean, dialogType: Int, businessParams: JSONObject)

    /**
     * Unlike the other three callbacks, this one gets only an event type and the parameters, with
     * no face-verify flag or dialog type.
     */
    fun onEventReport(eventType: Int, businessParams: JSONObject)
}
