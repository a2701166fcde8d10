package com.elderex.p6cloudgame;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.nio.charset.StandardCharsets;

/**
 * Host side of the start: Robolectric installs the app's package without a signing certificate,
 * while an installed APK always has one. This package manager answers like an installed APK: the
 * package info carries one (test) certificate, so the app's signature digests are computed as on a
 * device.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowInstalledPackageManager extends ShadowApplicationPackageManager {
    static final Signature TEST_CERTIFICATE =
            new Signature("robolectric host test certificate".getBytes(StandardCharsets.UTF_8));

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return signed(super.getPackageInfo(packageName, flags));
    }

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, Object flags) throws PackageManager.NameNotFoundException {
        return signed(super.getPackageInfo(packageName, flags));
    }

    private static PackageInfo signed(PackageInfo info) {
        if (info != null && info.signatures == null) {
            info.signatures = new Signature[] {TEST_CERTIFICATE};
        }
        return info;
    }
}
