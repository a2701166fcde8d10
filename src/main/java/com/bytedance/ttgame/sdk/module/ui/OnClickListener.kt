package com.bytedance.ttgame.sdk.module.ui

/** A click on one of an SDK dialog's buttons. */
fun interface OnClickListener {
    fun onClicked()
}
