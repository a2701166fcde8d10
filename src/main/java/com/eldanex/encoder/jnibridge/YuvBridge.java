/*
 * Converts, rotates, crops and watermarks 4:2:0 YUV frames held in byte arrays, in pure Java. Each
 * conversion and rotation unpacks the chroma with readChroma into two plain (w/2)x(h/2) planes,
 * works on those, and packs them back with writeChroma, so the four layouts differ only in the
 * planar and uFirst flags. The luma plane is always the first width*height bytes and is copied or
 * rotated directly. Engine handles are accepted by the other public calls and ignored.
 */
package com.eldanex.encoder.jnibridge;

import android.graphics.ImageFormat;

/**
 * YUV frame helpers of the camera encoder, done in Java in place of the native YUV engine. All
 * frames are 4:2:0: I420 (Y, U, V planes), YV12 (Y, V, U), NV21 (Y, interleaved VU) and NV12
 * (Y, interleaved UV). The engine handle is kept for the callers' sake; it holds no state.
 * Formats in cutCommonYuv, getSpecYuvBuffer are ImageFormat values (NV21, YV12, YUV_420_888 for
 * I420, and NV12 as any other value).
 */
public final class YuvBridge {
    /**
     * Shared counter; the synchronized startYuvEngine hands out 1, 2, 3 and so on with no
     * duplicate across threads.
     */
    private static long nextHandle = 1;

    private YuvBridge() {
    }

    public static synchronized long startYuvEngine() {
        return nextHandle++;
    }

    /**
     * Does nothing, as no handle owns anything to release.
     */
    public static void stopYuvEngine(long cPtr) {
    }

    // ---- planes: u and v hold the (w/2)*(h/2) chroma samples of a frame ----

    static void readChroma(byte[] src, int width, int height, boolean planar, boolean uFirst, byte[] u, byte[] v) {
        // Chroma starts right after luma; width and height are taken as even, since only then does
        // w*h/4 equal (w/2)*(h/2). Example 4x4: ySize 16, cSize 4.
        int ySize = width * height;
        int cSize = ySize / 4;
        for (int i = 0; i < cSize; i++) {
            // Planar: two separate planes, for I420 U at 16..19 then V at 20..23; YV12 has the
            // same places swapped.
            if (planar) {
                byte first = src[ySize + i];
                byte second = src[ySize + cSize + i];
                u[i] = uFirst ? first : second;
                v[i] = uFirst ? second : first;
            } else {
                // Semi-planar: sample i sits in the pair at 16+2i and 17+2i, U first for NV12 and
                // V first for NV21.
                byte first = src[ySize + 2 * i];
                byte second = src[ySize + 2 * i + 1];
                u[i] = uFirst ? first : second;
                v[i] = uFirst ? second : first;
            }
        }
    }

    static void writeChroma(byte[] dst, int width, int height, boolean planar, boolean uFirst, byte[] u, byte[] v) {
        int ySize = width * height;
        int cSize = ySize / 4;
        for (int i = 0; i < cSize; i++) {
            // Mirror of readChroma: uFirst decides which of u and v goes into the first slot of
            // each plane or pair.
            byte first = uFirst ? u[i] : v[i];
            byte second = uFirst ? v[i] : u[i];
            if (planar) {
                dst[ySize + i] = first;
                dst[ySize + cSize + i] = second;
            } else {
                dst[ySize + 2 * i] = first;
                dst[ySize + 2 * i + 1] = second;
            }
        }
    }

    static void convert(byte[] src, byte[] dst, int width, int height, boolean srcPlanar, boolean srcUFirst, boolean dstPlanar, boolean dstUFirst) {
        int cSize = width * height / 4;
        // u and v are filled in full before any byte of dst is written, so src and dst may be the
        // same array.
        byte[] u = new byte[cSize];
        byte[] v = new byte[cSize];
        readChroma(src, width, height, srcPlanar, srcUFirst, u, v);
        // Luma is laid out the same in all four formats and is copied unchanged.
        System.arraycopy(src, 0, dst, 0, width * height);
        writeChroma(dst, width, height, dstPlanar, dstUFirst, u, v);
    }

    public static void YV12ToI420(long cPtr, byte[] src, byte[] dst, int width, int height) {
        // Flags are (planar, uFirst) for source then destination: YV12 (true, false), I420 (true,
        // true), NV21 (false, false), NV12 (false, true).
        convert(src, dst, width, height, true, false, true, true);
    }

