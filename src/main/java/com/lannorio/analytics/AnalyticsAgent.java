/*
 * Defines the base type for analytics backends and the factory that builds them from
 * configuration. Constructing any subclass registers it with the application-level and
 * activity-level listener registries, so lifecycle callbacks reach it without further setup.
 * createInstance reads class names from the "analytics_agent_class" list in the config. It
 * instantiates each one reflectively, keeps the first success as the shared instance and links
 * later ones through nextAgent in list order. If none succeeds, it falls back to
 * DefaultAnalyticsAgent. Subclasses must implement monitorEvent and reportEvent; every lifecycle
 * hook here is a no-op.
 */
package com.lannorio.analytics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class AnalyticsAgent implements ApplicationListener, ActivityListener {
  /**
   * Set by createInstance to the first agent built from config, or to the default agent when none
   * was built; getInstance only reads it.
   */
  private static AnalyticsAgent instance;
  /**
   * Next agent in config order; stays null on the last agent of the chain.
   */
  protected AnalyticsAgent nextAgent = null;
  /**
   * Static, so isUseDefault gives the same answer whichever agent it is called on.
   */
  private static boolean usingDefault;

  /**
   * Registering here means every agent created by createInstance, chained ones included, receives
   * lifecycle callbacks directly from both registries.
   */
  public AnalyticsAgent() {
    OasisApplication.registerListener(this);
    ActivityManager.registerListener(this);
  }

  /**
   * Example: a list ["A", "", "B"] makes A the instance, skips the empty entry and sets
   * A.nextAgent to B. If A throws ClassNotFoundException, B becomes the instance instead. An empty
   * or absent list yields the default agent.
   */
  public static AnalyticsAgent createInstance(final Context context) {
    // Expects a single call, before any getInstance.
    assert instance == null;
    AnalyticsAgent analyticsAgent = null;
    // Returns an empty array when the config, its "class" section or this key is missing, so the
    // loop then runs zero times.
    String[] classNameArray = OasisUtilHelp.getConfigClassNameArray("analytics_agent_class");
    for (String className : classNameArray) {
      Logger.i("AnalyticsAgent", "Start to create the AnalyticsAgent:" + className);
      if (className != null) {
        try {

          if (className.length() > 0) {
            // Class.newInstance needs an accessible no-argument constructor.
            AnalyticsAgent agent = (AnalyticsAgent) Class.forName(className).newInstance();
            if (analyticsAgent != null) {
              analyticsAgent.nextAgent = agent; //注意，多个通道之间通过nextAgent串联起来的
            } else {
              instance = agent;
              Logger.i("AnalyticsAgent", className + " is instance");
            }
            // Tracks the tail of the chain so the next created agent is attached after this one.
            analyticsAgent = agent;
          }
        } catch (ClassNotFoundException e) {
          Logger.e("AnalyticsAgent", "Throw ClassNotFoundException :" + className, e);
        } catch (IllegalAccessException e) {
          Logger.e("AnalyticsAgent", "Throw IllegalAccessException :" + className, e);
        } catch (InstantiationException e) {
          Logger.e("AnalyticsAgent", "Throw InstantiationException :" + className, e);
        }
      }
      Logger.i("AnalyticsAgent", "Create the AnalyticsAgent:" + className + " success");
    }

    // Reached with instance still null only when no configured class could be created.
    if(instance == null){
      Logger.i("AnalyticsAgent", "Create default AnalyticsAgent.");
      instance = new DefaultAnalyticsAgent();
      usingDefault = true;
    }

    return instance;
  }
  /**
   * Returns whatever createInstance stored; before that call the field is still null.
   */
  public static AnalyticsAgent getInstance() {
    assert instance != null;
    return instance;
  }
  @Override
  public void onApplicationCreate(Application application) {}
  @Override
  public void attachBaseContext(Context base) {}
  @Override
  public void onTerminate(Application application) {}
  @Override
  public void onLowMemory(Application application) {}
  @Override
  public void onTrimMemory(Application application, int level) {}

  /**
   * True only when createInstance fell back to DefaultAnalyticsAgent.
   */
  public boolean isUseDefault() {
    return usingDefault;
  }

  public abstract void monitorEvent(String event, String condition, String msg_key, String msg_val);

  public abstract void reportEvent(String event);


  public void customizeLaunchEvent(final String key){

  }
  public void isEmulator(EmulatorListener onEmulatorCheckListener){}

  public void onLaunchEvent(){}
  @Override
  public void onBackground() {

  }

  @Override
  public void onForeground() {

  }



  @Override
  public void onCreate(Bundle savedInstanceState) {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onRestart() {

  }

  @Override
  public void onNewIntent(Intent intent) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {

  }

  @Override
  public void onBackPressed() {

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

  }

  /**
   * Returns false, matching the interface default.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return false;
  }

  /**
   * Removes this agent from both registries it joined in the constructor when the object is
   * finalized.
   */
  @Override
  public void finalize() {
    ActivityManager.unregisterListener(this);
    OasisApplication.unregisterListener(this);
  }
}
