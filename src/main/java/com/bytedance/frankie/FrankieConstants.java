/*
 * Constants for the release build: debug is off, there is an empty-string value, -1 marks an
 * invalid id, and the package name is given.
 */
package com.bytedance.frankie;

public final class FrankieConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String EMPTY_STRING = "";
    public static final int INVALID_ID = -1;
    public static final String PACKAGE_NAME = "com.bytedance.frankie";
}
