/*
 * Expands ${name} placeholders in a URL string with values from BRNManager: a static table maps
 * each placeholder's regex to a GetParamValueAction, and replaceParams runs every entry over the
 * URL in turn.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class PreFetchParamsReplace {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are regexes, not plain text: "\\$\\{role_id\\}" matches the literal ${role_id}; the
     * table is filled once in the static block below and not changed afterwards.
     */
    private static Map<String, GetParamValueAction> actionMap = new HashMap<>();

    static {
        actionMap.put("\\$\\{role_id\\}", new RoleIdGetAction());
        actionMap.put("\\$\\{server_id\\}", new ServerIdGetAction());
        actionMap.put("\\$\\{sdk_app_id\\}", new SDKAppIdGetAction());
        actionMap.put("\\$\\{device_id\\}", new DeviceIdGetAction());
        actionMap.put("\\$\\{gumiho_version\\}", new GumihoVersionGetAction());
        actionMap.put("\\$\\{access_token\\}", new AccessTokenGetAction());
    }

    public static String replaceParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true,
                "0a1a78b3e8912ea9537a47425635337c");
        if (result != null) {
            return (String) result.result;
        }
        if(TextUtils.isEmpty(url)) {
            return url;
        }
        for(Map.Entry<String, GetParamValueAction> it : actionMap.entrySet()) {
            // Every action is queried on each call, even when its placeholder does not occur in
            // the URL.
            String newValue = it.getValue().getValue();
            String key = it.getKey();
            if(TextUtils.isEmpty(newValue)) {
                newValue = "";
            }
            // quoteReplacement keeps any $ or \ in a value literal; e.g. role ID 42 turns
            // "a?r=${role_id}" into "a?r=42".
            url = url.replaceAll(key, java.util.regex.Matcher.quoteReplacement(newValue));
        }
        return url;
    }

    interface GetParamValueAction {
        String getValue();
    }
}
