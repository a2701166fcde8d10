package com.android.ttcjpaysdk.base.paymentbasis.common;

/**
 * The wallet cannot take this payment (its app is too old for it, or another session is open).
 */
public class SessionNotSupportedException extends Exception {
}
