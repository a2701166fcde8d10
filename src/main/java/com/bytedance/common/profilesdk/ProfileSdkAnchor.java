package com.bytedance.common.profilesdk;

/** A class of this SDK whose class loader locates the SDK's own dex and native libraries. */
public final class ProfileSdkAnchor {
    private ProfileSdkAnchor() {
    }
}
