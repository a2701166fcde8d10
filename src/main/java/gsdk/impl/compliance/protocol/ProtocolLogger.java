/*
 * Static methods that send analytics events through IMainInternalService.sendLog, each with a
 * small JSON payload. Card close and back clicks carry the card name. Agreement show and success
 * carry a client_code read from shared preferences. Protocol request results and popup show and
 * click events carry the login id from IGameSdkConfigService plus numeric ids. Each method first
 * defers to PatchProxy and returns without logging when it yields a result. The card methods catch
 * any Exception, but the rest catch only JSONException, so other failures there reach the caller.
 */
package gsdk.impl.compliance.protocol;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolLogger {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static void logCardClose(String card) {
        if (PatchProxy.proxy(new Object[]{card}, null, changeQuickRedirect, true, "306887dc8219a90b45ad56990bda888e") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Single key card; the event name, not the payload, tells a close from a back click.
            jsonObject.put("card", card);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("card_close_click", jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static void logCardBack(String card) {
        if (PatchProxy.proxy(new Object[]{card}, null, changeQuickRedirect, true, "cf61cdf1436d728189e085581955588d") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card", card);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("card_back_click", jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 页面展示
     */
    public static void logAgreementShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "38c7cc6027c2f17bbb0fa60cde716aac") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // client_code is read from the policy_client_code preference at send time, falling
            // back to the given default.
            json.put("client_code", SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ""));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_show", json);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新协议成功
     */
    public static void logAgreementSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c638e22dcd1a053d0c5756794e917438") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Same payload as logAgreementShow, sent under agreement_success.
            json.put("client_code", SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ""));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_success", json);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新协议结果
     */
    public static void logUpdateProtocolResult(int uiFlag, int result) {
        if (PatchProxy.proxy(new Object[]{new Integer(uiFlag), new Integer(result)}, null, changeQuickRedirect, true, "cb52c6b2fa9188eab50b233391703515") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // ui_flag and result are passed through as given; login_id is looked up at send time.
            json.put("ui_flag", uiFlag);
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            json.put("result", result);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("update_protocol_request_result", json);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 合规展示协议弹框
     *
     * @param popupId 弹框id
     */
    public static void logPopProtocolShow(int popupId) {
        if (PatchProxy.proxy(new Object[]{new Integer(popupId)}, null, changeQuickRedirect, true, "b396013d724e5d5e37251b7a5f2d7d08") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // ui_flag is fixed at 1 here and in logPopProtocolClick, whereas
            // logUpdateProtocolResult takes it as an argument.
            json.put("ui_flag", 1);
            json.put("popup_id", popupId);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pop_protocol_show", json);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 协议弹框按钮点击
     *
     * @param popupId 弹框id
     * @param buttonId 弹框按钮id
     */
    public static void logPopProtocolClick(int popupId,int buttonId) {
        if (PatchProxy.proxy(new Object[]{new Integer(popupId), new Integer(buttonId)}, null, changeQuickRedirect, true, "490d7580c1339fb9603840126386b7cb") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            json.put("ui_flag", 1);
            json.put("popup_id", popupId);
            // Same payload as logPopProtocolShow plus button_id, sent under the event name
            // pop_protocol.
            json.put("button_id", buttonId);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pop_protocol", json);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
