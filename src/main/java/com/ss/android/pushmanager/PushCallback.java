package com.ss.android.pushmanager;

/** The host's push callback, handed to the red-badge module when it starts in the push process. */
public interface PushCallback {
}