    public static void I420ToYV12(long cPtr, byte[] src, byte[] dst, int width, int height) {
        convert(src, dst, width, height, true, true, true, false);
    }

    public static void NV21ToI420(long cPtr, byte[] src, byte[] dst, int width, int height) {
        convert(src, dst, width, height, false, false, true, true);
    }

    public static void I420ToNV21(long cPtr, byte[] src, byte[] dst, int width, int height) {
        convert(src, dst, width, height, true, true, false, false);
    }

    public static void NV21ToYV12(long cPtr, byte[] src, byte[] dst, int width, int height) {
        convert(src, dst, width, height, false, false, true, false);
    }

    public static void YV12ToNV21(long cPtr, byte[] src, byte[] dst, int width, int height) {
        convert(src, dst, width, height, true, false, false, false);
    }

    public static void NV21ToNV12(long cPtr, byte[] src, byte[] dst, int width, int height) {
        convert(src, dst, width, height, false, false, false, true);
    }

    public static void NV12ToNV21(long cPtr, byte[] src, byte[] dst, int width, int height) {
        convert(src, dst, width, height, false, true, false, false);
    }

    // ---- clockwise rotation; the new height and width are written to dstHeight[0], dstWidth[0] ----

    static void rotate(byte[] src, int srcHeight, int srcWidth, byte[] dst, int[] dstHeight, int[] dstWidth,
                       int degrees, boolean planar, boolean uFirst) {
        int w = srcWidth;
        int h = srcHeight;
        // Luma is rotated as one w x h plane straight into the start of dst.
        rotatePlane(src, 0, w, h, dst, 0, degrees);
        int cw = w / 2;
        int ch = h / 2;
        // Each chroma plane is rotated as its own (w/2)x(h/2) image, then repacked in the source's
        // layout.
        byte[] u = new byte[cw * ch];
        byte[] v = new byte[cw * ch];
        readChroma(src, w, h, planar, uFirst, u, v);
        byte[] ru = new byte[u.length];
        byte[] rv = new byte[v.length];
        rotatePlane(u, 0, cw, ch, ru, 0, degrees);
        rotatePlane(v, 0, cw, ch, rv, 0, degrees);
        // 90 and 270 swap the sides: 640 wide by 480 high at 90 gives nw 480, nh 640; nw*nh still
        // equals w*h, so writeChroma finds the same chroma offsets.
        int nw = degrees == 180 ? w : h;
        int nh = degrees == 180 ? h : w;
        writeChroma(dst, nw, nh, planar, uFirst, ru, rv);
        dstHeight[0] = nh;
        dstWidth[0] = nw;
    }

