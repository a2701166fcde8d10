/*
 * Dismisses the dialog it was built with when clicked; LeftTimeService uses it for the close
 * button of its remaining-time dialog, and nothing else happens on that click.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Click handler that holds only its dialog.
 */
final class LeftTimeCloseClickListener
  implements View.OnClickListener
{
  final AlertDialog dialog;

  static
  {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(109);
  }

  LeftTimeCloseClickListener(AlertDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
