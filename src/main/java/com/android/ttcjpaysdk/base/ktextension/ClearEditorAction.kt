/*
 * Clears every entry of the SharedPreferences.Editor it receives; SharedPreferences.clear() passes
 * this shared instance to edit, which then applies the change.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.content.SharedPreferences
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public object ClearEditorAction : Function1<SharedPreferences.Editor, Unit> {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    public override fun invoke(editor: SharedPreferences.Editor) {
        // A non-null proxy result skips the clear.
        if (PatchProxy.proxy(
                arrayOf<Any?>(editor),
                this,
                changeQuickRedirect,
                false,
                "7e376cd0eb5d52a0b9e9ad330fb9d7b9"
            ) != null
        ) {
            return
        }
        editor.clear()
    }
}
