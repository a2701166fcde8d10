/*
 * Adapts share events reported on the TT side into calls on a UG-side ShareCallback2, converting
 * each argument to the UG type first. Results become ShareResult, share models become
 * ShareContent2 through PanelContentWrapper, and permission and download states are mapped by the
 * static converters below, two of which go the other way, UG to TT. With no ShareCallback2 set,
 * every event is dropped after its PatchProxy check.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.ShareStatus;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于监听 TT 侧的分享事件
 * 适配当前 UG 侧的 ShareCallback2 接口
 */
public class TTShareEventAdapter implements TTShareEventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; each event method checks it before converting anything, so no conversion work
     * is done without a receiver.
     */
    private ShareCallback2 callback;

    public TTShareEventAdapter(ShareCallback2 callback) {
        this.callback = callback;
    }

    /**
     * 监听点击渠道之后，渠道回调回来的事件
     * 给 UG 侧的 ShareCallback2#onShareResultEvent 使用
     * @param result 分享结果回调
     */
    @Override
    public void onShareResultEvent(TTShareResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "dfa087c4327ec16369c51723b6a7ffdf") != null) {
            return;
        }
        if (callback != null) {
            // The panel type is found in two steps: TTShareItemType gives the channel string for
            // result.shareType, and SharePanelType.fromChannel maps that string to the UG panel
            // type. Code and message both come from result.error.
            ShareResult shareResult = new ShareResult(
                    result.error.getCode(),
                    SharePanelType.fromChannel(TTShareItemType.getChannel(result.shareType)));
            // Fields with no constructor parameter are copied one by one afterwards; transaction,
            // detail error code and extra bundle pass through unchanged.
            shareResult.errorMsg = result.error.getMessage();
            shareResult.transaction = result.transaction;
            shareResult.detailErrorCode = result.detailErrorCode;
            shareResult.extraBundle = result.extraBundle;
            callback.onShareResultEvent(shareResult);
        }
    }

    /**
     * 分享时的权限事件
     * 给 UG 侧的 ShareCallback2#onPermissionGrantedEvent 使用
     * @param type 权限类型
     * @param sharedContent 分享内容
     * @param scene 分享渠道
     */
    @Override
    public void onPermissionGrantedEvent(TTSharePermissionType type, TTShareModel sharedContent, String scene) {
        if (PatchProxy.proxy(new Object[]{type, sharedContent, scene}, this, changeQuickRedirect, false, "6d543c20dcc1dd55f2c4081f9cf4c862") != null) {
            return;
        }
        if (callback != null) {
            // The TT model is converted before the call so the UG callback receives its own
            // content type; scene is passed through as given.
            final ShareContent2 shareContent2 = PanelContentWrapper.toShareContent(sharedContent, "");
            callback.onPermissionGrantedEvent(toUgPermission(type), shareContent2, scene);
        }
    }

    /**
     * 处理分享时的下载事件
     * 给 UG 侧的 ShareCallback2#onDownloadEvent 使用
     * @param status 下载事件状态：开始、成功、失败、取消
     * @param scene 正在分享的渠道
     * @param sharedContent 分享内容对象
     */
    @Override
    public void onDownloadEvent(TTShareDownloadStatus status, String scene , TTShareModel sharedContent) {
        if (PatchProxy.proxy(new Object[]{status, scene, sharedContent}, this, changeQuickRedirect, false, "eac7f19ead1a43f6a9450ad6e52d0f18") != null) {
            return;
        }
        if (callback != null) {
            final ShareContent2 shareContent2 = PanelContentWrapper.toShareContent(sharedContent, "");
            // The status goes through toUgDownloadStatus so UG receives its own ShareStatus type,
            // with scene passed through as given.
            callback.onDownloadEvent(toUgDownloadStatus(status), scene, shareContent2);
        }
    }

    // 权限事件 TT 转 UG
    public static PermissionType toUgPermission(TTSharePermissionType permissionType) {
        // Static, so the PatchProxy call passes null as the receiver and true where instance
        // methods pass false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionType}, null, changeQuickRedirect, true,
                "0fcc51013532eb44dfa6edeec752b873");
        if (proxyResult != null) {
            return (PermissionType) proxyResult.result;
        }
        // Maps constants by name: GRANTED, DENIED and SHOW each go to their namesake, and a
        // constant not listed falls through to null.
        switch (permissionType) {
            case GRANTED:
                return PermissionType.GRANTED;
            case DENIED:
                return PermissionType.DENIED;
            case SHOW:
                return PermissionType.SHOW;
        }
        return null;
    }
    // 权限事件 UG 转 TT
    public static TTSharePermissionType toTTPermission(PermissionType permissionType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionType}, null, changeQuickRedirect, true,
                "89e796ca8b0597b6f4d4034ed3467253");
        if (proxyResult != null) {
            return (TTSharePermissionType) proxyResult.result;
        }
        // Inverse of toUgPermission, with the same three names and the same null fallback.
        switch (permissionType) {
            case GRANTED:
                return TTSharePermissionType.GRANTED;
            case DENIED:
                return TTSharePermissionType.DENIED;
            case SHOW:
                return TTSharePermissionType.SHOW;
        }
        return null;
    }

    // 下载回调 UG 转 TT
    public static TTShareDownloadStatus toTTDownloadStatus(ShareStatus shareStatus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareStatus}, null, changeQuickRedirect, true,
                "19533e826ba76f642be307966d6e088f");
        if (proxyResult != null) {
            return (TTShareDownloadStatus) proxyResult.result;
        }
        // Four states map by name, START, SUCCESS, FAILED and CANCELED; a status not listed
        // returns null.
        switch (shareStatus) {
            case START:
                return TTShareDownloadStatus.START;
            case SUCCESS:
                return TTShareDownloadStatus.SUCCESS;
            case FAILED:
                return TTShareDownloadStatus.FAILED;
            case CANCELED:
                return TTShareDownloadStatus.CANCELED;
        }
        return null;
    }
    // 下载回调 TT 转 UG
    public static ShareStatus toUgDownloadStatus(TTShareDownloadStatus shareStatus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareStatus}, null, changeQuickRedirect, true,
                "bab5e399c0602ee410f067b791bc4f0c");
        if (proxyResult != null) {
            return (ShareStatus) proxyResult.result;
        }
        // Inverse of toTTDownloadStatus, used by onDownloadEvent; an unlisted status likewise
        // returns null.
        switch (shareStatus) {
            case START:
                return ShareStatus.START;
            case SUCCESS:
                return ShareStatus.SUCCESS;
            case FAILED:
                return ShareStatus.FAILED;
            case CANCELED:
                return ShareStatus.CANCELED;
        }
        return null;
    }

}
