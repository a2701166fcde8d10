/*
 * LeftTimeService posts this to the UI thread when play time runs out; it calls onOverTime on the
 * activity unless that activity is already finishing by the time it runs.
 */
package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * Runnable that keeps the game activity it was created for.
 */
final class LeftTimeOverRunnable
  implements Runnable
{
  final GameActivity gameActivity;

  static
  {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(110);
  }

  LeftTimeOverRunnable(GameActivity gameActivity)
  {
    this.gameActivity = gameActivity;
  }
  
  public void run() {
    if (!this.gameActivity.isFinishing()) {
      this.gameActivity.onOverTime();
    }
  }
}
