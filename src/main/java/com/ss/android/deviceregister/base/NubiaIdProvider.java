/*
 * Reads the OAID from a system content provider by invoking its "getOAID" call and turning the
 * returned Bundle into an IdResult. fetchIdentity is the only method that does I/O. Every failure
 * path (no provider client, null bundle, non-zero code, any exception) yields null rather than
 * throwing, so callers must handle a null result.
 */
package com.ss.android.deviceregister.base;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.util.Logger;

public final class NubiaIdProvider implements DeviceIdProvider {
    public static ChangeQuickRedirect patchRedirect;

    NubiaIdProvider() {
    }

    @Override
    public boolean isSupported(Context context) {
        // Only checks the SDK level; it does not probe whether the content provider exists, so
        // fetchIdentity can still return null.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    @Override
    public IdResult fetchIdentity(Context context) {
        // A non-null PatchProxy result is returned in place of the query below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "0856b4a68017e2105a8a684839288727");
        if (result != null) {
            return (IdResult) result.result;
        } else {
            // The identity content provider returns the OAID from a "getOAID" call
            Uri uri = Uri.parse("content://cn.nubia.identity/identity");
            try {
                Bundle bundle;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {//版本需求
                    ContentResolver contentResolver = context.getContentResolver();
                    // This path acquires a client explicitly so it can be closed in the finally
                    // block even if call throws.
                    ContentProviderClient client = contentResolver.acquireContentProviderClient(uri);
                    if (client == null) {
                        return null;
                    } else {
                        try {
                            bundle = client.call("getOAID", null, null);
                        } finally {
                            // ContentProviderClient.close() exists from API 24; earlier versions
                            // free the client with release().
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                client.close();
                            } else {
                                client.release();
                            }
                        }
                    }
                } else {
                    ContentResolver contentResolver = context.getContentResolver();
                    bundle = contentResolver.call(uri, "getOAID", null, null);
                }
                if (bundle == null) {
                    return null;
                }
                // A missing code defaults to -1, so only an explicit 0 counts as success.
                int code = bundle.getInt("code", -1);
                if (code == 0) {
                    IdResult identityEntry = new IdResult();
                    // Only oaid is filled; limitTracking stays false and timestamp stays 0.
                    identityEntry.oaid = bundle.getString("id");
                    return identityEntry;
                } else {
                    String msg = bundle.getString("message");
                    if (!TextUtils.isEmpty(msg)) {
                        Logger.e(msg);
                    }
                    return null;
                }
            } catch (Exception e) {
                // Any exception from resolving or calling the provider is printed and turned into
                // a null result.
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public String getName(Context context) {
        return "Nubia";
    }

}
