/*
 * Lists the two answers, confirm or cancel, for an upgrade dialog.
 */
package gsdk.impl.upgrade.DEFAULT

enum class UpgradeDialogChoice {
    CONFIRM, CANCEL
}
