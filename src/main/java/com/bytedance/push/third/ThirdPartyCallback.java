package com.bytedance.push.third;

/** Hears third-party (vendor) push registration. */
public interface ThirdPartyCallback {
}
