package com.ss.android.token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The hosts that share the login cookie, as the network config last named them. */
public class d {
    private static volatile List<String> shareCookieHosts = Collections.emptyList();

    public static void a(List<String> hosts) {
        shareCookieHosts = hosts == null ? Collections.<String>emptyList() : new ArrayList<>(hosts);
    }
}
