/*
 * A lazily created singleton that opens the image share panel for a ShareContent2. share and
 * showImageTokenDialog both lead into shareInternal, which needs the current activity from
 * ShareConfig. With an image URL it shows a delayed dialog and loads the bitmap through
 * ShareConfig; then on the main thread it stores the bitmap in the content and opens the panel.
 * Without a URL it opens the panel at once. showPanel takes the content's own ChannelPanel, or
 * else the config's image token dialog, and wraps it in an ImageSharePanel.
 */
package com.bytedance.ug.sdk.share.image.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.api.depend.ImageTokenHandler;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.ui.ChannelPanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.utils.DialogDelayer;
import com.bytedance.ug.sdk.share.image.manager.ImageSharePanel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * Shows the image share panel. When the content has an image URL, the image is loaded first.
 * It is the share config's image token handler: an image token share shows this panel.
 */
public class ImageShareAction implements ImageTokenHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ImageShareAction instance;

    private ImageShareAction() {
    }

    public static ImageShareAction getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "f56b6fa8102bdfc4cf9841ea0a33cb20");
        if (result != null) {
            return (ImageShareAction) result.result;
        }
        // Checked again inside the lock so that two threads racing past the first check still
        // create only one instance.
        if (instance == null) {
            synchronized (ImageShareAction.class) {
                if (instance == null) {
                    instance = new ImageShareAction();
                }
            }
        }
        return instance;
    }

    public boolean share(Context context, SharePanelType panelType, ShareContent2 content2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, panelType, content2}, this,
                changeQuickRedirect, false, "4a979e4a1f70033290f37393b6391bfb");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A null content or panel type returns false before any activity lookup or image load.
        if (content2 == null || panelType == null) {
            return false;
        }

        return shareInternal(content2);
    }

    @Override
    public boolean showImageTokenDialog(Context context, ShareContent2 content) {
        // The panel type comes from the content itself; null content gives false without calling
        // share.
        return content != null && share(context, content.getPanelType(), content);
    }

    /** Reading image tokens back from the album is no part of the image share. */
    @Override
    public void checkImageToken() {
    }

    @Override
    public void checkSelectedMediaToken(String path) {
    }

    private boolean shareInternal(final ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false,
                "6632111e7dc637d2d0ba89d041a8a75c");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The panel needs an activity, so with none current the share returns false at once.
        Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        // A non-empty image URL takes the asynchronous path and returns true at once, so true
        // means the load started, not that a panel appeared.
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            String url = shareContent.getImageUrl();
            // Started before the load, and dismissed in both onSuccess and onFailure.
            DialogDelayer.showDialogDelayed(shareContent);
            // Held weakly so a slow load does not keep a finished activity alive; if the activity
            // is gone, the panel is skipped.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            ShareConfig.getInstance().loadImage(url, new BitmapCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(final Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false,
                            "342e1eee053f72a86736f794bbdf4711") != null) {
                        return;
                    }
                    DialogDelayer.dismissDialog();
                    // The bitmap and panel work is posted to the main looper, so it does not
                    // matter which thread the load callback runs on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    "019d6fe80170e2abded0d51a2fb55844") != null) {
                                return;
                            }
                            // A null or recycled bitmap ends the share with no panel, after the
                            // dialog has already been dismissed.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Activity activity = activityRef.get();
                                if (activity == null) {
                                    return;
                                }
                                if (shareContent != null) {
                                    // The loaded bitmap is stored in the content so that the panel
                                    // shows it.
                                    shareContent.setImage(bitmap);
                                    showPanel(activity, shareContent);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "eba84eefc1b1ede5574ee945d34960b6") != null) {
                        return;
                    }
                    // A failed load only dismisses the dialog; no panel opens even though the
                    // caller was already given true.
                    DialogDelayer.dismissDialog();
                }
            });
            return true;
        } else if (shareContent.getPanelType() != null) {
            return showPanel(activity, shareContent);
        }
        return false;
    }

    private boolean showPanel(Activity activity, ShareContent2 shareContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, shareContent}, this, changeQuickRedirect,
                false, "429acc71fb672f01cc29648c6024ff23");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Checked again because the image path reaches here later, from a posted runnable.
        if (activity == null || shareContent == null || shareContent.getPanelType() == null) {
            return false;
        }

        // A panel supplied with the content takes precedence over the config default.
        ChannelPanel panel = shareContent.getChannelPanel();
        if (panel == null) {
            // Falls back to the image token dialog from ShareConfig; if that is also null, nothing
            // can be shown and the result is false.
            panel = ShareConfig.getInstance().getImageTokenDialog(activity);
            if (panel == null) {
                return false;
            }
        }

        // The wrapper joins activity, content and panel; true here only means show was called.
        ImageSharePanel sharePanel = new ImageSharePanel(activity, shareContent, panel);
        sharePanel.show();
        return true;
    }
}
