package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * A cashier page's main button; its text comes from the server's page data.
 */
class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Button(context, attrs) {

    fun setButtonText(text: String?) {
        this.text = text
    }
}
