/*
 * While building its bind intent, the provider stores the host app's package name and the hex
 * SHA-1 of its first signing certificate in fields. The converter passes both, plus the fixed
 * string "OUID", as arguments of one binder call. createIntent therefore has to run before
 * createConverter, or the call carries the empty strings the fields start with.
 */
package com.ss.android.deviceregister.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;

import java.security.MessageDigest;

/** ColorOS's open-id service; it answers the app named by its package and signing certificate. */
final class OemProvider extends BaseEncoder2<IBinder> {
    private static final String PACKAGE = "com.heytap.openid";
    private String packageName = "";
    private String signature = "";

    OemProvider() {
        super(PACKAGE);
    }

    @Override
    protected Intent createIntent(Context context) {
        packageName = context.getPackageName();
        // Recomputed on every intent build; it is an empty string when the lookup fails.
        signature = signatureSha1(context);
        return new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                .setComponent(new ComponentName(PACKAGE, "com.heytap.openid.IdentifyService"));
    }

    @Override
    protected DynamicWindowPresenter.Converter<IBinder, String> createConverter() {
        // The fields are read when the converter is made, so it captures the values set by the
        // latest createIntent.
        return DynamicWindowPresenter.stringCall("com.heytap.openid.IOpenID", 1, packageName, signature, "OUID");
    }

    @Override
    public String getName(Context context) {
        return "Oppo";
    }

    private static String signatureSha1(Context context) {
        try {
            // Only the first certificate in the array is hashed, so an app with several
            // certificates is identified by whichever comes first.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the 20-byte SHA-1 digest gives a
                // 40-character string; byte 0x0a, for example, yields "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
