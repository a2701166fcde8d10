/*
 * Picks one DeviceIdProvider for the current device by testing ROM and SDK conditions in a fixed
 * priority order. The first matching branch decides, so a device that meets several conditions
 * gets the earliest one.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.util.EnvUtils;
import com.ss.android.deviceregister.utils.RomUtils;

public final class IdProviderFactory {
    public static ChangeQuickRedirect patchRedirect;

    IdProviderFactory() {
    }

    static DeviceIdProvider createProvider(Context context) {
        // A non-null PatchProxy result replaces the whole selection and is returned as the
        // provider.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "15e91c7e16f5662a6002be8e1abe10e5");
        if (result != null) {
            return (DeviceIdProvider) result.result;
        } else if (RomUtils.isWrappedVendorRom()) {
            return new WrapperProvider(new VendorProvider());
        } else if (VendorProvider.isAvailable()) {
            return new VendorProvider();
        } else if (LegacyVendorProvider.isAvailable()) {
            return new LegacyVendorProvider();
        } else if (RomUtils.isFallbackRom() || RomUtils.isSecondaryFallbackRom()) {
            return new FallbackProvider();
        } else if (RomUtils.isWrapperRom()) {
            return new WrapperProvider();
        } else if (RomUtils.isOemRom()) {
            return new OemProvider();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (RomUtils.isMiui()) {
                return new MiuiProvider();
            } else if (RomUtils.isNubia()) {
                return new NubiaIdProvider();
            } else if (RomUtils.isSamsung()) {
                return new SamsungProvider();
            } else if (RomUtils.isQProviderRom()) {
                return new QProvider();
            } else {
                ContextAwareProvider provider = new ContextAwareProvider(context);
                return provider.isSupported(context) ? provider : new DefaultProvider();
            }
        } else if (!EnvUtils.isFallbackDisabled() && FallbackProvider.isAvailable(context)) {
            return new FallbackProvider();
        } else {
            return null;
        }
    }
}
