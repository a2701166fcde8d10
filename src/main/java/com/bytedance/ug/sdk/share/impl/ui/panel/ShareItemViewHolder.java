/*
 * Holds the icon and label views of one share item, found by id once when the holder is built from
 * the item layout.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.share_ui.R;

public class ShareItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public ShareItemViewHolder(View v) {
        super(v);
        icon = v.findViewById(R.id.icon);
        label = v.findViewById(R.id.text);
    }
}
