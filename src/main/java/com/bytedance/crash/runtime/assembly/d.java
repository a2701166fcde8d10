/*
 * Fills in a report that the caller created with a name, reason and stack. It adds the crash type,
 * a header, tags as filters, attached user data as custom values, the script stack and attached
 * file paths. Each step reads CallbackCenter for the given type, and every provider call runs in
 * its own try, so one failing provider drops only its own part. The same body object is changed in
 * place and returned.
 */
package com.bytedance.crash.runtime.assembly;

import android.os.Build;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashInfoCallback;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.IScriptCallback;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.NpthCore;
import com.bytedance.crash.entity.b;
import com.bytedance.crash.util.y;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * Completes a crash report with everything registered with the reporter: the header (ids, common
 * params, SDK versions), tags, attached user data, the script stack and the attached log files.
 */
public class d {
    private static final d sInstance = new d();

    public static d a() {
        return sInstance;
    }

    /**
     * A type of ALL would pull in every registered provider, since CallbackCenter matches ALL
     * against every entry.
     */
    public b a(CrashType type, b body) {
        body.put("crash_type", type.getName());
        NpthCore.CallbackCenter center = NpthCore.getCallbackCenter();
        try {
            // If the header fails, for example because a host params method throws, the report
            // goes on without a header.
            body.put("header", header());
        } catch (Throwable e) {
            y.a(e);
        }
        // Tags go into the filters object and user data into custom, so a tag and a user-data key
        // with the same name do not overwrite each other.
        for (Map.Entry<String, String> tag : center.getTags().entrySet()) {
            body.a(tag.getKey(), tag.getValue());
        }
        for (AttachUserData data : center.getAttachUserData(type)) {
            try {
                Map<? extends String, ? extends String> map = data.getUserData(type);
                if (map != null) {
                    // A later provider overwrites an earlier one for the same key, because
                    // JSONObject keeps one value per name.
                    for (Map.Entry<? extends String, ? extends String> entry : map.entrySet()) {
                        body.c(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Throwable e) {
                y.a(e);
            }
        }
        IScriptCallback script = center.getScriptCallback();
        if (script != null) {
            try {
                body.put("script_stack", script.a());
            } catch (Throwable e) {
                y.a(e);
            }
        }
        // Only absolute paths are recorded and the file contents are not read here. The
        // attach_files field is left out when no provider returns a file.
        JSONArray files = new JSONArray();
        for (CrashInfoCallback callback : center.getCrashInfoCallbacks(type)) {
            try {
                File[] attached = callback.a(type);
                if (attached != null) {
                    for (File file : attached) {
                        files.put(file.getAbsolutePath());
                    }
                }
            } catch (Throwable e) {
                y.a(e);
            }
        }
        if (files.length() > 0) {
            body.put("attach_files", files);
        }
        return body;
    }

    private static JSONObject header() throws Exception {
        JSONObject header = new JSONObject();
        ICommonParams params = NpthBus.getCommonParams();
        if (params != null) {
            Map<String, Object> common = params.getCommonParams();
            if (common != null) {
                for (Map.Entry<String, Object> entry : common.entrySet()) {
                    // Common params go in first, so device_id, user_id, session_id and the fixed
                    // fields below replace any common entry with the same name.
                    header.put(entry.getKey(), entry.getValue());
                }
            }
            header.put("device_id", params.getDeviceId());
            header.put("user_id", params.getUserId());
            // This is the host's session id; npth_session below is the reporter's own UUID, made
            // once per process.
            header.put("session_id", params.getSessionId());
        }
        header.put("os", "Android");
        header.put("os_api", Build.VERSION.SDK_INT);
        header.put("npth_session", NpthBus.getSessionId());
        header.put("sdk_info", new JSONObject(NpthCore.getCallbackCenter().getSdks()));
        return header;
    }
}
