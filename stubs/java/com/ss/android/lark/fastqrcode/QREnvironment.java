// Stand-in for the QR scanning library (outside code, not served): binds one QRCodeView to a
// scan listener and drives its camera (open, preview, spotting, release) for the hosting screen.
package com.ss.android.lark.fastqrcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.google.zxing.BarcodeFormat;
import com.ss.android.lark.fastqrcode.handler.ScanResult;
import com.ss.android.lark.fastqrcode.widget.QRCodeView;

/**
 * Keeps one scanner view in a static field: attach binds it to the formats and listener, and the
 * other calls act on it only while set, doing nothing before attach or after destroy. Camera open
 * errors are only logged.
 */
public final class QREnvironment {
    private static final String TAG = "QREnvironment";
    private static Context sContext;
    private static QRCodeView sView;

    public interface ScanListener {
        void onResult(ScanResult result);
    }

    private QREnvironment() {
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized void attach(Activity activity, QRCodeView view, BarcodeFormat[] formats,
                                           final ScanListener listener) {
        sContext = activity.getApplicationContext();
        sView = view;
        view.setFormats(formats);
        view.setDelegate(new QRCodeView.ScanResultListener() {
            @Override
            public void onScanQRCodeSuccess(ScanResult result) {
                listener.onResult(result);
            }

            @Override
            public void onOpenCameraError() {
                QRLog.e(TAG, "camera can't be opened");
            }
        });
    }

    /** Opens the camera (again) and starts decoding its frames. */
    public static synchronized void resume() {
        if (sView != null) {
            sView.restartCamera();
            sView.startSpotAndShowRect();
        }
    }

    public static synchronized void pause() {
        if (sView != null) {
            sView.stopSpot();
        }
    }

    public static synchronized void resumePreview() {
        if (sView != null && sView.getCameraPreview() != null) {
            sView.getCameraPreview().startCameraPreview();
        }
    }

    public static synchronized void pausePreview() {
        if (sView != null) {
            sView.stopPreview();
        }
    }

    /** Releases the camera and forgets the view. */
    public static synchronized void destroy() {
        if (sView != null) {
            sView.onDestroy();
            sView = null;
        }
    }
}
