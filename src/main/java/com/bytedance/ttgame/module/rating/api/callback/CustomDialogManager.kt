package com.bytedance.ttgame.module.rating.api.callback

/**
 * Holds the callback a game's own rating dialog reports through; the rating service installs it
 * when the dialog is ready and the game fetches it to report the dialog's events.
 */
class CustomDialogManager private constructor() {

    private var praiseDialogCallback: IRatingDialogCallback? = null

    fun setIPraiseDialogCallback(callback: IRatingDialogCallback?) {
        praiseDialogCallback = callback
    }

    fun getIPraiseDialogCallback(): IRatingDialogCallback? = praiseDialogCallback

    companion object {
        private val instance = CustomDialogManager()

        fun getInstance(): CustomDialogManager = instance
    }
}
