/*
 * Builds a dialog whose content view is sized to a fraction of the screen width. Builder creates
 * the dialog up front, setView stores the content view on it, and create() runs setupDialog.
 * setupDialog installs the view, a key listener that consumes back presses, and a width scaled
 * from a standard value of 270 against a base of 375. create() must follow setView, because
 * setupDialog passes the stored view to setContentView. Most methods first consult the Robust
 * PatchProxy and return its result when it is non-null.
 */
package com.ss.android.dypay.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.dypay.R;

public class ScaledDialog extends Dialog {

  public static ChangeQuickRedirect patchRedirect;

  public static abstract class BaseBuilder {

    public static ChangeQuickRedirect patchRedirect;

    public abstract BaseBuilder
    setView(View contentView);

    public abstract ScaledDialog create();
  }

  public static class Builder extends BaseBuilder {

    public static ChangeQuickRedirect patchRedirect;
    private final Context context;
    private final ScaledDialog dialog;

    public Builder(Context context) {
      this.context = context;
      // The dialog exists from construction, so setView writes straight into it. create() returns
      // this same instance on every call and reruns setupDialog each time.
      this.dialog = new ScaledDialog(context);
    }

    public Builder(Context context, int themeId) {
      this.context = context;
      this.dialog = new ScaledDialog(context, themeId);
    }

    @Override
    public BaseBuilder setView(View contentView) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentView}, this, patchRedirect, false, "840808fbceec5f16f44eefb9d8776c52");
      if (proxyResult != null) {
        return (BaseBuilder) proxyResult.result;
      }
      dialog.contentView = contentView;
      return this;
    }

    @Override
    public ScaledDialog create() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "29d44727db679853ee73f506e7358263");
      if (proxyResult != null) {
        return (ScaledDialog) proxyResult.result;
      }
      dialog.setupDialog(context);
      return dialog;
    }
  }

  private View contentView;

  public ScaledDialog(Context context) {
    this(context, R.style.Dy_Pay_Dialog_Without_Layer);
  }

  public ScaledDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  /**
   * Scales a standard size to this screen: the ratio of dpToPx(stdPixel) to dpToPx(375), times the
   * screen width in pixels. Example at density 3 on a 1080-pixel-wide screen: 810 / 1125 = 0.72,
   * and 0.72 × 1080 ≈ 777.6, which truncates to 777. Values of 0 or below pass through unchanged.
   */
  private int toScaledPixels(Context context, int stdPixel) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(stdPixel)}, this, patchRedirect, false, "1111c04ab11a4c933e43a85e7668744b");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    if (stdPixel <= 0) {
      return stdPixel;
    }

    int screenWidth = getScreenWidth(context);
    // With a null context both dpToPx calls return 0, so the float division gives NaN, and the int
    // cast below turns that into 0.
    float dpp = (float) dpToPx(context, stdPixel) / dpToPx(context, 375f);
    return (int) (dpp * screenWidth);
  }

  public static int dpToPx(Context context, float dp) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, patchRedirect, true, "eb1b17c2702cc3b244559876827a3c6e");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    if (context == null) {
      return 0;
    }

    // The float pixel value is truncated, not rounded.
    return (int) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  public static Point getScreenSize(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "35ed9a9ca0d1da2341a243073cc97eac");
    if (proxyResult != null) {
      return (Point) proxyResult.result;
    }
    // A null context or resources yields (0, 0) rather than throwing.
    if (context == null || context.getResources() == null) {
      return new Point(0, 0);
    }

    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new Point(metrics.widthPixels, metrics.heightPixels);
  }

  public static int getScreenWidth(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "a42d23cdf5b81919c04a30ce29bce3d3");
    if (proxyResult != null) {
      return (Integer) proxyResult.result;
    }
    if (context == null) {
      return 0;
    }

    return getScreenSize(context).x;
  }

  private void setDialogWidth(Context context, int standardDp, View contentView) {
    if (PatchProxy.proxy(new Object[]{context, new Integer(standardDp), contentView}, this, patchRedirect, false, "fc3dc482c5ebc9eb772383658b2b8876") != null) {
      return;
    }
    // Out-of-range requests fall back to 272. setupDialog's 270 is inside the range, so it is used
    // as given.
    if (standardDp > 375 || standardDp < 0) {
      standardDp = 272;
    }

    int scaledWidth = toScaledPixels(context, standardDp);
    // A non-positive result, such as 0 from a null context, leaves the view's layout params
    // untouched.
    if (scaledWidth > 0) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      params.width = scaledWidth;
      // Only the width is fixed to the scaled value; the height wraps the content.
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      contentView.setLayoutParams(params);
    }
  }

  private void setupDialog(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "07ebb4a14e74c7cc7388e318e624101e") != null) {
      return;
    }
    // The view is installed first, and the layout params that setDialogWidth sets afterwards
    // replace the ones given when the view was added.
    setContentView(contentView);
    setOnKeyListener(new DialogInterface.OnKeyListener() {

      public static ChangeQuickRedirect patchRedirect;

      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(keyCode), event}, this, patchRedirect, false, "0d4edcf2929192c5a10bce4bc48b4237");
        if (proxyResult != null) {
          return (Boolean) proxyResult.result;
        }
        // Consumes back key events with repeat count 0, which covers the down and up of a single
        // press, so back does not cancel the dialog. Repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
          return true;
        }
        return false;
      }
    });

    //set dialog width
    setDialogWidth(context, 270, contentView);
  }
}
