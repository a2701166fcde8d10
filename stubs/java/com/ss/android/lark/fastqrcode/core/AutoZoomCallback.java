// Stand-in for the QR scanning library (outside code, not served): how a decoder asks the camera to zoom.
package com.ss.android.lark.fastqrcode.core;

public interface AutoZoomCallback {
    /** A code codeWidth pixels wide was seen in a frame frameWidth wide; true when the zoom was raised. */
    boolean autoZoom(int codeWidth, int frameWidth);

    void zoom(float scale);
}
