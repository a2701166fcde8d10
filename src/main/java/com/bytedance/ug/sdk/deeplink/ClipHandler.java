/*
 * Declares the contract for a clipboard handler: two mode constants, two key names, and methods to
 * check, match, handle and dispatch clipboard content.
 */
package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;
import android.content.Context;

public interface ClipHandler {
    int DEFAULT_MODE = 0;
    int ALTERNATE_MODE = 1;

    String SCHEME_KEY = "scheme";
    String FISSION_KEY = "fission";

    int getMode();

    boolean checkClip(long now, ClipData clipPrimary);

    boolean isSchemeMatched(String clipText);

    boolean handleClipWithScheme(String clipText, ClipData clipAll);

    boolean dispatchClip(Context context, String clipText, ClipData clipPrimary);
}
