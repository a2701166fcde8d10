/*
 * The detachment callback does nothing by default, and informOnDetachmentFromHost returns true by
 * default.
 */
package com.melveren.org.chromium.base;

public interface UnownedUserData {
    default void onDetachedFromHost(UnownedUserDataHost unownedUserDataHost) {
    }

    default boolean informOnDetachmentFromHost() {
        return true;
    }
}
