/*
 * Declares the host's panel factory with narrower return types than PanelProvider, so the SDK
 * receives the host's own panels and dialogs through the same calls. Most methods are redeclared
 * abstract, and the host implements them. Only the recognize dialog getter is bridged here,
 * because the host's version takes q instead of ShareContent3.
 */
package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.ui.RecognizeTokenDialog;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.q;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.ui.ShareWindow;
import com.bytedance.ug.sdk.share.impl.ui.panel.c;

/**
 * The host's panel and windows; a null answer leaves the SDK's own (or none), a 0/null icon or
 * text the channel's default.
 */
public interface p extends PanelProvider {
    ShareWindow getShareProgressView(Activity activity);

    /**
     * Narrowing SharePanel to c compiles only because c extends SharePanel, and the same holds for
     * each narrowed return type here.
     */
    c getSharePanel(Activity activity);

    com.bytedance.ug.sdk.share.api.ui.h getVideoGuideDialog(Activity activity);

    com.bytedance.ug.sdk.share.api.ui.i getVideoShareDialog(Activity activity);

    com.bytedance.ug.sdk.share.api.ui.g getSystemOptShareTokenDialog(Activity activity);

    com.bytedance.ug.sdk.share.api.ui.c getImageTokenDialog(Activity activity);

    boolean showToast(Context context, ShareContent2 content, int type, int textId);

    boolean showToastWithIcon(Context context, ShareContent2 content, int type, int iconId, int textId);

    com.bytedance.ug.sdk.share.api.ui.b getDownloadProgressDialog(Activity activity);

    com.bytedance.ug.sdk.share.api.ui.f getShareTokenDialog(Activity activity);

    com.bytedance.ug.sdk.share.api.ui.d getRecognizeTokenDialog(Activity activity, q tokenInfo);

    c getSharePanelWithPreview(Activity activity);

    int getShareIconResource(SharePanelType type);

    String getShareIconText(SharePanelType type);

    @Override
    default RecognizeTokenDialog getRecognizeTokenDialog(Activity activity, ShareContent3 content) {
        // A ShareContent3 that is not a q, including null, reaches the host's overload as null.
        // The host's dialog is returned as a RecognizeTokenDialog.
        return getRecognizeTokenDialog(activity, content instanceof q ? (q) content : null);
    }
}
