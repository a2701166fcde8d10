package com.bytedance.bdauditsdkbase.keepalive;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Services whose start is sent to a stub service instead, as the keep-alive settings name them
 * ("redirect_services": service class name to stub service class name).
 */
public final class RedirectServiceProvider {
    private static final Map<String, String> sRedirects = new ConcurrentHashMap<>();

    private RedirectServiceProvider() {
    }

    public static void setRedirects(JSONObject redirects) {
        sRedirects.clear();
        if (redirects != null) {
            Iterator<String> keys = redirects.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String stub = redirects.optString(key);
                if (!stub.isEmpty()) {
                    sRedirects.put(key, stub);
                }
            }
        }
    }

    public static boolean needRedirect(String serviceClassName) {
        return serviceClassName != null && sRedirects.containsKey(serviceClassName);
    }

    /** The stub service class that takes the intent's service, or null. */
    public static String getStubService(Context context, Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return sRedirects.get(intent.getComponent().getClassName());
    }
}
