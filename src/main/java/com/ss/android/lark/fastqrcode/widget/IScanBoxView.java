package com.ss.android.lark.fastqrcode.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** The frame drawn over the camera preview; it tells QRCodeView which part of a frame to decode. */
public abstract class IScanBoxView extends View {

    public IScanBoxView(Context context) {
        super(context);
    }

    public IScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The area to decode, scaled to a frame whose side is previewDimension; null for the whole frame. */
    public abstract Rect getScanBoxAreaRect(int previewDimension);
}
