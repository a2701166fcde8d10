/*
 * Callback contract for activity lifecycle, result, permission, focus, back-press, configuration
 * and key events. Every method has an empty default body, so an implementer overrides only the
 * events it needs.
 */
package com.lannorio.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface ActivityListener {
  default void onCreate(Bundle savedInstanceState){

  }

  default void onStart(){

  }

  default void onStop(){

  }

  default void onSaveInstanceState(Bundle outState){

  }

  default void onRestoreInstanceState(Bundle savedInstanceState){

  }

  default void onResume(){

  }

  default void onPause(){

  }

  default void onDestroy(){

  }

  default void onRestart(){

  }

  default void onNewIntent(Intent intent){

  }

  default void onActivityResult(int requestCode, int resultCode, Intent data){

  }

  default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

  }

  default void onWindowFocusChanged(boolean hasFocus){

  }

  default void onBackPressed(){

  }

  default void onConfigurationChanged(Configuration newConfig){

  }

  /**
   * Defaults to false, so a listener that does not override this reports the key as unhandled.
   */
  default boolean onKeyDown(int keyCode, KeyEvent event){
    return false;
  }
}
