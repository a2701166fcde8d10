/*
 * A contract for anything whose dialog callers can show and dismiss.
 */
package com.ss.android.bytedcert.dialog;

/**
 * 对话框控制器接口，要求实现dialog的show和dismiss方法。
 */

 public interface DialogController {
  void show();
  void dismiss();
}
