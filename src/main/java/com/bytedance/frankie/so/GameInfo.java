/*
 * Plain holder for a game's name, diff flag, old MD5 and no-change flag.
 */
package com.bytedance.frankie.so;

public class GameInfo {

  public static final String KEY_OLD_MD5 = "oldMd5";
  public static final String KEY_NO_CHANGE = "noChange";

  public String name;
  public boolean isDiff;
  public String oldMd5;

  public boolean noChange;

}
