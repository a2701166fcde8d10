/*
 * Supplies the SDK's built-in panels, dialogs, channel labels and toasts through the PanelProvider
 * interface. Icons and names are resolved in the same order: three channel types fixed to bundled
 * resources first, then whatever a registered ChannelProvider reports, then a system fallback,
 * else 0 or the empty string. Each panel or dialog getter that returns a view builds a fresh
 * instance for the given activity. Toasts use the platform Toast with a short duration.
 */
package com.bytedance.ug.sdk.share.impl.ui;

import com.bytedance.ug.sdk.share.impl.manager.ShareChannelRegistry;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.depend.PanelProvider;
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
import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;
import com.bytedance.ug.sdk.share.impl.ui.token.TokenDialogFactory;
import com.bytedance.ug.sdk.share.impl.ui.token.share.CopyTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.share.ImageTokenShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.share.VideoSaveShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.share.VideoShareDialog;

/**
 * The share UI module's panels and dialogs, used where the host's panel config gives none: the
 * share panel, the token share dialog, the recognize dialogs, the channels' names and icons, and
 * toasts, the image token and video dialogs. The system-option dialog is not built.
 */
public class SharePanelUiProvider implements PanelProvider {
    /**
     * The three hard-wired channel types are checked before the registry, so a provider registered
     * for one of them cannot change its icon. A provider's icon counts only when non-zero, because
     * 0 is the interface default; for example, a SYSTEM provider returning 0 falls through to the
     * bundled system icon.
     */
    @Override
    public int getShareIconResource(SharePanelType type) {
        if (type == SharePanelType.DOUYIN) {
            return R.drawable.icon_dy;
        }
        if (type == SharePanelType.WX) {
            return R.drawable.share_sdk_share_icon_wechat;
        }
        if (type == SharePanelType.QQ) {
            return R.drawable.share_sdk_share_icon_qq;
        }
        ChannelProvider provider = ShareChannelRegistry.getProvider(type);
        if (provider != null && provider.getChannelIcon() != 0) {
            return provider.getChannelIcon();
        }
        return type == SharePanelType.SYSTEM ? R.drawable.share_icon_system : 0;
    }

    /**
     * Returns the empty string, never null, when the SDK has no context yet. Otherwise it follows
     * the same order as getShareIconResource, with a null provider name treated as none.
     */
    @Override
    public String getShareIconText(SharePanelType type) {
        Context context = com.bytedance.ug.sdk.share.impl.manager.ShareManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        if (type == SharePanelType.DOUYIN) {
            return context.getString(R.string.share_channel_douyin);
        }
        if (type == SharePanelType.WX) {
            return context.getString(R.string.share_sdk_channel_wechat);
        }
        if (type == SharePanelType.QQ) {
            return context.getString(R.string.share_sdk_channel_qq);
        }
        ChannelProvider provider = ShareChannelRegistry.getProvider(type);
        if (provider != null && provider.getChannelName() != null) {
            return provider.getChannelName();
        }
        return type == SharePanelType.SYSTEM ? context.getString(R.string.share_channel_system) : "";
    }

    /**
     * Both panel getters build the same GeneralSharePanel and return it uninitialised. Its
     * onCreate reads the groups and config, so initSharePanel must be called before the panel is
     * shown.
     */
    @Override
    public SharePanel getSharePanel(Activity activity) {
        return new GeneralSharePanel(activity);
    }

    @Override
    public SharePanel getSharePanelWithPreview(Activity activity) {
        return new GeneralSharePanel(activity);
    }

    /**
     * TokenDialogFactory picks the dialog class from the recognized content.
     */
    @Override
    public RecognizeTokenDialog getRecognizeTokenDialog(Activity activity, ShareContent3 content) {
        return TokenDialogFactory.getInstance().createDialog(activity, content);
    }

    @Override
    public ImagePanel getShareTokenDialog(Activity activity) {
        return new CopyTokenDialog(activity);
    }

    @Override
    public MultiMediaPanel getSystemOptShareTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public ChannelPanel getImageTokenDialog(Activity activity) {
        return new ImageTokenShareDialog(activity);
    }

    @Override
    public VideoPanel getVideoGuideDialog(Activity activity) {
        return new VideoShareDialog(activity);
    }

    @Override
    public TextPanel getVideoShareDialog(Activity activity) {
        return new VideoSaveShareDialog(activity);
    }

    @Override
    public ShareDialog getDownloadProgressDialog(Activity activity) {
        return null;
    }

    @Override
    public ShareWindow getShareProgressView(Activity activity) {
        return null;
    }

    /**
     * The code and content are not used here. Only textRes reaches the toast, and the method
     * returns true every time.
     */
    @Override
    public boolean showToast(Context context, ShareContent2 content, int code, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * The icon is dropped and the call reduces to showToast, so both paths show the same plain
     * text toast.
     */
    @Override
    public boolean showToastWithIcon(Context context, ShareContent2 content, int code, int iconRes, int textRes) {
        return showToast(context, content, code, textRes);
    }
}
