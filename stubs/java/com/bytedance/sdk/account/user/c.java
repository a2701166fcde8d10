// Stand-in for the sign-in SDK's user model (outside code, not served): the signed-in user.
package com.bytedance.sdk.account.user;

import com.ss.android.account.model2.a_2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class c {
    private final long userId;
    private final Map<String, a_2> accounts = new LinkedHashMap<>();
    private final JSONObject privacy = new JSONObject();

    public c(long userId) {
        this.userId = userId;
    }

    /** The user id. */
    public long e() {
        return userId;
    }

    /** Linked accounts by platform name. */
    public Map<String, a_2> i() {
        return accounts;
    }

    /** The user's private settings (has_password, ...). */
    public JSONObject b() {
        return privacy;
    }
}
