package com.bytedance.ttgame.sdk.module.ui

/** The NBDialogs now shown, oldest first. */
internal object NBDialogManager {
    private val dialogs = ArrayList<NBDialog>()

    @Synchronized
    fun add(dialog: NBDialog) {
        dialogs.add(dialog)
    }

    @Synchronized
    fun remove(dialog: NBDialog) {
        dialogs.remove(dialog)
    }

    @Synchronized
    fun all(): List<NBDialog> = ArrayList(dialogs)
}

/** The game's screen orientation (set at SDK start), which a dialog takes unless it sets its own. */
var screenOrien: String? = null

/** Builds an NBDialog; show() puts it on screen. */
fun nbDialog(block: NBDialog.() -> Unit): NBDialog = NBDialog().apply { screenOrientation = screenOrien }.apply(block)

/** true when a dialog with this tag is already shown (the caller then opens no second one). */
fun singleTask(tag: String): Boolean = NBDialogManager.all().any { it.getTag() == tag && it.isShowing }

/** Dismisses every shown dialog, newest first. */
fun clearAllDialog() {
    NBDialogManager.all().asReversed().forEach { it.dismiss() }
}

fun getAllDialogSize(): Int = NBDialogManager.all().size
