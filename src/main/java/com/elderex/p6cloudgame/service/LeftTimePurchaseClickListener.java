package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.illusion.light.EffectUtil;

/**
 * Click handler that keeps the dialog and activity it was created with.
 */
final class LeftTimePurchaseClickListener
  implements View.OnClickListener
{
  final AlertDialog dialog;
  final MainActivity activity;

  /**
   * Runs when the class loads, before any instance exists, so it precedes any call to onClick.
   */
  static
  {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(107);
  }

  LeftTimePurchaseClickListener(AlertDialog dialog, MainActivity activity)
  {
    this.dialog = dialog;
    this.activity = activity;
  }
  
  public void onClick(View view) {
    // Time is bought in the account centre.
    this.dialog.dismiss();
    this.activity.showPurchase(view);
  }
}
