/*
 * Sets or clears bits in a window's decor-view system UI visibility and leaves the other bits as
 * they were. The Activity overloads only unwrap the window and forward it to the Window overloads,
 * which do the work. Each method first passes its arguments to PatchProxy.proxy and returns early
 * when that yields a non-null result. A null activity, window or decor view turns a call into a
 * no-op.
 */
package com.android.ttcjpaysdk.base.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SystemUiFlagUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
  public static void setSystemUiFlags(Activity activity, int flags) {
    if(PatchProxy.proxy(new Object[]{activity,new Integer(flags)},null,changeQuickRedirect,true,"f47b3aaf425af60ca1f240de85cfc7b7")!=null){
            return;
        }
    if (activity == null) {
      return;
    }

    setSystemUiFlags(activity.getWindow(), flags);
  }

  public static void clearSystemUiFlags(Activity activity, int flags) {
    if(PatchProxy.proxy(new Object[]{activity,new Integer(flags)},null,changeQuickRedirect,true,"d9a3b36c1c54036a9d4c2520977713f9")!=null){
            return;
        }
    if (activity == null) {
      return;
    }

    clearSystemUiFlags(activity.getWindow(), flags);
  }

  public static void setSystemUiFlags(Window window, int flags) {
      if(PatchProxy.proxy(new Object[]{window,new Integer(flags)},null,changeQuickRedirect,true,"7bab4d27b9a5a82075585729419b1a09")!=null){
            return;
        }
    if (window == null) {
      return;
    }

    View decorView = window.getDecorView();
    if (decorView == null) {
      return;
    }

    int systemUi = decorView.getSystemUiVisibility();
    // Writes only when at least one requested bit is missing, e.g. flags 0x500 over a current
    // 0x100 writes 0x500; flags 0 always return here.
    if ((systemUi & flags) == flags) {
      return;
    }

    systemUi |= flags;
    decorView.setSystemUiVisibility(systemUi);
  }

  public static void clearSystemUiFlags(Window window, int flags) {
      if(PatchProxy.proxy(new Object[]{window,new Integer(flags)},null,changeQuickRedirect,true,"374bbe6dcdd3f3ced8cf04980fef71f7")!=null){
            return;
        }
    if (window == null) {
      return;
    }

    View decorView = window.getDecorView();
    if (decorView == null) {
      return;
    }

    int systemUi = decorView.getSystemUiVisibility();
    // Writes only when at least one requested bit is currently set, e.g. clearing 0x2000 from
    // 0x2100 leaves 0x100.
    if ((systemUi & flags) == 0) {
      return;
    }

    systemUi &= ~flags;
    decorView.setSystemUiVisibility(systemUi);
  }

}
