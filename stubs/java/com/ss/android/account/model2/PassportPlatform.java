// Stand-in for the sign-in SDK's platform table (outside code, not served): each sign-in platform
// by name, with the key the sign-in backend knows it by.
package com.ss.android.account.model2;

public class PassportPlatform {
    public final String platformName;
    public final String platformKey;

    private PassportPlatform(String platformName, String platformKey) {
        this.platformName = platformName;
        this.platformKey = platformKey;
    }

    /** The platform of this name; its key is the name itself. */
    public static PassportPlatform fromName(String name) {
        return new PassportPlatform(name, name);
    }
}
