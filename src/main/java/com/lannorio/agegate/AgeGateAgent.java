/*
 * Defines the age-gate operations as an abstract singleton whose concrete class is read from
 * configuration and created by reflection, falling back to DefaultAgeGateAgent.
 */
package com.lannorio.agegate;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisUtilHelp;

public abstract class AgeGateAgent {
  /**
   * Logs the configured name before checking it. An empty name, a load failure or a class that is
   * not an AgeGateAgent all lead to the default, and no flag records which case occurred.
   */
  public static AgeGateAgent createInstance(Context context) {
    assert instance == null;

    try {
      String agegate = OasisUtilHelp.getConfigClassName("agegate_agent_class");
      Logger.i("AgeGateAgent", "Start to create the AgeGateAgent: " + agegate);
      if (agegate.length() > 0) {
        Class<?> cls = Class.forName(agegate);
        Logger.i("AgeGateAgent", "Create the AgeGateAgent: " + agegate);
        instance = (AgeGateAgent) cls.newInstance();
      }

    } catch (Exception e) {
      Logger.e("AgeGateAgent", "Create agegate agent failed.", e);
    }
    if (instance == null) {
      Logger.i("AgeGateAgent", "Create default AgeGateAgent.");
      instance = new DefaultAgeGateAgent();
    }
    return instance;
  }

  public static AgeGateAgent getInstance() {
    assert instance != null;
    return instance;
  }

  private static AgeGateAgent instance;

  public abstract void modifyAgeGateStatus(boolean isAgeGate);

  public abstract void judgeAgeGate(JudgeAgeGateListener listener);

  public abstract boolean queryAgeGateStatus();

  public abstract void ageGateDefaultUI(AgeGateStatusListener listener);

}
