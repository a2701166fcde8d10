package com.ss.android.message;

/** Handles messages in the push service. */
public interface MessageHandler {
}
