package com.ss.android.pushmanager;

import android.content.Context;

/**
 * The host app as push sees it: a() its context, b() app name, c() app id, d() channel,
 * e() version name, f() version code, g() update version code.
 */
public interface b {
    Context a();

    String b();

    int c();

    String d();

    String e();

    int f();

    int g();
}
