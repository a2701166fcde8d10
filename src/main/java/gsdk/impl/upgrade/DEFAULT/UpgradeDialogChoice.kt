package gsdk.impl.upgrade.DEFAULT

/**
 * The two answers a user can give in the upgrade dialog.
 */
internal enum class UpgradeDialogChoice {
    CONFIRM, CANCEL
}
