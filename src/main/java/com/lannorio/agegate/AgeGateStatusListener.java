/*
 * Receives the boolean outcome of ageGateDefaultUI.
 */
package com.lannorio.agegate;

public interface AgeGateStatusListener {
  void OnResult(boolean result);
}
