package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * Runnable that keeps the game activity it was created for.
 */
final class LeftTimeService$4
  implements Runnable
{
  final GameActivity gameActivity;

  /**
   * Runs on class load, before any run call.
   */
  static
  {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(110);
  }

  LeftTimeService$4(GameActivity gameActivity)
  {
    this.gameActivity = gameActivity;
  }
  
  public void run() {
    if (!this.gameActivity.isFinishing()) {
      this.gameActivity.onOverTime();
    }
  }
}
