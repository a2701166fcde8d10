/*
 * Supplies the share module with app-level settings built from one TTShareConfig. These are the
 * app id, the device id taken from the main internal service, a JSON object of extra switches, and
 * a way to open a URL through a view intent. getExtraConfig calls getDefaultPanelList, which reads
 * the registered impls of the "share" component from ModuleManager to build the default panel's
 * channel list. Every method except getAppId first hands its arguments to PatchProxy.proxy and
 * returns early with that result when the call returns non-null.
 */
package gsdk.impl.share.DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.Component;
import com.bytedance.ttgame.library.module_manager.ImplModule;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建应用程序共享所需的配置信息
 */
public class AppConfigImpl extends ITTShareAppConfig {
    /**
     * Passed to every PatchProxy.proxy call in this class; being static, one value covers all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only by getAppId and getExtraConfig; getDefaultPanelList takes its panel id from
     * ShareService.shareConfig instead.
     */
    private TTShareConfig shareConfig;

    /**
     * shareConfig may be null; getAppId allows for that, and getExtraConfig then omits the fb
     * share dialog timeout.
     */
    public AppConfigImpl(TTShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    /**
     * 打开指定链接
     * @param context 上下文环境
     * @param url 链接地址
     */
    @Override
    public void openPage(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, "8dbc11e4038196c7b4c6b4e1d894bd94") != null) {
            return;
        }
        // A null context or an empty url is ignored without any signal; otherwise an ACTION_VIEW
        // intent lets the system choose a handler for the parsed URI.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

    /**
     * 获取应用id
     */
    @Override
    public String getAppId() {
        // Unlike the other getters, this one makes no PatchProxy check before reading the field.
        return shareConfig != null ? shareConfig.appId : "";
    }

    /**
     * 获取当前 DeviceId
     */
    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "34905cc140f88b76defed480758d4c53");
        if (result != null) {
            return (String) result.result;
        }
        // The service is asked on every call, so the device id is never cached in this object.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getDeviceId();
    }

    /**
     * 返回分享的拓展配置
     */
    @Override
    public JSONObject getExtraConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e93827fd130562d4756d9cab21dc24f5");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject extraJson = new JSONObject();
        try {
            // All values except the panel list and the fb timeout are constants, and a new object
            // is built on each call, so callers may change the returned object without affecting
            // later calls.
            extraJson.put("enable_token", false);
            // 是否需要获取分享信息
            extraJson.put("enable_get_share_info", true);
            // 下载弹窗是否可以取消
            extraJson.put("enable_download_dialog_cancel", true);
            // 点击弹窗外部区域是否关闭下载弹窗
            extraJson.put("enable_download_dialog_cancel_touch_outside", false);
            // 图文分享是否需要隐水印
            extraJson.put("enable_hidden_watermark", true);
            // 抖音多图分享检查多图素材数量限制
            extraJson.put("check_album_image_num", 5);
            // 是否需要隐藏保存素材预览弹窗
            extraJson.put("hide_save_image_preview_dialog", true);
            // 是否需要口令分享
            extraJson.put("enable_text_token", false);
            // 默认分享面板
            extraJson.put("default_panel_list", getDefaultPanelList());
            // fb 分享弹窗超时时长
            if (shareConfig != null) {
                extraJson.put("fb_sharedialog_timeout", shareConfig.fbTimeout);
            }

        } catch (JSONException e) {
            // A failing put stops the remaining puts, but the partly filled object is still
            // returned, never null.
            e.printStackTrace();
        }

        return extraJson;
    }

    // 获取默认分享面板数据
    private String getDefaultPanelList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ce71d5e7eb5d5136b2f44fcf492a1ab2");
        if (result != null) {
            return (String) result.result;
        }
        Component component = ModuleManager.INSTANCE.getComponent("share");
        if (component != null) {
            Map<String, ImplModule> impls = component.getImpls();
            // Copying into a new HashSet keeps the removals below from changing the component's
            // own impl map, which a keySet view would do.
            Set<String> channels = new HashSet<>();
            channels.addAll(impls.keySet());
            channels.remove("DEFAULT"); // 去掉 DEFAULT 通道，只保留所有三方通道
            // 去掉图片通道
            String imageChannel = "image_share";
            if (channels.contains(imageChannel)) {
                channels.remove(imageChannel);
            }
            String sysShare = "sys_share";
            channels.add(sysShare);
            // Channel order follows HashSet iteration, so it is not fixed. Example: impl keys
            // {DEFAULT, image_share, x} give the set {x, sys_share}; sys_share is added whether or
            // not any impl registers it.
            JSONArray jsonArray = new JSONArray(channels);
            String panelId = ShareService.shareConfig.panelId;

            // Built by string concatenation into a one-element array: for channels {x, sys_share}
            // and panelId p1 the result is [{"channel_list":["x","sys_share"],"panel_id":"p1"}].
            String defaultPanel = "[{\"channel_list\":" + jsonArray.toString() + ",\"panel_id\":\"" + panelId + "\"}]";
            ShareService.logService.d(TAG, defaultPanel);
            return defaultPanel;
        }
        // With no "share" component the result is null, and JSONObject.put with a null value
        // removes the key, so default_panel_list is then simply absent from the extra config.
        return null;
    }

    private static final String TAG = "gsdk_share_service";
}
