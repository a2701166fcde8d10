/*
 * Callbacks for a show-mode picker: a mode chosen, confirmation, or cancellation.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui

interface ShowModeListener {
    fun onShowModeSelected(showMode: ShowMode)
    fun onConfirm()
    fun onCancel()
}
