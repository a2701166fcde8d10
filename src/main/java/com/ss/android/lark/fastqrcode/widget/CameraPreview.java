/*
 * Shows a Camera's frames in a SurfaceView: the preview starts once a camera is set and the
 * surface exists, in either order, and stops when the surface goes. surfaceCreated and
 * surfaceDestroyed keep mSurfaceCreated, which setCamera checks. Flash and tap-to-focus change the
 * camera's parameters. Each camera call catches and logs its own exception, and the camera methods
 * return at once while no camera is set.
 */
package com.ss.android.lark.fastqrcode.widget;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ss.android.lark.fastqrcode.QRLog;

import java.util.Collections;
import java.util.List;

/** The camera preview surface of QRCodeView; it shows the camera's frames once the preview runs. */
public class CameraPreview extends SurfaceView {
    private static final String TAG = "CameraPreview";
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed, so setCamera can start the preview at once
     * when the surface is already there.
     */
    private boolean mSurfaceCreated;

    public CameraPreview(Context context) {
        super(context);
    }

    /**
     * Setting null does not stop a running preview; it only makes later calls return early.
     */
    public void setCamera(Camera camera) {
        mCamera = camera;
        if (camera != null && mSurfaceCreated) {
            startCameraPreview();
        }
    }

    public void startCameraPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            // The holder must be attached before startPreview, or the frames have no surface to
            // draw on.
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            // post queues the change on the view's UI thread, after the preview has started.
            post(() -> setVisibility(View.VISIBLE));
        } catch (Exception e) {
            QRLog.e(TAG, "startCameraPreview " + e);
        }
    }

    public void stopCameraPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            QRLog.e(TAG, "stopCameraPreview " + e);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        startCameraPreview();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        // Stopping and starting again makes the preview use the changed surface.
        stopCameraPreview();
        startCameraPreview();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        stopCameraPreview();
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Only a mode the camera lists as supported is applied, so torch on a camera without flash
     * does nothing.
     */
    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                params.setFlashMode(mode);
                mCamera.setParameters(params);
            }
        } catch (Exception e) {
            QRLog.e(TAG, "setFlashMode " + e);
        }
    }

    /** Focuses on the point (x, y) of the window; the callback hears whether it succeeded. */
    public void autoFocus(int x, int y, Camera.AutoFocusCallback callback) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            if (params.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                int[] location = new int[2];
                getLocationInWindow(location);
                // focus areas run from -1000 to 1000 across the preview
                int cx = (x - location[0]) * 2000 / getWidth() - 1000;
                int cy = (y - location[1]) * 2000 / getHeight() - 1000;
                // A 200-unit square around the point, clamped to -1000..1000: cx 950 gives left
                // 850 and right 1000, so taps near an edge get a smaller area.
                Rect area = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100),
                        Math.min(1000, cx + 100), Math.min(1000, cy + 100));
                params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                mCamera.setParameters(params);
            }
            // Focus still runs where areas are unsupported or the view has no size yet, then
            // without setting an area.
            mCamera.autoFocus(callback);
        } catch (Exception e) {
            QRLog.e(TAG, "autoFocus " + e);
        }
    }
}
