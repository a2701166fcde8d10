package com.bytedance.sdk.open.aweme.openprofile;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.open.aweme.openprofile";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "chinainternal";
	public static final String FLAVOR_ARTIFACT = "openprofile-china-internal";
	public static final String VERSION_NAME = "5.2.2";
}
