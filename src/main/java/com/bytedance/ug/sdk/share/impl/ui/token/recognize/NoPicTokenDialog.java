/*
 * Token dialog for content without pictures. It uses the no-picture layout, lets the title run to
 * three lines, and adds no listeners beyond the base ones.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.recognize;

import android.app.Activity;

import com.bytedance.share_ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoPicTokenDialog extends BaseTokenDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initListeners() {
    }

    public NoPicTokenDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_article_nopic_login_token_dialog;
    }

    @Override
    public void initSubViews() {
        // titleView was looked up in the base onCreate before this runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c2f58727a12e75861f3f0602cb0aad0") == null && this.titleView != null) {
            this.titleView.setMaxLines(3);
        }
    }
}
