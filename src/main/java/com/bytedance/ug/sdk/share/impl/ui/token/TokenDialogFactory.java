/*
 * Chooses which token dialog subclass to build for a piece of share content, through a lazily
 * created singleton. The choice first checks whether the content has any picture, then looks at
 * its token type. The returned dialog still needs showPanel to receive the content and callback
 * before it is shown, because its onCreate reads that content.
 */
package com.bytedance.ug.sdk.share.impl.ui.token;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.ui.SharePanel;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.NoPicTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.TiktokTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.VideoTokenDialog;
import com.bytedance.ug.sdk.share.impl.ui.token.recognize.WithPicTokenDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TokenDialogFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TYPE_NO_PIC = 0;
    private static final int TYPE_TIKTOK = 4;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_WITH_PIC_1 = 1;
    private static final int TYPE_WITH_PIC_2 = 2;
    private static final int TYPE_NO_PIC_2 = 5;

    private TokenDialogFactory() {
    }

    /**
     * The holder class is initialised on the first call, which creates the single instance once
     * under the class-loading lock.
     */
    public static TokenDialogFactory getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "43270fbdb219555eb524b6251377b987");
        return proxy != null ? (TokenDialogFactory) proxy.result : InstanceHolder.INSTANCE;
    }

    /**
     * Returns null for a token type outside 0 to 5 when the content has pictures. Example:
     * picCount 2 with an image list of size 1 and type 3 gives VideoTokenDialog. picCount 0 gives
     * NoPicTokenDialog whatever the type.
     */
    public SharePanel createDialog(Activity activity, ShareContent3 shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, shareContent}, this, changeQuickRedirect, false, "58e907dff6a7e0661fdb3b2dfca7ebfc");
        if (proxy != null) {
            return (SharePanel) proxy.result;
        }
        int type = shareContent.getTokenType();
        // A null image list alone does not force the no-picture dialog; only a pic count below 1,
        // or a list that is present but empty, does.
        if (shareContent.getPicCount() < 1 || (shareContent.getImageList() != null && shareContent.getImageList().size() < 1)) {
            return new NoPicTokenDialog(activity);
        }
        // Types 0 and 5 both fall through to the no-picture dialog at the end.
        if (type != 0) {
            if (type == 1 || type == 2) {
                return new WithPicTokenDialog(activity);
            }
            if (type == 3) {
                return new VideoTokenDialog(activity);
            }
            if (type == 4) {
                return new TiktokTokenDialog(activity);
            }
            if (type != 5) {
                return null;
            }
        }
        return new NoPicTokenDialog(activity);
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static TokenDialogFactory INSTANCE = new TokenDialogFactory();

        private InstanceHolder() {
        }
    }
}
