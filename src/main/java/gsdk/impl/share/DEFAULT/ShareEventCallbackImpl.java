/*
 * Translates share-layer events into the game's TTShareEventCallback. Permission and download
 * events are converted with PanelContentWrapper and TTShareEventAdapter and then forwarded. The
 * final share result is turned into a TTShareResult backed by a GSDKError, then delivered to the
 * game, logged and reported as a share_result analytics event. The from string passed to the
 * constructor is copied into that analytics payload, so results from different entry points can be
 * told apart. Each forward is skipped when no game callback was supplied.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.ShareInnerTools;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ShareEventCallbackImpl implements com.bytedance.ug.sdk.share.api.callback.ShareCallback2 {
    public static ChangeQuickRedirect patchRedirect;
    private TTShareEventCallback shareEventCallback;

    /**
     * Written as the analytics "from" field. A null value leaves that key out of the payload,
     * because JSONObject.put removes a key when given null.
     */
    private String from = null;

    public ShareEventCallbackImpl(TTShareEventCallback ttShareEventCallback, String from) {
        this.shareEventCallback = ttShareEventCallback;
        this.from = from;
    }

    // 权限授予事件
    @Override
    public void onPermissionGrantedEvent(final com.bytedance.ug.sdk.share.api.entity.PermissionType sharePermissionType, final com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent2, String s) {
        if (PatchProxy.proxy(new Object[]{sharePermissionType, shareContent2, s}, this, patchRedirect, false, "0d6d54f27b4abd4babbb8a157fcdd320") != null) {
            return;
        } else if (shareEventCallback != null) {
            // The converted model is not written back into the content afterwards, unlike the
            // reset hooks in PanelItemsCallbackImpl.
            TTShareModel model = PanelContentWrapper.toShareModel(shareContent2);
            shareEventCallback.onPermissionGrantedEvent(TTShareEventAdapter.toTTPermission(sharePermissionType), model, s);
        }
    }

    @Override
    public void onTokenDialogEvent(com.bytedance.ug.sdk.share.api.entity.ShareTokenType shareTokenType, com.bytedance.ug.sdk.share.api.entity.ShareEventType shareEventType, com.bytedance.ug.sdk.share.impl.model.ShareContentType shareContentType, com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent2) {

    }

    // 下载事件
    @Override
    public void onDownloadEvent(com.bytedance.ug.sdk.share.api.entity.ShareStatus shareStatus, String s, final com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent2) {
        if (PatchProxy.proxy(new Object[]{shareStatus, s, shareContent2}, this, patchRedirect, false, "322a357598a655721fe760b530532e68") != null) {
            return;
        } else if (shareEventCallback != null) {
            TTShareModel model = PanelContentWrapper.toShareModel(shareContent2);
            // The string s is passed through untouched; only the status enum and the content are
            // converted.
            shareEventCallback.onDownloadEvent(TTShareEventAdapter.toTTDownloadStatus(shareStatus), s, model);
        }
    }

    // 分享结果
    @Override
    public void onShareResultEvent(com.bytedance.ug.sdk.share.api.entity.ShareResult shareResult) {
        if (PatchProxy.proxy(new Object[]{shareResult}, this, patchRedirect, false, "2e35ce726681ac5b71d05ab243a55528") != null) {
            return;
        }
        ShareService.logService.d("gsdk_share_service", "ShareEventCallbackImpl.onShareResultEvent: " + shareResult.status + shareResult.errorMsg + shareResult.channelType);
        if (shareEventCallback != null && shareResult != null) {
            // The int detailErrorCode is joined with an empty string to form convertCode's String
            // argument; for example, a detail code of 20123 becomes "20123".
            GSDKError shareError = ShareInnerTools.convertCode(shareResult.status, shareResult.errorMsg, shareResult.detailErrorCode + "");
            // convertToItemType returns null for an unmapped channel, so the result may carry a
            // null item type.
            TTShareResult ttShareResult = new TTShareResult(shareError, ShareItemTypeMapper.convertToItemType(shareResult.channelType));

            // Both values are copied onto the result after construction, so the game receives the
            // raw detail code and the extras bundle alongside the converted error.
            ttShareResult.detailErrorCode = shareResult.detailErrorCode;
            ttShareResult.extraBundle = shareResult.extraBundle;

            // The game is notified before logging and analytics, and the analytics block catches
            // its own exceptions, so it cannot withhold the result.
            shareEventCallback.onShareResultEvent(ttShareResult);
            ShareService.moduleLogger.i("onShareResultEvent", String.valueOf(ttShareResult));
            ShareService.logService.d("gsdk_share_service", "ShareEventCallbackImpl.onShareResultEvent:" + ttShareResult.toString());

            //share_result
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channel", TTShareItemType.getChannel(ShareItemTypeMapper.convertToItemType(shareResult.channelType)));
                jsonObject.put("content_type", ShareService.contentType.toString());
                // Reports both the primary code and message and the extra code and message of the
                // converted error, with the codes sent as strings.
                jsonObject.put("first_error_code", String.valueOf(shareError.getCode()));
                jsonObject.put("first_error_msg", shareError.getMessage());
                jsonObject.put("error_code", String.valueOf(shareError.getExtraErrorCode()));
                jsonObject.put("error_msg", shareError.getExtraErrorMessage());
                jsonObject.put("from", from);
                // Set to "1" when GSDKError.isSuccess is true and "0" otherwise.
                jsonObject.put("status", shareError.isSuccess() ? "1" : "0");
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("share_result", jsonObject);
            } catch (Exception e) {
                // Unlike the panel callbacks, a failure here is logged through logService instead
                // of printing a stack trace.
                ShareService.logService.e("gsdk_share_service", "onShareResultEvent" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onGetShareInfoFailed(int i, String s) {
    }

    @Override
    public void onGetShareInfoSuccess(GetShareInfoResponse getShareInfoResponse) {

    }

    @Override
    public void onChannelClick(com.bytedance.ug.sdk.share.api.panel.SharePanelType sharePanelType) {

    }
}
