/*
 * Shows a list dialog of debug options and reports the id mapped to the tapped row to a listener.
 * options and options_id are parallel arrays, so row index which maps to options_id[which].
 */
package com.bytedance.react.framework.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DebugOptionsDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String[] options = new String[]{"显示rndebug弹窗"};
    /**
     * SHOW_DEBUG is declared later but is a compile-time constant, so it is inlined and the array
     * holds 1, not 0.
     */
    private static final int[] options_id = new int[]{DebugOptionsDialog.SHOW_DEBUG};
    public static final int SHOW_DEBUG = 1;

    public interface OptionSelectListener {
        void onOptionsSelect(int id);
    }

    /**
     * The dialog is already showing when it is returned, so the caller can keep it to dismiss it
     * later.
     */
    public static Dialog show(Context context, final OptionSelectListener selectListener) {
        Object[] args = {context, selectListener};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "129f30bcf11a208eca5eaf7293999a76");
        if (proxy != null) {
            return (Dialog) proxy.result;
        }
        Dialog alertDialog = null;
        alertDialog = new AlertDialog.Builder(context).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bounds check skips rows without a matching id. The dialog is dismissed
                // whether or not a listener is set.
                if (which < options_id.length && selectListener != null) {
                    selectListener.onOptionsSelect(options_id[which]);
                }
                dialog.dismiss();
            }
        }).create();
        alertDialog.show();
        return alertDialog;
    }
}
