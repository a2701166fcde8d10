// Stand-in for the sign-in SDK's user model (outside code, not served): the signed-in user with
// the profile shown to the player.
package com.ss.android.account;

public class c extends com.bytedance.sdk.account.user.c {
    /** Screen name. */
    public String w;
    private final String avatarUrl;

    public c(long userId, String name, String avatarUrl) {
        super(userId);
        this.w = name;
        this.avatarUrl = avatarUrl;
    }

    /** Nickname. */
    public String q() {
        return w;
    }

    /** Avatar url. */
    public String r() {
        return avatarUrl;
    }
}
