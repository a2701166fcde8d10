/*
 * Two nested callbacks: ChoiceListCallback's onChoice receives an index plus a ChoiceCallback
 * whose onSelect it can invoke.
 */
package com.ss.android.bytedcert.callback;

public interface ChoiceCallbacks {
  
  interface ChoiceCallback {
    void onSelect(String[] segAry, int chosen, String type);
  }
  
  interface ChoiceListCallback {
    void onChoice(int choiceIndex, ChoiceCallback cb);
  }
}
