/*
 * Holds hex color strings used across the pay UI, one of them translucent.
 */
package com.android.ttcjpaysdk.base.theme

object ThemeColor {

    const val PRIMARY_COLOR = "#FE2C55"
    const val BLUE_COLOR = "#4BA1F8"
    const val TRANSLUCENT_PRIMARY_COLOR = "#80FE2C55"
    const val ERROR_COLOR = "#F02B52"
}
