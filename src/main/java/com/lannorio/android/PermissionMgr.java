/*
 * Checks Android runtime permissions and requests the missing ones, reporting the outcome to a
 * single stored PermissionListener. requestPermissions stores the listener and filters the names
 * through haveAuthorized. If nothing is missing, it calls the listener with true at once;
 * otherwise it asks the system for the rest with request code 0. The constructor registers the
 * instance with ActivityManager as an ActivityListener. onRequestPermissionsResult then reports to
 * whichever listener requestPermissions stored last. Every other lifecycle callback is left empty.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.lannorio.Logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PermissionMgr implements ActivityListener {
    public static final String TAG = "PermissionMgr";
    /**
     * Created on the first getInstance call and then reused.
     */
    private static PermissionMgr instance = null;

    /**
     * Replaced on each requestPermissions call and read when the system result arrives, so only
     * the latest request's listener is notified.
     */
    private PermissionListener permissionListener = null;

    /**
     * Each constructed instance registers itself, not only the one held by getInstance.
     */
    public PermissionMgr() {
        ActivityManager.registerListener(this);
    }

    public static PermissionMgr getInstance() {
        if (instance == null) {
            instance = new PermissionMgr();
        }
        return instance;
    }

    @Override
    public void finalize() {
        // Removes the registration when the garbage collector finalizes the instance.
        ActivityManager.unregisterListener(this);
    }

    /**
     * 检查权限
     *
     * @param permission 权限名
     * @return true 已授权 false 未授权
     */
    public boolean haveAuthorized(Activity activity, String permission) {
        // A null or empty name counts as granted, so requestPermissions never asks the system for
        // it.
        if (permission == null || permission.length() <= 0) {
            return true;
        }

        // Without an activity nothing can be checked, so the permission is reported as granted.
        if (activity == null) {
            return true;
        }

        int checkPermission = ActivityCompat.checkSelfPermission(activity, permission);
        return checkPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查权限
     *
     * @param permission 权限名
     * @return true 已授权 false 未授权
     */
    public boolean haveAuthorized(String permission) {
        Logger.d(TAG, "haveAuthorized:" + permission);
        if (permission == null || permission.length() <= 0) {
            return true;
        }

        // Unlike the other overload, this one has no null check on the activity it gets.
        Activity activity = ActivityManager.getActivity();
        int checkPermission = ActivityCompat.checkSelfPermission(activity, permission);
        return checkPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i(TAG, "onRequestPermissionsResult, permissions=" + permissions);

        // The request code is not checked, so any permission result is forwarded to the stored
        // listener.
        if (permissionListener != null) {
            // Starts true, so an empty grantResults array reports true. For [GRANTED, DENIED],
            // index 1 sets false and the loop stops.
            boolean allGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                Logger.i(TAG, "grant result :" + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            permissionListener.onPermissionResult(allGranted);
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * 请求权限
     *
     * @param activity
     * @param permissions  Manifest.permission字符串列表
     * @param listener 处理请求结果
     * @return
     */
    public boolean requestPermissions(Activity activity, String[] permissions, PermissionListener listener) {
        // Stored before the try, so the listener remains set even when the request fails.
        permissionListener = listener;
        try {
            List<String> unAuthorizedPermissionList = new ArrayList<String>();
            for (String permission : permissions) {
                if (!haveAuthorized(activity, permission)) {
                    unAuthorizedPermissionList.add(permission);
                }
            }
            long startTime = System.currentTimeMillis();
            int size = unAuthorizedPermissionList.size();
            // When everything is already granted, the listener is called synchronously with true
            // and no system dialog is shown.
            if (size == 0) {
                if (listener != null) {
                    listener.onPermissionResult(true);
                }
                return true;
            }
            String[] unAuthorizedPermissions = new String[size];
            for (int i = 0; i < size; ++i) {
                unAuthorizedPermissions[i] = unAuthorizedPermissionList.get(i);
            }
            // Asynchronous: the answer arrives later through onRequestPermissionsResult, so
            // returning true only means the request was issued.
            ActivityCompat.requestPermissions(activity, unAuthorizedPermissions, 0);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return false;
        }
    }
}
