package com.android.ttcjpaysdk.base.h5.utils;

import java.util.Collections;

/**
 * Query params that tell a modal page how it shows: its page type (fullpage) and the animation
 * style it came in with (anim_style).
 */
public class CJPayH5UrlUtils {
    public static String appendFullPageParam(String url, int fullPage) {
        return UrlParamUtils.appendParams(url, Collections.singletonMap("fullpage", String.valueOf(fullPage)));
    }

    public static String getModalUrl(String url, int animStyle) {
        return UrlParamUtils.appendParams(url, Collections.singletonMap("anim_style", String.valueOf(animStyle)));
    }
}
