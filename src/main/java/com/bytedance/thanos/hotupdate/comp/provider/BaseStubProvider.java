/*
 * Forwards content provider requests that arrive at a stub authority to a real provider whose
 * authority comes from the "thanos_target_authority" query parameter of the uri, or from the same
 * key in the call extras. Each uri operation rebuilds the incoming uri through getTargetUri, which
 * rejects authorities unknown to IncrementComponentManager. It then either hands the request to
 * the ContentResolver or, when the target's running local instance found through the
 * ActivityThread is a FileProvider, calls that instance directly. The static authority templates
 * and patterns are built once from AppEnvironment.context when the class loads. The empty nested
 * subclasses add no behavior and only give distinct class names.
 */
package com.bytedance.thanos.hotupdate.comp.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.helper.ActivityThreadHelper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Stub provider that forwards requests to the provider named by the
 * "thanos_target_authority" query parameter or call extra.
 */
public class BaseStubProvider extends ContentProvider {
    /**
     * getClass() resolves to the runtime subclass, so each stub logs under its own simple name,
     * for example "StubProvider_push".
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Format template in which %s is appended directly after "STUB_AUTHORITY".
     */
    public static String PROVIDER_AUTHORITY = null;
    /**
     * Anchored pattern for the same prefix followed by any run of letters, digits and underscores,
     * including none.
     */
    public static String PROVIDER_STUB_AUTHORITY_REG = null;

    /**
     * Legacy template in which %s sits between "provider." and ".STUB_AUTHORITY".
     */
    public static String LEGACY_PROVIDER_AUTHORITY = null;
    /**
     * Accepts a "P" and exactly one digit in the slot that the legacy template fills.
     */
    public static String LEGACY_PROVIDER_STUB_AUTHORITY_REG = null;

    static {
        // The static block runs once per class load, so if the context is still null at that
        // moment, all four fields keep the literal "empty" for the life of the process.
        if (AppEnvironment.context != null) {
            PROVIDER_AUTHORITY = AppEnvironment.context.getPackageName() + ".hotupdate.comp.provider.STUB_AUTHORITY%s";
            PROVIDER_STUB_AUTHORITY_REG = "^" + AppEnvironment.context.getPackageName() + ".hotupdate.comp.provider.STUB_AUTHORITY[_0-9a-zA-Z]*$";

            LEGACY_PROVIDER_AUTHORITY = AppEnvironment.context.getPackageName() + ".hotupdate.comp.provider.%s" + ".STUB_AUTHORITY";
            LEGACY_PROVIDER_STUB_AUTHORITY_REG = AppEnvironment.context.getPackageName() + ".hotupdate.comp.provider.P[0-9].STUB_AUTHORITY";
        } else {
            PROVIDER_AUTHORITY = "empty";
            PROVIDER_STUB_AUTHORITY_REG = "empty";

            LEGACY_PROVIDER_AUTHORITY = "empty";
            LEGACY_PROVIDER_STUB_AUTHORITY_REG = "empty";
        }
    }

