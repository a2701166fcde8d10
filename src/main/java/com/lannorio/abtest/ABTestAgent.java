/*
 * Provides the A/B testing hook as one process-wide instance whose concrete class is named in
 * configuration and built by reflection, with DefaultABTestAgent as the fallback. Construction
 * registers the object with both OasisApplication and ActivityManager, so any subclass receives
 * application and activity lifecycle callbacks. The base implementations are empty,
 * getExperimentValue returns an empty string, and finalize removes the registrations. getInstance
 * expects createInstance to have run first.
 */
package com.lannorio.abtest;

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

public class ABTestAgent implements ApplicationListener, ActivityListener {

  /**
   * Set once by createInstance; getInstance returns it unchanged.
   */
  private static ABTestAgent instance;
  /**
   * True only when createInstance fell back to DefaultABTestAgent. Because it is static,
   * isUseDefault reports it from any instance.
   */
  private static boolean useDefault;

  /**
   * Instantiates the class named by "abtest_agent_class" through its no-argument constructor. An
   * empty name or any failure, including a class of the wrong type, falls back to DefaultABTestAgent and
   * sets useDefault. The asserts run only when assertions are enabled.
   */
  public static ABTestAgent createInstance(Context context) {
    assert instance == null;

    try {
      String agent = OasisUtilHelp.getConfigClassName("abtest_agent_class");
      if (agent.length() > 0) {
        Class<?> cls = Class.forName(agent);
        Logger.i("ABTestAgent", "Create the ABTestAgent:" + agent);
        instance = (ABTestAgent) cls.newInstance();
      }
    } catch (Exception e) {
      Logger.e("ABTestAgent", "Create ABTest agent failed.", e);
    }
    if (instance == null) {
      Logger.i("ABTestAgent", "Create default ABTestAgent.");
      instance = new DefaultABTestAgent();
      useDefault = true;
    }
    return instance;
  }

  public static ABTestAgent getInstance() {
    assert instance != null;
    return instance;
  }

  /**
   * Runs for every subclass, including the configured class and DefaultABTestAgent, so each
   * instance is registered for callbacks from construction on.
   */
  public ABTestAgent() {
      OasisApplication.registerListener(this);
      ActivityManager.registerListener(this);
    }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {

  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {

  }

  /**
   * The base returns false for every key.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    return false;
  }

  @Override
  public void onBackPressed() {

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onNewIntent(Intent newIntent) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onRestart() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

  }

  @Override
  public void attachBaseContext(Context base) {

  }

  @Override
  public void onApplicationCreate(Application app) {

  }

  @Override
  public void onLowMemory(Application app) {

  }

  @Override
  public void onTerminate(Application app) {

  }

  @Override
  public void onTrimMemory(Application app, int level) {

  }

  @Override
  public void onBackground() {

  }

  @Override
  public void onForeground() {

  }

  /**
   * The base always answers the empty string, whatever the arguments.
   */
  public String getExperimentValue(String experimentId, String paramName, String species, String value) {
    return "";
  }

  /**
   * The base versions of registerExperiment and setABTestListener do nothing; a configured
   * subclass supplies the behaviour.
   */
  public void registerExperiment(String experimentId, String species, String value, String obj) {
  }

  public void setABTestListener(ABTestListener listener) {

  }

  public boolean isUseDefault() {
    return useDefault;
  }

  /**
   * Removes the registrations made in the constructor when the object is finalized.
   */
  @Override
  public void finalize() {
    ActivityManager.unregisterListener(this);
    OasisApplication.unregisterListener(this);
  }
}
