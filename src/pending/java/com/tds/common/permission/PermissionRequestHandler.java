/*
 * Drives a runtime permission request for an attached fragment in up to three stages. First comes
 * a pre-check with an explanation dialog, then the system request, and, for permissions refused
 * with no rationale to show, a trip to the app's settings screen followed by one retry. The
 * permission sets are instance state shared across these stages and are reset by
 * requestPermissions, so each handler serves one request at a time. The fragment must forward its
 * onRequestPermissionsResult and onActivityResult here. handleRequestResults then sorts each
 * answer and decides whether to report, show the tip dialog or open settings.
 */
package com.tds.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionRequestHandler implements PermissionDialogCallback, PermissionHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes tell the stages apart: 1 is the first system request, 2 the settings screen,
     * and 3 the system request repeated after returning from settings.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1;
    public static final int REQUEST_CODE_SETTINGS = 2;
    public static final int REQUEST_CODE_RETRY = 3;
    private Fragment fragment;
    /**
     * Sets filled while the request runs; after a dialog close or a system result, copies of the
     * granted and denied sets are what onResult receives.
     */
    private Set<String> requestedPermissions = new HashSet<>();
    private Set<String> grantedPermissions = new HashSet<>();
    private Set<String> deniedPermissions = new HashSet<>();
    /**
     * requestPermissions clears this set and pendingPermissions at the start of every call on the
     * same handler.
     */
    private Set<String> permanentlyDeniedPermissions = new HashSet<>();
    /**
     * Permissions to ask for again after the settings screen, copied from
     * permanentlyDeniedPermissions before the tip dialog or settings opens.
     */
    private Set<String> pendingPermissions = new HashSet<>();
    private PermissionResultCallback callback;
    private PermissionConfig mConfig;
    /**
     * True only when the config has both a tip title and a tip reason; set in startRequest.
     */
    private boolean hasTip = false;

    @Override
    public void attachFragment(Fragment fragment) {
        // Must be called before requestPermissions, which reads the fragment's context and child
        // fragment manager.
        this.fragment = fragment;
    }

    @Override
    public void requestPermissions(Set<String> permissions, PermissionResultCallback callback, PermissionConfig config) {
        if (PatchProxy.proxy(new Object[]{permissions, callback, config}, this, changeQuickRedirect, false,
                "135a2715f33f349237231d017b50ed1d") != null) {
            return;
        }
        this.callback = callback;
        // Clearing the main sets means a previous request's results never count toward this one.
        requestedPermissions.clear();
        grantedPermissions.clear();
        deniedPermissions.clear();
        permanentlyDeniedPermissions.clear();
        pendingPermissions.clear();
        // Below API 23 the loop is skipped, deniedPermissions stays empty, and the request is
        // reported as fully granted straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (!PermissionUtils.hasPermission(fragment.getContext(), permission)) {
                    grantedPermissions.remove(permission);
                    deniedPermissions.add(permission);
                } else {
                    grantedPermissions.add(permission);
                    deniedPermissions.remove(permission);
                }
            }
        }
        // Example: asking for {CAMERA} when it is already held leaves denied empty, so
        // onResult(true, [CAMERA], []) fires with no dialog. The granted list here is the input
        // set, not grantedPermissions.
        if (deniedPermissions.isEmpty()) {
            callback.onResult(true, new ArrayList<>(permissions), new ArrayList<>());
        } else {
            // Otherwise an explanation dialog built from config's intent fields appears first, so
            // config must be non-null here. Nothing reaches the system until the user confirms.
            PermissionDialog.newInstance(config.intentTitle, config.intentReason, config.intentCancelText, config.intentConfirmText, new PermissionDialogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "57ab35722c5dece66d948b6becb23794") != null) {
                        return;
                    }
                    // Confirm asks the system for the whole requested set, including permissions
                    // already granted, under request code 1.
                    startRequest(permissions, callback, config, REQUEST_CODE_PERMISSIONS);
                }

                @Override
                public void onClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "c0c2b74a3d596e401461e7ba58dce727") != null) {
                        return;
                    }
                    // Close reports failure with the pre-check's granted and denied lists.
                    PermissionRequestHandler.this.onClose();
                }
            }).show(fragment.getChildFragmentManager(), PermissionDialog.TAG);
        }
    }

    private void startRequest(Set<String> requestedPermissions, PermissionResultCallback callback, PermissionConfig config, int requestCode) {
        if (PatchProxy.proxy(new Object[]{requestedPermissions, callback, config, new Integer(requestCode)}, this,
                changeQuickRedirect, false, "6938ef907cda708b8f5e9865c014927b") != null) {
            return;
        }
        // On a retry this is pendingPermissions itself, so the granted set is checked against the
        // retry set only.
        this.requestedPermissions = requestedPermissions;
        this.callback = callback;
        this.mConfig = config;
        // The tip dialog is shown later only when both texts are present; if either is empty, the
        // flow skips straight to settings.
        hasTip = !TextUtils.isEmpty(mConfig.tipTitle) && !TextUtils.isEmpty(mConfig.tipReason);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(this.requestedPermissions.toArray(new String[0]), requestCode);
        } else {
            // Below API 23 there is no runtime prompt, so every requested permission is reported
            // as granted.
            callback.onResult(true, new ArrayList<>(requestedPermissions), new ArrayList<>());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this,
                changeQuickRedirect, false, "01f1377f47121b1ad8bc2c61a03fc02e") != null) {
            return;
        }
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE_PERMISSIONS || requestCode == REQUEST_CODE_RETRY) {
            handleRequestResults(permissions, grantResults, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "c32bb144926e8bb88de9001032a84e06") != null) {
            return;
        }
        // Any return from the settings screen, whatever resultCode says, retries the pending
        // permissions under code 3. The system's answer lands back in handleRequestResults.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            startRequest(pendingPermissions, callback, mConfig, REQUEST_CODE_RETRY);
        }
    }

    private void handleRequestResults(String[] permissions, int[] grantResults, int requestCode) {
        if (PatchProxy.proxy(new Object[]{permissions, grantResults, new Integer(requestCode)}, this,
                changeQuickRedirect, false, "8a6b605ce09e2a6406af6eda2b5e3a1c") != null) {
            return;
        }
        // permissions and grantResults are parallel arrays from the system; a granted entry is
        // removed from both denied sets.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
                deniedPermissions.remove(permission);
                permanentlyDeniedPermissions.remove(permission);
                continue;
            }

            // A refusal for which the system still offers a rationale is a plain denial. With no
            // rationale it counts as permanently denied and leaves deniedPermissions.
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                deniedPermissions.add(permission);
            } else {
                permanentlyDeniedPermissions.add(permission);
                deniedPermissions.remove(permission);
            }
        }

        // Every refused permission is rechecked against the live grant state, so one granted
        // meanwhile moves to granted; it is not removed from permanentlyDeniedPermissions.
        List<String> totalRequestedPermissions = new ArrayList<>();
        totalRequestedPermissions.addAll(permanentlyDeniedPermissions);
        totalRequestedPermissions.addAll(deniedPermissions);
        for (String permission : totalRequestedPermissions) {
            if (PermissionUtils.hasPermission(fragment.getActivity(), permission)) {
                deniedPermissions.remove(permission);
                grantedPermissions.add(permission);
            }
        }
        // Checks membership. Requested {A, B}, granted {A, B}, denied {} gives true.
        boolean granted = grantedPermissions.containsAll(requestedPermissions) && deniedPermissions.size() <= 0;
        if (granted) {
            if (callback != null) {
                callback.onResult(true, new ArrayList<>(grantedPermissions), new ArrayList<>(deniedPermissions));
            }
            return;
        }

        // Example: requested {CAMERA, MIC}, CAMERA granted, MIC refused with a rationale. This
        // gives denied {MIC} and no permanent denials, so the result is false with [CAMERA] and
        // [MIC], and there is no settings trip.
        if (permanentlyDeniedPermissions.size() <= 0) {
            //Permission denied,can not request permission
            if (callback != null) {
                callback.onResult(false, new ArrayList<>(grantedPermissions), new ArrayList<>(deniedPermissions));
            }
            return;
        }

        // Only permanently denied permissions are kept for the settings retry; plain denials are
        // dropped from it.
        pendingPermissions.clear();
        pendingPermissions.addAll(permanentlyDeniedPermissions);
        // On the first pass, a permanent denial leads to the tip dialog when hasTip is set, or
        // straight to settings otherwise. On the retry pass it ends the flow with false. The
        // reported denied list holds only plain denials, so a permission refused again with no
        // rationale appears in neither list.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (hasTip) {
                showTipDialog();
            } else {
                onConfirm();
            }
        } else if (requestCode == REQUEST_CODE_RETRY) {
            callback.onResult(false, new ArrayList<>(grantedPermissions), new ArrayList<>(deniedPermissions));
        }
    }

    private void showTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "dacc9ace15baf44ec7a713a6c564b899") != null) {
            return;
        }
        // The handler itself is the dialog callback, so confirm opens settings through onConfirm
        // and close reports failure through onClose.
        PermissionDialog.newInstance(mConfig.tipTitle, mConfig.tipReason, mConfig.tipCancelText, mConfig.tipConfirmText, this)
                .show(fragment.getChildFragmentManager(), PermissionDialog.TAG);
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "500b30193bc7a5563f6fb3076042c4d8") != null) {
            return;
        }
        Activity activity = fragment.getActivity();
        // Opens this app's details page in system settings, identified by a package URI; the
        // answer comes back as request code 2 in onActivityResult.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        }
    }

    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8dcc702065fd5f60ab6aeab14227270e") != null) {
            return;
        }
        // Reports failure with whatever granted and denied hold at that moment: the pre-check's
        // view when the intent dialog is closed, and the system results when the tip dialog is
        // closed.
        callback.onResult(false, new ArrayList<>(grantedPermissions), new ArrayList<>(deniedPermissions));
    }
}
