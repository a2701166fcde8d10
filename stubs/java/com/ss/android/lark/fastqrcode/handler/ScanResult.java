// Stand-in for the QR scanning library (outside code, not served): one decoded code.
package com.ss.android.lark.fastqrcode.handler;

import com.google.zxing.BarcodeFormat;

public class ScanResult {
    public final String text;
    public final BarcodeFormat format;

    public ScanResult(String text, BarcodeFormat format) {
        this.text = text;
        this.format = format;
    }
}
