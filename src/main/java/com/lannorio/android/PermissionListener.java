/*
 * Abstract callback that receives one flag telling whether every requested permission was granted.
 */
package com.lannorio.android;

public abstract class PermissionListener {
    public abstract void onPermissionResult(boolean allGranted);
}
