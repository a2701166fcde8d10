/*
 * Describes face-live styling as int colors, float sizes, a back image, a back flag and a settable
 * return style, with nine string keys naming the color, size and return-style settings.
 */
package com.ss.android.bytedcert.config;

import android.graphics.drawable.Drawable;

public interface FaceLiveUiConfig {

  String SCREEN_COLOR_KEY = "SCREEN_COLOR";
  String PROGRESS_COLOR_KEY = "PROGRESS_COLOR";
  String PROGRESS_BG_COLOR_KEY = "PROGRESS_BG_COLOR";
  String TEXT_COLOR_KEY = "TEXT_COLOR";
  String TEXT_SIZE_KEY = "TEXT_SIZE";
  /**
   * Its text is "RETURN_STYPE", so any match on this key by literal text must use that exact
   * spelling.
   */
  String RETURN_STYLE_KEY = "RETURN_STYPE";
  String NAV_BAR_COLOR_KEY = "NAV_BAR_COLOR";
  String PROGRESS_WIDTH_KEY = "PROGRESS_WIDTH";
  String PROGRESS_GAP_KEY = "PROGRESS_GAP";

  int faceLiveScreenBgColor();

  int faceLiveProgressColor();

  int faceLiveProgressBgColor();

  int faceLiveTextColor();

  int faceLiveNavBarColor();

  int getReturnStyle();

  void setReturnStyle(int value);

  float getTextSize();

  float getProgressWidth();

  float getProgressGap();

  Drawable faceLiveBackImage();

  boolean isFaceLiveBack();

  @Deprecated
  Drawable getBackImageDrawable();

  /**
   * One DefaultUiConfig shared by every user of this field, so calling setReturnStyle on it
   * changes the value all of them read.
   */
  FaceLiveUiConfig DEFAULT_UI_CONFIG = new DefaultUiConfig();

}
