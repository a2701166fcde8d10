package com.bytedance.ug.sdk.deeplink.interfaces;

import android.content.ClipData;

/** Told when the SDK writes the clipboard (copy, save or clear). */
public abstract class AbstractClipboardObserver {
    public abstract void onClipboardChanged(ClipData clipData);
}
