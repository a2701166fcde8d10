package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.illusion.light.EffectUtil;

/**
 * Click handler that keeps the dialog and activity it was created with.
 */
final class LeftTimeStartGameClickListener
  implements View.OnClickListener
{
  final AlertDialog dialog;
  final MainActivity activity;

  /**
   * Runs when the class loads, before any instance exists, so it precedes any call to onClick.
   */
  static
  {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(108);
  }

  LeftTimeStartGameClickListener(AlertDialog dialog, MainActivity activity)
  {
    this.dialog = dialog;
    this.activity = activity;
  }
  
  public void onClick(View view) {
    this.dialog.dismiss();
    this.activity.startGameAfterCheck();
  }
}
