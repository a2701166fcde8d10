// Stand-in for the QR scanning library (outside code, not served): decodes one camera preview
// frame (NV21, its luminance plane) with zxing, inside the scan box when one is given.
package com.ss.android.lark.fastqrcode.core;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.Detector;
import com.ss.android.lark.fastqrcode.handler.ScanResult;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class QRFrameData implements Callable<ScanResult> {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Rect box;
    private final AutoZoomCallback autoZoom;
    private final BarcodeFormat[] formats;

    public QRFrameData(byte[] data, int width, int height, Rect box, AutoZoomCallback autoZoom,
                       BarcodeFormat[] formats) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.box = box;
        this.autoZoom = autoZoom;
        this.formats = formats;
    }

    /** The decoded code, or null when the frame holds none. */
    @Override
    public ScanResult call() {
        Rect area = new Rect(0, 0, width, height);
        if (box != null && !area.intersect(box)) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                area.left, area.top, area.width(), area.height(), false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null && formats.length > 0) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(formats));
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap, hints);
            return new ScanResult(result.getText(), result.getBarcodeFormat());
        } catch (ReaderException e) {
            zoomToSmallCode(bitmap);
            return null;
        }
    }

    /** A QR code found but not read may be too small: its width goes to the zoom callback. */
    private void zoomToSmallCode(BinaryBitmap bitmap) {
        if (autoZoom == null) {
            return;
        }
        try {
            BitMatrix matrix = bitmap.getBlackMatrix();
            ResultPoint[] points = new Detector(matrix).detect().getPoints();
            if (points.length >= 2) {
                int codeWidth = (int) ResultPoint.distance(points[0], points[1]);
                autoZoom.autoZoom(codeWidth, width);
            }
        } catch (ReaderException | RuntimeException e) {
            // no code in this frame
        }
    }
}
