// Stand-in for the page router library (outside code, not served): routes "//host/path" to the activity class registered for it.
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RouterInitializer {

    private static final Map<String, String> routes = new HashMap<>();

    public static void init(Context context, Map<String, String> routeMap) {
        synchronized (routes) {
            routes.putAll(routeMap);
        }
    }

    public static Route buildRoute(Context context, String url) {
        return new Route(context, url);
    }

    public static class Route {
        private final Context context;
        private final String url;
        private final android.os.Bundle extras = new android.os.Bundle();

        Route(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /** An extra the started activity gets besides the url's query parameters. */
        public Route withParam(String name, String value) {
            extras.putString(name, value);
            return this;
        }

        public Route withParam(String name, int value) {
            extras.putInt(name, value);
            return this;
        }

        public Route withParam(String name, android.os.Bundle value) {
            extras.putBundle(name, value);
            return this;
        }

        /** Starts the activity registered for the url's "//host/path"; false when none is. */
        public boolean open() {
            Uri uri = Uri.parse(url);
            String key = "//" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
            String target;
            synchronized (routes) {
                target = routes.get(key);
            }
            if (target == null) {
                Log.w("Router", "no route for " + url);
                return false;
            }
            Intent intent = new Intent().setClassName(context, target).setData(uri);
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
    }
}
