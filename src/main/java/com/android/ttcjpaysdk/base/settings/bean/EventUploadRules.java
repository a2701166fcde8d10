package com.android.ttcjpaysdk.base.settings.bean;

/**
 * A cashier setting that CJPaySettingsManager reads from the server's settings; no built code
 * reads a field of it.
 */
public class EventUploadRules {
}
