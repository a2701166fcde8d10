/*
 * Runs two scan requests through the QR agent under Robolectric. Each request first starts the SDK
 * core and registers a foreground activity with ActivityManager. The online path grants the
 * camera, registers one camera and follows the permission screen the agent starts. It then reaches
 * into the scan view's private camera and feeds it an NV21 frame drawn from a QR code. The result
 * can arrive later, so the test polls while draining the main looper. The offline path clears the
 * active network and reads the listener's failure right after the call, without idling.
 */
package com.bytedance.ttgame.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lannorio.android.ActivityManager;
import com.lannorio.rocketcn.RocketCNScanQRCodeAgent;
import com.ss.android.lark.fastqrcode.widget.QRCodeView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game scans a QR code through its QR agent: the camera permission screen, then the scan
 * dialog, whose camera frame (a code drawn by the test) is decoded and handed to the agent's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

    @Test
    public void theCodeInTheCameraFrameReachesTheAgentListener() throws Exception {
        Application app = startedSdk();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.onCreateForEnder(game, null);
        // Granted on the application shadow, so the permission screen can finish at once instead
        // of waiting on a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers exactly one camera, id 0, facing back, for the scan view to open.
        ShadowCamera.addCameraInfo(0, back);

        // Slot 0 gets the success flag and slot 1 the text or error; both stay null until the
        // listener runs, which the polling loop below relies on.
        final Object[] result = new Object[2];
        new RocketCNScanQRCodeAgent().scanQRCode((ok, data) -> {
            result[0] = ok;
            result[1] = data;
        });
        // The agent's first step is the permission screen, not the dialog; its intent is read from
        // the game activity's started list.
        Intent ask = shadowOf(game).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Building the screen drives its lifecycle; idling then runs the queued permission work,
        // after which the screen has finished and the scan dialog is up.
        Activity askScreen = Robolectric.buildActivity(RequestPermissionActivity.class, ask).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(askScreen.isFinishing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        QRCodeView view = dialog.findViewById(R.id.qrcode);
        // mCamera is private to QRCodeView, so reflection is the only way to reach the camera
        // whose preview callback the test triggers.
        Field field = QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        // The frame is built at the preview size the view configured, so its buffer length and row
        // stride match what the decoder reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String content = "https://example.org/qrcode/login?token=t-42";
        // The decoded result is not asserted here, because it may be delivered later through the
        // main looper.
        shadowOf(camera).invokePreviewCallback(frameWith(content, size.width, size.height));
        // Up to 300 rounds of 10 ms, about 3 seconds, idling the looper each round; it stops as
        // soon as slot 0 is set.
        for (int i = 0; i < 300 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets work posted after the listener runs before the assertions, including
        // closing the dialog and releasing the camera.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, result[0]);
        assertEquals(content, result[1]);
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void offlineTheScanFailsWithTheNetworkErrorBeforeAnyScreen() throws Exception {
        Application app = startedSdk();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.onCreateForEnder(game, null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes connectivity checks see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        final Object[] result = new Object[2];
        new RocketCNScanQRCodeAgent().scanQRCode((ok, data) -> {
            result[0] = ok;
            result[1] = data;
        });

        // No looper idle comes before these checks, so the failure must be delivered during
        // scanQRCode itself. The message must contain -340001 and is also passed as the assertion
        // text, so a failure shows it.
        assertEquals(Boolean.FALSE, result[0]);
        assertTrue(String.valueOf(result[1]), String.valueOf(result[1]).contains("-340001"));
        // A null here shows the failure came before any screen, the permission screen included,
        // was started.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /**
     * Points ModuleManager at the Robolectric application and initialises the core data with a
     * minimal config and no extra parameters; both tests call it before building activities.
     */
    private static Application startedSdk() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "1";
        sdkConfig.packageName = app.getPackageName();
        SdkCoreData.getInstance().init(app, sdkConfig, Collections.<String, Object>emptyMap());
        return app;
    }

    /** An NV21 preview frame whose luminance shows the code, black on white, in its middle. */
    private static byte[] frameWith(String text, int width, int height) throws Exception {
        // The code gets half the shorter side; for example, a 640x480 preview gives a 240-pixel
        // square.
        int side = Math.min(width, height) / 2;
        // get(x, y) on the matrix is true for dark modules, at the requested side x side scale.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes, then interleaved chroma of half that size; for
        // 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        // The chroma is set to the neutral value 0x80, so the frame has no colour and only the Y
        // plane carries the code.
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        // This centres the code; for 640x480 with side 240, left = 200 and top = 120.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Each dark module sets the luminance at row top+y, column left+x to 0; the
                    // white background stays 0xFF.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
