package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * Runnable that keeps the game activity it was created for.
 */
final class LeftTimeService$4
  implements Runnable
{
  final GameActivity val$gameActivity;

  /**
   * Runs on class load, before any run call.
   */
  static
  {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(110);
  }

  LeftTimeService$4(GameActivity paramGameActivity)
  {
    this.val$gameActivity = paramGameActivity;
  }
  
  public void run() {
    if (!this.val$gameActivity.isFinishing()) {
      this.val$gameActivity.onOverTime();
    }
  }
}
