/*
 * Edit text whose paste action replaces the whole field instead of inserting at the cursor: it
 * empties the text before letting the platform run the paste. Every other context-menu action
 * passes straight to the superclass.
 */
package com.bytedance.ttgame.channel.activationcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PasteEditText extends AppCompatEditText {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "ab4628eca7ef0d3a6d1fbc70cd95a0ba");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else {
            // paste
            if (id == android.R.id.paste) {
                // Clearing first means a pasted code always starts at the first position. Text
                // watchers see an empty value once before the pasted text lands.
                setText("");
            }
            return super.onTextContextMenuItem(id);
        }
    }
}
