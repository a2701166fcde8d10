/*
 * Lets an SDK channel item be written against its own method names and still act as a ShareItem.
 * Most defaults forward one ShareItem call to the matching method here, so implementers supply
 * getPanel, share, getDisplayText, bindView and getIconResId.
 */
package com.bytedance.ug.sdk.share.api.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/** A panel item for one of the SDK's own channels; the panel sees it as a ShareItem. */
public interface PanelItem extends ShareItem {
    PanelAction getPanel();

    void share(Context context, View itemView, ShareContent2 content);

    String getDisplayText();

    String getSubtitle();

    int getOrder();

    void bindView(View itemView, ImageView icon, TextView label);

    @Override
    default ShareChannel getChannel() {
        return getPanel();
    }

    @Override
    default void onShare(Context context, View itemView, ShareContent2 content) {
        share(context, itemView, content);
    }

    @Override
    default String getLabel() {
        return getDisplayText();
    }

    /**
     * Always 0, so the label comes from getDisplayText and the short form a_2.a() also sees 0.
     */
    @Override
    default int getLabelResId() {
        return 0;
    }

    /**
     * Always null, so these items show an icon only through getIconResId.
     */
    @Override
    default String getIconUrl() {
        return null;
    }

    @Override
    default void bindViews(View itemView, ImageView icon, TextView label) {
        bindView(itemView, icon, label);
    }
}
