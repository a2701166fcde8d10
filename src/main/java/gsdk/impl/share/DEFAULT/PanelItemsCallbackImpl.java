/*
 * Gives the game two points at which it can adjust panel content: one for the original data and
 * one for the server data. Each hook converts the underlying ShareContent2 into a TTShareModel,
 * hands it to the game callback, and then calls applyModelToContent with the same model and
 * content. Because the write-back runs only after the game callback returns, whatever the game
 * changed on the model is in place when it is applied. With no game callback, the content is left
 * untouched.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PanelItemsCallbackImpl implements com.bytedance.ug.sdk.share.api.callback.j {
    public static ChangeQuickRedirect patchRedirect;
    private TTPanelItemsCallback panelItemsCallback;

    public PanelItemsCallbackImpl(TTPanelItemsCallback tTPanelItemsCallback) {
        panelItemsCallback = tTPanelItemsCallback;
    }

    // 重置面板原始数据
    @Override
    public void a(com.bytedance.ug.sdk.share.api.entity.ShareContent2 content) {
        if (PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "7d70be7eeb1dcbaafa6bc24be2fee0cc") != null) {
            return;
        } else if (panelItemsCallback != null) {
            // The same model instance goes to the game and then to applyModelToContent, so the
            // write-back sees the game's edits.
            final TTShareModel model = PanelContentWrapper.toShareModel(content);
            panelItemsCallback.resetPanelItemOriginalData(model);
            PanelContentWrapper.applyModelToContent(model, content);
        }
    }

    // 重置面板服务端数据
    @Override
    public void b(com.bytedance.ug.sdk.share.api.entity.ShareContent2 content) {
        if (PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "c63a8964a242709a4a3e873a18e7f578") != null) {
            return;
        } else if (panelItemsCallback != null) {
            // Runs the same convert, callback and write-back sequence as the hook above, but calls
            // the server-data reset on the game side.
            final TTShareModel model = PanelContentWrapper.toShareModel(content);
            panelItemsCallback.resetPanelItemServerData(model);
            PanelContentWrapper.applyModelToContent(model, content);
        }
    }

    @Override
    public void a(com.bytedance.ug.sdk.share.impl.ui.panel.c sharePanel, List<List<com.bytedance.ug.sdk.share.api.panel.a_2>> list) {

    }
}
