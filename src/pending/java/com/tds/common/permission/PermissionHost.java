/*
 * Contract for an object that is attached to a fragment, asked to request permissions, and then
 * fed that fragment's permission and activity results.
 */
package com.tds.common.permission;

import android.app.Fragment;
import android.content.Intent;

import java.util.Set;

public interface PermissionHost {
    void attachFragment(Fragment fragment);

    void requestPermissions(Set<String> permissions, PermissionResultCallback callback, PermissionConfig config);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
