/*
 * Extends the user model c with name, description and avatarUrl read from JSON. parseFields fills
 * these in two ways. d() runs the superclass d() and then parses the object c() returns. Factory
 * builds an instance from the given JSON and parses that same object at once.
 */
package com.ss.android.account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class UserInfo2 extends com.bytedance.sdk.account.user.c {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String description;
    public String avatarUrl;

    public String getDescription() {
        return description;
    }

    public UserInfo2() {

    }

    public UserInfo2(JSONObject json) {
        super(json);
    }

    public UserInfo2(JSONObject json, JSONObject response) {
        super(json, response);
    }

    @Override
    public void d() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6881a28d245bbd71dd6380100edd7175") != null) {
            return;
        }
        super.d();
        parseFields(this, c());
    }

    private static void parseFields(UserInfo2 ui, JSONObject job) throws Exception {
        if (PatchProxy.proxy(new Object[]{ui, job}, null, changeQuickRedirect, true,
                "cfb32eea2f4a498cda4e5305403839d4") != null) {
            return;
        }
        // "name" wins over "username". With neither key, name keeps its previous value, which is
        // null on a new instance. optString yields an empty string for a missing avatar_url or
        // description, so those two are overwritten on every call. Example: {"username":"x"} sets
        // name to "x" and both other fields to "".
        if (job.has("name")) {
            ui.name = job.optString("name");
        } else if (job.has("username")) {
            ui.name = job.optString("username");
        }
        ui.avatarUrl = job.optString("avatar_url");
        ui.description = job.optString("description");
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Each a overload picks the matching UserInfo2 constructor and then parses the first JSON
     * argument, never response.
     */
    public static class Factory implements com.bytedance.sdk.account.user.b {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public com.bytedance.sdk.account.user.c a(JSONObject json) throws Exception {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this,
                    changeQuickRedirect, false, "630afa7330e66252b4b8c175bf081cfd");
            if (result != null) {
                return (com.bytedance.sdk.account.user.c) result.result;
            }
            UserInfo2 ui = new UserInfo2(json);
            parseFields(ui, json);
            return ui;
        }

        @Override
        public com.bytedance.sdk.account.user.c a(JSONObject job, JSONObject response) throws Exception {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{job, response}, this,
                    changeQuickRedirect, false, "2c8b0508f8f07ae020371f2194c08ff3");
            if (result != null) {
                return (com.bytedance.sdk.account.user.c) result.result;
            }
            UserInfo2 ui = new UserInfo2(job, response);
            parseFields(ui, job);
            return ui;
        }
    }
}
