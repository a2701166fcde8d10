/*
 * Classifies the caller as a third-party app, a browser, or unknown.
 */
package com.android.ttcjpaysdk.base

enum class CallerType(appId: Int) {
    TYPE_THIRD_APP(1),
    TYPE_BROWSER(2),
    TYPE_UNKNOWN(-1);
}
