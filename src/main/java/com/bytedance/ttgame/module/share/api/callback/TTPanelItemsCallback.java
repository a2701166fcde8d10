package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * Lets the panel's owner adjust the share content for the original and for the server-provided
 * panel items.
 */
public interface TTPanelItemsCallback {
    void resetPanelItemOriginalData(TTShareModel model);

    void resetPanelItemServerData(TTShareModel model);
}
