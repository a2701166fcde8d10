/*
 * Declares the factory the SDK asks for each panel, dialog, progress view and toast, and for a
 * channel's icon and label. p extends it and narrows most return types to its own types.
 * ShareDepend's getPanelFactory hands out the host's p as this interface.
 */
package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.ui.ChannelPanel;
import com.bytedance.ug.sdk.share.api.ui.ImagePanel;
import com.bytedance.ug.sdk.share.api.ui.MultiMediaPanel;
import com.bytedance.ug.sdk.share.api.ui.RecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.ShareDialog;
import com.bytedance.ug.sdk.share.api.ui.ShareWindow;
import com.bytedance.ug.sdk.share.api.ui.TextPanel;
import com.bytedance.ug.sdk.share.api.ui.VideoPanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;

/** The host's panels, dialogs, channel icons and names, and toasts (its short form p). */
public interface PanelProvider {
    int getShareIconResource(SharePanelType type);

    String getShareIconText(SharePanelType type);

    /**
     * p redeclares this returning c, so the host's panel arrives here as a SharePanel.
     */
    SharePanel getSharePanel(Activity activity);

    SharePanel getSharePanelWithPreview(Activity activity);

    /**
     * p implements this by default and passes the content on only when it is p's q type.
     */
    RecognizeTokenDialog getRecognizeTokenDialog(Activity activity, ShareContent3 content);

    ImagePanel getShareTokenDialog(Activity activity);

    MultiMediaPanel getSystemOptShareTokenDialog(Activity activity);

    ChannelPanel getImageTokenDialog(Activity activity);

    VideoPanel getVideoGuideDialog(Activity activity);

    TextPanel getVideoShareDialog(Activity activity);

    ShareDialog getDownloadProgressDialog(Activity activity);

    ShareWindow getShareProgressView(Activity activity);

    /**
     * p repeats this exact signature, so the host implements it unchanged.
     */
    boolean showToast(Context context, ShareContent2 content, int code, int textRes);

    boolean showToastWithIcon(Context context, ShareContent2 content, int code, int iconRes, int textRes);
}
