/*
 * Holds the standard MIME type for Android APK packages, used in install intents.
 */
package com.bytedance.thanos.ui.util;

public class ApkMimeTypes {
  public static final String MIME_TYPE_APK = "application/vnd.android.package-archive";
}