    @Override
    public boolean onCreate() {
        HotUpdateLog.logWarning(TAG, "onCreate");
        // No setup happens here; every request is resolved on the call itself.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        HotUpdateLog.logWarning(TAG, "query");
        // A null target means the parameter is missing or names an authority that
        // IncrementComponentManager does not know, and the caller then gets a null cursor.
        Uri targetUri = getTargetUri(uri);
        if (targetUri == null || getContext() == null) return null;

        // The lookup yields null when the target has no local instance or reflection fails, and
        // null is not a FileProvider, so such requests take the resolver path below.
        ContentProvider provider = getContentProviderInstanceByAuthority(targetUri.getAuthority());
        if (provider instanceof FileProvider) {
            // a local FileProvider is queried directly with the incoming uri
            return provider.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        // The resolver is given the rewritten uri, so it addresses the target authority rather
        // than this stub.
        return getContext().getContentResolver().query(targetUri, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        HotUpdateLog.logWarning(TAG, "getType");

        Uri targetUri = getTargetUri(uri);
        if (targetUri == null || getContext() == null) return null;

        ContentProvider provider = getContentProviderInstanceByAuthority(targetUri.getAuthority());
        if (provider instanceof FileProvider) {
            // As in query, the FileProvider gets the unmodified incoming uri.
            return provider.getType(uri);
        }
        return getContext().getContentResolver().getType(targetUri);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        HotUpdateLog.logWarning(TAG, "insert");

        // Insert has no FileProvider branch, so it goes through the resolver whenever the target
        // is known.
        uri = getTargetUri(uri);
        if (uri == null || getContext() == null) return null;

        return getContext().getContentResolver().insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        HotUpdateLog.logWarning(TAG, "delete");

        Uri targetUri = getTargetUri(uri);
        // -1 signals a missing target or context, distinct from a forwarded delete that matched 0
        // rows.
        if (targetUri == null || getContext() == null) return -1;

        ContentProvider provider = getContentProviderInstanceByAuthority(targetUri.getAuthority());
        if (provider instanceof FileProvider) {
            return provider.delete(uri, selection, selectionArgs);
        }
        return getContext().getContentResolver().delete(targetUri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        HotUpdateLog.logWarning(TAG, "update");

        // Like insert, update goes only through the resolver.
        uri = getTargetUri(uri);
        if (uri == null || getContext() == null) return -1;

        return getContext().getContentResolver().update(uri, values, selection, selectionArgs);
    }

    /**
     * Looks up the already running local provider instance for the authority
     * through the ActivityThread's provider map.
     */
    public ContentProvider getContentProviderInstanceByAuthority(String authority) {
        ProviderInfo info = IncrementComponentManager.getProviderInfo(authority);
        // Both name and packageName are needed to build the ComponentName key used below.
        if (info == null || TextUtils.isEmpty(info.name) || TextUtils.isEmpty(info.packageName)) {
            return null;
        }
        // Any reflection failure, a missing map entry or a wrong type is swallowed here and turns
        // into a null result.
        try {
            // Reads the ActivityThread's private field by name and treats its value as a Map keyed
            // by ComponentName.
            Object mLocalProviders = FieldUtils.getFieldValue(ActivityThreadHelper.getActivityThread(), "mLocalProvidersByName");
            Object mCacheValue = ((Map) mLocalProviders).get(new ComponentName(info.packageName, info.name));
            // The map entry is a record object whose mLocalProvider field holds the provider
            // instance.
            Object mLocalProvider = FieldUtils.getFieldValue(mCacheValue, "mLocalProvider");
            if (mLocalProvider instanceof ContentProvider) {
                return (ContentProvider) mLocalProvider;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        HotUpdateLog.logWarning(TAG, "openFile(Uri uri, String mode)");
        // Unlike query, the rewritten uri is passed to the local instance.
        uri = getTargetUri(uri);
        if (uri == null || getContext() == null) {
            return null;
        }
        ContentProvider contentProvider = getContentProviderInstanceByAuthority(uri.getAuthority());
        // There is no resolver fallback, so a target without a local instance in this process
        // yields null.
        if (contentProvider == null) return null;
        return contentProvider.openFile(uri, mode);
    }

    @Nullable
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts, CancellationSignal signal) throws FileNotFoundException {
        HotUpdateLog.logWarning(TAG, "openTypedAssetFile");

        Uri targetUri = getTargetUri(uri);
        if (targetUri == null || getContext() == null) return null;

        ContentProvider provider = getContentProviderInstanceByAuthority(targetUri.getAuthority());
        // The 4-argument ContentResolver.openTypedAssetFileDescriptor exists only from KitKat on;
        // the FileProvider case and older devices fall back to ContentProvider's default, which
        // serves the request through this class's own getType and openFile, where the uri is
        // rewritten again.
        if ((provider instanceof FileProvider) || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts, signal);
        }

        return getContext().getContentResolver().openTypedAssetFileDescriptor(targetUri, mimeTypeFilter, opts, signal);
    }

    /**
     * The authority argument is ignored; both call overloads route only by the extras key.
     */
    @Override
    public Bundle call(String authority, String method, String arg, Bundle extras) {
        return callTargetProvider(method, arg, extras);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return callTargetProvider(method, arg, extras);
    }

    @Nullable
    private Bundle callTargetProvider(String method, String arg, Bundle extras) {
        HotUpdateLog.logWarning(TAG, "call");
        // With null extras there is no target key, so nothing is forwarded.
        String targetAuthority = extras != null ? extras.getString("thanos_target_authority") : null;
        if (targetAuthority == null || getContext() == null) {
            return null;
        }
        if (IncrementComponentManager.getProviderInfo(targetAuthority) == null) {
            return null;
        }
        Uri uri = new Uri.Builder().scheme("content").authority(targetAuthority).build();
        // The routing key is removed from the caller's own Bundle before forwarding, so the target
        // never sees it.
        extras.remove("thanos_target_authority");
        return getContext().getContentResolver().call(uri, method, arg, extras);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        HotUpdateLog.logWarning(TAG, "bulkInsert");

        uri = getTargetUri(uri);
        // Returns -1 on a missing target or context, as delete and update do.
        if (uri == null || getContext() == null) return -1;

        return getContext().getContentResolver().bulkInsert(uri, values);
    }

    /**
     * Rebuilds the uri with the authority taken from its "thanos_target_authority"
     * query parameter, or returns null if there is none or it does not belong to
     * a provider known to the IncrementComponentManager.
     */
    private Uri getTargetUri(Uri proxy) {
        String targetAuthority = proxy.getQueryParameter("thanos_target_authority");
        // Empty as well as absent parameters are rejected.
        if (TextUtils.isEmpty(targetAuthority)) return null;
        if (IncrementComponentManager.getProviderInfo(targetAuthority) == null) return null;

        return (new Uri.Builder())
                .scheme(proxy.getScheme())
                .authority(targetAuthority)
                .path(proxy.getPath())
                .query(proxy.getQuery())
                .fragment(proxy.getFragment())
                .build();
    }

    /**
     * This and every nested class below add no members and inherit all forwarding behavior.
     */
    public static final class StubProvider_thanosP4 extends BaseStubProvider {
    }

    public static final class StubProvider_thanosP3 extends BaseStubProvider {
    }

    public static final class StubProvider_thanosP2 extends BaseStubProvider {
    }

    public static final class StubProvider_thanosP1 extends BaseStubProvider {
    }

    /**
     * P0 to P4 each wrap a class named StubProvider, giving five distinct nested names for one
     * behavior.
     */
    public static class P4 {
        public static class StubProvider extends BaseStubProvider {
        }
    }

    public static class P3 {
        public static class StubProvider extends BaseStubProvider {
        }
    }

    public static class P2 {
        public static class StubProvider extends BaseStubProvider {
        }
    }

    public static class P1 {
        public static class StubProvider extends BaseStubProvider {
        }
    }

    public static class P0 {
        public static class StubProvider extends BaseStubProvider {
        }
    }

    /**
     * The remaining named subclasses are likewise empty, each providing only a separate class
     * name.
     */
    public static final class StubProvider_boost_multidex extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process1 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process2 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process3 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process4 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process5 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process6 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process7 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process8 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process9 extends BaseStubProvider {
    }

    public static final class StubProvider_sandboxed_process10 extends BaseStubProvider {
    }

    public static final class StubProvider_privileged_process4 extends BaseStubProvider {
    }

    public static final class StubProvider_privileged_process3 extends BaseStubProvider {
    }

    public static final class StubProvider_privileged_process2 extends BaseStubProvider {
    }

    public static final class StubProvider_privileged_process1 extends BaseStubProvider {
    }

    public static final class StubProvider_privileged_process0 extends BaseStubProvider {
    }

    public static final class StubProvider_push extends BaseStubProvider {
    }

    public static final class StubProvider_smp extends BaseStubProvider {
    }

    public static final class StubProvider_killer extends BaseStubProvider {
    }

    public static final class StubProvider_stheno_restart extends BaseStubProvider {
    }

    public static final class StubProvider_privacyservice extends BaseStubProvider {
    }

    public static final class StubProvider_hunter extends BaseStubProvider {
    }

    public static final class StubProvider_gsdk_webview extends BaseStubProvider {
    }

    public static final class StubProvider_nodex extends BaseStubProvider {
    }

    public static final class StubProvider_pushservice extends BaseStubProvider {
    }

    public static final class StubProvider_downloader extends BaseStubProvider {
    }

    public static final class StubProvider_miniapp0 extends BaseStubProvider {
    }

    public static final class StubProvider_minigame0 extends BaseStubProvider {
    }

    public static final class StubProvider_bdaudit extends BaseStubProvider {
    }

    public static final class StubProvider_feedbacker extends BaseStubProvider {
    }
    /**
     * Plain variant that also inherits every behavior unchanged.
     */
    public static final class StubProvider extends BaseStubProvider {
    }

}
