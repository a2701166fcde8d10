// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The result a bridge method hands back to JS: a code, a message and data. */
public class b {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = 1;
    public static final int CODE_NO_PRIVILEGE = 2;
    public static final int CODE_NOT_FOUND = 3;

    private int code;
    private String msg;
    private JSONObject data;

    public b(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getData() {
        return data;
    }

    /** {"code":..,"msg":..,"data":{..}} as sent to the page. */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", data != null ? data : new JSONObject());
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Same as toJSON(). */
    public JSONObject d() {
        return toJSON();
    }

    public void a(int code) {
        this.code = code;
    }

    public void a(String msg) {
        this.msg = msg;
    }

    public void a(JSONObject data) {
        this.data = data;
    }

    /** Factories. */
    public static class b_3 {
        public static b a() {
            return new b(CODE_SUCCESS, "success", null);
        }

        public static b a(JSONObject data) {
            return new b(CODE_SUCCESS, "success", data);
        }

        public static b a(JSONObject data, String msg) {
            return new b(CODE_SUCCESS, msg, data);
        }

        public static b a(String msg) {
            return new b(CODE_ERROR, msg, null);
        }

        public static b a(String msg, JSONObject data) {
            return new b(CODE_ERROR, msg, data);
        }

        public static b b() {
            return new b(CODE_ERROR, "error", null);
        }

        public static b b(String msg, JSONObject data) {
            return new b(CODE_ERROR, msg, data);
        }

        public static b c(String msg, JSONObject data) {
            return new b(CODE_NOT_FOUND, msg, data);
        }

        public static b d() {
            return new b(CODE_NO_PRIVILEGE, "noPrivilege", null);
        }

        public static b d(String msg, JSONObject data) {
            return new b(CODE_NO_PRIVILEGE, msg, data);
        }
    }
}
