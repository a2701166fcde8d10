/*
 * The camera is opened when the view's surface appears and released when the surface goes away.
 * takePhoto and the torch switches act only while a camera is held; otherwise they do nothing. A
 * photo's JPEG bytes go to the OCRTakePhotoActivity found by walking the view's context wrappers,
 * together with that screen's "type" intent extra.
 */
package com.ss.android.bytedcert.view.camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ss.android.bytedcert.activities.OCRTakePhotoActivity;

import java.io.IOException;

/**
 * The back camera's preview on the photo screen: it takes the photo for the screen and switches
 * the torch.
 */
public class MyPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public MyPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null on a device without a back-facing camera, hence the check
            // before use.
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is stopped before release and the field nulled, so a takePhoto or torch call
        // made after the surface is gone becomes a no-op.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Takes a photo and hands its JPEG bytes to the screen. */
    public void takePhoto() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given, with no shutter or raw callback; the bytes arrive
        // later, asynchronously.
        camera.takePicture(null, null, (data, cam) -> {
            OCRTakePhotoActivity activity = findActivity(getContext());
            // When the view is not hosted in that screen, the photo is dropped.
            if (activity != null) {
                activity.onTakePhoto(activity.getIntent().getStringExtra("type"), data);
            }
        });
    }

    public void ledOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void ledOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        // The camera's current parameters are read, only the flash mode is changed, and the whole
        // set is written back.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    private static OCRTakePhotoActivity findActivity(Context context) {
        // Unwraps nested ContextWrappers, such as a themed wrapper around the activity, until it
        // reaches the photo screen or a context that wraps nothing further.
        while (context instanceof ContextWrapper) {
            if (context instanceof OCRTakePhotoActivity) {
                return (OCRTakePhotoActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
