/*
 * Clipboard access contract keyed by a Context, covering reading the primary ClipData, writing
 * text or ClipData with an optional label, and clearing the clip.
 */
package com.bytedance.ug.sdk.deeplink.interfaces;

import android.content.ClipData;
import android.content.Context;

public interface IClipboardHelper {
    ClipData getPrimaryClip(Context context);

    void setText(Context context, CharSequence text);

    void setLabeledText(Context context, CharSequence label, CharSequence text);

    void setPrimaryClipWithLabel(Context context, String label, ClipData clipData);

    void clearPrimaryClip(Context context);
}
