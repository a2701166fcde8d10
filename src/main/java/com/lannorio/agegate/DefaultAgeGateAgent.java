/*
 * Fallback used when no age-gate class is configured or loadable. It stores nothing and answers
 * false to every query and callback, with "{}" as the extra JSON.
 */
package com.lannorio.agegate;

final class DefaultAgeGateAgent extends AgeGateAgent {

  @Override
  public void modifyAgeGateStatus(boolean isAgeGate) {
  }

  @Override
  public void judgeAgeGate(JudgeAgeGateListener listener) {
    // The listener is called synchronously, and a null listener is ignored.
    if (listener != null) {
      listener.OnResult(false, "{}");
    }
  }

  @Override
  public boolean queryAgeGateStatus() {

    return false;
  }

  @Override
  public void ageGateDefaultUI(AgeGateStatusListener listener) {
    if (listener != null) {
      listener.OnResult(false);
    }
  }
}
