/*
 * Supplies fixed face-live styling: white screen and nav bar, black text, a light-gray progress
 * background, no back image, isFaceLiveBack true, and -1 for text size, progress width and gap.
 * Only returnStyle changes; it starts at 0 and is set through setReturnStyle.
 */
package com.ss.android.bytedcert.config;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * FaceLive页面UI的默认配置
 */
public class DefaultUiConfig implements FaceLiveUiConfig {

  public static ChangeQuickRedirect changeRedirect;

  /**
   * Protected, so subclasses can read or set it directly; each instance keeps its own value,
   * including the shared FaceLiveUiConfig.DEFAULT_UI_CONFIG.
   */
  protected int returnStyle = 0;


  public DefaultUiConfig() {
  }

  @Override
  public int getReturnStyle() {
    return returnStyle;
  }

  @Override
  public void setReturnStyle(int value) {
    returnStyle = value;
  }

  @Override
  public float getProgressWidth() {
    return -1;
  }


  @Override
  public float getProgressGap() {
    return -1;
  }

  /**
   * 返回按钮的图片
   */
  public Drawable faceLiveBackImage() {
    return null;
  }

  /**
   * 背景颜色
   */
  public int faceLiveScreenBgColor() {
    return Color.WHITE;
  }

  public int faceLiveProgressColor() {
    return 0xFF2A90D7;
  }

  public int faceLiveProgressBgColor() {
    return Color.LTGRAY;
  }

  /**
   * 文字颜色
   */
  public int faceLiveTextColor() {
    return Color.BLACK;
  }

  public int faceLiveNavBarColor() {
    return Color.WHITE;
  }

  @Override
  public float getTextSize() {
    return -1;
  }

  public boolean isFaceLiveBack() {
    return true;
  }

  @Override
  @Deprecated
  public Drawable getBackImageDrawable() {
    return null;
  }


}
