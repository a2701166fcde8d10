/*
 * Declares callbacks for a rating view, where the show and dismiss hooks default to no-ops.
 */
package com.bytedance.ttgame.module.rating.api

interface IRatingViewCallback {
    fun onShow() {

    }
    fun onDismiss() {

    }
    fun onSubmitBtnClick()
    fun onCancelBtnClick()
}
