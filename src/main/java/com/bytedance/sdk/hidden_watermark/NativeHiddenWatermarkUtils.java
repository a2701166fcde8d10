/*
 * Declares two native methods that take an Android Bitmap. All their behaviour is in native code;
 * the Java class adds no logic.
 */
package com.bytedance.sdk.hidden_watermark;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

public class NativeHiddenWatermarkUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static native int addWatermarkWithString(Bitmap bitmap, String str, int i, int i2);

    public static native int retrieveString(Bitmap bitmap, int i, byte[] bArr, int[] iArr);
}
