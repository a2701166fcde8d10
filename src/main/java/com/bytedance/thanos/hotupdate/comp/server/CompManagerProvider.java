/*
 * Lets one process obtain another process's activity or service stub manager. The raw getters
 * build the target process's authority from its name, call the provider there through
 * ContentResolver.call, and unwrap the binder carried in a BinderParcel; the provider's own call
 * answers with its process's manager binder. When the target is the current process, the manager
 * object is returned directly with no provider round trip. The foreground map is static, so each
 * process keeps its own copy, filled only by calls made in that process.
 */
package com.bytedance.thanos.hotupdate.comp.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.hotupdate.comp.IActivityStubManager;
import com.bytedance.thanos.hotupdate.comp.ServiceStubManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the component stub managers of the process it runs in: one such provider per process
 * ("<package>.thanos.CompManagerProvider" for the main process, plus the process suffix for the
 * others), asked through ContentResolver.call for the manager's binder. Also keeps which
 * processes are in the foreground.
 */
public class CompManagerProvider extends ContentProvider {
    private static final String AUTHORITY_INFIX = ".thanos.CompManagerProvider";
    /**
     * Matches any authority getAuthority builds: the infix followed by an optional suffix of
     * letters, digits and underscores.
     */
    private static final String AUTHORITY_REG = "^.+\\.thanos\\.CompManagerProvider[_0-9a-zA-Z]*$";
    private static final String METHOD_ACTIVITY_STUB_MANAGER = "getActivityStubManager";
    private static final String METHOD_SERVICE_STUB_MANAGER = "getServiceStubManager";
    private static final String KEY_BINDER = "binder";
    private static final Map<String, Boolean> FOREGROUND_PROCESSES = new ConcurrentHashMap<>();

    public static boolean isCompManagerProvider(String authority) {
        return authority != null && authority.matches(AUTHORITY_REG);
    }

    /** The authority of the provider that runs in the given process. */
    public static String getAuthority(Context context, String processName) {
        String packageName = context.getPackageName();
        // Example: for package com.example, process com.example gives
        // com.example.thanos.CompManagerProvider, and process com.example:remote-1 gives
        // com.example.thanos.CompManagerProvider_remote_1, because only the part after the last
        // colon is kept and the hyphen becomes an underscore.
        int colon = processName == null ? -1 : processName.lastIndexOf(':');
        String suffix = colon < 0 ? "" : "_" + processName.substring(colon + 1).replaceAll("[^_0-9a-zA-Z]", "_");
        return packageName + AUTHORITY_INFIX + suffix;
    }

    public static IActivityStubManager rawGetActivityStubManager(Context context, String processName) {
        // Calls within the same process return the manager object itself and skip the provider.
        if (ProcessUtils2.isCurrentProcess(processName)) {
            return ActivityStubManagerService.getInstance();
        }
        return IActivityStubManager.Stub.asInterface(callForBinder(context, processName, METHOD_ACTIVITY_STUB_MANAGER));
    }

    public static ServiceStubManager rawGetServiceStubManager(Context context, String processName) {
        if (ProcessUtils2.isCurrentProcess(processName)) {
            return ServiceStubManagerService.getInstance();
        }
        return ServiceStubManager.Stub.asInterface(callForBinder(context, processName, METHOD_SERVICE_STUB_MANAGER));
    }

    private static IBinder callForBinder(Context context, String processName, String method) {
        try {
            Uri uri = Uri.parse("content://" + getAuthority(context, processName));
            // processName goes as the call's arg; this provider's call does not read it.
            Bundle result = context.getContentResolver().call(uri, method, processName, null);
            if (result == null) {
                return null;
            }
            // The class loader is set before getParcelable so the Bundle can unmarshal the
            // BinderParcel.
            result.setClassLoader(BinderParcel.class.getClassLoader());
            BinderParcel parcel = result.getParcelable(KEY_BINDER);
            return parcel == null ? null : parcel.getBinder();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Empty names are ignored.
     */
    public static void markProcessInForeground(String processName, boolean inForeground) {
        if (!TextUtils.isEmpty(processName)) {
            FOREGROUND_PROCESSES.put(processName, inForeground);
        }
    }

    /** True while any process of the application is marked as in the foreground. */
    public static boolean isApplicationInForeground() {
        // A process marked and then unmarked stays in the map with false, so it no longer counts.
        return FOREGROUND_PROCESSES.containsValue(Boolean.TRUE);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        IBinder binder;
        if (METHOD_ACTIVITY_STUB_MANAGER.equals(method)) {
            binder = ActivityStubManagerService.getInstance().asBinder();
        } else if (METHOD_SERVICE_STUB_MANAGER.equals(method)) {
            binder = ServiceStubManagerService.getInstance().asBinder();
        } else {
            // Other method names go to ContentProvider's default handling, which returns null.
            return super.call(method, arg, extras);
        }
        Bundle result = new Bundle();
        result.putParcelable(KEY_BINDER, new BinderParcel(binder));
        return result;
    }

    @Override
    public boolean onCreate() {
        // Nothing to initialise here.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The provider serves only call, so the data operations return null or zero.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
