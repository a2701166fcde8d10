/*
 * Holds one log record and renders it as a line of text: formatted time, level name, tag, message
 * and, when a throwable is attached, its stack frames. The fields are package-private so Logger2
 * and the filters read them directly.
 */
package com.bytedance.cloudplay.gamesdk.debug.log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
  
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);
  
  long timestamp;
  
  int level;
  
  String tag;
  
  String message;
  
  Throwable throwable;
  
  public LogEntry(long timestamp, int level, String tag, String message, Throwable throwable) {
    this.timestamp = timestamp;
    this.level = level;
    this.tag = tag;
    this.message = message;
    this.throwable = throwable;
  }
  
  public static String formatTime(long timestamp) {
    // timestamp % 1000 is the millisecond part of the epoch time, for example 1500 gives 500,
    // appended after the date part.
    return dateFormat.format(timestamp) + String.format("", timestamp % 1000);
  }
  
  public long getTimestamp() {
    return timestamp;
  }
  
  public int getLevel() {
    return level;
  }
  
  public String getTag() {
    return tag;
  }
  
  public String getMessage() {
    return message;
  }
  
  public Throwable getThrowable() {
    return throwable;
  }
  
  @Override
  public String toString() {
    return formatTime(timestamp) + ": [" + getLevelName() + "] [" + getTag() + "]: " + getMessage()
        + (throwable == null ? "" : "\n" + joinStackTrace(""));
  }
  
  /**
   * Returns "null" without a throwable, "[]" for an empty trace, and otherwise each frame's text
   * with sep only between frames: three frames a, b, c with sep ", " give "a, b, c".
   */
  public String joinStackTrace(String sep) {
    if (throwable == null) {
      return "null";
    } else {
      StackTraceElement[] stackTrace = throwable.getStackTrace();
      int iMax = stackTrace.length - 1;
      if (iMax == -1) {
        return "[]";
      }
      
      StringBuilder b = new StringBuilder();
      // The loop has no condition and exits through the return once index iMax is appended, which
      // is why the empty trace is handled before it.
      for (int i = 0; ; i++) {
        b.append(String.valueOf(stackTrace[i]));
        if (i == iMax) {
          return b.toString();
        }
        b.append(sep);
      }
    }
  }
  
  public String getLevelName() {
    // LEVEL_VERBOSE has no case of its own and falls to default.
    switch (level) {
      case Logger2.LEVEL_DEBUG:
        return "";
      case Logger2.LEVEL_INFO:
        return "";
      case Logger2.LEVEL_WARN:
        return "";
      case Logger2.LEVEL_ERROR:
        return "";
      default:
        return "";
    }
  }
}
