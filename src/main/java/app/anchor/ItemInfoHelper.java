package app.anchor;

import app.net.TextResultCallback;

/** Holds the answer type of AnchorApi.fetchItemAnchorInfos. */
public final class ItemInfoHelper {
    private ItemInfoHelper() {
    }

    /** The item's anchor infos as text, or false and "" when the request failed. */
    public interface ResultCallback extends TextResultCallback {
        void onResult(boolean success, String text);
    }
}
