/*
 * Edit text in which a context-menu paste replaces the whole field content instead of being
 * inserted at the cursor.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Clears the current text before a paste from the context menu.
 */
public class PasteEditText extends AppCompatEditText {
    public static ChangeQuickRedirect redirect;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // When the redirect handles the call, its result is returned as the menu-item outcome and
        // the paste logic is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, redirect, false, "6ecbc4969818077a2a012959a6f7d239");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Emptying the field first leaves the cursor at 0. With "12" in the field, pasting "3456"
        // gives "3456" rather than "123456" or "345612".
        if (id == android.R.id.paste) {
            setText("");
        }

        // Every menu id, paste included, still goes to the default handling, which performs the
        // actual paste.
        return super.onTextContextMenuItem(id);
    }
}
