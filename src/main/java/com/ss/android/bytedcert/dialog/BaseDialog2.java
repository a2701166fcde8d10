/*
 * A dialog base class that keeps the Activity it was built with and skips showing once that
 * Activity is finishing. Subclasses and helpers call show() as usual and get this guard for free.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 弹框基类
 */
public class BaseDialog2 extends AppCompatDialog {

  /**
   * Each subclass declares its own static field with this name, which hides this one inside that
   * subclass's methods.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Set by every constructor. It must be non-null, because isActivityValid reads it without a
   * check.
   */
  protected Activity activity;

  public BaseDialog2(Activity activity) {
    super(activity);
    this.activity = activity;
  }

  public BaseDialog2(Activity activity, @StyleRes int themeResId) {
    super(activity, themeResId);
    this.activity = activity;
  }

  protected BaseDialog2(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(activity, cancelable, cancelListener);
    this.activity = activity;
  }

  public boolean isActivityValid(){
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "694440aa9a2979d209b4065610c6a740");
    if (result != null) {
      return (Boolean) result.result;
    }
    // Valid means the Activity has not begun finishing. A result from PatchProxy takes precedence
    // over this check.
    return !activity.isFinishing();
  }

  @Override
  public void show(){
    // A non-null PatchProxy result replaces the whole body, including the Activity check and
    // super.show().
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "47bbbdcb0e63a4a45e3119eac462696a") != null) {
      return;
    }
    // This keeps the dialog from being attached to an Activity that is going away.
    if(!isActivityValid()){
      return;
    }
    super.show();
  }
}
