/*
 * Fetches bulletins for the bridge: requestBulletins copies fields from the caller's JSON into a
 * request map, asks the notice service to fetch them with the context given at construction, and
 * answers asynchronously through the bridge context. On success the reply has code 0, message
 * success and the converted bulletin; on failure it carries the error's code, messages and
 * additional info. The bridge method returns before either reply is sent.
 */
package com.bytedance.ttgame.module.main.bridge;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.main.bridge.mapper.GMBulletinMapper;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoticeModule implements BaseModule {
    private String mTunnel;
    private Context mContext;

    public NoticeModule(String tunnel, Context context) {
        mTunnel = tunnel;
        mContext = context;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "requestBulletins")
    public void fetchNotices(@GBridgeParam("data") JSONObject param, @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "fetchNotices");

        // optString yields an empty string for a missing key, so all eight keys are always
        // present, and the camelCase request fields are renamed to snake_case keys.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("server_id", param.optString("serverId"));
        paramsMap.put("game_language", param.optString("language"));
        paramsMap.put("game_region", param.optString("region"));
        // optInt gives 0 for a missing or non-numeric scene, so the map then holds "0"; for
        // example, scene 3 becomes "3".
        paramsMap.put("scene", String.valueOf(param.optInt("scene")));
        paramsMap.put("sdk_open_id", param.optString("openId"));
        paramsMap.put("zone_id", param.optString("zoneId"));
        paramsMap.put("role_id", param.optString("roleId"));
        paramsMap.put("extra_info", param.optString("extraInfo"));

        ServiceManager.get().getService(INoticeService.class).fetchNotices(mContext, paramsMap,
                new INoticeService.FetchNoticesCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        SdkLog.i("SdkInteraction", "fetch bulletins success");

                        JSONObject resp = new JSONObject();
                        BaseModule.add(resp, "code", 0);
                        BaseModule.add(resp, "message", "success");

                        // The mapper gets both the response and the original request JSON, and
                        // JsonMapper serializes its result before it is stored under bulletin.
                        BaseModule.add(resp, "bulletin", JsonMapper.toJson(GMBulletinMapper.convert(data, param)));
                        context.callBackResult(resp);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        SdkLog.i("SdkInteraction", "fetch bulletins failed. error: " + error.toString());

                        JSONObject resp = new JSONObject();
                        // Here code is taken from the error instead of the fixed 0 used on
                        // success.
                        BaseModule.add(resp, "code", error.getCode());
                        BaseModule.add(resp, "message", error.getMessage());
                        BaseModule.add(resp, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(resp, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(resp, "additionalInfo", error.getAdditionalInfo());
                        context.callBackResult(resp);
                    }
                });
    }
}
