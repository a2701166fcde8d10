package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

import java.util.TimerTask;

/**
 * TimerTask; when scheduled, it runs on the Timer's thread, not the UI thread.
 */
final class FirstThresholdRemindTask
  extends TimerTask
{
  final GameActivity gameActivity;

  /**
   * Runs on class load, before any run call.
   */
  static
  {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(111);
  }

  FirstThresholdRemindTask(GameActivity gameActivity)
  {
    this.gameActivity = gameActivity;
  }
  
  public void run() {
    LeftTimeService.remindLeftTime(this.gameActivity);
  }
}
