/*
 * Accepts entries whose level is at or above a threshold, so LEVEL_WARN passes warnings and
 * errors, and asks the listener to flush only when the threshold actually changes.
 */
package com.bytedance.cloudplay.gamesdk.debug.log;

public class LevelLogFilter implements LogFilter {

  private int level;

  private LogListener listener;

  public LevelLogFilter(int level) {
    this.level = level;
  }
  @Override
  public boolean accept(LogEntry entry) {
    return entry.level >= level;
  }

  public void setLevel(int level) {
    if (level != this.level) {
      this.level = level;
      if (listener != null) {
        listener.flush();
      }
    }
  }

  @Override
  public void setListener(LogListener listener) {
    this.listener = listener;
  }
}
