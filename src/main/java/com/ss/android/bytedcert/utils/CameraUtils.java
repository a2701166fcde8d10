/*
 * Static camera helpers: a runtime permission check, a wall-clock reader, and a probe that
 * actually opens the default camera to see whether it is usable. Each method first passes its
 * arguments to PatchProxy with changeQuickRedirect and returns the proxied result when one comes
 * back. Only when no result comes back does it run its own body.
 */
package com.ss.android.bytedcert.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class CameraUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasCameraPermission(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "d00fc86ca0690f44b9a6d5a49fdf635b");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // checkSelfPermission reports the CAMERA grant as either PERMISSION_GRANTED or
        // PERMISSION_DENIED, so any other outcome maps to false.
        int result = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static long getCurrentTimeMillis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "0c99fd9fe24472f206156c3e50185811");
        if (proxyResult != null) {
            return (long) proxyResult.result;
        }
        return System.currentTimeMillis();
    }

    /**
     * Checks whether the camera can be used: opens it, applies its parameters and then reads
     * the hidden mHasPermission field of the camera object. Returns false if opening fails.
     */

    public static boolean canOpenCamera() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "886ea935b0f33410903d8ab483c09ad7");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        Camera camera = null;
        boolean canOpen = true;
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; the following getParameters call then throws and the outer catch returns
            // false.
            camera = Camera.open();
            // Writing the current parameters back makes the driver accept a configuration, so a
            // camera that opens but rejects settings also ends in the outer catch and yields
            // false.
            camera.setParameters(camera.getParameters());
            try {
                Field field = camera.getClass().getDeclaredField("mHasPermission");
                if (field != null) {
                    field.setAccessible(true);
                    canOpen = (boolean) field.get(camera);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The camera did open, so a missing or unreadable mHasPermission field counts as
                // usable rather than as a failure.
                canOpen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block releases the camera on every exit, including the early return
            // false, so the device is not left held for other users.
            if (camera != null) {
                camera.release();
            }
        }
        return canOpen;
    }
}
