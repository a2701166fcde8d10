package com.ss.android.newmedia.redbadge;

import android.content.Context;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.redbadge.IRedBadgeExternalService;
import com.ss.android.pushmanager.PushCallback;
import com.ss.android.pushmanager.app.PushAppManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the body of a red-badge request: the badge count at app launch and the badge show
 * history of the last day, so the server can decide on the next badge.
 */
public class RedBadgeRequestHelper {
    private static volatile RedBadgeRequestHelper instance;

    private RedBadgeRequestHelper() {
    }

    /** The first call creates the helper; a callback given on any call is kept for the push modules. */
    public static RedBadgeRequestHelper getInstance(PushCallback pushCallback) {
        if (instance == null) {
            synchronized (RedBadgeRequestHelper.class) {
                if (instance == null) {
                    instance = new RedBadgeRequestHelper();
                }
            }
        }
        if (pushCallback != null) {
            PushAppManager.getInstance().setPushCallback(pushCallback);
        }
        return instance;
    }

    public JSONObject getRequestBody(Context context, boolean isNewRedBadge) {
        JSONObject body = new JSONObject();
        IRedBadgeExternalService service = PushServiceManager.get().getIRedBadgeExternalService();
        try {
            body.put("is_new_red_badge", isNewRedBadge);
            if (service != null) {
                body.put("launch_badge_number", service.getBadgeNumberWhenAppLaunch(context));
                body.put("red_badge_show_history", new JSONArray(service.getRedBadgeShowHistoryList(context)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
