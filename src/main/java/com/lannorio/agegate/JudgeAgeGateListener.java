/*
 * Receives judgeAgeGate's outcome plus a JSON string of extra data.
 */
package com.lannorio.agegate;

public interface JudgeAgeGateListener {
  void OnResult(boolean result, String extraJson);
}
