package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;

/**
 * A partner app's channel: checks the app can take the share, hands the content to the method for
 * its type, and reports the error code a refused share left. A share the app took waits for the
 * app's answer in ShareManager.
 */
public abstract class ShareContentChannel extends BaseShareHandler {
    protected Context mContext;
    protected int errorCode;

    public ShareContentChannel(Context context) {
        super(context);
        mContext = context;
    }

    public boolean checkAppAvailable(ShareContent2 shareContent) {
        return true;
    }

    public String getPackageName() {
        return null;
    }

    @Override
    public boolean share(ShareContent2 shareContent) {
        if (shareContent == null || !checkAppAvailable(shareContent)) {
            return false;
        }
        this.shareContent = shareContent;
        errorCode = 0;
        ShareContentType type = shareContent.getShareContentType();
        boolean shared;
        if (type == ShareContentType.TEXT) {
            shared = shareText(shareContent);
        } else if (type == ShareContentType.IMAGE) {
            shared = shareImage(shareContent);
        } else if (type == ShareContentType.H5) {
            shared = shareH5(shareContent);
        } else if (type == ShareContentType.VIDEO) {
            shared = shareVideo(shareContent);
        } else if (type == ShareContentType.TEXT_IMAGE) {
            shared = shareTextImage(shareContent);
        } else {
            shared = shareDefault(shareContent);
        }
        if (!shared && errorCode != 0) {
            ShareResult.report(errorCode, shareContent);
        }
        return shared;
    }

    protected boolean shareDefault(ShareContent2 shareContent) {
        return shareH5(shareContent);
    }

    protected abstract boolean shareH5(ShareContent2 shareContent);

    protected abstract boolean shareText(ShareContent2 shareContent);

    protected abstract boolean shareImage(ShareContent2 shareContent);

    protected abstract boolean shareTextImage(ShareContent2 shareContent);

    protected abstract boolean shareVideo(ShareContent2 shareContent);

    /** No other form is tried once the channel's own forms are refused. */
    protected boolean isDisabled() {
        return false;
    }

    /** The app took the share: its answer goes to the content's callback. */
    protected void notifyCallback() {
        ShareManager.getInstance().setShareCallback(shareContent.getEventCallback(), shareContent.getPanelType());
    }
}
