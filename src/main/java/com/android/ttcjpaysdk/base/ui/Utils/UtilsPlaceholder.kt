/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.android.ttcjpaysdk.base.ui.Utils

class UtilsPlaceholder {
}
