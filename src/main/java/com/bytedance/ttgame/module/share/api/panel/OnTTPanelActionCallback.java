package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

/**
 * Events of the share panel: shown, an item clicked, dismissed, and dismissed by cancelling.
 */
public interface OnTTPanelActionCallback {
    void onPanelShow();

    void onPanelClick(ITTPanelItem item);

    void onPanelDismiss(boolean result);

    /** Only callers that need the cancelled result override this. */
    default void onPanelDismissByShareCanel(TTShareResult shareResult) {
    }

    /**
     * Ignores every event; callers override the ones they need.
     */
    abstract class EmptyPanelActionCallback implements OnTTPanelActionCallback {
        @Override
        public void onPanelShow() {
        }

        @Override
        public void onPanelClick(ITTPanelItem item) {
        }

        @Override
        public void onPanelDismiss(boolean result) {
        }

        @Override
        public void onPanelDismissByShareCanel(TTShareResult shareResult) {
        }
    }
}
