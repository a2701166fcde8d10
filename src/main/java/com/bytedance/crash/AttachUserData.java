package com.bytedance.crash;

import java.util.Map;

/** Extra key/values that go into the report of a crash of the given type. */
public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
