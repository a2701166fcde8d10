package com.android.ttcjpaysdk.base.paymentbasis.common;

/**
 * The WeChat app is not installed on this device.
 */
public class WxNotInstalledException extends Exception {
}
