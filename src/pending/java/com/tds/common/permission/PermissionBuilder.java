/*
 * Collects the permissions, configuration and activity for a runtime permission request through
 * chained setters, then hands them to a PermissionFragment hosted in that activity. The fragment
 * is looked up by its tag, so a second request on the same activity reuses the one already added
 * instead of stacking another. The setters return the builder itself, so a call chains
 * permissions, config and request. Request must come last because it reads the other fields at the
 * moment it runs.
 */
package com.tds.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PermissionBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Set<String> permissions;
    private Activity activity;
    private PermissionResultCallback callback;
    private PermissionConfig config;

    public PermissionBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the fragment's current activity; if the fragment is not attached this is null, and
     * request then does nothing.
     */
    public PermissionBuilder(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    public PermissionBuilder permissions(String... permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false,
                "5f9cb78671c4320cebf7931e65cd3722");
        if (proxyResult != null) {
            return (PermissionBuilder) proxyResult.result;
        }
        // Duplicates collapse and order is lost: permissions("A", "A", "B") stores {A, B} in no
        // fixed order.
        this.permissions = new HashSet<>(Arrays.asList(permissions));
        return this;
    }

    public PermissionBuilder config(PermissionConfig config) {
        this.config = config;
        return this;
    }

    public void request(PermissionResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "9b1b22e5861a7802fb6380aa8ce187fb") != null) {
            return;
        }
        this.callback = callback;
        // With no activity the callback is stored but never invoked.
        if (activity != null) {
            attachPermissionFragment(activity);
        }
    }

    private void attachPermissionFragment(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "0aeef723a1963c3d9e3955d07f74432d") != null) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Reusing an existing fragment by tag keeps a single permission host per activity.
        PermissionFragment permissionFragment = (PermissionFragment) fragmentManager.findFragmentByTag(PermissionFragment.TAG);
        if (null == permissionFragment) {
            permissionFragment = new PermissionFragment();
            // start runs only while the activity is not finishing, and before the fragment is
            // added.
            if (!activity.isFinishing()) {
                permissionFragment.start();
            }

            // From API 24 the add commits synchronously, so the fragment is in the manager on
            // return; earlier versions only queue the commit. Both forms allow state loss, so a
            // request made after state saving does not throw.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fragmentManager.beginTransaction()
                        .add(permissionFragment, PermissionFragment.TAG)
                        .commitNowAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().
                        add(permissionFragment, PermissionFragment.TAG)
                        .commitAllowingStateLoss();
            }

        }
        // Runs for both a new and a reused fragment, passing the current permissions, callback and
        // config.
        permissionFragment.requestPermission(permissions, callback, config);
    }
}
