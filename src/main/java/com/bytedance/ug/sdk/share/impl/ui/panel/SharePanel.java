/*
 * Contract for a share panel UI. It is initialised with a config, groups of share items and a
 * listener, then shown or dismissed. It can show a loading view while share data is pending, and
 * its listener reports item clicks and dismissal back.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.view.View;

import com.bytedance.ug.sdk.share.api.panel.PanelConfig;
import com.bytedance.ug.sdk.share.api.panel.ShareItem;

import java.io.Serializable;
import java.util.List;

public interface SharePanel {

    public void initSharePanel(PanelConfig panelConfig,
                               List<List<ShareItem>> channels,
                               PanelListener panelListener);

    public void show();

    public void dismiss();

    public boolean isShowing();

    public void showLoadingView();

    public void dismissLoadingView();

    public interface PanelListener extends Serializable {

        /**
         * dismissAfterClick tells the receiver whether to close the panel once the click is
         * handled.
         */
        public void onItemClick(View itemView, boolean dismissAfterClick, ShareItem item);

        public void onDismiss();

    }
}