    static void rotatePlane(byte[] src, int srcOffset, int w, int h, byte[] dst, int dstOffset, int degrees) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte value = src[srcOffset + y * w + x];
                int index;
                // 90: source (x, y) goes to row x, column h-1-y of an h-wide output; for w 4, h 2
                // the top-left pixel lands at index 1, the end of the first row.
                if (degrees == 90) {
                    index = x * h + (h - 1 - y);
                } else if (degrees == 180) {
                    // 180 flips both axes and keeps the width w.
                    index = (h - 1 - y) * w + (w - 1 - x);
                } else {
                    // Any degrees value other than 90 or 180 is treated as 270: (x, y) goes to row
                    // w-1-x, column y.
                    index = (w - 1 - x) * h + y;
                }
                dst[dstOffset + index] = value;
            }
        }
    }

    /**
     * srcHeight comes before srcWidth in these signatures, and dst must hold a full frame of src's
     * size, width*height*3/2 bytes.
     */
    public static void NV12ClockWiseRotate90(long cPtr, byte[] src, int srcHeight, int srcWidth, byte[] dst, int[] dstHeight, int[] dstWidth) {
        rotate(src, srcHeight, srcWidth, dst, dstHeight, dstWidth, 90, false, true);
    }

    public static void NV21ClockWiseRotate90(long cPtr, byte[] src, int srcHeight, int srcWidth, byte[] dst, int[] dstHeight, int[] dstWidth) {
        rotate(src, srcHeight, srcWidth, dst, dstHeight, dstWidth, 90, false, false);
    }

    public static void NV21ClockWiseRotate180(long cPtr, byte[] src, int srcHeight, int srcWidth, byte[] dst, int[] dstHeight, int[] dstWidth) {
        rotate(src, srcHeight, srcWidth, dst, dstHeight, dstWidth, 180, false, false);
    }

    public static void NV21ClockWiseRotate270(long cPtr, byte[] src, int srcHeight, int srcWidth, byte[] dst, int[] dstHeight, int[] dstWidth) {
        rotate(src, srcHeight, srcWidth, dst, dstHeight, dstWidth, 270, false, false);
    }

    public static void I420ClockWiseRotate90(long cPtr, byte[] src, int srcHeight, int srcWidth, byte[] dst, int[] dstHeight, int[] dstWidth) {
        rotate(src, srcHeight, srcWidth, dst, dstHeight, dstWidth, 90, true, true);
    }

    public static void YV12ClockWiseRotate90(long cPtr, byte[] src, int srcHeight, int srcWidth, byte[] dst, int[] dstHeight, int[] dstWidth) {
        rotate(src, srcHeight, srcWidth, dst, dstHeight, dstWidth, 90, true, false);
    }

    // ---- cropping and watermark ----

    static boolean isPlanar(int format) {
        // YUV_420_888 is treated as planar I420 here.
        return format == ImageFormat.YV12 || format == ImageFormat.YUV_420_888;
    }

    static boolean uFirst(int format) {
        // Only YV12 and NV21 store V before U.
        return format != ImageFormat.YV12 && format != ImageFormat.NV21;
    }

    /** Copies the dstWidth x dstHeight area at (left, top) of the source frame; left and top are made even. */
    public static void cutCommonYuv(long cPtr, int format, int left, int top, byte[] src, int srcWidth, int srcHeight,
                                    byte[] dst, int dstWidth, int dstHeight) {
        // Rounding down to even keeps chroma aligned: a left of 5 becomes 4, so chroma starts at
        // column 2.
        left &= ~1;
        top &= ~1;
        for (int y = 0; y < dstHeight; y++) {
            // Luma is copied row by row with no clipping, so the area has to lie inside the
            // source.
            System.arraycopy(src, (top + y) * srcWidth + left, dst, y * dstWidth, dstWidth);
        }
        // The whole source chroma is unpacked first, then dstHeight/2 rows of dstWidth/2 samples
        // are taken from (top/2, left/2) and repacked.
        byte[] u = new byte[srcWidth * srcHeight / 4];
        byte[] v = new byte[u.length];
        readChroma(src, srcWidth, srcHeight, isPlanar(format), uFirst(format), u, v);
        byte[] cu = new byte[dstWidth * dstHeight / 4];
        byte[] cv = new byte[cu.length];
        for (int y = 0; y < dstHeight / 2; y++) {
            System.arraycopy(u, (top / 2 + y) * (srcWidth / 2) + left / 2, cu, y * (dstWidth / 2), dstWidth / 2);
            System.arraycopy(v, (top / 2 + y) * (srcWidth / 2) + left / 2, cv, y * (dstWidth / 2), dstWidth / 2);
        }
        writeChroma(dst, dstWidth, dstHeight, isPlanar(format), uFirst(format), cu, cv);
    }

    /** The centred dstWidth x dstHeight area of the source frame. */
    public static void getSpecYuvBuffer(long cPtr, int format, byte[] src, byte[] dst, int srcWidth, int srcHeight,
                                        int dstWidth, int dstHeight) {
        // Example: 1280x720 to 640x360 gives left 320 and top 180, so chroma rows start at 90,
        // column 160.
        cutCommonYuv(cPtr, format, (srcWidth - dstWidth) / 2, (srcHeight - dstHeight) / 2, src, srcWidth, srcHeight,
                dst, dstWidth, dstHeight);
    }

    /** Blends the luma of an I420 watermark of width x height into the video frame at (posX, posY); alpha 0..255. */
    public static void yuvAddWaterMark(long cPtr, int posX, int posY, int alpha, byte[] waterMark, int width, int height,
                                       byte[] src, int videoWidth, int videoHeight) {
        // Loops stop at the frame's right and bottom edges, cutting off a mark that hangs past
        // them; only the watermark's luma is read, at stride width.
        for (int y = 0; y < height && posY + y < videoHeight; y++) {
            for (int x = 0; x < width && posX + x < videoWidth; x++) {
                int index = (posY + y) * videoWidth + posX + x;
                int mark = waterMark[y * width + x] & 0xff;
                int base = src[index] & 0xff;
                // Linear blend: mark 200, base 100, alpha 128 gives (25600 + 12700) / 255 = 150;
                // alpha 255 keeps the mark, 0 the frame.
                src[index] = (byte) ((mark * alpha + base * (255 - alpha)) / 255);
            }
        }
    }
}
