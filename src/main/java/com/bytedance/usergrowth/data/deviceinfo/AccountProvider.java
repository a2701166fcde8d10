package com.bytedance.usergrowth.data.deviceinfo;

/** The host's signed-in user, sent with the device report; null ids are left out. */
public interface AccountProvider {
    String getUserId();
}
