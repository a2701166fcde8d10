package com.bytedance.sdk.open.aweme.core.image;

import android.net.Uri;
import android.view.View;

import java.io.File;

/** One image load: the source (url, file, uri or drawable), the view it goes into, and how. */
public class LoadImageOptions {
    public String url;
    public File file;
    public Uri uri;
    public int drawableResId;
    public View targetView;
    public int targetWidth;
    public int targetHeight;
    public float bitmapAngle;
    public boolean isCenterInside;
    public boolean isCenterCrop;
    public boolean isFitXY;
    public int errorResId;
    public int placeholderResId;
    public boolean skipMemoryCache;
    public boolean skipDiskCache;
    public BitmapLoadCallback bitmapLoadCallBack;

    public LoadImageOptions(String url, View targetView) {
        this.url = url;
        this.targetView = targetView;
    }
}
