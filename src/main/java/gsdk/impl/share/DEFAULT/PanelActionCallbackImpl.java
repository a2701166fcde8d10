/*
 * Receives share-panel events (item click, panel shown, panel dismissed) from the underlying share
 * layer and relays them to the game's OnTTPanelActionCallback. Along the way it writes debug logs
 * and sends analytics events through IMainInternalService. The TTShareModel given to the
 * constructor is kept so that a click on the DOUYIN item can set its share strategy to "sdk". The
 * content type in the analytics payloads is read from the static ShareService.contentType at event
 * time. Analytics exceptions are caught and printed, so they never interrupt the callback flow.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.ShareInnerTools;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PanelActionCallbackImpl implements com.bytedance.ug.sdk.share.api.callback.i {
    public static ChangeQuickRedirect patchRedirect;
    private OnTTPanelActionCallback panelCallback;
    /**
     * This model is changed in place on a DOUYIN click, so any holder of the same reference sees
     * the new strategy. If it is null, that change is skipped.
     */
    private TTShareModel shareModel = null;

    public PanelActionCallbackImpl(OnTTPanelActionCallback panelActionCallback, TTShareModel ttShareModel) {
        panelCallback = panelActionCallback;
        shareModel = ttShareModel;
    }

    // 面板项点击
    @Override
    public void a(com.bytedance.ug.sdk.share.api.panel.a_2 sharePanelItem) {
        if (PatchProxy.proxy(new Object[]{sharePanelItem}, this, patchRedirect, false, "8e4289324529fa611173f6652bdc33c7") != null) {
            return;
        }
        // The item's e() value is cast to SharePanelType to get the channel name, both here for
        // the log and again for the analytics payload.
        ShareService.logService.d("gsdk_share_service", "OnPanelActionCallbackImpl.onPanelClick: " + com.bytedance.ug.sdk.share.api.panel.SharePanelType.getChannelName((com.bytedance.ug.sdk.share.api.panel.SharePanelType) sharePanelItem.e()));
        if (panelCallback != null) {
            // The raw item is wrapped in PanelItemImpl so the game sees it through ITTPanelItem.
            // The game callback runs before the strategy change and the analytics event below.
            panelCallback.onPanelClick(new PanelItemImpl(sharePanelItem));
        }
        // This is an identity comparison against the enum constant, so only a DOUYIN click touches
        // the model.
        if (sharePanelItem.e() == com.bytedance.ug.sdk.share.api.panel.SharePanelType.DOUYIN && shareModel != null) {
            shareModel.setShareStrategy("sdk");
        }

        //click_share
        try {
            // Builds the click_share event from the channel, the current content type and a fixed
            // "panel" origin. Any exception, including a NullPointerException if getService
            // returns null, is caught and printed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", com.bytedance.ug.sdk.share.api.panel.SharePanelType.getChannelName((com.bytedance.ug.sdk.share.api.panel.SharePanelType) sharePanelItem.e()));
            jsonObject.put("content_type", ShareService.contentType.toString());
            jsonObject.put("from", "panel");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("click_share", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean a(com.bytedance.ug.sdk.share.api.panel.a_2 sharePanelItem, com.bytedance.ug.sdk.share.api.entity.ShareContent2 shareContent2, com.bytedance.ug.sdk.share.api.callback.d shareCallback) {
        // Returns false without inspecting the item, the content or the callback.
        return false;
    }

    // 面板展示
    @Override
    public void a() {
        // Both the log line and the forward happen only when a game callback exists.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c88f6be0fbaadb4aedffad2c459400d7") != null) {
            return;
        } else if (panelCallback != null) {
            ShareService.logService.d("gsdk_share_service", "OnPanelActionCallbackImpl.onPanelShow");
            panelCallback.onPanelShow();
        }
    }

    // 面板关闭
    @Override
    public void a(boolean isDismissByAction) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the patch argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isDismissByAction ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "107b47d15974afbc30acd60f8d7ed8e1") != null) {
            return;
        } else if (panelCallback != null) {
            ShareService.logService.d("gsdk_share_service", "OnPanelActionCallbackImpl.onPanelDismiss: " + isDismissByAction);
            panelCallback.onPanelDismiss(isDismissByAction);
            // A false flag takes an extra path after the plain dismiss callback. It builds a
            // TTShareResult from convertCode(10001) with null message, null detail and null item
            // type, passes it to onPanelDismissByShareCanel, and then sends a cancel_share_panel
            // analytics event.
            if (!isDismissByAction) {// 分享面板取消
                GSDKError shareError = ShareInnerTools.convertCode(10001, null, null);
                TTShareResult ttShareResult = new TTShareResult(shareError, null);
                panelCallback.onPanelDismissByShareCanel(ttShareResult);
                //cancel_share_panel
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("content_type", ShareService.contentType.toString());
                    jsonObject.put("from", "panel");
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("cancel_share_panel", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
