/*
 * Exposes Android runtime-permission checks and requests to JavaScript as promise-based methods.
 * They resolve to "granted", "denied" or "never_ask_again", or to maps of these keyed by
 * permission. Checks query the app context directly. Requests and rationale queries go through a
 * PermissionsFragment found by the tag NAME on the current activity, and one is created when it is
 * absent or of the wrong type. Each request stores a promise-resolving callback in mCallbacks
 * under mRequestCode and then increments the code. The fragment hands grant results back to
 * onRequestPermissionsResult, which runs and removes the matching callback.
 */
package com.bytedance.react.framework.modules;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.SparseArray;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;

@ReactModule(name = PermissionsFragmentModule.NAME)
public class PermissionsFragmentModule extends ReactContextBaseJavaModule implements LifecycleEventListener,
        PermissionListener {

    public static final String NAME = "PermissionsFragmentModule";

    /**
     * Rejection code used whenever no fragment can be obtained, because there is no current
     * activity or a fragment transaction failed.
     */
    private static final String ERROR_INVALID_ACTIVITY = "E_INVALID_ACTIVITY";

    /**
     * Result strings passed to JavaScript; checkPermission also writes the denied value as a
     * literal.
     */
    private final String GRANTED = "granted";
    private final String DENIED = "denied";
    private final String NEVER_ASK_AGAIN = "never_ask_again";

    /**
     * Next request code. It starts at 0 and is incremented only after a request has been handed to
     * the fragment, so each pending request gets its own key.
     */
    private int mRequestCode = 0;
    /**
     * Pending request callbacks keyed by request code. Each expects args[0] to be the int[] grant
     * results and args[1] the PermissionAwareActivity used for rationale checks.
     */
    private final SparseArray<Callback> mCallbacks = new SparseArray<>();

    public PermissionsFragmentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Registration is needed for onHostResume and onHostDestroy to run; onHostDestroy undoes
        // it.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    /**
     * Reuses the tagged fragment when it implements PermissionAwareActivity. Otherwise it removes
     * any fragment found under the tag and adds a new PermissionsFragment.
     */
    private PermissionAwareActivity initPermissionsFragment() throws IllegalStateException{
        if(getCurrentActivity() == null) {
            throw new IllegalStateException("Tried to use permissions API while not attached to an Activity.");
        }
        Fragment fragment = getCurrentActivity().getFragmentManager().findFragmentByTag(NAME);
        if (fragment != null) {
            if(fragment instanceof PermissionAwareActivity) {
                return (PermissionAwareActivity)fragment;
            }else{
                removeFragment(fragment);
            }
        }
        fragment = new PermissionsFragment();
        try{
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. Any failure becomes an IllegalStateException, so callers reject their
            // promise with ERROR_INVALID_ACTIVITY.
            getCurrentActivity().getFragmentManager().beginTransaction().add(fragment,NAME).commitAllowingStateLoss();
        }catch (Exception e){
            throw new IllegalStateException("Tried to use permissions API when add fragment error");
        }
        return (PermissionAwareActivity)fragment;
    }

    private void removeFragment(Fragment fragment) throws IllegalStateException{
        try{
            getCurrentActivity().getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }catch (Exception e){
            throw new IllegalStateException("Tried to use permissions API when add fragment error");
        }
    }

    /**
     * Same outcome as initPermissionsFragment: a tagged fragment of the right type is returned as
     * is, and anything else is replaced by a new PermissionsFragment.
     */
    private PermissionAwareActivity getPermissionAwareActivity() throws IllegalStateException{
        if(getCurrentActivity() == null) {
            throw new IllegalStateException("Tried to use permissions API while not attached to an Activity.");
        }
        Fragment permissionsFragment = getCurrentActivity().getFragmentManager().findFragmentByTag(NAME);
        if(permissionsFragment != null && !(permissionsFragment instanceof PermissionAwareActivity)){
            removeFragment(permissionsFragment);
            return initPermissionsFragment();
        }else if(permissionsFragment == null){
            return initPermissionsFragment();
        }
        return (PermissionAwareActivity)permissionsFragment;
    }

    @ReactMethod
    public void checkPermission(String permission, Promise promise) {
        // Checks need no activity, so they work even when the module is not attached to one.
        Context context = getReactApplicationContext().getBaseContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below M, permissions are fixed at install, so this checks them against this
            // process's own pid and uid.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                promise.resolve("denied");
            } else {
                promise.resolve(GRANTED);
            }
        } else {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                promise.resolve(DENIED);
            } else {
                promise.resolve(GRANTED);
            }
        }
    }

    @ReactMethod
    public void checkMultiplePermissions(ReadableArray permissions, Promise promise) {
        WritableMap response = new WritableNativeMap();
        Context context = getReactApplicationContext().getBaseContext();
        // An empty array resolves to an empty map. A repeated permission writes the same key
        // twice, and the later value wins.
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.getString(i);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    response.putString(permission, DENIED);
                } else {
                    response.putString(permission, GRANTED);
                }
            } else {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    response.putString(permission, DENIED);
                } else {
                    response.putString(permission, GRANTED);
                }
            }
        }
        promise.resolve(response);
    }

    @ReactMethod
    public void shouldShowRequestPermissionRationale(String permission, Promise promise) {
        // Rationale dialogs do not exist before M, so the answer is false and no fragment is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            promise.resolve(false);
        }else{
            try {
                boolean should = getPermissionAwareActivity().shouldShowRequestPermissionRationale(permission);
                promise.resolve(should);
            } catch (IllegalStateException e) {
                promise.reject(ERROR_INVALID_ACTIVITY, e);
            }
        }
    }

    @ReactMethod
    public void shouldShowRequestMultiplePermissionRationale(ReadableArray permissions, Promise promise) {
        boolean should;
        try {
            WritableMap response = new WritableNativeMap();
            // The activity is looked up anew for each element. A failure on any element rejects
            // the whole promise, and no partial map is returned.
            for (int i = 0; i < permissions.size(); i++) {
                String permission = permissions.getString(i);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    response.putBoolean(permission, false);
                }else{
                    should = getPermissionAwareActivity().shouldShowRequestPermissionRationale(permission);
                    response.putBoolean(permission, should);
                }
            }
            promise.resolve(response);
        } catch (IllegalStateException e) {
            promise.reject(ERROR_INVALID_ACTIVITY, e);
        }
    }

    @ReactMethod
    public void openSettings(Promise promise) {
        try {
            ReactApplicationContext rnContext = getReactApplicationContext();
            Intent rnIntent = new Intent();
            String packageName = rnContext.getPackageName();
            rnIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Needed because the settings screen is started from the application context rather
            // than from an activity.
            rnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Builds the URI "package:<app package>", which selects this app's details page.
            rnIntent.setData(Uri.fromParts("package", packageName, null));
            rnContext.startActivity(rnIntent);
            promise.resolve(true);
        }catch (Exception e) {
            promise.reject(ERROR_INVALID_ACTIVITY, e);
        }
    }

    @ReactMethod
    public void requestPermission(final String permission,final Promise promise) {
        Context context = getReactApplicationContext().getBaseContext();
        // Below M nothing can be requested at runtime, so the current state is returned at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                promise.resolve(DENIED);
            } else {
                promise.resolve(GRANTED);
            }
            return;
        }
        // Already granted permissions skip the dialog and mCallbacks entirely.
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            promise.resolve(GRANTED);
            return;
        }
        try {
            // Obtained before the callback is stored, so a failure here leaves neither a callback
            // nor a changed request code behind.
            PermissionAwareActivity activity = getPermissionAwareActivity();
            mCallbacks.put(mRequestCode, new Callback() {
                @Override
                public void invoke(Object... args) {
                    int[] results = (int[]) args[0];
                    // An empty results array counts as not granted. A denied permission whose
                    // rationale is still shown can be asked again, so it is "denied"; otherwise it
                    // is "never_ask_again".
                    if(results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED){
                        promise.resolve(GRANTED);
                    }else if(((PermissionAwareActivity)args[1]).shouldShowRequestPermissionRationale(permission)){
                        promise.resolve(DENIED);
                    }else{
                        promise.resolve(NEVER_ASK_AGAIN);
                    }
                }
            });
            // The module passes itself as listener, so every request code returns through
            // onRequestPermissionsResult.
            activity.requestPermissions(new String[]{permission}, mRequestCode, this);
            mRequestCode++;
        } catch (IllegalStateException e) {
            promise.reject(ERROR_INVALID_ACTIVITY, e);
        }
    }

    @ReactMethod
    public void requestMultiplePermissions(ReadableArray permissions,final Promise promise) {
        WritableMap grantedPermissions = new WritableNativeMap();
        final ArrayList<String> permissionsToCheck = new ArrayList<String>();

        Context context = getReactApplicationContext().getBaseContext();
        // Counts permissions already settled. Below M every permission is counted, so the function
        // resolves immediately.
        int granted = 0;
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.getString(i);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.putString(permission, DENIED);
                } else {
                    grantedPermissions.putString(permission, GRANTED);
                }
                granted++;
            } else {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToCheck.add(permission);
                } else {
                    grantedPermissions.putString(permission, GRANTED);
                    // Granted permissions are also requested again, so the final map covers every
                    // requested permission. grantedPermissions is used only when nothing needs
                    // requesting.
                    permissionsToCheck.add(permission);
                    granted++;
                }
            }
        }
        // For example, with [A, B] on M or later where only A is granted, granted is 1 against a
        // size of 2, so both A and B are requested.
        if(permissions.size() == granted){
            promise.resolve(grantedPermissions);
            return;
        }
        try {
            // A fresh map is filled when results arrive, separate from grantedPermissions.
            final WritableMap finalGrantedPermissions = Arguments.createMap();
            PermissionAwareActivity activity = getPermissionAwareActivity();
            mCallbacks.put(mRequestCode, new Callback() {
                @Override
                public void invoke(Object... args) {
                    int[] results = (int[]) args[0];
                    PermissionAwareActivity activity = (PermissionAwareActivity)args[1];
                    for(int i = 0; i < permissionsToCheck.size(); i++){
                        String permission = permissionsToCheck.get(i);
                        // results[i] lines up with permissionsToCheck because the array sent to
                        // requestPermissions is built from that list in the same order.
                        if(results.length > 0 && results[i] == PackageManager.PERMISSION_GRANTED){
                            finalGrantedPermissions.putString(permission, GRANTED);
                        }else if(activity.shouldShowRequestPermissionRationale(permission)){
                            finalGrantedPermissions.putString(permission, DENIED);
                        }else{
                            finalGrantedPermissions.putString(permission, NEVER_ASK_AGAIN);
                        }
                    }
                    promise.resolve(finalGrantedPermissions);
                }
            });
            // toArray fills the presized array in list order, which keeps result indexes matched
            // to permission names.
            String[] _permissionsToCheck = new String[permissionsToCheck.size()];
            _permissionsToCheck = permissionsToCheck.toArray(_permissionsToCheck);
            activity.requestPermissions(_permissionsToCheck, mRequestCode, this);
            mRequestCode++;
        } catch (IllegalStateException e) {
            promise.reject(ERROR_INVALID_ACTIVITY, e);
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback receives the grant results and the current fragment for rationale checks,
        // and is then dropped so that each request code resolves once.
        mCallbacks.get(requestCode).invoke(grantResults,getPermissionAwareActivity());
        mCallbacks.remove(requestCode);
        // Returning true tells the fragment to release this listener once no requests remain.
        // False keeps it registered for the other pending codes.
        if(mCallbacks.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @Override
    public void onHostResume() {
        try {
            // Attaches the fragment ahead of the first request. Exceptions are ignored because no
            // promise is waiting here.
            initPermissionsFragment();
        } catch (Exception e) { }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Detaches the tagged fragment from the activity being destroyed. Removal failures are
        // ignored so that the listener is still unregistered below.
        Activity activity = getCurrentActivity();
        if(activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(NAME);
                if (fragment != null) {
                    try {
                        removeFragment(fragment);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Unregisters from lifecycle events, matching the registration in initialize.
        try {
            ReactApplicationContext reactApplicationContext = getReactApplicationContext();
            if(reactApplicationContext != null){
                reactApplicationContext.removeLifecycleEventListener(this);
            }
        } catch (Exception e) { }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
