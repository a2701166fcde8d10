/*
 * An immutable account record: four strings fixed at construction, with no checks, so any of them
 * may be null.
 */
package com.ss.android.ug.bus.account.model;

/** One saved account as the account module reports it. */
public class AccountModel2 {
    private final String secUserId;
    private final String userId;
    private final String nickname;
    private final String avatarUrl;

    /**
     * The secure user id comes first and the user id second. Both are plain strings, so swapping
     * them compiles without error.
     */
    public AccountModel2(String secUserId, String userId, String nickname, String avatarUrl) {
        this.secUserId = secUserId;
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    public String getSecUserId() {
        return secUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
