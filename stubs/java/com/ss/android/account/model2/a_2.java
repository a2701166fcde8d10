// Stand-in for the sign-in SDK's user model (outside code, not served): one linked account of a
// user, keyed by platform name.
package com.ss.android.account.model2;

public class a_2 {
    /** Platform name ("mobile", "email", "aweme_v2", "toutiao_v2", "taptap"). */
    public String m;
    /** Name shown for the account on that platform. */
    public String o;

    public a_2(String platform, String screenName) {
        this.m = platform;
        this.o = screenName;
    }
}
