/*
 * Keeps one shared settings object per process holding a debug flag and a push-process flag. init
 * must run first: it stores the Context and turns the push-process flag off when a marker file
 * named DISABLE_PUSH_PROCESS_KEY exists under files/antisurvival. setFlagFile creates or deletes
 * marker files in that same directory, but the flag only picks up the change the next time init
 * runs.
 */
package com.bytedance.bdauditsdkbase;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class AntiSurvivalConfig {

  public static final String DISABLE_PUSH_PROCESS_KEY = "disable_push_process";

  /**
   * Stays null until init is called; while it is null, setFlagFile does nothing.
   */
  private Context context;
  private boolean pushProcessEnabled = true;
  private boolean debugEnabled = false;

  private AntiSurvivalConfig() {
  }

  public static AntiSurvivalConfig getInstance() {
    return AntiSurvivalConfig.InstanceHolder.INSTANCE;
  }

  public void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

  public boolean getDebugEnabled() {
    return debugEnabled;
  }

  public boolean getPushProcessEnabled() {
    return pushProcessEnabled;
  }

  public void setPushProcessEnabled(boolean enabled) {
    pushProcessEnabled = enabled;
  }

  public void init(Context context) {
    this.context = context;
    File dir = new File(context.getFilesDir(), "antisurvival");
    if (!dir.exists()) {
      dir.mkdirs();
    }

    File disablePushProcessFile = new File(dir, DISABLE_PUSH_PROCESS_KEY);

    if (disablePushProcessFile.exists()) {
      pushProcessEnabled = false;
    } else {
      pushProcessEnabled = true;
    }
  }

  /**
   * delete true removes the named file and false creates it; createNewFile leaves an existing file
   * untouched, and an IOException is reported instead of thrown.
   */
  public final void setFlagFile(boolean delete, String filename) {
    if (context == null) {
      return;
    }
    try {
      File dir = new File(context.getFilesDir(), "antisurvival");
      if (!dir.exists()) {
        dir.mkdirs();
      }
      File disablePushProcessFile = new File(dir, filename);

      if (delete) {
        disablePushProcessFile.delete();
      } else {
        disablePushProcessFile.createNewFile();
      }
    } catch (IOException e) {
      KeepAliveConfig.INSTANCE.reportException(e);
    }
  }


  /**
   * Holder idiom: the instance is built when this nested class is first loaded, which happens on
   * the first getInstance call.
   */
  private static class InstanceHolder {
    private static AntiSurvivalConfig INSTANCE = new AntiSurvivalConfig();
  }
}
