package com.bytedance.ug.sdk.share.api.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * An item of the share panel. The host's panel callbacks see it in its short form a_2 (text id,
 * text, icon id, icon url, channel).
 */
public interface ShareItem extends a_2 {
    ShareChannel getChannel();

    void onShare(Context context, View itemView, ShareContent2 content);

    String getLabel();

    int getLabelResId();

    int getIconResId();

    String getIconUrl();

    void bindViews(View itemView, ImageView icon, TextView label);

    @Override
    default int a() {
        return getLabelResId();
    }

    @Override
    default String b() {
        return getLabel();
    }

    @Override
    default int c() {
        return getIconResId();
    }

    @Override
    default String d() {
        return getIconUrl();
    }

    @Override
    default Object e() {
        return getChannel();
    }
}
