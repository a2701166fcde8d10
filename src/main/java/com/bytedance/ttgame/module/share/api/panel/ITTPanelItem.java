package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * One item of the share panel: its type, label and icon, and what a click on it does.
 */
public interface ITTPanelItem {
    TTPanelItemType getItemType();

    int getTextId();

    String getTextStr();

    int getIconId();

    String getIconUrl();

    void setItemView(TTPanelItemViewHolder viewHolder);

    void onItemClick(TTPanelItemViewHolder viewHolder, TTPanelItemType itemType, TTShareModel shareModel);
}
