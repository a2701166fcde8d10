package com.ss.android.message;

/** Provides messages to the push service. */
public interface MessageProvider {
}
