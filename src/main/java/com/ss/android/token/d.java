package com.ss.android.token;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The hosts that share the login cookie, as the network config last named them. */
public class d {
    private static volatile List<String> shareCookieHosts = Collections.emptyList();
    private static b config;

    /** Keeps the first token config; the token server is not rebuilt, so no token is fetched. */
    public static synchronized void a(Context context, b tokenConfig) {
        if (config == null) {
            config = tokenConfig;
        }
    }

    public static void a(List<String> hosts) {
        shareCookieHosts = hosts == null ? Collections.<String>emptyList() : new ArrayList<>(hosts);
    }
}
