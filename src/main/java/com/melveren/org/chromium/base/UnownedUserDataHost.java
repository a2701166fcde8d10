package com.melveren.org.chromium.base;

/**
 * The host that an {@link UnownedUserData} is attached to and detached from.
 */
public final class UnownedUserDataHost {
}
