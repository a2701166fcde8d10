package com.bytedance.apmsdk.monitor_util;

public final class R {

    private R() {
    }
}
