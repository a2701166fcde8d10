package com.android.ttcjpaysdk.base.framework

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Base of the cashier's dialog pages.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * The dialog's content view, null until onCreateView has given one.
     */
    fun getRootView(): View? {
        return view
    }
}
